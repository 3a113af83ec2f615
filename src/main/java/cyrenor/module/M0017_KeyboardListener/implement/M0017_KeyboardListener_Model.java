/*
 * Lets page scripts start watching the on-screen keyboard and turns its show and hide changes into
 * module events. A synchronous openListen call is routed through invokeSyncMethod to openListen,
 * which registers a callback object with SoftKeyBoardListener using the application context. That
 * object's callbacks call fireEvent, which raises keyboardShow or keyboardHide on this module's
 * own event center. The reported keyboard height is dropped.
 */
package cyrenor.module.M0017_KeyboardListener.implement;

import core.DoServiceContainer;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_KeyboardListener.define.M0017_KeyboardListener_IMethod;

import org.json.JSONObject;

public class M0017_KeyboardListener_Model extends DoSingletonModule implements M0017_KeyboardListener_IMethod {

	public M0017_KeyboardListener_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @param _methodName
	 *            方法名称
	 * @param _dictParas
	 *            参数（K,V），可以通过此对象提供相关方法，来实现对参数的获取；
	 * @param _scriptEngine
	 *            当前Page JS上下文环境对象
	 * @param _invokeResult
	 *            用于返回方法结果对象
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Only openListen is handled here; every other name falls through to the base class.
		if ("openListen".equals(_methodName)) {
			openListen(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}

	private void fireEvent(String msg) {
		// The event carries only this module's unique key and no result data, so listeners tell
		// the two changes apart by event name alone.
		DoInvokeResult _invokeResult = new DoInvokeResult(this.getUniqueKey());
		this.getEventCenter().fireEvent(msg, _invokeResult);
	}

	/**
	 * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @throws Exception
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），可以通过此对象提供相关方法，来实现对参数的获取；
	 * @_scriptEngine 当前page JS上下文环境
	 * @_callbackFuncName 回调函数名 #如何执行异步方法回调？可以通过如下方法：
	 *                    _scriptEngine.callback(_callbackFuncName,
	 *                    _invokeResult);
	 *                    参数解释：@_callbackFuncName回调函数名，@_invokeResult传递回调函数参数对象；
	 *                    #（请注意）如果对临时缓存这个引用，比如实现辅助类
	 *                    的引用对象，可以按照如下步骤：
	 *                    1、声明一个全局Map对象，存放这个引用对象；
	 *                    2、当异步方法再次被调用，可以根据从Map中获取之前临时存放的这个引用对象；
	 *                    3、异步方法回调时，一定要从Map中，移除掉临时存放的引用对象！
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// This module defines no asynchronous methods, so every name goes to the base class.
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	public void openListen(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Nothing is written to _invokeResult, so the call itself returns no value to the script.
		SoftKeyBoardListener.setListener(DoServiceContainer.getPageViewFactory().getAppContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				fireEvent("keyboardShow");
			}

			@Override
			public void keyBoardHide(int height) {
				fireEvent("keyboardHide");
			}
		});
	}
}
