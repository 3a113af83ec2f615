/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import core.DoServiceContainer;
import core.interfaces.DoActivityResultListener;
import core.interfaces.DoBaseActivityListener;
import core.interfaces.DoIApp;
import core.interfaces.DoIPage;
import core.interfaces.DoIPageView;

/** A script page: an empty screen that view modules are added to. */
public class Test1Activity extends Activity implements DoIPageView, DoIPage {
	private final List<DoBaseActivityListener> listeners = new ArrayList<DoBaseActivityListener>();
	private final List<DoActivityResultListener> resultListeners = new ArrayList<DoActivityResultListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
		DoServiceContainer.getPageViewFactory().pageOpened(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DoServiceContainer.getPageViewFactory().pageOpened(this);
		for (DoBaseActivityListener l : listeners)
			l.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (DoBaseActivityListener l : listeners)
			l.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (DoBaseActivityListener l : listeners)
			l.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (DoBaseActivityListener l : listeners)
			l.onRestart();
	}

	@Override
	protected void onDestroy() {
		DoServiceContainer.getPageViewFactory().pageClosed(this);
		super.onDestroy();
	}

	@Override
	public void registActivityListener(DoBaseActivityListener listener) {
		listeners.add(listener);
	}

	@Override
	public void registActivityResultListener(DoActivityResultListener listener) {
		resultListeners.add(listener);
	}

	/** Hands the result to the modules that asked for one, once each. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<DoActivityResultListener> waiting = new ArrayList<DoActivityResultListener>(resultListeners);
		resultListeners.clear();
		for (DoActivityResultListener l : waiting)
			l.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public DoIPageView getPageView() {
		return this;
	}

	@Override
	public DoIApp getCurrentApp() {
		return DoServiceContainer.getApp();
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}
}
