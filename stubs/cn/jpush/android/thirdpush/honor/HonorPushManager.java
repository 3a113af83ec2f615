/* Stand-in for JPush's Honor push plug-in (not served): a device with no Honor push service. */
package cn.jpush.android.thirdpush.honor;

import android.content.Context;

public class HonorPushManager {

	/** Whether the device's Honor push service can be used: there is none off a Honor device. */
	public boolean isSupport(Context context) {
		return false;
	}
}
