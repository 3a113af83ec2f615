/* Stand-in for the app framework (not its code): just the members this project calls. */
package core;

import android.app.Activity;

import core.interfaces.DoIApp;
import core.interfaces.DoIDataFS;
import core.interfaces.DoISingletonModuleFactory;
import core.interfaces.DoISourceFS;
import cyrenor.module.do_App.implement.do_App_Model;
import cyrenor.module.do_Global.implement.do_Global_Model;
import cyrenor.module.do_Page.implement.DoPageFactory;
import frame.DoMultitonModuleFactory;
import frame.DoPageViewFactory;
import frame.DoSingletonModuleFactory;
import frame.DoUIModuleFactory;
import frame.framework.DoLogEngine;

/** The framework's service registry. */
public class DoServiceContainer {
	private static final DoLogEngine logEngine = new DoLogEngine();
	private static DoPageViewFactory pageViewFactory = new DoPageViewFactory();
	private static DoSingletonModuleFactory singletonModuleFactory;
	private static DoUIModuleFactory uiModuleFactory;
	private static DoMultitonModuleFactory multitonModuleFactory;
	private static DoPageFactory pageFactory;
	private static do_Global_Model global;
	private static do_App_Model app;
	private static DoIDataFS dataFS;
	private static DoISourceFS sourceFS;
	private static DoIDataFS initDataFS;

	/** Called by DoServiceFrame.init: fresh factories for a fresh start. */
	public static void initFactories() {
		pageViewFactory = new DoPageViewFactory();
		singletonModuleFactory = new DoSingletonModuleFactory();
		uiModuleFactory = new DoUIModuleFactory();
		multitonModuleFactory = new DoMultitonModuleFactory();
	}

	public static DoPageViewFactory getPageViewFactory() {
		return pageViewFactory;
	}

	public static do_Global_Model getGlobal() {
		return global;
	}

	public static void setGlobal(do_Global_Model g) {
		global = g;
	}

	public static DoIApp getApp() {
		return app;
	}

	public static void setApp(do_App_Model a) {
		app = a;
	}

	public static DoIDataFS getDataFS() {
		return dataFS;
	}

	public static void setDataFS(DoIDataFS fs) {
		dataFS = fs;
	}

	public static DoISourceFS getSourceFS() {
		return sourceFS;
	}

	public static void setSourceFS(DoISourceFS fs) {
		sourceFS = fs;
	}

	public static DoIDataFS getInitDataFS() {
		return initDataFS;
	}

	public static void setInitDataFS(DoIDataFS fs) {
		initDataFS = fs;
	}

	public static DoLogEngine getLogEngine() {
		return logEngine;
	}

	public static DoISingletonModuleFactory getSingletonModuleFactory() {
		return singletonModuleFactory;
	}

	public static DoUIModuleFactory getUIModuleFactory() {
		return uiModuleFactory;
	}

	public static DoMultitonModuleFactory getMultitonModuleFactory() {
		return multitonModuleFactory;
	}

	public static void setPageFactory(DoPageFactory factory) {
		pageFactory = factory;
	}

	/** The status bar's height in pixels. */
	public static int getBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 0: a plain (not encrypted) build. */
	public static int getVersionType() {
		return 0;
	}

	/** The key of the app's encrypted data files: Base.DataKey of the app config. */
	public static String getDataKey() {
		return global.getDataKey();
	}
}
