/*
 * Watches an activity's decor view with a global layout listener and turns changes in the visible
 * window frame into keyboard show, hide and height-change callbacks. The constructor registers the
 * layout listener at once. setListener attaches the receiver of the callbacks, and removeListener
 * detaches both.
 */
package cyrenor.module.M0026_keyboardManager.implement;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听：根据窗口可见区域相对于无键盘时的高度差，判断键盘显示、隐藏及高度变化
 */
public class SoftKeyBoardListener {

	/**
	 * Gaps of up to 200 pixels between the full and the visible height count as no keyboard.
	 */
	private static final int THRESHOLD = 200;

	/**
	 * Show and height-change pass the new height; hide passes the height the keyboard had before
	 * it closed.
	 */
	public interface OnSoftKeyBoardChangeListener {
		void keyBoardShow(int keyboardHeight);

		void keyBoardHide(int keyboardHeight);

		void keyBoardHeightChanged(int keyboardHeight);
	}

	private final View rootView;
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private OnSoftKeyBoardChangeListener listener;
	private int fullHeight;//无键盘时的可见高度
	private int keyboardHeight;//当前键盘高度，0为隐藏

	public SoftKeyBoardListener(Activity activity) {
		rootView = activity.getWindow().getDecorView();
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();
				// The tallest frame seen so far is taken as the keyboard-free height; it starts at
				// 0, so the first layout sets it.
				if (visibleHeight > fullHeight)
					fullHeight = visibleHeight;
				int height = fullHeight - visibleHeight;
				if (height <= THRESHOLD)
					height = 0;
				// While no listener is set, the stored height is not updated either.
				if (height == keyboardHeight || listener == null)
					return;
				int old = keyboardHeight;
				keyboardHeight = height;
				// Example: full height 1920 and visible height 1100 give 820, so
				// keyBoardShow(820); back at 1920 the gap is 0, so keyBoardHide(820).
				if (old == 0)
					listener.keyBoardShow(height);
				else if (height == 0)
					listener.keyBoardHide(old);
				else
					listener.keyBoardHeightChanged(height);
			}
		};
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	public void setListener(OnSoftKeyBoardChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 移除布局监听，之后不再回调
	 */
	public void removeListener() {
		rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		listener = null;
	}
}
