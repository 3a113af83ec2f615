/*
 * Base model for the web view component: onInit registers the optional string property url, empty
 * by default, after the base initialisation.
 */
package cyrenor.module.M0026_webView.define;

import core.object.DoProperty;
import core.object.DoUIModule;

/**
 * 自定义扩展UIModule组件可继承此类
 *
 */
public abstract class M0026_webView_MAbstract extends DoUIModule {

	protected M0026_webView_MAbstract() throws Exception {
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		//注册属性（属性名称，属性类型，默认值，是否必选）
		//要加载的页面地址：http(s)://，或相对当前App的路径，如 source://web/index.html
		this.registProperty(new DoProperty("url", DoProperty.PropertyDataType.String, "", false));
	}
}
