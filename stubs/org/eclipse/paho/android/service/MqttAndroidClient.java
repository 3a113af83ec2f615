/* Stand-in for the Paho Android service's MqttAndroidClient (it needs a device's service): hands on to Paho's real MqttAsyncClient. */
package org.eclipse.paho.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
	private final MqttAsyncClient client;

	/**
	 * The context is ignored here; Paho's own MqttAndroidClient uses it to bind its Android
	 * service.
	 */
	public MqttAndroidClient(Context context, String serverURI, String clientId) {
		try {
			client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
		} catch (MqttException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Callbacks here run on Paho's client threads, not on the main thread as in Paho's
	 * MqttAndroidClient.
	 */
	public void setCallback(MqttCallback callback) {
		client.setCallback(callback);
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
		return client.connect(options, userContext, callback);
	}

	public IMqttToken disconnect() throws MqttException {
		return client.disconnect();
	}

	public IMqttToken subscribe(String topic, int qos) throws MqttException {
		return client.subscribe(topic, qos);
	}

	public IMqttToken subscribe(String[] topics, int[] qos) throws MqttException {
		return client.subscribe(topics, qos);
	}

	public IMqttToken unsubscribe(String topic) throws MqttException {
		return client.unsubscribe(topic);
	}

	public IMqttToken unsubscribe(String[] topics) throws MqttException {
		return client.unsubscribe(topics);
	}

	public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		return client.publish(topic, payload, qos, retained);
	}
}
