/*
 * Holds the module's single app delegate: getInstance creates the one instance on first call, and
 * the private constructor sends every caller through it. getTypeID returns the module's type ID,
 * and onCreate does nothing.
 */
package cyrenor.module.M0026_officeFileWriter.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

/**
 * APP单例对象：实现IAppDelegate接口
 */
public class M0026_officeFileWriter_App implements DoIAppDelegate {

    private static M0026_officeFileWriter_App instance = null;

    private M0026_officeFileWriter_App() {
    }

    public static M0026_officeFileWriter_App getInstance() {
        if (instance == null) {
            instance = new M0026_officeFileWriter_App();
        }
        return instance;
    }

    /**
     * 获取当前唯一ID，与组件ModuleID、UI ID一一对应
     **/
    @Override
    public String getTypeID() {
        return "M0026_officeFileWriter";
    }

    @Override
    public void onCreate(Context context) {

    }
}
