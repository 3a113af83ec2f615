/*
 * Resolves one app's virtual file names to absolute paths and caches DoSourceFile objects by their
 * full path. Four roots, each a global root plus the app ID, are computed by onInit at
 * construction and again by setRootPath after the cache is cleared. getFileFullPathByName picks a
 * root from the name's prefix; for source names, the mapping root wins over the default root when
 * the file exists there. getSourceByFileName resolves a name, then returns the cached file or
 * creates one, but only when the file exists on disk.
 */
package frame.object;

import android.os.Environment;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.interfaces.DoIApp;
import core.interfaces.DoISourceFS;
import core.object.DoSourceFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *  源码文件虚拟文件系统类，用于为当前App提供源码所有的文件路径信息；
 */
public class DoSourceFS implements DoISourceFS {

    private DoIApp currentApp;//当前所属App实例
    /**
     * Keys are full paths, so two names that resolve to one path share one cached object.
     */
    private Map<String, DoSourceFile> dictSourceFiles;//加载的文件缓存
    private String defaultRootPath;//默认资源文件根目录
    private String initDataRootPath;//初始数据根目录
    private String dataRootPath;//数据存储根目录
    private String mappingSourceRootPath;//映射资源文件根目录

    public DoSourceFS(DoIApp _app) {
        this.currentApp = _app;

        // The global roots are read only here and in setRootPath; later changes to them take
        // effect only after setRootPath.
        onInit();

    }

    private void onInit(){
        this.defaultRootPath = DoServiceContainer.getGlobal().getSourceRootPath() + File.separator + currentApp.getAppID();
        this.initDataRootPath = DoServiceContainer.getGlobal().getInitDataRootPath() + File.separator + currentApp.getAppID();
        this.dataRootPath = DoServiceContainer.getGlobal().getDataRootPath() + File.separator + currentApp.getAppID();
        this.mappingSourceRootPath = DoServiceContainer.getGlobal().getMappingSourceRootPath() + File.separator + currentApp.getAppID();
        this.dictSourceFiles = new HashMap<String, DoSourceFile>();
    }

    /**
     * 按全局根路径重新计算所有根路径，并清空文件缓存
     */
    @Override
    public void setRootPath() {
        // clear disposes the cached files first; onInit then recomputes every root and installs a
        // new empty map.
        clear();
        onInit();
    }

    /**
     * 对data相对路径dataRootPath进行初始化
     */
    public void setDataRootPath(){
        // Only the data root is refreshed; the cache and the other three roots are left as they
        // are.
        this.dataRootPath = DoServiceContainer.getGlobal().getDataRootPath() + File.separator + currentApp.getAppID();
    }

    /**
     *
     * @return data相对路径dataRootPath
     */
    public String getDataRootPath()
    {
        return this.dataRootPath;
    }

    @Override
    public void dispose() {
        this.currentApp = null;
        this.defaultRootPath = null;
        this.mappingSourceRootPath = null;
        this.initDataRootPath = null;
        // Each cached file is disposed before the map reference is dropped.
        this.clear();
        this.dictSourceFiles = null;

    }

    @Override
    public void clear() {
        // The null check lets clear run safely even after dispose has nulled the map.
        if(dictSourceFiles != null) {
            for(String key : dictSourceFiles.keySet()){
                dictSourceFiles.get(key).dispose();
            }
            dictSourceFiles.clear();
        }

    }

    @Override
    public DoIApp getCurrentApp() {
        return currentApp;
    }

    @Override
    public String getDefaultRootPath() {
        return this.defaultRootPath;
    }

    @Override
    public String getMappingSourceRootPath() {
        return this.mappingSourceRootPath;
    }

    @Override
    public DoSourceFile getSourceByFileName(String _fileName) throws Exception {
        String fileFullName = getFileFullPathByName(_fileName);
        return getSourceByFileFullName(_fileName, fileFullName);
    }

    @Override
    public DoSourceFile getSourceByFileFullName(String _fileName, String _fileFullName) {
        // A null full path, from a name with no known prefix, is never stored, so it reaches the
        // branch below and gives null.
        if(!dictSourceFiles.containsKey(_fileFullName)) {
            // Files are cached only when they exist; a missing file gives null and is checked
            // again on the next call.
            if(_fileFullName != null && DoIOHelper.existFile(_fileFullName)) {
                DoSourceFile file = new DoSourceFile(this, _fileName, _fileFullName);
                dictSourceFiles.put(_fileFullName, file);//加入缓存

                return file;
            }
            else
                return null;
        }
        else
        {
            // A cached entry is returned without checking the disk again.
            return dictSourceFiles.get(_fileFullName);
        }
    }

    /**
     * Any ".." or "~" in the name is rejected, even inside a file name such as "a..b.txt".
     */
    @Override
    public String getFileFullPathByName(String _fileName) throws Exception {
//禁止使用..和~等符号
        if (_fileName.indexOf("..") >= 0 || _fileName.indexOf("~") >= 0)
            throw new Exception("..~等符号在路径中被禁止!");

//判断需要获取那个目录的文件（根路径）
        if (_fileName.startsWith(SOURCE_PREFIX)) {
            String relativePath = _fileName.substring(SOURCE_PREFIX.length());
            //先在映射目录中查找，不存在则在默认目录下查找
            File mappingFile = new File(mappingSourceRootPath, relativePath);
            // Checking the mapping root first lets a mapped file override the default copy.
            if (mappingFile.exists())
                return mappingFile.getAbsolutePath();
            else
                return defaultRootPath + (new File("", relativePath)).getAbsolutePath();
        } else if (_fileName.startsWith(DATA_PREFIX)) {
            String relativePath = _fileName.substring(DATA_PREFIX.length());
            // Joined with a separator; the rest after the prefix is kept exactly as given.
            return dataRootPath + File.separator  + relativePath;
        } else if (_fileName.startsWith(INIT_DATA_PREFIX)) {
            String relativePath = _fileName.substring(INIT_DATA_PREFIX.length());
            return initDataRootPath + (new File("", relativePath)).getAbsolutePath();
        } else if (_fileName.startsWith(SDCARD)) {
            // Names with the sdcard prefix need mounted external storage, or an exception is
            // thrown.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                throw new Exception("sdcard 不存在！");
            String relativePath = _fileName.substring(SDCARD.length());
            return new File(Environment.getExternalStorageDirectory(), relativePath).getAbsolutePath();
        }
        // Names that match no prefix resolve to null.
        return null;
    }
}
