/*
 * Maps prefixed virtual paths to real paths under a root built from the global data root and the
 * app ID, and derives the public, security, sys and sys/cache folders from that root. Each
 * instance has a fixed prefix; a subclass passes its own prefix and overrides setRootPath. When
 * the global root changes, setRootPath must be called again before new paths are built.
 */
package frame.object;

import core.DoServiceContainer;
import core.interfaces.DoIApp;
import core.interfaces.DoIDataFS;

import java.io.File;

/**
 *  数据文件虚拟文件系统类，为当前App提供data://路径对应的真实路径；
 */
public class DoDataFS implements DoIDataFS {

    private DoIApp currentApp;//当前所属App实例
    protected String rootPath;//数据根目录
    private final String prefix;//路径前缀

    public DoDataFS(DoIApp _app) {
        this(_app, "data://");
    }

    protected DoDataFS(DoIApp _app, String _prefix) {
        this.currentApp = _app;
        this.prefix = _prefix;
        // The constructor calls setRootPath, so a subclass override runs here; currentApp is
        // assigned first because overrides such as the initdata one read it.
        setRootPath();
    }

    /**
     * 根目录为全局数据根目录加App ID，全局根目录改变后需重新调用
     */
    @Override
    public void setRootPath() {
        this.rootPath = DoServiceContainer.getGlobal().getDataRootPath() + File.separator + currentApp.getAppID();
    }

    @Override
    public String getRootPath() {
        return this.rootPath;
    }

    @Override
    public String getPathPublic() {
        return this.rootPath + File.separator + "public";
    }

    @Override
    public String getPathSecurity() {
        return this.rootPath + File.separator + "security";
    }

    @Override
    public String getPathSys() {
        return this.rootPath + File.separator + "sys";
    }

    @Override
    public String getPathSysCache() {
        return getPathSys() + File.separator + "cache";
    }

    @Override
    public void dispose() {
        // After dispose the root and app are null, so this instance must not build paths any more.
        this.currentApp = null;
        this.rootPath = null;
    }

    @Override
    public DoIApp getCurrentApp() {
        return currentApp;
    }

    /**
     * 前缀后的相对路径a/b 对应 根目录/a/b；其他前缀返回null
     */
    @Override
    public String getFileFullPathByName(String _fileName) throws Exception {
        //禁止使用..和~等符号
        if (_fileName.indexOf("..") >= 0 || _fileName.indexOf("~") >= 0)
            throw new Exception("..~等符号在路径中被禁止!");
        if (!_fileName.startsWith(prefix))
            return null;
        return this.rootPath + File.separator + _fileName.substring(prefix.length());
    }
}
