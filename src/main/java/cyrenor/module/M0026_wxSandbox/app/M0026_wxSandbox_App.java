/*
 * Supplies the module's app delegate as a lazily created singleton with an empty onCreate. Its
 * type ID is the key CyCompActivity passes to the singleton module factory to find the model.
 */
package cyrenor.module.M0026_wxSandbox.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0026_wxSandbox_App implements DoIAppDelegate {
    private static M0026_wxSandbox_App instance;

    private M0026_wxSandbox_App() {
    }

    public static M0026_wxSandbox_App getInstance() {
        if (instance == null)
            instance = new M0026_wxSandbox_App();
        return instance;
    }


    @Override
    public void onCreate(Context context) {
    }

    /**
     * 返回对象ID
     *
     * @return
     */
    @Override
    public String getTypeID() {
        return "M0026_wxSandbox";
    }
}
