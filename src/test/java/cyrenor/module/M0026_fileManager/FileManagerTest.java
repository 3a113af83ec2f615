package cyrenor.module.M0026_fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import core.DoServiceContainer;
import core.helper.DoIOHelper;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cyrenor.module.M0026_fileManager.implement.FileActivity;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	private static String data(String rel) throws Exception {
		return DoServiceContainer.getDataFS().getFileFullPathByName("data://" + rel);
	}

	/**
	 * Pops the next recorded started activity, so each call consumes one intent and calls must
	 * follow the order of the starts.
	 */
	private static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void writeReadSizeAndExist() throws Exception {
		Script script = Script.start();
		assertEquals("result M0026_fileManager.writeFileSync true", script.last("M0026_fileManager.writeFileSync {\"path\":\"data://a/one.txt\",\"data\":\"12345\"}"));
		// isAppend adds to the end, giving "12345" + "678" = "12345678". That is 8 ASCII bytes,
		// which getFileSize reports as the string "8".
		script.run("M0026_fileManager.writeFileSync {\"path\":\"data://a/one.txt\",\"data\":\"678\",\"isAppend\":true}");
		assertEquals("result M0026_fileManager.readFileSync \"12345678\"", script.last("M0026_fileManager.readFileSync {\"path\":\"data://a/one.txt\"}"));
		assertEquals("result M0026_fileManager.getFileSize \"8\"", script.last("M0026_fileManager.getFileSize {\"path\":\"data://a/one.txt\"}"));
		// With no path, the size is "0" rather than an error.
		assertEquals("result M0026_fileManager.getFileSize \"0\"", script.last("M0026_fileManager.getFileSize {}"));
		assertEquals("result M0026_fileManager.existFile true", script.last("M0026_fileManager.existFile {\"path\":\"data://a/one.txt\"}"));
		assertEquals("result M0026_fileManager.existFile false", script.last("M0026_fileManager.existFile {\"path\":\"data://a/two.txt\"}"));
		assertEquals("result M0026_fileManager.existDir true", script.last("M0026_fileManager.existDir {\"path\":\"data://a\"}"));
		assertTrue(script.last("M0026_fileManager.existFile {}").contains("path is empty"));
		// a missing file: the text is empty and the result carries the error
		assertTrue(script.last("M0026_fileManager.readFileSync {\"path\":\"data://a/none.txt\"}").contains("file not exist"));
		assertEquals("result M0026_fileManager.urlDecodeString null", script.last("M0026_fileManager.urlDecodeString {\"data\":\"a%20b\"}"));
	}

	@Test
	public void securityFilesAreWrittenEncryptedAndReadBack() throws Exception {
		Script script = Script.start();
		script.run("M0026_fileManager.writeFileSync {\"path\":\"data://s.txt\",\"data\":\"机密\",\"isSecurity\":true}");
		// The stored bytes differ from the plaintext, yet reading with isSecurity set returns the
		// original text.
		assertNotEquals("机密", DoIOHelper.readUTF8File(data("s.txt")));
		assertEquals("result M0026_fileManager.readFileSync \"机密\"", script.last("M0026_fileManager.readFileSync {\"path\":\"data://s.txt\",\"isSecurity\":true}"));
	}

	@Test
	public void sdcardSizeKeepsTheSeparator() throws Exception {
		Script script = Script.start();
		File file = new File(Environment.getExternalStorageDirectory(), "size.txt");
		DoIOHelper.writeAllText(file.getPath(), "abc");
		assertEquals("result M0026_fileManager.getFileSize \"3\"", script.last("M0026_fileManager.getFileSize {\"path\":\"sdcard://size.txt\"}"));
	}

	@Test
	public void copyRenameAndSave() throws Exception {
		Script script = Script.start();
		// Copies a bundled template into the data folder, and the copy is checked to be non-empty.
		script.run("M0026_fileManager.copyFile {\"source\":\"source://template/report.xlsx\",\"target\":\"data://r.xlsx\"}");
		assertEquals("true", Script.await("callback M0026_fileManager.copyFile"));
		assertTrue(new File(data("r.xlsx")).length() > 0);
		script.run("M0026_fileManager.renameFile {\"source\":\"data://r.xlsx\",\"target\":\"data://s.xlsx\"}");
		assertEquals("true", Script.await("callback M0026_fileManager.renameFile"));
		assertTrue(new File(data("s.xlsx")).exists() && !new File(data("r.xlsx")).exists());
		// After the rename, the old name no longer exists, so renaming it again reports "false".
		script.run("M0026_fileManager.renameFile {\"source\":\"data://r.xlsx\",\"target\":\"data://t.xlsx\"}");
		assertEquals("false", Script.await("callback M0026_fileManager.renameFile"));

		File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "temp/in.txt");
		DoIOHelper.writeAllText(cached.getPath(), "shared in");
		// saveFile copies a file from the external cache into the data folder, then deletes the
		// source.
		script.run("M0026_fileManager.saveFile {\"source\":\"" + cached.getPath() + "\",\"target\":\"data://in.txt\"}");
		assertEquals("true", Script.await("callback M0026_fileManager.saveFile"));
		assertEquals("shared in", DoIOHelper.readUTF8File(data("in.txt")));
		assertFalse(cached.exists());

		script.run("M0026_fileManager.copyFile {\"source\":\"data://nothing\",\"target\":\"data://x\"}");
		assertEquals("false", Script.await("callback M0026_fileManager.copyFile"));
	}

	@Test
	public void textImportAndExport() throws Exception {
		Script script = Script.start();
		DoIOHelper.writeAllText(data("plain.txt"), "第一行\n第二行 & <b>");
		// Import wraps the text in HTML paragraphs. Export turns them back into lines joined by
		// "\r\n", and "&" and "<b>" return literally, so escaping round-trips.
		script.run("M0026_fileManager.importTxtFile {\"source\":\"data://plain.txt\",\"target\":\"data://page.html\"}");
		assertEquals("true", Script.await("callback M0026_fileManager.importTxtFile"));
		String html = DoIOHelper.readUTF8File(data("page.html"));
		assertTrue(html, html.contains("<p") && html.contains("第二行"));
		script.run("M0026_fileManager.exportTxtFile {\"source\":\"data://page.html\",\"target\":\"data://back.txt\"}");
		assertEquals("true", Script.await("callback M0026_fileManager.exportTxtFile"));
		assertEquals("第一行\r\n第二行 & <b>", DoIOHelper.readUTF8File(data("back.txt")));
		script.run("M0026_fileManager.exportTxtFile {\"source\":\"data://none.html\",\"target\":\"data://no.txt\"}");
		assertEquals("false", Script.await("callback M0026_fileManager.exportTxtFile"));
	}

	@Test
	public void createHtmlFileWritesTheTables() throws Exception {
		Script script = Script.start();
		// The data object carries a time, a type, and current and next sections, each with a name
		// and rows of cells. Every cell's text must appear in the page, and a call with no data
		// reports "false".
		script.run("M0026_fileManager.createHtmlFile {\"path\":\"data://week.html\",\"data\":{\"time\":\"第51周\",\"type\":\"2\","
				+ "\"curDetails\":{\"name\":\"本周\",\"data\":[[\"写报告\",\"完成\"]]},\"nextDetails\":{\"name\":\"下周\",\"data\":[[\"开会\",\"计划\"]]}}}");
		assertEquals("true", Script.await("callback M0026_fileManager.createHtmlFile"));
		String html = DoIOHelper.readUTF8File(data("week.html"));
		assertTrue(html, html.contains("写报告") && html.contains("开会"));
		script.run("M0026_fileManager.createHtmlFile {\"path\":\"data://none.html\"}");
		assertEquals("false", Script.await("callback M0026_fileManager.createHtmlFile"));
	}

	@Test
	public void shareOpenAndOpenDirStartTheirScreens() throws Exception {
		Script script = Script.start();
		DoIOHelper.writeAllText(data("doc.pdf"), "%PDF");
		// Sharing starts a chooser that wraps an ACTION_SEND. Its type is application/pdf for the
		// .pdf name, and its stream Uri, read back through the resolver, yields the file's bytes.
		script.run("M0026_fileManager.shareFile {\"filePath\":\"data://doc.pdf\"}");
		Script.await("callback M0026_fileManager.shareFile");
		Intent chooser = nextStarted();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/pdf", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("%PDF", new String(DoIOHelper.getUTF8String(readAll(stream))));

		script.run("M0026_fileManager.openFile {\"filePath\":\"data://doc.pdf\"}");
		Script.await("callback M0026_fileManager.openFile");
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

		// A bare relative path with type 1 is refused with "false".
		script.run("M0026_fileManager.openDir {\"path\":\"a\",\"type\":1}");
		assertEquals("false", Script.await("callback M0026_fileManager.openDir"));
	}

	/**
	 * Reads the stream one byte at a time until -1, then closes it.
	 */
	private static byte[] readAll(Uri uri) throws Exception {
		java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			out.write(b);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void deleteCacheDataRemovesOneEntryOrAll() throws Exception {
		Script script = Script.start();
		// Type 1 with a path removes only that folder under the external cache. The call with no
		// arguments then clears what remains.
		File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
		DoIOHelper.writeAllText(new File(cache, "temp/a.txt").getPath(), "a");
		DoIOHelper.writeAllText(new File(cache, "keep/b.txt").getPath(), "b");
		script.run("M0026_fileManager.deleteCacheData {\"type\":1,\"path\":\"temp\"}");
		assertEquals("true", Script.await("callback M0026_fileManager.deleteCacheData"));
		assertFalse(new File(cache, "temp").exists());
		assertTrue(new File(cache, "keep/b.txt").exists());
		script.run("M0026_fileManager.deleteCacheData {}");
		assertEquals("true", Script.await("callback M0026_fileManager.deleteCacheData"));
		assertFalse(new File(cache, "keep").exists());
	}

	@Test
	public void fileActivityHandsAFileToTheScript() throws Exception {
		Script.start();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "given.txt");
		DoIOHelper.writeAllText(file.getPath(), "x");
		// A file Uri in an ACTION_VIEW intent makes the activity fire newFile with the path as a
		// JSON string. It also starts a screen carrying the path in the "newFileData" extra.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
		Robolectric.buildActivity(FileActivity.class, view).setup();
		assertEquals("\"" + file.getPath() + "\"", Script.await("event M0026_fileManager.newFile"));
		assertEquals(file.getPath(), nextStarted().getStringExtra("newFileData"));
	}

	/** Another app's files: a type and the bytes, but no display name column. */
	public static class NamelessProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "text/plain";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor has only an _id column and no rows, so a reader finds no display name or
			// size.
			return new MatrixCursor(new String[] { "_id" });
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Serves the same read-only file from the files directory, whatever Uri is asked for.
			return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "shared.txt"), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void fileActivityCopiesAContentUriWithNoDisplayName() throws Exception {
		Script.start();
		DoIOHelper.writeAllText(new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared.txt").getPath(), "shared");
		// Registers the stub under the Uri's authority, so the resolver can reach it.
		Robolectric.setupContentProvider(NamelessProvider.class, "other.app.files");
		Robolectric.buildActivity(FileActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("content://other.app.files/shared.txt"))).setup();
		// The event payload is a JSON string literal. Wrapping it in brackets and reading element
		// 0 removes its quotes and escapes, leaving the path of the copy.
		String copied = new JSONArray("[" + Script.await("event M0026_fileManager.newFile") + "]").getString(0);
		assertEquals("shared", DoIOHelper.readUTF8File(copied));
	}
}
