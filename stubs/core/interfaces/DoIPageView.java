/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

public interface DoIPageView {
	void registActivityListener(DoBaseActivityListener listener);

	/** The listener gets the page's next activity result. */
	void registActivityResultListener(DoActivityResultListener listener);
}
