/*
 * Lazily creates one shared app delegate for the Contact module; onCreate does no setup, and
 * getTypeID returns the fixed string M0017_Contact.
 */
package cyrenor.module.M0017_Contact.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0017_Contact_App implements DoIAppDelegate {
	private static M0017_Contact_App instance;

	private M0017_Contact_App() {
	}

	public static M0017_Contact_App getInstance() {
		if (instance == null)
			instance = new M0017_Contact_App();
		return instance;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public String getTypeID() {
		return "M0017_Contact";
	}

}
