/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

public abstract class DoMultitonModule extends DoModule {

	public DoMultitonModule() throws Exception {
	}

	public void onInit() throws Exception {
	}
}
