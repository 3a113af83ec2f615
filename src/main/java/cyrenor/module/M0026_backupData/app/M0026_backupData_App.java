/*
 * Lazily created singleton app delegate for the backup module; its create hook does nothing, and
 * it reports the type ID string "M0026_backupData" to the host.
 */
package cyrenor.module.M0026_backupData.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0026_backupData_App implements DoIAppDelegate {
    private static M0026_backupData_App instance;

    private M0026_backupData_App() {
    }

    public static M0026_backupData_App getInstance() {
        if (instance == null) {
            instance = new M0026_backupData_App();
        }
        return instance;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public String getTypeID() {
        return "M0026_backupData";
    }
}
