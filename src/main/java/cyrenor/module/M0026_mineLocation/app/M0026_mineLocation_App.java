/*
 * Provides the location module's app delegate as a lazily created singleton that reports the type
 * ID "M0026_hwLocation" and does nothing on create.
 */
package cyrenor.module.M0026_mineLocation.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0026_mineLocation_App implements DoIAppDelegate {

    private static M0026_mineLocation_App instance;

    private M0026_mineLocation_App() {

    }

    /**
     * Not synchronized; the first caller creates the one instance.
     */
    public static M0026_mineLocation_App getInstance() {

        if (instance == null)
            instance = new M0026_mineLocation_App();
        return instance;
    }

    @Override
    public String getTypeID() {

        return "M0026_hwLocation";
    }

    @Override
    public void onCreate(Context context) {


    }

}
