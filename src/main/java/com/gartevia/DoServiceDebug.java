/*
 * Bootstraps the script runtime through two separate entry points. init hands the four root paths
 * and the debug flag to the framework and starts the JavaScript and HTML script services. It then
 * installs the page factory and the three module groups that turn module names into objects in
 * DoServiceContainer's factories. initAppDelegate registers one app-level delegate per listed
 * module with DoApplication. Nothing in this class ties the two calls together, so the caller
 * decides whether and in which order they run.
 */
package com.gartevia;

import core.DoServiceContainer;

import cyrenor.module.M0017_Contact.app.M0017_Contact_App;
import cyrenor.module.M0017_KeyboardListener.app.M0017_KeyboardListener_App;
import cyrenor.module.M0017_MQTTClient.app.M0017_MQTTClient_App;
import cyrenor.module.M0026_amapLocation.app.M0026_amapLocation_App;
import cyrenor.module.M0026_appWidget.app.M0026_appWidget_App;
import cyrenor.module.M0026_backupData.app.M0026_backupData_App;
import cyrenor.module.M0026_calendarPicker.app.M0026_calendarPicker_App;
import cyrenor.module.M0026_dataUpgrade.app.M0026_dataUpgrade_App;
import cyrenor.module.M0026_dialog.app.M0026_dialog_App;
import cyrenor.module.M0026_external.app.M0026_external_App;
import cyrenor.module.M0026_fileManager.app.M0026_fileManager_App;
import cyrenor.module.M0026_initApp.app.M0026_initApp_App;
import cyrenor.module.M0026_keyboardManager.app.M0026_keyboardManager_App;
import cyrenor.module.M0026_myNotify.app.M0026_myNotify_App;
import cyrenor.module.M0026_officeFileWriter.app.M0026_officeFileWriter_App;
import cyrenor.module.M0026_sysFileManager.app.M0026_sysFileManager_App;
import cyrenor.module.M0026_wxSandbox.app.M0026_wxSandbox_App;
import cyrenor.module.do_Album.app.do_Album_App;
import cyrenor.module.do_Algorithm.app.do_Algorithm_App;
import cyrenor.module.do_Alipay1.app.do_Alipay1_App;
import cyrenor.module.do_Audio.app.do_Audio_App;
import cyrenor.module.do_Camera.app.do_Camera_App;
import cyrenor.module.do_Contact.app.do_Contact_App;
import cyrenor.module.do_DataCache.app.do_DataCache_App;
import cyrenor.module.do_DateTimePicker.app.do_DateTimePicker_App;
import cyrenor.module.do_Device.app.do_Device_App;
import cyrenor.module.do_External.app.do_External_App;
import cyrenor.module.do_Global.app.do_Global_App;
import cyrenor.module.do_ImageBrowser.app.do_ImageBrowser_App;
import cyrenor.module.do_InitData.app.do_InitData_App;
import cyrenor.module.do_LocalNotification.app.do_LocalNotification_App;
import cyrenor.module.do_Network.app.do_Network_App;
import cyrenor.module.do_Notification.app.do_Notification_App;
import cyrenor.module.do_Page.implement.DoPageFactory;
import cyrenor.module.do_QRCode.app.do_QRCode_App;
import cyrenor.module.do_Storage.app.do_Storage_App;
import cyrenor.module.do_SysCalendar.app.do_SysCalendar_App;
import cyrenor.module.do_TencentQQ.app.do_TencentQQ_App;
import cyrenor.module.do_TencentWX.app.do_TencentWX_App;
import cyrenor.module.do_UMengAnalytics.app.do_UMengAnalytics_App;

import doscriptenginehtml.DoServiceHtml;

import doscriptenginejavascript.DoServiceJavascript;

import frame.DoServiceFrame;

public class DoServiceDebug {

	/**
	 * Steps run strictly in sequence and any exception propagates out unchanged, so a failure in
	 * the framework or script service setup leaves the page factory and every module group
	 * unregistered. The four paths and the debug flag are passed straight through without checks;
	 * this method does not use them itself.
	 */
	public static void init(String sourceRootPath, String mappingSourceRootPath, String initDataRootPath, String dataRootPath, boolean debug) throws Exception {
		// 设置UEX的基础框架基础环境
		DoServiceFrame.init(sourceRootPath, mappingSourceRootPath, initDataRootPath, dataRootPath, debug);
		// 初始化理解执行器，动态绑定解析器
		DoServiceJavascript.init();
		// The HTML service starts only after the JavaScript one has been initialised, and both
		// start before any factory or group is registered.
		DoServiceHtml.init();
		// 注册页面工厂和模组工厂
		DoServiceContainer.setPageFactory(new DoPageFactory());
		// Each factory gets its own group: among the groups shown, "do_Http" is built only by the
		// multiton group and "do_Network" only by the singleton group.
		DoServiceContainer.getUIModuleFactory().registGroup(new DoUIModuleGroupExt());
		DoServiceContainer.getSingletonModuleFactory().registGroup(new DoSingletonModuleGroupExt());
		DoServiceContainer.getMultitonModuleFactory().registGroup(new DoMultitonModuleGroupExt());
	}

	/**
	 * Adds delegates one call at a time in the listed order, each obtained through its module's
	 * own getInstance. Every module named here also has a model in DoSingletonModuleGroupExt, and
	 * the list follows the same order as that class's name checks.
	 */
	public static void initAppDelegate() {
		// No checked exception is declared, so an unchecked exception from any getInstance or
		// addAppDelegate call aborts the rest of the list and leaves later modules without a
		// delegate.
		DoApplication.addAppDelegate(M0026_calendarPicker_App.getInstance());
		DoApplication.addAppDelegate(do_LocalNotification_App.getInstance());
		DoApplication.addAppDelegate(M0017_Contact_App.getInstance());
		DoApplication.addAppDelegate(do_SysCalendar_App.getInstance());
		DoApplication.addAppDelegate(M0017_KeyboardListener_App.getInstance());
		DoApplication.addAppDelegate(do_InitData_App.getInstance());
		DoApplication.addAppDelegate(do_Network_App.getInstance());
		DoApplication.addAppDelegate(do_DataCache_App.getInstance());
		DoApplication.addAppDelegate(do_External_App.getInstance());
		DoApplication.addAppDelegate(M0026_appWidget_App.getInstance());
		DoApplication.addAppDelegate(M0026_myNotify_App.getInstance());
		DoApplication.addAppDelegate(do_Audio_App.getInstance());
		DoApplication.addAppDelegate(do_Global_App.getInstance());
		DoApplication.addAppDelegate(do_TencentWX_App.getInstance());
		DoApplication.addAppDelegate(M0026_external_App.getInstance());
		DoApplication.addAppDelegate(do_QRCode_App.getInstance());
		DoApplication.addAppDelegate(do_TencentQQ_App.getInstance());
		DoApplication.addAppDelegate(do_ImageBrowser_App.getInstance());
		DoApplication.addAppDelegate(M0026_sysFileManager_App.getInstance());
		DoApplication.addAppDelegate(do_Camera_App.getInstance());
		DoApplication.addAppDelegate(do_ImageBrowser_App.getInstance());
		DoApplication.addAppDelegate(do_UMengAnalytics_App.getInstance());
		DoApplication.addAppDelegate(do_Storage_App.getInstance());
		DoApplication.addAppDelegate(do_Device_App.getInstance());
		DoApplication.addAppDelegate(do_Album_App.getInstance());
		DoApplication.addAppDelegate(M0026_keyboardManager_App.getInstance());
		DoApplication.addAppDelegate(do_Contact_App.getInstance());
		DoApplication.addAppDelegate(do_Algorithm_App.getInstance());
		DoApplication.addAppDelegate(do_DateTimePicker_App.getInstance());
		DoApplication.addAppDelegate(M0026_fileManager_App.getInstance());
		DoApplication.addAppDelegate(do_Notification_App.getInstance());
		DoApplication.addAppDelegate(do_Alipay1_App.getInstance());
		DoApplication.addAppDelegate(M0026_dialog_App.getInstance());
		DoApplication.addAppDelegate(M0026_officeFileWriter_App.getInstance());
		DoApplication.addAppDelegate(M0026_dataUpgrade_App.getInstance());
		DoApplication.addAppDelegate(M0017_MQTTClient_App.getInstance());
		DoApplication.addAppDelegate(M0026_initApp_App.getInstance());
		DoApplication.addAppDelegate(M0026_wxSandbox_App.getInstance());
		DoApplication.addAppDelegate(M0026_amapLocation_App.getInstance());
		// The list ends here. A new module with an App class is added as one more addAppDelegate
		// line, which does not depend on the factory registrations done in init.
		DoApplication.addAppDelegate(M0026_backupData_App.getInstance());
	}
}
