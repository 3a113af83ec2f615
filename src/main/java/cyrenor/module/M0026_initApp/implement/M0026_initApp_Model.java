/*
 * Carries out the initApp module's one script method. A script's synchronous call arrives at
 * invokeSyncMethod, which matches the method name and runs initThirdSdkComp. That method fetches
 * the host Application from the page view factory and, only when it implements DoIApplication,
 * passes it to do_JPush_App's onCreate. No parameters are read and no result is written.
 */
package cyrenor.module.M0026_initApp.implement;

import android.app.Application;

import core.DoServiceContainer;
import core.interfaces.DoIApplication;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0026_initApp.define.M0026_initApp_IMethod;
import cyrenor.module.do_JPush.app.do_JPush_App;

import org.json.JSONObject;

/**
 * 自定义扩展SM组件Model实现，继承DoSingletonModule，并实现M0026_initApp_IMethod接口
 * 
 */
public class M0026_initApp_Model extends DoSingletonModule implements
		M0026_initApp_IMethod {
	
	public M0026_initApp_Model() throws Exception {
		super();
	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用<br>
	 * 把JS脚本的方法同步分发到java对应的同步方法中去<br>
	 * 
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Only this name is handled here; every other name goes to the base class, and its answer
		// is returned unchanged.
		if("initThirdSdkComp".equals(_methodName)){
			this.initThirdSdkComp(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}			
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
	}
	
	/**
	 * 异步方法，JS脚本调用该组件对象方法时会被调用<br>
	 * 
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// The module defines no asynchronous methods, so each such call is passed to the base
		// class.
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}
	/**
	 * 初始化第三方SDK组件
	 */

	@Override
	public void initThirdSdkComp(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		// When the application is not a DoIApplication, the call returns without starting
		// do_JPush_App and without reporting anything.
		Application application = DoServiceContainer.getPageViewFactory().getApplicationContext();
		if (application instanceof DoIApplication){
			do_JPush_App.getInstance().onCreate(application);
		}
	}
}
