/* Stand-in for the app framework (not its code): just the members this project calls. */
package core.helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;
import android.os.Environment;

import core.DoServiceContainer;
import core.interfaces.DoIApp;

/** Real file work: plain paths, and do_assets:// for the apk's assets. */
public class DoIOHelper {
	private static final String ASSETS = "do_assets://";

	private static Context context() {
		Context c = DoServiceContainer.getPageViewFactory().getApplicationContext();
		return c != null ? c : DoServiceContainer.getPageViewFactory().getAppContext();
	}

	public static boolean isAssets(String path) {
		return path != null && path.startsWith(ASSETS);
	}

	public static String getAssetsRelPath(String path) {
		String rel = path.substring(ASSETS.length());
		while (rel.startsWith("/"))
			rel = rel.substring(1);
		return rel;
	}

	private static InputStream open(String path) throws IOException {
		return isAssets(path) ? context().getAssets().open(getAssetsRelPath(path)) : new FileInputStream(path);
	}

	public static boolean existDirectory(String path) {
		if (isAssets(path)) {
			try {
				String[] list = context().getAssets().list(getAssetsRelPath(path));
				return list != null && list.length > 0;
			} catch (IOException e) {
				return false;
			}
		}
		return path != null && new File(path).isDirectory();
	}

	public static boolean existFile(String path) {
		if (isAssets(path)) {
			try {
				open(path).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return path != null && new File(path).isFile();
	}

	public static boolean existFileOrDirectory(String path) {
		return existFile(path) || existDirectory(path);
	}

	public static void createDirectory(String path) {
		new File(path).mkdirs();
	}

	public static void createFile(String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		if (!file.exists() && !file.createNewFile())
			throw new IOException("cannot create " + path);
	}

	public static byte[] readAllBytes(String path) throws IOException {
		InputStream in = open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static String readUTF8File(String path) throws IOException {
		return getUTF8String(readAllBytes(path));
	}

	public static String getUTF8String(byte[] data) throws IOException {
		return new String(data, "UTF-8");
	}

	public static void writeAllText(String path, String text) throws IOException {
		writeAllText(path, text, "UTF-8", false);
	}

	public static void writeAllText(String path, String text, String encoding, boolean append) throws IOException {
		createFile(path);
		OutputStream out = new FileOutputStream(path, append);
		try {
			out.write(text.getBytes(Charset.forName(encoding == null ? "UTF-8" : encoding)));
		} finally {
			out.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}

	public static void copyFileByBybeBuffer(String src, String dst) throws IOException {
		createFile(dst);
		InputStream in = open(src);
		OutputStream out = new FileOutputStream(dst);
		try {
			copy(in, out);
		} finally {
			in.close();
			out.close();
		}
	}

	public static void copyFileByBybeBuffer(Context context, String src, String dst) throws IOException {
		copyFileByBybeBuffer(src, dst);
	}

	public static void copyFileOrDirectory(String src, String dst) throws IOException {
		File from = new File(src);
		if (from.isDirectory()) {
			new File(dst).mkdirs();
			String[] names = from.list();
			for (String name : names)
				copyFileOrDirectory(new File(from, name).getPath(), new File(dst, name).getPath());
		} else {
			copyFileByBybeBuffer(src, dst);
		}
	}

	public static void deleteDirectory(String path) throws IOException {
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children != null)
			for (File child : children)
				deleteDirectory(child.getPath());
		if (dir.exists() && !dir.delete())
			throw new IOException("cannot delete " + path);
	}

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	/** Maps data://, source://, initdata:// through the app's file systems and sdcard:// to external storage. */
	public static String getLocalFileFullPath(DoIApp app, String path) throws Exception {
		if (path == null || isAssets(path) || path.startsWith("/"))
			return path;
		if (path.startsWith("data://"))
			return app.getDataFS().getFileFullPathByName(path);
		if (path.startsWith("source://"))
			return app.getSourceFS().getFileFullPathByName(path);
		if (path.startsWith("initdata://"))
			return DoServiceContainer.getInitDataFS().getFileFullPathByName(path);
		if (path.startsWith("sdcard://"))
			return new File(Environment.getExternalStorageDirectory(), path.substring("sdcard://".length())).getPath();
		return path;
	}

	public static String getHttpUrlPath(String path) {
		return path != null && (path.startsWith("http://") || path.startsWith("https://")) ? path : null;
	}

	/** AES-128/CBC with a key made from the data key (SHA-256, first 16 bytes). */
	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	/** Reads a file written by encryptFile: a 16-byte IV, then the cipher text. */
	public static byte[] decodeFile(String path, String key) throws Exception {
		byte[] data = readAllBytes(path);
		return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
	}

	public static void encryptFile(String path, String text, String key, String encoding) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(encoding == null ? "UTF-8" : encoding));
		createFile(path);
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(iv);
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** Zips the files and folders, each under its own name, into zipPath. */
	public static void zipFolder(File[] files, String zipPath) throws IOException {
		createFile(zipPath);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			for (File file : files)
				zip(zip, file, file.getName());
		} finally {
			zip.close();
		}
	}

	private static void zip(ZipOutputStream zip, File file, String name) throws IOException {
		if (file.isDirectory()) {
			zip.putNextEntry(new ZipEntry(name + "/"));
			zip.closeEntry();
			File[] children = file.listFiles();
			if (children != null)
				for (File child : children)
					zip(zip, child, name + "/" + child.getName());
			return;
		}
		zip.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			copy(in, zip);
		} finally {
			in.close();
		}
		zip.closeEntry();
	}
}
