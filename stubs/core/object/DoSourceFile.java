/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.object;

import core.interfaces.DoISourceFS;

public class DoSourceFile {
	private DoISourceFS fileSystem;
	private String fileName;
	private String fullPath;

	public DoSourceFile(DoISourceFS fileSystem, String fileName, String fullPath) {
		this.fileSystem = fileSystem;
		this.fileName = fileName;
		this.fullPath = fullPath;
	}

	public void dispose() {
		fileSystem = null;
		fileName = null;
		fullPath = null;
	}
}
