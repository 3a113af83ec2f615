/* Stand-in for the framework's stock do_Storage module (not its code): just the members this project calls. */
package cyrenor.module.do_Storage.implement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import core.object.DoSingletonModule;

public class do_Storage_Model extends DoSingletonModule {

	public do_Storage_Model() throws Exception {
	}

	/** Unzips every entry of zipPath under destDir. */
	public void unZipFolder(String zipPath, String destDir) throws IOException {
		ZipFile zip = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						os.write(buffer, 0, n);
				} finally {
					in.close();
					os.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
