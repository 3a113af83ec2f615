/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

import core.DoServiceContainer;
import core.interfaces.DoIPage;

/** A page's UI container; the stand-in loads no UI files, so its zoom stays 1. */
public class DoUIContainer {
	private final DoIPage page;

	public DoUIContainer(DoIPage page) {
		this.page = page;
	}

	public void loadFromContent(String content, String fileName, String address) throws Exception {
		throw new Exception("no UI content in this stand-in");
	}

	public double getInnerYZoom() {
		return 1.0;
	}

	public DoIPage getCurrentPage() {
		return page;
	}

	public double getDesignHeight() {
		return DoServiceContainer.getGlobal().getScreenHeight();
	}
}
