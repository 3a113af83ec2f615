/* Stand-in for the app framework (not its code): just the members this project calls. */
package frame;

import core.DoServiceContainer;

public class DoServiceFrame {

	/** Makes the factories and hands the four root paths to the global. */
	public static void init(String sourceRootPath, String mappingSourceRootPath, String initDataRootPath, String dataRootPath, boolean debug) {
		DoServiceContainer.initFactories();
		DoServiceContainer.getGlobal().initRootPaths(sourceRootPath, mappingSourceRootPath, initDataRootPath, dataRootPath);
	}
}
