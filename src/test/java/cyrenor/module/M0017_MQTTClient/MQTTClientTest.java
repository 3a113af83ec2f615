/*
 * Starts an in-memory Moquette broker on a free local port and drives the M0017_MQTTClient module
 * through script lines: connect, reconnect, subscribe, publish, receive and disconnect, plus a
 * connect with no broker listening. Asynchronous answers are read with Script.await and direct
 * results with Script.last. The connect helper clears the helper's static client before
 * connecting, so each test starts without one.
 */
package cyrenor.module.M0017_MQTTClient;

import static org.junit.Assert.assertEquals;

import com.gartevia.Script;

import cyrenor.module.M0017_MQTTClient.mqtt.MQTTClientHelper;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MQTTClientTest {

	/**
	 * Port 0 lets the system pick a free port; the socket is closed so the broker can bind it, and
	 * in the no-broker test nothing listens there, which makes connect fail.
	 */
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	private static String connect(Script script, int port, String clientId) throws Exception {
		// the helper keeps one client for the process: start each test from none
		ReflectionHelpers.setStaticField(MQTTClientHelper.class, "client", null);
		// The port goes in the connect parameters as a string.
		script.run("M0017_MQTTClient.connect {\"ip\":\"127.0.0.1\",\"port\":\"" + port + "\",\"clientId\":\"" + clientId + "\"}");
		return Script.await("callback M0017_MQTTClient.connect");
	}

	@Test
	public void publishedMessagesArriveOnASubscribedTopic() throws Exception {
		int port = freePort();
		Properties props = new Properties();
		props.setProperty("host", "127.0.0.1");
		props.setProperty("port", String.valueOf(port));
		// Anonymous access and no persistence let the client connect without credentials and leave
		// no stored state between runs.
		props.setProperty("allow_anonymous", "true");
		props.setProperty("persistence_enabled", "false");
		Server broker = new Server();
		broker.startServer(new MemoryConfig(props));
		// The finally block stops the broker even when an assertion fails, so it does not outlive
		// the test.
		try {
			Script script = Script.start();
			assertEquals("true", connect(script, port, "client-a"));
			// Besides its callback, connect fires a connect event that carries the state.
			assertEquals("{\"state\":true}", Script.await("event M0017_MQTTClient.connect"));
			assertEquals("result M0017_MQTTClient.isConnected true", script.last("M0017_MQTTClient.isConnected {}"));
			// connecting again while connected drops the live session first
			script.run("M0017_MQTTClient.connect {\"ip\":\"127.0.0.1\",\"port\":\"" + port + "\",\"clientId\":\"client-a\"}");
			assertEquals("true", Script.await("callback M0017_MQTTClient.connect"));
			script.run("M0017_MQTTClient.subscribe {\"topic\":\"room/1\"}");
			assertEquals("true", Script.await("callback M0017_MQTTClient.subscribe"));
			script.run("M0017_MQTTClient.publish {\"topic\":\"room/1\",\"data\":\"hello\"}");
			JSONObject received = new JSONObject(Script.await("event M0017_MQTTClient.receive"));
			assertEquals("room/1", received.getString("topic"));
			assertEquals("hello", received.getString("data"));
			// No disconnect callback is awaited, so the test sleeps 300 ms before checking that
			// isConnected has turned false.
			script.run("M0017_MQTTClient.disconnect {}");
			Thread.sleep(300);
			assertEquals("result M0017_MQTTClient.isConnected false", script.last("M0017_MQTTClient.isConnected {}"));
		} finally {
			broker.stopServer();
		}
	}

	@Test
	public void connectWithNoBrokerGivesFalse() throws Exception {
		Script script = Script.start();
		// With no broker, the callback is false and the connect event reports state false.
		assertEquals("false", connect(script, freePort(), "client-b"));
		assertEquals("{\"state\":false}", Script.await("event M0017_MQTTClient.connect"));
	}
}
