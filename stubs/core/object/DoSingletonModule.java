/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

public abstract class DoSingletonModule extends DoModule {

	public DoSingletonModule() throws Exception {
	}

	public void dispose() {
	}
}
