/*
 * Schedules a runnable to run on the view's next animation frame.
 */
package cyrenor.module.do_Album.preview.custom;

import android.view.View;

public class SDK16 {
	public static void postOnAnimation(View v,Runnable r){
		v.postOnAnimation(r);
	}
}
