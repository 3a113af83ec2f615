/* Stand-in for the M0026_sqlite module (its code is not in this repository): an empty module of the right type. */
package cyrenor.module.M0026_sqlite.implement;

import core.object.DoMultitonModule;

public class M0026_sqlite_Model extends DoMultitonModule {

	public M0026_sqlite_Model() throws Exception {
	}
}
