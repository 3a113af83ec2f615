/*
 * Registers the dataUpgrade module with the framework as an app delegate: one lazily created
 * instance, a startup hook that does nothing, and the fixed type ID "M0026_dataUpgrade".
 */
package cyrenor.module.M0026_dataUpgrade.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * DoExt应用程序注册全局方法类，在该类中需注册组件方法所在的单例类实体；
 */
public class M0026_dataUpgrade_App implements DoIAppDelegate {

	private static M0026_dataUpgrade_App instance;
	private M0026_dataUpgrade_App(){
		
	}
	public static M0026_dataUpgrade_App getInstance(){
		if(instance==null)
			instance =new M0026_dataUpgrade_App();
		return instance;
	}
	@Override
	public void onCreate(Context context) {

	}
	@Override
	public String getTypeID() {
		return "M0026_dataUpgrade";
	}
}
