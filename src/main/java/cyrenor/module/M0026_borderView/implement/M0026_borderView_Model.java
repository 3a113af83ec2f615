/*
 * Border view model that lets its base class load the view first, then has the current UI view
 * load its default script file.
 */
package cyrenor.module.M0026_borderView.implement;

import cyrenor.module.M0026_borderView.define.M0026_borderView_MAbstract;

public class M0026_borderView_Model extends M0026_borderView_MAbstract {
    public M0026_borderView_Model() throws Exception {
        super();
    }

    @Override
    public void didLoadView() throws Exception {
        super.didLoadView();
        M0026_borderView_View borderView = (M0026_borderView_View) this.getCurrentUIModuleView();
        borderView.loadDefaultScriptFile();
    }
}
