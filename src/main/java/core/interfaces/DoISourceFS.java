/*
 * Declares a source file system that turns file names into DoSourceFile objects or full paths,
 * with string prefixes marking which storage area a name refers to.
 */
package core.interfaces;

import core.object.DoSourceFile;

public interface DoISourceFS {

	public static final String SOURCE_PREFIX = "source://";
	public static final String SDCARD = "sdcard://";
	public static final String DO_ASSETS_PREFIX = "do_assets://";
	public static final String DATA_PREFIX = "data://";
	/**
	 * Begins with DATA_PREFIX, so any startsWith test on DATA_PREFIX also matches these names.
	 */
	public static final String DATA_SECURITY_PREFIX = "data://security/";
	public static final String INIT_DATA_PREFIX = "initdata://";

	/**
	 * 设置SourceFS的根路径
	 */
	public void setRootPath();

	/**
	 * 获取当前SourceFS的系统根路径
	 */
	public String getDefaultRootPath();

	/**
	 * 获取数据对应的真实路径
	 */
	public String getMappingSourceRootPath();

	/**
	 * 重置所有的资源
	 */
	public void dispose();

	/**
	 * Unlike getSourceByFileFullName, declared to throw a checked Exception.
	 */
	public DoSourceFile getSourceByFileName(String fileName) throws Exception;

	public DoSourceFile getSourceByFileFullName(String fileName,
			String fullPath);

	public DoIApp getCurrentApp();

	public String getFileFullPathByName(String fileName) throws Exception;

	public void clear();
}
