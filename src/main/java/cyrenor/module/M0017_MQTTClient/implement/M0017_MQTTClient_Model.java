/*
 * Exposes MQTT connect, subscribe, publish and unsubscribe calls to page scripts by forwarding
 * them to the shared MQTTClientHelper singleton. The two invoke methods pick a handler by name.
 * Synchronous handlers write any answer into the supplied result, while asynchronous ones build a
 * fresh result keyed by this module and send it to a script callback. All handlers use the same
 * helper and therefore one client, so connect must succeed before subscribing, unsubscribing or
 * disconnecting has any effect.
 */
package cyrenor.module.M0017_MQTTClient.implement;

import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_MQTTClient.define.M0017_MQTTClient_IMethod;
import cyrenor.module.M0017_MQTTClient.mqtt.MQTTClientHelper;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class M0017_MQTTClient_Model extends DoSingletonModule implements M0017_MQTTClient_IMethod {

	public M0017_MQTTClient_Model() throws Exception {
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
		// Synchronous names are disconnect, publish, unsubscribe, isConnected and unsubscribes;
		// only publish and isConnected set a result, and unknown names go to the base class.
		if ("disconnect".equals(_methodName)) {
			this.disconnect(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("publish".equals(_methodName)) {
			this.publish(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("unsubscribe".equals(_methodName)) {
			this.unsubscribe(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("isConnected".equals(_methodName)) {
			this.isConnected(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("unsubscribes".equals(_methodName)) {
			this.unsubscribes(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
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
		// Asynchronous names are connect, subscribe and subscribes; each ends in a script
		// callback, connect's only later, once the connection attempt finishes.
		if ("connect".equals(_methodName)) {
			this.connect(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("subscribe".equals(_methodName)) {
			this.subscribe(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		if ("subscribes".equals(_methodName)) {
			this.subscribes(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
	}

	@Override
	public void disconnect(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// The helper acts only when a client exists and is connected, and it does not wait for the
		// disconnect to finish; no result is set.
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		mClient.disConnect();
	}

	@Override
	public void publish(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// A missing topic or data becomes an empty string; the helper publishes with QoS 1, not
		// retained, and gives false when the client rejects it or before the first connect.
		String topic = DoJsonHelper.getString(_dictParas, "topic", "");
		String data = DoJsonHelper.getString(_dictParas, "data", "");
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		_invokeResult.setResultBoolean(mClient.publish(topic, data));
	}

	@Override
	public void unsubscribe(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// An empty default topic is still passed on; the helper sends nothing unless connected,
		// and an MqttException from the client propagates to the script caller.
		String topic = DoJsonHelper.getString(_dictParas, "topic", "");
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		mClient.unsubscribe(topic);
	}

	@Override
	public void unsubscribes(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Each array element becomes one topic name in array order, and the whole list goes out as
		// a single unsubscribe request.
		JSONArray topicsArray = DoJsonHelper.getJSONArray(_dictParas, "topics");
		int len = topicsArray.length();
		String[] topics = new String[len];
		for (int i = 0; i < len; i++) {
			topics[i] = topicsArray.getString(i);
		}
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		mClient.unsubscribes(topics);
	}

	@Override
	public void isConnected(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		// False before the first connect, and also whenever the client reports no connection.
		_invokeResult.setResultBoolean(mClient.isConnected());
	}

	@Override
	public void connect(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String server_host = DoJsonHelper.getString(_dictParas, "ip", "");
		String server_port = DoJsonHelper.getString(_dictParas, "port", "");
		String username = DoJsonHelper.getString(_dictParas, "username", "");
		String password = DoJsonHelper.getString(_dictParas, "password", "");
		String clientId = DoJsonHelper.getString(_dictParas, "clientId", "");
		String serverURI = "tcp://" + server_host + ":" + server_port;
		// This fresh result is kept by the helper's action listener, which fills in true or false
		// and calls the callback once the connection attempt succeeds or fails.
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		mClient.connect(serverURI, username, password, clientId, _scriptEngine, _callbackFuncName, _invokeResult);
	}

	@Override
	public void subscribe(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		String topic = DoJsonHelper.getString(_dictParas, "topic", "");
		// QoS defaults to 1 when the script omits it.
		int qos = DoJsonHelper.getInt(_dictParas, "qos", 1);
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		// The callback fires at once with whether the helper could hand the request to a connected
		// client.
		boolean isSubscribe = mClient.subscribe(topic, qos);
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultBoolean(isSubscribe);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}

	@Override
	public void subscribes(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		JSONObject topicsObject = DoJsonHelper.getJSONObject(_dictParas, "topics");
		// Each key of topics is a topic name and its value that topic's QoS, so {"a":0,"b/c":2}
		// yields topics [a, b/c] and qos [0, 2] in key order; both arrays are sized to the key
		// count.
		Iterator<String> it = topicsObject.keys();
		String[] topics = new String[topicsObject.length()];
		int[] qos = new int[topicsObject.length()];
		int qoscount = 0;
		while (it.hasNext()) {
			topics[qoscount] = it.next();
			// getInt throws a JSONException when a value cannot be read as a number, which aborts
			// the call before anything is subscribed.
			qos[qoscount] = topicsObject.getInt(topics[qoscount]);
			qoscount++;
		}
		MQTTClientHelper mClient = MQTTClientHelper.getInstance();
		boolean isSubscribes = mClient.subscribes(topics, qos);
		DoInvokeResult _invokeResult = new DoInvokeResult(getUniqueKey());
		_invokeResult.setResultBoolean(isSubscribes);
		_scriptEngine.callback(_callbackFuncName, _invokeResult);
	}
}
