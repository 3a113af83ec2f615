/*
 * Owns the one MQTT client the module uses and relays its activity to page scripts. connect
 * creates the client on first use, sets connection options and starts an asynchronous connect.
 * MyMqttActionListener reports that connect's outcome both to the script callback and as a connect
 * event. Incoming messages and connection loss arrive through mqttCallback, and every event goes
 * out through fireMessage on the module singleton found by the app's type ID. The other methods
 * touch the client only when it exists, and most only when it is connected.
 */
package cyrenor.module.M0017_MQTTClient.mqtt;

import android.util.Log;

import core.DoServiceContainer;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0017_MQTTClient.app.M0017_MQTTClient_App;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MQTTClientHelper {

	/**
	 * Static, and null until the first connect creates it; the other methods check for null before
	 * using it.
	 */
	private static MqttAndroidClient client;
	private MqttConnectOptions conOpt;
	private static MQTTClientHelper mInstance;
	/**
	 * One listener serves every connect and is rebound by init each time, so it reports to
	 * whichever connect call came last.
	 */
	private MyMqttActionListener myMqttActionListener;

	public static synchronized MQTTClientHelper getInstance() {
		if (mInstance == null)
			mInstance = new MQTTClientHelper();
		return mInstance;
	}

	private MqttCallback mqttCallback = new MqttCallback() {
		@Override
		public void messageArrived(String topic, final MqttMessage mqttMessage) throws Exception {
			// The event carries the topic and, under data, the MqttMessage object itself; an
			// exception here propagates back to the client.
			JSONObject _node = new JSONObject();
			_node.put("topic", topic);
			_node.put("data", mqttMessage);
			fireMessage("receive", _node);
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

		}

		@Override
		public void connectionLost(Throwable throwable) {
			try {
				// Fired with no result node, so scripts get only the event name; errors are
				// printed rather than thrown back into the client.
				fireMessage("connectionLost", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void connect(String host, final String userName, String passWord, String clientId, DoIScriptEngine _scriptEngine, String _callbackFuncName, DoInvokeResult resultBoolean) throws MqttException {
		// The client is built only once, so host and clientId from later calls have no effect; an
		// existing live connection is dropped, and the drop awaited, before reconnecting.
		if (client == null) {
			client = new MqttAndroidClient(DoServiceContainer.getPageViewFactory().getAppContext(), host, clientId);
			client.setCallback(mqttCallback); // 设置监听订阅消息的回调
		} else if (client.isConnected()) {
			client.disconnect().waitForCompletion();
		}

		if (conOpt == null) {
			// Clean session, 10-second connection timeout and 60-second keep-alive, set only on
			// the first connect.
			conOpt = new MqttConnectOptions();
			conOpt.setCleanSession(true);
			conOpt.setConnectionTimeout(10);
			conOpt.setKeepAliveInterval(60);
		}

		conOpt.setUserName(userName);
		conOpt.setPassword(passWord.toCharArray());

		if (myMqttActionListener == null)
			myMqttActionListener = new MyMqttActionListener();
		myMqttActionListener.init(_scriptEngine, resultBoolean, _callbackFuncName);
		// Returns at once; the outcome arrives later in the listener's onSuccess or onFailure.
		client.connect(conOpt, null, myMqttActionListener);
	}

	public boolean subscribe(String topic, int qos) {
		if (client != null) {
			if (client.isConnected()) {
				try {
					// The returned token is not awaited, so true means the connected client
					// accepted the request, not that the broker confirmed it.
					client.subscribe(topic, qos);
					return true;
				} catch (MqttException e) {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean subscribes(String[] topics, int[] qos) {
		if (client != null) {
			if (client.isConnected()) {
				try {
					client.subscribe(topics, qos);
					return true;
				} catch (MqttException e) {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean publish(String topic, String data) {
		int qos = 1;
		boolean retained = false;
		try {
			if (client != null) {
				// String.getBytes uses the platform default charset; unlike subscribe, no
				// connected check is made first.
				client.publish(topic, data.getBytes(), qos, retained);
				return true;
			}
		} catch (MqttException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void disConnect() throws MqttException {
		if (client != null) {
			if (client.isConnected()) {
				client.disconnect();
			}
		}
	}

	public void unsubscribe(String topic) throws MqttException {
		if (client != null) {
			if (client.isConnected()) {
				client.unsubscribe(topic);
			}
		}
	}

	public void unsubscribes(String[] topics) throws MqttException {
		if (client != null) {
			if (client.isConnected()) {
				client.unsubscribe(topics);
			}
		}
	}

	public boolean isConnected() {
		if (client == null) {
			return false;
		}
		return client.isConnected();
	}

	private class MyMqttActionListener implements IMqttActionListener {
		private DoIScriptEngine scriptEngine;
		private String callbackFuncName;
		private DoInvokeResult doInvokeResult;

		@Override
		public void onSuccess(IMqttToken asyncActionToken) {
			try {
				// The script callback runs first, then the module raises a connect event with
				// state true.
				doInvokeResult.setResultBoolean(true);
				scriptEngine.callback(callbackFuncName, doInvokeResult);
				JSONObject _node = new JSONObject();
				_node.put("state", true);
				fireMessage("connect", _node);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(IMqttToken asyncActionToken, Throwable e) {
			try {
				// Mirrors onSuccess with false, so scripts see the failure both in the callback
				// and as a connect event with state false.
				doInvokeResult.setResultBoolean(false);
				scriptEngine.callback(callbackFuncName, doInvokeResult);
				JSONObject _node = new JSONObject();
				_node.put("state", false);
				fireMessage("connect", _node);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		public void init(DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult, String _callbackFuncName) {
			scriptEngine = _scriptEngine;
			doInvokeResult = _invokeResult;
			callbackFuncName = _callbackFuncName;
		}
	}

	// 触发app单例对象的响应事件
	private void fireMessage(String eventName, JSONObject data) throws Exception {
		String _appID = M0017_MQTTClient_App.getInstance().getTypeID();
		if (DoServiceContainer.getSingletonModuleFactory() != null) {
			DoModule _singletonModule = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null, _appID);// 获取到组件模块的单例对象
			DoInvokeResult _invokeResult = new DoInvokeResult(_singletonModule.getUniqueKey());
			if (data != null) {
				_invokeResult.setResultNode(data);
			}
			_singletonModule.getEventCenter().fireEvent(eventName, _invokeResult);
		} else {
			// Without a singleton factory the event is dropped and only logged.
			Log.d("M0017_MQTTClient", "-------------------------app is killed！");
		}
	}
}
