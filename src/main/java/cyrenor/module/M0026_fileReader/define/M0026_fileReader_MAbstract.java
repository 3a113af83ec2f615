/*
 * Base for the file reader module, a multiton module whose init step only defers to its parent.
 */
package cyrenor.module.M0026_fileReader.define;

import core.object.DoMultitonModule;

/**
 * 多例模块
 */
public abstract class M0026_fileReader_MAbstract extends DoMultitonModule {

	protected M0026_fileReader_MAbstract() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
	}

}
