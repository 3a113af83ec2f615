/*
 * Opens the input dialog with the M0026_dialog commands and reads its field through getData while
 * it is still showing. The open callback then reports how the dialog ended: "1" for the negative
 * button and "-1" for a close command.
 */
package cyrenor.module.M0026_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	@Test
	public void typedTextAndButtonCallBack() throws Exception {
		Script script = Script.start();
		script.run("M0026_dialog.open {\"title\":\"Rename\",\"content\":\"New name\",\"text\":\"old\"}");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// getData returns the field's current text without closing the dialog, first the preset
		// "old" and then whatever was typed.
		assertEquals("result M0026_dialog.getData \"old\"", script.last("M0026_dialog.getData {}"));
		// Types into the view named "edit", which replaces the preset text entirely.
		script.run("type edit plan B");
		assertEquals("result M0026_dialog.getData \"plan B\"", script.last("M0026_dialog.getData {}"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("1", Script.await("callback M0026_dialog.open"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closeDismissesWithoutAButton() throws Exception {
		Script script = Script.start();
		script.run("M0026_dialog.open {}");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Closing by command fires the open callback with "-1" even though no button was pressed.
		script.run("M0026_dialog.close {}");
		assertFalse(dialog.isShowing());
		assertEquals("-1", Script.await("callback M0026_dialog.open"));
	}
}
