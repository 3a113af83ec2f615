/*
 * Resolves a multiton module name to a newly built model object; DoServiceDebug.init registers an
 * instance of this group with the container's multiton module factory.
 */
package com.gartevia;

import core.interfaces.DoIMultitonModuleGroup;
import core.object.DoMultitonModule;

public class DoMultitonModuleGroupExt implements DoIMultitonModuleGroup {

	/**
	 * Tests moduleName against each literal in turn with case-sensitive equals and returns a fresh
	 * model on the first match, so two calls with "do_Http" give two distinct objects; any other
	 * name, null included, reaches the final return null.
	 */
	@Override
	public DoMultitonModule createMultitonModule(String moduleName)
			throws Exception {

		//多实例对象，如果有的话
		if("M0026_sqlite".equals(moduleName)){
			return new cyrenor.module.M0026_sqlite.implement.M0026_sqlite_Model();
		}

		if("do_ListData".equals(moduleName)){
			return new cyrenor.module.do_ListData.implement.do_ListData_Model();
		}

		if("do_Bitmap".equals(moduleName)){
			return new cyrenor.module.do_Bitmap.implement.do_Bitmap_Model();
		}

		if("do_Animation".equals(moduleName)){
			return new cyrenor.module.do_Animation.implement.do_Animation_Model();
		}

		if("do_HashData".equals(moduleName)){
			return new cyrenor.module.do_HashData.implement.do_HashData_Model();
		}

		if("do_Animator".equals(moduleName)){
			return new cyrenor.module.do_Animator.implement.do_Animator_Model();
		}

		if("do_AndroidPermission".equals(moduleName)){
			return new cyrenor.module.do_AndroidPermission.implement.do_AndroidPermission_Model();
		}

		if("do_Http".equals(moduleName)){
			return new cyrenor.module.do_Http.implement.do_Http_Model();
		}

		if("do_Timer".equals(moduleName)){
			return new cyrenor.module.do_Timer.implement.do_Timer_Model();
		}

		if("M0026_fileReader".equals(moduleName)){
			return new cyrenor.module.M0026_fileReader.implement.M0026_fileReader_Model();
		}

		return null;
	}

}
