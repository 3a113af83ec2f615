/*
 * App delegate for the widget module: a lazily created single instance that reports type ID
 * "M0026_appWidget" and whose onCreate hook does nothing.
 */
package cyrenor.module.M0026_appWidget.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class M0026_appWidget_App implements DoIAppDelegate {
    private static M0026_appWidget_App instance;
    
    private M0026_appWidget_App() {
		
	}
    
    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static M0026_appWidget_App getInstance() {
	    if (instance == null)
	        instance = new M0026_appWidget_App();
 
	    return instance;
	  }
    
    public String getTypeID() {
	    return "M0026_appWidget";
	}

	@Override
	public void onCreate(Context _context) {

	}

}
