package com.gartevia;

import doscriptenginejavascript.DoScriptEngine;
import doscriptenginejavascript.DoServiceJavascript;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: the app started as AppStart starts it, and call-list lines run through its engine. */
public class Script {
	public final DoScriptEngine engine = new DoScriptEngine(AppStart.HOST);
	/** Where the last run line's output begins. */
	private static int from;

	public static Script start() throws Exception {
		AppStart.launch(null, null);
		from = 0;
		return new Script();
	}

	/** Runs one line and gives what it printed. */
	public List<String> run(String line) {
		int before = DoServiceJavascript.printed.size();
		from = before;
		engine.runLine(line);
		synchronized (DoServiceJavascript.printed) {
			return new ArrayList<String>(DoServiceJavascript.printed.subList(before, DoServiceJavascript.printed.size()));
		}
	}

	/** Runs one line and gives the last line it printed. */
	public String last(String line) {
		List<String> out = run(line);
		return out.isEmpty() ? null : out.get(out.size() - 1);
	}

	/** Waits (running the main looper) for a line printed since the last run line that starts with prefix; gives its rest. */
	public static String await(String prefix) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			synchronized (DoServiceJavascript.printed) {
				for (String line : DoServiceJavascript.printed.subList(Math.min(from, DoServiceJavascript.printed.size()), DoServiceJavascript.printed.size()))
					if (line.startsWith(prefix))
						return line.substring(prefix.length()).trim();
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		throw new AssertionError("nothing printed starting with " + prefix + ": " + DoServiceJavascript.printed);
	}
}
