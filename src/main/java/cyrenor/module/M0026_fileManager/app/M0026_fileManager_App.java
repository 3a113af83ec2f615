/*
 * Lazily creates one shared app delegate, reports the module's type identifier to the host
 * framework, and does nothing when onCreate is called.
 */
package cyrenor.module.M0026_fileManager.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0026_fileManager_App implements DoIAppDelegate {
    private static M0026_fileManager_App instance;

    private M0026_fileManager_App() {
    }

    public static M0026_fileManager_App getInstance() {
        if (instance == null) {
            instance = new M0026_fileManager_App();
        }
        return instance;
    }

    @Override
    public String getTypeID() {
        // FileActivity passes this identifier to the singleton module factory to find the module
        // that receives the newFile event.
        return "M0026_fileManager";
    }

    @Override
    public void onCreate(Context context) {
    }

}
