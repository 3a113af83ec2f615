/*
 * Lets scripts control the soft keyboard and hear about its changes. invokeSyncMethod maps four
 * method names to the handlers. openListen attaches a SoftKeyBoardListener to the current
 * activity. Its callbacks turn pixel heights into page units and raise keyboardShow, keyboardHide
 * or keyboardHeightChanged through the module's event center. closeListen detaches that listener.
 * The one mSoftKeyBoardListener field is the only state the handlers share. showKeyboard and
 * hideKeyboard drive InputMethodManager and set the window's soft input mode.
 */
package cyrenor.module.M0026_keyboardManager.implement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import core.DoServiceContainer;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;
import core.object.DoUIContainer;

import cyrenor.module.M0026_keyboardManager.define.M0026_keyboardManager_IMethod;

import org.json.JSONObject;

/**
 * 自定义扩展SM组件Model实现，继承DoSingletonModule，并实现
 * M0026_keyboardManager_IMethod接口
 */
public class M0026_keyboardManager_Model extends DoSingletonModule implements M0026_keyboardManager_IMethod{
	/**
	 * Holds the listener that is currently attached, or null; at most one exists at any time.
	 */
	private SoftKeyBoardListener mSoftKeyBoardListener;

	public M0026_keyboardManager_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用<br>
	 * 把JS脚本的方法同步分发到java对应的同步方法中去<br>
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		// Each recognised name returns true after its handler runs, while unknown names fall
		// through to the base class.
		if ("openListen".equals(_methodName)) {
			this.openListen(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("closeListen".equals(_methodName)) {
			this.closeListen(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("showKeyboard".equals(_methodName)) {
			this.showKeyboard(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("hideKeyboard".equals(_methodName)) {
			this.hideKeyboard(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine,
				_invokeResult);
	}

	/**
	 * 异步方法，JS脚本调用该组件对象方法时会被调用<br>
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, String _callbackFuncName)
			throws Exception {
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine,
				_callbackFuncName);
	}

	@Override
	public void openListen(JSONObject _dictParas,
			final DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		// Detaching the earlier listener first means a repeated openListen call replaces it rather
		// than leaving two attached.
		if(mSoftKeyBoardListener!=null){
			releaseListen();
		}
		Activity _activity = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		mSoftKeyBoardListener = new SoftKeyBoardListener(_activity);
		// The callbacks capture the engine, so each event scales its height against whatever page
		// is current when the event fires.
		mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			/**
		     * 键盘显示
		     * @param keyboardHeight 键盘高度
		     */
			@Override
			public void keyBoardShow(int keyboardHeight) {
				int _height = getKeyboardHeight( _scriptEngine,keyboardHeight);
				fireEvent("keyboardShow", _height);
			}
			/**
		     * 键盘隐藏
		     * @param keyboardHeight 键盘高度
		     */
			@Override
			public void keyBoardHide(int keyboardHeight) {
				// The hide event always reports 0, whatever height the listener passed in.
				fireEvent("keyboardHide",0);
			}
			/**
		     * 键盘高度发生变化
		     * @param keyboardHeight 键盘高度
		     */
			@Override
			public void keyBoardHeightChanged(int keyboardHeight) {
				int _height = getKeyboardHeight( _scriptEngine,keyboardHeight);
				fireEvent("keyboardHeightChanged", _height);
			}
		});
	}
	
	/**
	 * Every event carries a new result tagged with this module's unique key, with the height set
	 * as an integer.
	 */
	private void fireEvent(String _eventName,int height){
		DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
		_invokeResult.setResultInteger(height);
		this.getEventCenter().fireEvent(_eventName, _invokeResult);
	}
	
	/**
	 * Divides the pixel height by the page's Y zoom and cuts off the fraction. For example, 600
	 * pixels at zoom 1.5 gives 400. Any throwable, including one raised while building the
	 * container, leads to the fallback value.
	 */
	private int getKeyboardHeight(final DoIScriptEngine _scriptEngine,int keyboardHeight) {
		try{
		DoUIContainer _doUIContainer = new DoUIContainer(_scriptEngine.getCurrentPage());
		double _yZoom = getYZoom(_doUIContainer);
		return (int)(keyboardHeight/_yZoom);
		}catch(final Throwable _ex){
			return 200;
			//发生异常的话 返回200
		}
	}
	
	/**
	 * The result is 1.0 when loadFromContent with null arguments completes. When it throws an
	 * Exception, the result is the container's inner Y zoom. When anything else is thrown,
	 * including by getInnerYZoom, the result is 1.0.
	 */
	private double getYZoom(DoUIContainer _doUIContainer) {
		try {
			try {
				_doUIContainer.loadFromContent(null, null, null);
				return 1.0;
			} catch (Exception e) {
				return _doUIContainer.getInnerYZoom();
			}
		} catch (Throwable t) {
			return 1.0;
		}
	}

	private double computePageYZoom(DoUIContainer _doUIContainer){
		
		double designScreenHeight;
		if(_doUIContainer.getCurrentPage().isFullScreen())
		{
			designScreenHeight = DoServiceContainer.getGlobal().getFullScreenHeight();
		}
		else
		{
			designScreenHeight = DoServiceContainer.getGlobal().getScreenHeight();
		}
		if(designScreenHeight<=0)
			return 1.0;
		
		double designHeight;
		if(_doUIContainer.getCurrentPage().isTransparent() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			double statusBarHeight = DoServiceContainer.getBarHeight(DoServiceContainer.getPageViewFactory().getAppContext());
			designScreenHeight = designScreenHeight-statusBarHeight;
			designHeight = _doUIContainer.getDesignHeight()-40;
		}
		else
		{
			designHeight = _doUIContainer.getDesignHeight();
		}
		
		return designScreenHeight/designHeight;
	}

	@Override
	public void closeListen(JSONObject _dictParas, final DoIScriptEngine _scriptEngine,
			DoInvokeResult _invokeResult) throws Exception {
		// The parameters are ignored, and nothing happens when no listener is open.
		releaseListen();
	}
	
	private void releaseListen(){
		if(mSoftKeyBoardListener!=null){
			// The listener is detached before the reference is dropped, so later keyboard changes
			// no longer fire events.
			mSoftKeyBoardListener.removeListener();
			mSoftKeyBoardListener = null;
		}
	}
	
	@Override
	public void showKeyboard(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			DoInvokeResult _invokeResult) throws Exception {
		// Both keyboard methods ignore their parameters and set no result, acting only on the
		// activity the page view factory returns.
		Activity _activity = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		// 显示软键盘
		InputMethodManager imm = (InputMethodManager)  _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shown for the focused view, so a keyboard already up stays up. The window mode below then
		// requests a visible keyboard with resize.
		View _focus = _activity.getCurrentFocus();
		// When no view has focus, the request targets the window's decor view instead.
		imm.showSoftInput(_focus != null ? _focus : _activity.getWindow().getDecorView(), 0);
		// 更改软键盘模式
		_activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	public void hideKeyboard(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
			DoInvokeResult _invokeResult) throws Exception {
		// The window token used for hiding comes from the decor view, so the call does not depend
		// on which view has focus.
		Activity _activity = DoServiceContainer.getPageViewFactory()
				.getAppContext();
		// 收起软键盘
		InputMethodManager imm = (InputMethodManager)  _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Hides the keyboard whether or not it is shown. The mode below asks for a hidden keyboard
		// but keeps resize.
		imm.hideSoftInputFromWindow(_activity.getWindow().getDecorView().getWindowToken(), 0);
		// 更改软键盘模式
		_activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
