/*
 * Base model for the border view module: on init it registers the optional border and scriptFile
 * string properties with their defaults, which M0026_borderView_View reads when it loads and when
 * properties change.
 */
package cyrenor.module.M0026_borderView.define;

import core.object.DoProperty;
import core.object.DoUIModule;

/**
 * 自定义扩展UIModule组件可继承此类
 *
 */
public abstract class M0026_borderView_MAbstract extends DoUIModule {

	protected M0026_borderView_MAbstract() throws Exception {
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		//注册属性（属性名称，属性类型，默认值，是否必选）
		//边框：颜色,宽度,圆角，例如 "FF0000FF,2,10"
		this.registProperty(new DoProperty("border", DoProperty.PropertyDataType.String, "00000000,0,0", false));
		//视图的默认脚本文件，例如 source://view/border.js
		this.registProperty(new DoProperty("scriptFile", DoProperty.PropertyDataType.String, "", false));
	}
}
