package cyrenor.module.M0026_sysFileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.content.ContentResolver;
import android.net.Uri;

import core.DoServiceContainer;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SysFileManagerTest {

	@Test
	public void exportThenImportAndExist() throws Exception {
		Script script = Script.start();
		assertEquals("result M0026_sysFileManager.fileExist false", script.last("M0026_sysFileManager.fileExist {\"path\":\"data://notes/a.txt\"}"));
		script.run("M0026_sysFileManager.exportFile {\"path\":\"data://notes/a.txt\",\"data\":\"第一行\"}");
		assertEquals("true", Script.await("callback M0026_sysFileManager.exportFile"));
		assertEquals("result M0026_sysFileManager.fileExist true", script.last("M0026_sysFileManager.fileExist {\"path\":\"data://notes/a.txt\"}"));
		script.run("M0026_sysFileManager.importFile {\"path\":\"data://notes/a.txt\"}");
		// Callback data is JSON, so the text read back arrives as a quoted string.
		assertEquals("\"第一行\"", Script.await("callback M0026_sysFileManager.importFile"));
		script.run("M0026_sysFileManager.getDir {\"path\":\"data://notes\"}");
		assertEquals("\"" + DoServiceContainer.getDataFS().getRootPath() + "/notes\"", Script.await("callback M0026_sysFileManager.getDir"));
	}

	@Test
	public void missingPath() throws Exception {
		Script script = Script.start();
		// Without a path, fileExist returns an error mentioning the empty path, while importFile
		// calls back an empty string instead.
		assertTrue(script.last("M0026_sysFileManager.fileExist {}").contains("path is empty"));
		script.run("M0026_sysFileManager.importFile {}");
		assertEquals("\"\"", Script.await("callback M0026_sysFileManager.importFile"));
	}

	@Test
	public void selectFileCopiesThePickedContent() throws Exception {
		Script script = Script.start();
		script.run("page");
		Uri uri = Uri.parse("content://docs/document/7");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Registers the bytes the resolver returns for this URI, so the module's local copy of the
		// picked document can be compared with them.
		Shadows.shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream("picked".getBytes("UTF-8")));
		script.run("M0026_sysFileManager.selectFile {\"type\":\"text/plain\"}");
		// Answering the pending picker with the URI must output a line naming the OPEN_DOCUMENT
		// action; the callback then gives a local file path, with its JSON quotes stripped, that
		// holds the copied bytes.
		assertTrue(script.run("result ok {\"data\":\"content://docs/document/7\"}").get(0).contains("android.intent.action.OPEN_DOCUMENT"));
		String path = Script.await("callback M0026_sysFileManager.selectFile").replace("\"", "");
		assertEquals("picked", new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8"));
	}

	@Test
	public void cancelledVideoPickGivesEmptyPath() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("M0026_sysFileManager.importVideo {}");
		assertTrue(script.run("result cancel").get(0).contains("video/*"));
		assertEquals("\"\"", Script.await("callback M0026_sysFileManager.importVideo"));
	}
}
