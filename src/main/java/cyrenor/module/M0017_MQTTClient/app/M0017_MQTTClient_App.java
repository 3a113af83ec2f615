/*
 * Lazily creates one shared app delegate for the MQTT module; its getTypeID string is the ID
 * MQTTClientHelper uses to look up the module singleton that receives MQTT events.
 */
package cyrenor.module.M0017_MQTTClient.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0017_MQTTClient_App implements DoIAppDelegate {
	private static M0017_MQTTClient_App instance;

	private M0017_MQTTClient_App() {
	}

	public static M0017_MQTTClient_App getInstance() {
		if (instance == null)
			instance = new M0017_MQTTClient_App();
		return instance;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public String getTypeID() {
		return "M0017_MQTTClient";
	}
}
