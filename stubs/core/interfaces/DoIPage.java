/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.interfaces;

/** The page a script runs in: its view is the page activity. */
public interface DoIPage {
	DoIPageView getPageView();

	DoIApp getCurrentApp();

	boolean isFullScreen();

	boolean isTransparent();
}
