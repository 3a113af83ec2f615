package frame.object;

import core.DoServiceContainer;
import core.interfaces.DoIApp;

import java.io.File;

/**
 *  初始数据虚拟文件系统类，为当前App提供initdata://路径对应的真实路径；
 */
public class DoInitDataFS extends DoDataFS {

    public DoInitDataFS(DoIApp _app) {
        // The prefix is handed to the parent; the root itself is set by setRootPath.
        super(_app, "initdata://");
    }

    /**
     * 根目录为全局初始数据根目录加App ID
     */
    @Override
    public void setRootPath() {
        this.rootPath = DoServiceContainer.getGlobal().getInitDataRootPath() + File.separator + getCurrentApp().getAppID();
    }
}
