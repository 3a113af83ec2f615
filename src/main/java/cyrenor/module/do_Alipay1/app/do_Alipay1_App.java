/*
 * Lazily created singleton app delegate that reports the module type ID "do_Alipay1"; its onCreate
 * hook does nothing, and the private constructor forces callers through getInstance.
 */
package cyrenor.module.do_Alipay1.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * 自定义extension App扩展
 */
public class do_Alipay1_App implements DoIAppDelegate {
    private static do_Alipay1_App instance;

    private do_Alipay1_App() {

    }

    public static do_Alipay1_App getInstance() {
        if (instance == null) {
            instance = new do_Alipay1_App();
        }
        return instance;
    }

    @Override
    public void onCreate(Context context) {

    }
    @Override
    public String getTypeID() {
        return "do_Alipay1";
    }

}
