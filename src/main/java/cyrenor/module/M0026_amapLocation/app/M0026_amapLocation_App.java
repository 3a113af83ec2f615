/*
 * Lazily created singleton app delegate that does nothing on creation and reports the type ID
 * "M0026_amapLocation".
 */
package cyrenor.module.M0026_amapLocation.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0026_amapLocation_App implements DoIAppDelegate {
    private static M0026_amapLocation_App instance = null;

    private M0026_amapLocation_App() {
    }

    @Override
    public void onCreate(Context context) {
    }

    /**
     * Builds the instance on the first call; later calls return that same object.
     */
    public static M0026_amapLocation_App getInstance() {
        if (instance == null)
            instance = new M0026_amapLocation_App();
        return instance;
    }

    @Override
    public String getTypeID() {
        return "M0026_amapLocation";
    }
}
