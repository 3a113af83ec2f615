/*
 * Opens the calendar picker dialog through the showPicker command, finds it with ShadowDialog, and
 * presses its buttons. The callback is then read as JSON with a flag, an isGregorian boolean and a
 * time in epoch milliseconds as a string.
 */
package cyrenor.module.M0026_calendarPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gartevia.Script;

import android.app.Dialog;
import android.widget.NumberPicker;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cyrenor.module.M0026_calendarPicker.implement.GregorianLunarCalendarView;

@RunWith(RobolectricTestRunner.class)
public class CalendarPickerTest {

	/**
	 * The 09:30 local time keeps the picked date well away from midnight.
	 */
	private static long at(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 9, 30);
		return c.getTimeInMillis();
	}

	private static Calendar dayOf(String millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(millis));
		return c;
	}

	@Test
	public void confirmGivesTheChosenDayAndCancelGivesNone() throws Exception {
		Script script = Script.start();
		// Type 1 with data in milliseconds preselects that day. Confirming returns flag "0", the
		// same Gregorian date, and a dismissed dialog.
		script.run("M0026_calendarPicker.showPicker {\"type\":1,\"data\":\"" + at(2024, 2, 10) + "\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(cyrenor.module.M0026_calendarPicker.R.id.button_confirm).performClick();
		JSONObject confirmed = new JSONObject(Script.await("callback M0026_calendarPicker.showPicker"));
		assertEquals("0", confirmed.getString("flag"));
		assertEquals(true, confirmed.getBoolean("isGregorian"));
		Calendar day = dayOf(confirmed.getString("time"));
		assertEquals(2024, day.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, day.get(Calendar.MONTH));
		assertEquals(10, day.get(Calendar.DAY_OF_MONTH));
		assertFalse(dialog.isShowing());

		// Type 0 with no data. Cancel returns flag "1" with an empty time string.
		script.run("M0026_calendarPicker.showPicker {\"type\":0}");
		ShadowDialog.getLatestDialog().findViewById(cyrenor.module.M0026_calendarPicker.R.id.button_cancel).performClick();
		JSONObject cancelled = new JSONObject(Script.await("callback M0026_calendarPicker.showPicker"));
		assertEquals("1", cancelled.getString("flag"));
		assertEquals("", cancelled.getString("time"));
	}

	@Test
	public void lunarSwitchKeepsTheDayAndLunarWheelsMoveIt() throws Exception {
		Script script = Script.start();
		script.run("M0026_calendarPicker.showPicker {\"type\":1,\"data\":\"" + at(2024, 2, 10) + "\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The lunar indicator switches the view to lunar wheels while keeping the selected day.
		dialog.findViewById(cyrenor.module.M0026_calendarPicker.R.id.indicator_lunar).performClick();
		GregorianLunarCalendarView view = dialog.findViewById(cyrenor.module.M0026_calendarPicker.R.id.calendar_view);
		assertFalse(view.getIsGregorian());
		// Children 1 and 2 of the view are the month and day wheels. Each wheel's value indexes
		// its displayed-values array, so day index 0 is 初一.
		NumberPicker month = (NumberPicker) view.getChildAt(1);
		NumberPicker dayWheel = (NumberPicker) view.getChildAt(2);
		// 2024-02-10 is the first day of the first lunar month
		assertEquals("正月", month.getDisplayedValues()[month.getValue()]);
		assertEquals("初一", dayWheel.getDisplayedValues()[dayWheel.getValue()]);
		// lunar day 15 of that month is 2024-02-24
		dayWheel.setValue(14);
		// NumberPicker.setValue does not notify the change listener, so onValueChange is called by
		// hand to make the view recompute its date. Index 14 is lunar day 15.
		view.onValueChange(dayWheel, 0, 14);
		dialog.findViewById(cyrenor.module.M0026_calendarPicker.R.id.button_confirm).performClick();
		JSONObject confirmed = new JSONObject(Script.await("callback M0026_calendarPicker.showPicker"));
		assertEquals(false, confirmed.getBoolean("isGregorian"));
		assertEquals(24, dayOf(confirmed.getString("time")).get(Calendar.DAY_OF_MONTH));
	}
}
