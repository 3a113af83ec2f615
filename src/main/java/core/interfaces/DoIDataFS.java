/*
 * Declares a data file system: set and read a root path, get public, encrypted, internal and cache
 * directories, and map file names to full paths.
 */
package core.interfaces;

public interface DoIDataFS {
	static final String DTAT_DIR_NAME = "/cyd_hy_tf";

	/**
	 * 设置根路径
	 */
	public void setRootPath();

	/**
	 * 获取根路径
	 */
	public String getRootPath();

	/**
	 * 获取全局公共路径
	 */
	public String getPathPublic();

	/**
	 * 获取全局公共加密路径
	 */
	public String getPathSecurity();

	/**
	 * 获取应用内部公共路径
	 */
	public String getPathSys();

	/**
	 * 获取应用内部临时路径
	 */
	public String getPathSysCache();

	public void dispose();

	public DoIApp getCurrentApp();

	/**
	 * Declared to throw a checked Exception, so callers must catch or rethrow it.
	 */
	String getFileFullPathByName(String fileName) throws Exception;
}
