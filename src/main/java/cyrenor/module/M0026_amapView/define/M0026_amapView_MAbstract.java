/*
 * Base UI module for the map view; on init it registers three optional properties with defaults:
 * mapScene (Number, "0"), mapType (String, "standard") and zoomLevel (Number, "10").
 */
package cyrenor.module.M0026_amapView.define;

import core.object.DoProperty;
import core.object.DoUIModule;

/**
 * 自定义扩展UIModule组件可继承此类
 *
 */
public abstract class M0026_amapView_MAbstract extends DoUIModule {

	protected M0026_amapView_MAbstract() throws Exception {
	}

	@Override
	public void onInit() throws Exception {
		// Parent initialisation runs before these registrations.
		super.onInit();
		//注册属性（属性名称，属性类型，默认值，是否必选）
		this.registProperty(new DoProperty("mapScene", DoProperty.PropertyDataType.Number, "0", false));
		this.registProperty(new DoProperty("mapType", DoProperty.PropertyDataType.String, "standard", false));
		this.registProperty(new DoProperty("zoomLevel", DoProperty.PropertyDataType.Number, "10", false));
	}
}
