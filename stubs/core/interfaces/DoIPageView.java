/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

public interface DoIPageView {
	void registActivityListener(DoBaseActivityListener listener);
}
