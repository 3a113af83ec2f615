/*
 * Resolves singleton module names to newly created model objects for the container's singleton
 * module factory, which DoServiceDebug.init registers an instance of this group with. The only
 * method runs a chain of exact string comparisons and returns on the first match; a name not in
 * the chain yields null. The names cover the same modules whose app delegates
 * DoServiceDebug.initAppDelegate adds, plus do_JPush, and appear in the same order.
 */
package com.gartevia;

import core.interfaces.DoIScriptEngine;
import core.interfaces.DoISingletonModuleGroup;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_Contact.implement.M0017_Contact_Model;
import cyrenor.module.M0017_KeyboardListener.implement.M0017_KeyboardListener_Model;
import cyrenor.module.M0017_MQTTClient.implement.M0017_MQTTClient_Model;
import cyrenor.module.M0026_amapLocation.implement.M0026_amapLocation_Model;
import cyrenor.module.M0026_appWidget.implement.M0026_appWidget_Model;
import cyrenor.module.M0026_backupData.implement.M0026_backupData_Model;
import cyrenor.module.M0026_calendarPicker.implement.M0026_calendarPicker_Model;
import cyrenor.module.M0026_dataUpgrade.implement.M0026_dataUpgrade_Model;
import cyrenor.module.M0026_dialog.implement.M0026_dialog_Model;
import cyrenor.module.M0026_external.implement.M0026_external_Model;
import cyrenor.module.M0026_fileManager.implement.M0026_fileManager_Model;
import cyrenor.module.M0026_initApp.implement.M0026_initApp_Model;
import cyrenor.module.M0026_keyboardManager.implement.M0026_keyboardManager_Model;
import cyrenor.module.M0026_myNotify.implement.M0026_myNotify_Model;
import cyrenor.module.M0026_officeFileWriter.implement.M0026_officeFileWriter_Model;
import cyrenor.module.M0026_sysFileManager.implement.M0026_sysFileManager_Model;
import cyrenor.module.M0026_wxSandbox.implement.M0026_wxSandbox_Model;
import cyrenor.module.do_Album.implement.do_Album_Model;
import cyrenor.module.do_Algorithm.implement.do_Algorithm_Model;
import cyrenor.module.do_Alipay1.implement.do_Alipay1_Model;
import cyrenor.module.do_Audio.implement.do_Audio_Model;
import cyrenor.module.do_Camera.implement.do_Camera_Model;
import cyrenor.module.do_Contact.implement.do_Contact_Model;
import cyrenor.module.do_DataCache.implement.do_DataCache_Model;
import cyrenor.module.do_DateTimePicker.implement.do_DateTimePicker_Model;
import cyrenor.module.do_Device.implement.do_Device_Model;
import cyrenor.module.do_External.implement.do_External_Model;
import cyrenor.module.do_Global.implement.do_Global_Model;
import cyrenor.module.do_ImageBrowser.implement.do_ImageBrowser_Model;
import cyrenor.module.do_InitData.implement.do_InitData_Model;
import cyrenor.module.do_JPush.implement.do_JPush_Model;
import cyrenor.module.do_LocalNotification.implement.do_LocalNotification_Model;
import cyrenor.module.do_Network.implement.do_Network_Model;
import cyrenor.module.do_Notification.implement.do_Notification_Model;
import cyrenor.module.do_QRCode.implement.do_QRCode_Model;
import cyrenor.module.do_Storage.implement.do_Storage_Model;
import cyrenor.module.do_SysCalendar.implement.do_SysCalendar_Model;
import cyrenor.module.do_TencentQQ.implement.do_TencentQQ_Model;
import cyrenor.module.do_TencentWX.implement.do_TencentWX_Model;
import cyrenor.module.do_UMengAnalytics.implement.do_UMengAnalytics_Model;

public class DoSingletonModuleGroupExt implements DoISingletonModuleGroup {

	/**
	 * A call creates a new object with the matched model's no-argument constructor; nothing here
	 * caches it, so keeping and reusing it as a singleton is up to the caller. Matching uses
	 * equals on the literal, so it is case-sensitive, and a null moduleName returns null instead
	 * of throwing.
	 */
	@Override
	public DoSingletonModule createSingletonModule(DoIScriptEngine scriptEngine,
			String moduleName) throws Exception {
		// Checks run top to bottom, so a name near the end, such as "M0026_backupData", is
		// compared with every earlier literal first; only the first matching block ever runs.
		if("M0026_calendarPicker".equals(moduleName)){
			return new M0026_calendarPicker_Model();
		}

		if("do_LocalNotification".equals(moduleName)){
			return new do_LocalNotification_Model();
		}

		// M0017_Contact and do_Contact are different names mapped to different model classes.
		// Matching is on the whole string, so neither shadows the other.
		if("M0017_Contact".equals(moduleName)){
			return new M0017_Contact_Model();
		}

		if("do_SysCalendar".equals(moduleName)){
			return new do_SysCalendar_Model();
		}

		if("M0017_KeyboardListener".equals(moduleName)){
			return new M0017_KeyboardListener_Model();
		}

		if("do_InitData".equals(moduleName)){
			return new do_InitData_Model();
		}

		if("do_Network".equals(moduleName)){
			return new do_Network_Model();
		}

		if("do_DataCache".equals(moduleName)){
			return new do_DataCache_Model();
		}

		if("do_External".equals(moduleName)){
			return new do_External_Model();
		}

		if("M0026_appWidget".equals(moduleName)){
			return new M0026_appWidget_Model();
		}

		if("M0026_myNotify".equals(moduleName)){
			return new M0026_myNotify_Model();
		}

		if("do_Audio".equals(moduleName)){
			return new do_Audio_Model();
		}

		if("do_Global".equals(moduleName)){
			return new do_Global_Model();
		}

		if("do_TencentWX".equals(moduleName)){
			return new do_TencentWX_Model();
		}

		// M0026_external and do_External differ in prefix and in the case of the E, and each
		// resolves only to its own model.
		if("M0026_external".equals(moduleName)){
			return new M0026_external_Model();
		}

		if("do_QRCode".equals(moduleName)){
			return new do_QRCode_Model();
		}

		if("do_TencentQQ".equals(moduleName)){
			return new do_TencentQQ_Model();
		}

		if("do_ImageBrowser".equals(moduleName)){
			return new do_ImageBrowser_Model();
		}

		if("M0026_sysFileManager".equals(moduleName)){
			return new M0026_sysFileManager_Model();
		}

		// do_JPush is built here although DoServiceDebug.initAppDelegate adds no delegate for it;
		// it is the only module in this chain without one.
		if("do_JPush".equals(moduleName)){
			return new do_JPush_Model();
		}

		if("do_Camera".equals(moduleName)){
			return new do_Camera_Model();
		}

		if("do_ImageBrowser".equals(moduleName)){
			return new do_ImageBrowser_Model();
		}

		if("do_UMengAnalytics".equals(moduleName)){
			return new do_UMengAnalytics_Model();
		}

		if("do_Storage".equals(moduleName)){
			return new do_Storage_Model();
		}

		if("do_Device".equals(moduleName)){
			return new do_Device_Model();
		}

		if("do_Album".equals(moduleName)){
			return new do_Album_Model();
		}

		if("M0026_keyboardManager".equals(moduleName)){
			return new M0026_keyboardManager_Model();
		}

		if("do_Contact".equals(moduleName)){
			return new do_Contact_Model();
		}

		if("do_Algorithm".equals(moduleName)){
			return new do_Algorithm_Model();
		}

		if("do_DateTimePicker".equals(moduleName)){
			return new do_DateTimePicker_Model();
		}

		if("M0026_fileManager".equals(moduleName)){
			return new M0026_fileManager_Model();
		}

		if("do_Notification".equals(moduleName)){
			return new do_Notification_Model();
		}

		if("do_Alipay1".equals(moduleName)){
			return new do_Alipay1_Model();
		}

		if("M0026_dialog".equals(moduleName)){
			return new M0026_dialog_Model();
		}

		if("M0026_officeFileWriter".equals(moduleName)){
			return new M0026_officeFileWriter_Model();
		}

		if("M0026_dataUpgrade".equals(moduleName)){
			return new M0026_dataUpgrade_Model();
		}

		// Each block returns the model class for its own name, so reordering these blocks changes
		// only how many comparisons a lookup takes, not which model it returns.
		if("M0017_MQTTClient".equals(moduleName)){
			return new M0017_MQTTClient_Model();
		}

		if("M0026_initApp".equals(moduleName)){
			return new M0026_initApp_Model();
		}

		if("M0026_wxSandbox".equals(moduleName)){
			return new M0026_wxSandbox_Model();
		}

		if("M0026_amapLocation".equals(moduleName)){
			return new M0026_amapLocation_Model();
		}

		if("M0026_backupData".equals(moduleName)){
			return new M0026_backupData_Model();
		}

		// Returning null rather than throwing leaves it to the caller to treat an unknown name,
		// including a null moduleName, as absent.
		return null;
	}

}
