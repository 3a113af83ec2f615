/*
 * Provides the app delegate for the M0026_external extension as one lazily created instance. It
 * reports "M0026_external" as its type ID and does nothing when created.
 */
package cyrenor.module.M0026_external.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * 自定义扩展APP，所有Extension周期的入口；
 * 
 * 注意事项：
 * 方法参数已经定义好，请勿随意更改
 */
public class M0026_external_App implements DoIAppDelegate{

	private static M0026_external_App instance;
	/**
	 * App单例对象实现；
	 */
	private M0026_external_App() {
	}

    /**
     * 单例对象实现
     */
    public static M0026_external_App getInstance() {
        // The first call creates the object and later calls return that same one.
        if (null == instance) {
            instance = new M0026_external_App();
        }
        return instance;
    }
    

	@Override
	public String getTypeID() {
		return "M0026_external";
	}

	@Override
	public void onCreate(Context context) {
	}

}
