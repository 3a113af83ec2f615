/*
 * Reports soft keyboard appearance by watching the window's visible height on every global layout
 * pass of the decor view. The first pass only records a baseline. Later passes compare against it
 * and move the baseline only when a show or hide is reported.
 */
package cyrenor.module.M0017_KeyboardListener.implement;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：窗口可见高度减少超过阈值视为键盘显示，增加超过阈值视为键盘隐藏
 */
public class SoftKeyBoardListener {

	/**
	 * Height change in pixels, as measured by getWindowVisibleDisplayFrame, that must be exceeded;
	 * smaller changes are ignored and leave the baseline where it was.
	 */
	private static final int THRESHOLD = 200;

	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int height);

		void keyBoardHide(int height);
	}

	/**
	 * 在activity的根视图上监听布局变化，每次调用都会添加一个新的监听
	 */
	public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
		final View rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int rootViewVisibleHeight;

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();
				// Zero marks the first layout pass. Example: baseline 1800 and visible 1000 give
				// keyBoardShow(800) and a new baseline of 1000; going back to 1800 then gives
				// keyBoardHide(800).
				if (rootViewVisibleHeight == 0) {
					rootViewVisibleHeight = visibleHeight;
					return;
				}
				if (rootViewVisibleHeight - visibleHeight > THRESHOLD) {
					listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
					rootViewVisibleHeight = visibleHeight;
				} else if (visibleHeight - rootViewVisibleHeight > THRESHOLD) {
					listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
					rootViewVisibleHeight = visibleHeight;
				}
			}
		});
	}
}
