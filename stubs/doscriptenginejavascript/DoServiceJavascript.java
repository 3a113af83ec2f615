/* Stand-in for the app framework (not its code): just the members this project calls. */
package doscriptenginejavascript;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The script engine's output: every result, callback and event, printed and kept in order. */
public class DoServiceJavascript {
	public static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

	public static void init() {
		printed.clear();
	}

	public static void print(String line) {
		printed.add(line);
		System.out.println(line);
	}
}
