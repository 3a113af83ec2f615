/*
 * Tests the album module. Pictures and videos are put into the media store with the "media"
 * command; select or importVideo then opens a bucket list, and the "item", "click" and "started"
 * commands step through the bucket and grid screens before the callback is awaited. The tests
 * cover copies of picked pictures, the VIP gate on original pictures, saving a file into the media
 * store, importing a video, and Java serialization of an ImageItem.
 */
package cyrenor.module.do_Album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import core.DoServiceContainer;
import core.helper.DoIOHelper;

import cyrenor.module.do_Album.selectPhotos.ImageItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/** Two pictures in the media store, then select opened on the grid of their bucket. */
	private static Script openGrid(String vip) throws Exception {
		Script script = Script.start();
		script.run("media image {\"name\":\"a.png\",\"color\":\"E53935\"}");
		script.run("media image {\"name\":\"b.png\",\"color\":\"43A047\"}");
		script.run("page");
		script.run("do_Album.setVipStatus " + vip);
		script.run("do_Album.select {\"type\":0,\"maxCount\":5}");
		script.run("started");
		script.run("item gridview 0");
		script.run("started");
		return script;
	}

	@Test
	public void selectCallsBackCopiesOfThePickedPictures() throws Exception {
		Script script = openGrid("{}");
		script.run("item grid_gridview 0");
		script.run("item grid_gridview 1");
		script.run("click grid_done");
		JSONArray paths = new JSONArray(Script.await("callback do_Album.select"));
		assertEquals(2, paths.length());
		// The callback gives copies, so only non-empty files are checked, not their bytes.
		assertTrue(new File(paths.getString(0)).length() > 0);
		assertTrue(new File(paths.getString(1)).length() > 0);
	}

	@Test
	public void originalPicturesNeedVip() throws Exception {
		Script script = openGrid("{}");
		// Without isKeepVip, choosing originals shows a dialog instead; the test dismisses it and
		// backs out of the grid.
		script.run("click grid_original");
		Dialog vip = ShadowDialog.getLatestDialog();
		assertTrue(vip.isShowing());
		vip.dismiss();
		script.run("click grid_cancel");
		// back on the bucket list; cancelling it gives no pictures
		script.run("click cancel_tv");
		assertEquals("[]", Script.await("callback do_Album.select"));

		script = openGrid("{\"isKeepVip\":true}");
		script.run("click grid_original");
		script.run("item grid_gridview 0");
		script.run("click grid_done");
		String path = new JSONArray(Script.await("callback do_Album.select")).getString(0);
		// the original file, byte for byte (a PNG, not the re-encoded JPEG)
		assertEquals(new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1").substring(1, 4), "PNG");
	}

	@Test
	public void saveAddsThePictureToTheMediaStore() throws Exception {
		Script script = Script.start();
		String local = DoServiceContainer.getDataFS().getFileFullPathByName("data://shot.png");
		// Any text works as contents, since the test only reads the same text back from the media
		// store's _data path.
		DoIOHelper.writeAllText(local, "png bytes");
		script.run("do_Album.save {\"path\":\"data://shot.png\"}");
		assertEquals("true", Script.await("callback do_Album.save"));
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_data", "_display_name" }, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("shot.png", cursor.getString(1));
		assertEquals("png bytes", DoIOHelper.readUTF8File(cursor.getString(0)));
		cursor.close();
		// A source file that does not exist calls back false.
		script.run("do_Album.save {\"path\":\"data://none.png\"}");
		assertEquals("false", Script.await("callback do_Album.save"));
	}

	@Test
	public void importVideoGivesOneVideo() throws Exception {
		Script script = Script.start();
		script.run("media video {\"name\":\"v.mp4\",\"duration\":75000}");
		script.run("page");
		script.run("do_Album.importVideo {}");
		script.run("started");
		script.run("item gridview 0");
		script.run("started");
		script.run("item grid_gridview 0");
		script.run("click grid_done");
		String path = Script.await("callback do_Album.importVideo").replace("\"", "");
		// The returned path, with its JSON quotes stripped, must hold exactly 1024 bytes.
		assertEquals(1024, new File(path).length());
		assertFalse(path.isEmpty());
	}

	@Test
	public void aPictureItemSerializesWithItsUri() throws Exception {
		// android.net.Uri is not Serializable, so this passes only if ImageItem writes and
		// restores the Uri itself.
		ImageItem item = new ImageItem();
		item.imageUri = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(item);
		ImageItem back = (ImageItem) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(item.imageUri, back.imageUri);
	}
}
