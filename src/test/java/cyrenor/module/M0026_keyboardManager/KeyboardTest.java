/*
 * Drives two keyboard modules with script commands on an open page. The "keyboard N" command sets
 * the keyboard height, and the list that run returns holds the events fired in response. One test
 * checks the show, height-change and hide events, and that closeListen stops them. A second checks
 * hideKeyboard and showKeyboard against the input method shadow. A third checks the M0017
 * listener, whose show and hide events carry null rather than a height.
 */
package cyrenor.module.M0026_keyboardManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevia.Script;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

	@Test
	public void managerReportsShowHeightChangeAndHideUntilClosed() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("M0026_keyboardManager.openListen {}");
		// Height 0 sets the starting state, so the later 600 is reported as a show and 700 as a
		// height change.
		script.run("keyboard 0");
		assertEquals("[event M0026_keyboardManager.keyboardShow 600]", script.run("keyboard 600").toString());
		assertEquals("[event M0026_keyboardManager.keyboardHeightChanged 700]", script.run("keyboard 700").toString());
		assertEquals("[event M0026_keyboardManager.keyboardHide 0]", script.run("keyboard 0").toString());
		script.run("M0026_keyboardManager.closeListen {}");
		// After closeListen, a height change yields an empty event list.
		assertEquals("[]", script.run("keyboard 600").toString());
	}

	@Test
	public void hideKeyboardLeavesItHidden() throws Exception {
		Script script = Script.start();
		script.run("page");
		InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		script.run("M0026_keyboardManager.hideKeyboard {}");
		assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
		script.run("M0026_keyboardManager.showKeyboard {}");
		assertTrue(Shadows.shadowOf(imm).isSoftInputVisible());
		// A second showKeyboard keeps the keyboard visible rather than toggling it off.
		script.run("M0026_keyboardManager.showKeyboard {}");
		assertTrue(Shadows.shadowOf(imm).isSoftInputVisible());
		script.run("M0026_keyboardManager.hideKeyboard {}");
		assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void listenerReportsShowAndHide() throws Exception {
		Script script = Script.start();
		script.run("page");
		script.run("M0017_KeyboardListener.openListen {}");
		script.run("keyboard 0");
		List<String> shown = script.run("keyboard 500");
		assertEquals("[event M0017_KeyboardListener.keyboardShow null]", shown.toString());
		assertEquals("[event M0017_KeyboardListener.keyboardHide null]", script.run("keyboard 0").toString());
	}
}
