/*
 * Calls the static Util helpers directly, without Robolectric, for festival cards, lunar date
 * text, task time ranges and lesson section labels.
 */
package cyrenor.module.M0026_appWidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cyrenor.module.M0026_appWidget.implement.Util;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;

/** The widget grid's texts and festival card (the grid itself needs the app's encrypted database). */
public class UtilTest {

	/**
	 * Builds a date in the default time zone. clear() zeroes seconds and milliseconds, and the
	 * 1-based month is shifted to Calendar's 0-based one.
	 */
	private static Calendar day(int y, int m, int d, int h, int min) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, h, min);
		return c;
	}

	@Test
	public void festivalCardsByCalendar() {
		HashMap<String, Object> spring = Util.getFestivalInfo(day(2024, 2, 10, 23, 59));
		assertEquals("春节", spring.get("ITEM_TEXT_TITLE"));
		// This festival card carries ITEM_FEST_TYPE 0, and the October 1 card below carries 1.
		assertEquals(0, spring.get("ITEM_FEST_TYPE"));
		HashMap<String, Object> national = Util.getFestivalInfo(day(2024, 10, 1, 23, 59));
		assertEquals("国庆节", national.get("ITEM_TEXT_TITLE"));
		assertEquals(1, national.get("ITEM_FEST_TYPE"));
		// A day without a festival still returns a map, with an empty title rather than a missing
		// one.
		assertEquals("", Util.getFestivalInfo(day(2024, 3, 13, 23, 59)).get("ITEM_TEXT_TITLE"));
		assertEquals("正月初一", Util.getLunarTime(day(2024, 2, 10, 8, 0)));
	}

	@Test
	public void taskAndLessonTexts() {
		long dayStart = day(2024, 3, 12, 0, 0).getTimeInMillis(), dayEnd = day(2024, 3, 12, 23, 59).getTimeInMillis();
		long nine = day(2024, 3, 12, 9, 0).getTimeInMillis(), ten = day(2024, 3, 12, 10, 30).getTimeInMillis();
		// Both times inside the day with flag 1 give "HH:mm-HH:mm". A start on the next day gives
		// "M月d日 HH:mm". Flag 2 on the start returns the fallback text passed last.
		assertEquals("09:00-10:30", Util.getTaskTimeText(nine, 1, ten, 1, dayStart, dayEnd, "未设置"));
		assertEquals("3月13日 09:00", Util.getTaskTimeText(nine + 86400000L, 1, 0, 2, dayStart, dayEnd, "未设置"));
		assertEquals("未设置", Util.getTaskTimeText(nine, 2, ten, 2, dayStart, dayEnd, "未设置"));
		assertEquals("第3-5节", Util.getLessonSectionText("3,4,5", "第", "节"));
		// The first and last numbers of "3,4,5" give {3, 5}, and an empty list gives {0, 0}.
		assertArrayEquals(new int[] { 3, 5 }, Util.getLessonSectionIndex("3,4,5"));
		assertArrayEquals(new int[] { 0, 0 }, Util.getLessonSectionIndex(""));
	}
}
