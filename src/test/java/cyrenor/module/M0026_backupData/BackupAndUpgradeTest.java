package cyrenor.module.M0026_backupData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import core.DoServiceContainer;
import core.helper.DoIOHelper;

import frame.helper.DoRuntimeHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupAndUpgradeTest {

	private static String data(String rel) throws Exception {
		return DoServiceContainer.getDataFS().getFileFullPathByName("data://" + rel);
	}

	@Test
	public void backupThenRestoreBringsTheFilesBack() throws Exception {
		Script script = Script.start();
		DoIOHelper.writeAllText(data("notes/a.txt"), "alpha");
		DoIOHelper.writeAllText(data("notes/deep/b.txt"), "beta");
		// The archive goes into a backup folder beside the data root, outside the folders being
		// archived.
		String zip = new File(DoServiceContainer.getGlobal().getDataRootPath()).getParent() + "/backup/b.zip";

		// The missing source is skipped. The callback is still "true", and the analysis below
		// lists only "notes".
		script.run("M0026_backupData.backupAppData {\"sources\":[\"data://notes\",\"data://missing\"],\"target\":\"" + zip + "\"}");
		assertEquals("true", Script.await("callback M0026_backupData.backupAppData"));
		DoIOHelper.writeAllText(data("other/c.txt"), "gamma");
		script.run("M0026_backupData.backupAppData {\"sources\":[\"data://other\"],\"target\":\"" + zip + ".2\"}");
		Script.await("callback M0026_backupData.backupAppData");
		// each analysis lists its own archive alone
		script.run("M0026_backupData.analyzeBackupData {\"filePath\":\"" + zip + "\"}");
		assertEquals("[\"notes\"]", Script.await("callback M0026_backupData.analyzeBackupData"));
		script.run("M0026_backupData.analyzeBackupData {\"filePath\":\"" + zip + ".2\"}");
		assertEquals("[\"other\"]", Script.await("callback M0026_backupData.analyzeBackupData"));

		// These changes come after the backup. The restore reverts the edited file, and the new
		// top-level file does not survive it.
		DoIOHelper.writeAllText(data("notes/a.txt"), "changed");
		DoIOHelper.writeAllText(data("later.txt"), "gone after restore");
		script.run("M0026_backupData.analyzeRestoreData {\"filePath\":\"" + zip + "\"}");
		assertEquals("[\"notes\"]", Script.await("callback M0026_backupData.analyzeRestoreData"));
		script.run("M0026_backupData.restoreAppData {}");
		assertEquals("true", Script.await("callback M0026_backupData.restoreAppData"));

		assertEquals("alpha", DoIOHelper.readUTF8File(data("notes/a.txt")));
		assertEquals("beta", DoIOHelper.readUTF8File(data("notes/deep/b.txt")));
		assertFalse(new File(data("later.txt")).exists());
	}

	@Test
	public void restoreOfAMissingArchive() throws Exception {
		Script script = Script.start();
		script.run("M0026_backupData.analyzeRestoreData {\"filePath\":\"data://nothing.zip\"}");
		// An archive that does not exist analyses to "null". The following restore then has
		// nothing to restore and reports "false".
		assertEquals("null", Script.await("callback M0026_backupData.analyzeRestoreData"));
		script.run("M0026_backupData.restoreAppData {}");
		assertEquals("false", Script.await("callback M0026_backupData.restoreAppData"));
	}

	@Test
	public void alterDataDirNameMovesTheDataFolder() throws Exception {
		Script script = Script.start();
		DoIOHelper.writeAllText(data("keep.txt"), "kept");
		String oldRoot = DoServiceContainer.getDataFS().getRootPath();

		script.run("M0026_dataUpgrade.alterDataDirName {}");
		// The first rename reports "2". The data file system then points at the new root, so
		// data() resolves keep.txt there and the old folder is gone.
		assertEquals("2", Script.await("callback M0026_dataUpgrade.alterDataDirName"));
		String newRoot = DoServiceContainer.getDataFS().getRootPath();
		assertTrue(newRoot.endsWith("/cyd_hy_tf/dordenia"));
		assertFalse(new File(oldRoot).exists());
		assertEquals("kept", DoIOHelper.readUTF8File(data("keep.txt")));
		assertEquals(newRoot + "/keep.txt", data("keep.txt"));

		// done once: a second call only switches to the new folder
		script.run("M0026_dataUpgrade.alterDataDirName {}");
		assertEquals("1", Script.await("callback M0026_dataUpgrade.alterDataDirName"));
	}

	@Test
	public void aFailedRenameKeepsTheDataWhereItIs() throws Exception {
		Script script = Script.start();
		DoIOHelper.writeAllText(data("keep.txt"), "kept");
		// Writing a plain file at the path the new folder would take blocks the rename. The call
		// reports "5" and the data stays at the old root.
		String dataRoot = DoRuntimeHelper.getDataRootPath(RuntimeEnvironment.getApplication());
		// a file stands where the new folder would go, so the rename cannot happen
		DoIOHelper.writeAllText(dataRoot + "/cyd_hy_tf", "a file");
		script.run("M0026_dataUpgrade.alterDataDirName {}");
		assertEquals("5", Script.await("callback M0026_dataUpgrade.alterDataDirName"));
		assertEquals("kept", DoIOHelper.readUTF8File(data("keep.txt")));
	}

	@Test
	public void migrationChecks() throws Exception {
		Script script = Script.start();
		// The answer depends on earlier calls: after isNewUser true has been passed once, a call
		// without it also returns false.
		assertEquals("result M0026_dataUpgrade.checkMigrateAppData true", script.last("M0026_dataUpgrade.checkMigrateAppData {}"));
		assertEquals("result M0026_dataUpgrade.checkMigrateAppData false", script.last("M0026_dataUpgrade.checkMigrateAppData {\"isNewUser\":true}"));
		assertEquals("result M0026_dataUpgrade.checkMigrateAppData false", script.last("M0026_dataUpgrade.checkMigrateAppData {}"));
	}
}
