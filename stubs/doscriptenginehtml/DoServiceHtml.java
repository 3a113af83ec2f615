/* Stand-in for the app framework (not its code): just the members this project calls. */
package doscriptenginehtml;

/** The HTML engine: pages here are plain activities, so there is nothing to set up. */
public class DoServiceHtml {

	public static void init() {
	}
}
