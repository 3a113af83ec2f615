/*
 * Builds the Chinese text the widget shows: Gregorian and lunar dates, the weekday, time ranges
 * for tasks and lessons, lesson section ranges and the day's festival card. Formatted dates go
 * through a Locale.CHINA SimpleDateFormat created on each call. Lunar dates and festivals come
 * from the com.nlf.calendar Solar/Lunar conversion of the given Calendar.
 */
package cyrenor.module.M0026_appWidget.implement;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 小部件的日期、时间文字及节日信息
 */
public class Util {

    /**
     * Indexed by DAY_OF_WEEK minus one; Calendar counts Sunday as 1, so Sunday maps to 日 and
     * Saturday (7) to 六.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    /** 公历日期，如 12月17日 */
    public static String getGregTime(Calendar calendar) {
        return format("M月d日", calendar.getTimeInMillis());
    }

    /** 农历日期，如 冬月初九 */
    public static String getLunarTime(Calendar calendar) {
        Lunar lunar = Solar.fromCalendar(calendar).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /** 星期，如 星期四 */
    public static String getWeek(Calendar calendar) {
        return "星期" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 时间点的文字：类型0（全天）只显示日期；类型1在当天内显示时分，否则显示日期和时分；类型2（无时间）为空
     */
    private static String timeText(long time, int timeType, long dayStart, long dayEnd) {
        if (timeType == Constants.TASK_TIME_TYPE_ALL)
            return format("M月d日", time);
        // dayStart and dayEnd are both inclusive: a time inside them shows only hours and minutes,
        // a time on any other day also gets its month and day in front.
        if (timeType == Constants.TASK_TIME_TYPE_PART)
            return time >= dayStart && time <= dayEnd ? format("HH:mm", time) : format("M月d日 HH:mm", time);
        // Any time type other than the all-day and part types gives empty text, not only the
        // no-time type.
        return "";
    }

    /**
     * 任务时间：开始-结束；开始和结束都没有时间时为unsettingTime
     */
    public static String getTaskTimeText(long start, int startTimeType, long end, int endTimeType, long dayStart, long dayEnd, String unsettingTime) {
        String startText = timeText(start, startTimeType, dayStart, dayEnd);
        String endText = timeText(end, endTimeType, dayStart, dayEnd);
        // Example: start 09:00 and end 10:30 inside the shown day give 09:00-10:30; two all-day
        // times on the same date give that date once; if one side has no text, only the other
        // side's text is returned.
        if (startText.isEmpty() && endText.isEmpty())
            return unsettingTime;
        if (startText.isEmpty() || endText.isEmpty() || startText.equals(endText))
            return startText.isEmpty() ? endText : startText;
        return startText + "-" + endText;
    }

    /** 课程时间，规则同任务时间 */
    public static String getLessonTimeText(long start, int startTimeType, long end, int endTimeType, long dayStart, long dayEnd, String unsettingTime) {
        return getTaskTimeText(start, startTimeType, end, endTimeType, dayStart, dayEnd, unsettingTime);
    }

    /** 农历日期，如 农历冬月初九 */
    public static String getCommLunarDateText(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return "农历" + getLunarTime(calendar);
    }

    /** 公历日期，如 2026年12月17日 */
    public static String getCommGregDateText(long time) {
        return format("yyyy年M月d日", time);
    }

    /**
     * 课程节次的首尾：commproc为"3,4,5"形式的节次；没有节次时为{0, 0}
     */
    public static int[] getLessonSectionIndex(String commproc) {
        // Only the first and last entries are parsed. "3,4,5" gives {3, 5} and "7" gives {7, 7}.
        // null, an empty string or an unparsable first or last entry gives {0, 0}. split drops a
        // trailing empty entry, so "3," gives {3, 3}.
        String[] sections = commproc == null ? new String[0] : commproc.split(",");
        int first = 0, last = 0;
        try {
            if (sections.length > 0 && !sections[0].trim().isEmpty()) {
                first = Integer.parseInt(sections[0].trim());
                last = Integer.parseInt(sections[sections.length - 1].trim());
            }
        } catch (NumberFormatException e) {
            first = last = 0;
        }
        return new int[]{first, last};
    }

    /** 课程节次文字，如 第3-5节；没有节次时为空 */
    public static String getLessonSectionText(String commproc, String sectionFirst, String sectionSecond) {
        int[] index = getLessonSectionIndex(commproc);
        // A first section of 0 counts as no sections, so "0,2" also gives empty text. With
        // sectionFirst 第 and sectionSecond 节, "3,4,5" gives 第3-5节 and "2" gives 第2节.
        if (index[0] == 0)
            return "";
        return sectionFirst + (index[0] == index[1] ? "" + index[0] : index[0] + "-" + index[1]) + sectionSecond;
    }

    /**
     * 当天的节日卡片：ITEM_TEXT_TITLE为节日名（没有节日时为空），农历节日为中国节日，公历节日为世界节日
     */
    public static HashMap<String, Object> getFestivalInfo(Calendar calendar) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Solar solar = Solar.fromCalendar(calendar);
        List<String> chinese = solar.getLunar().getFestivals();
        List<String> world = solar.getFestivals();
        String title = "";
        int festType = Constants.FESTIVAL_TYPE_OTHER;
        // Only the first festival of a list is used, and a lunar (Chinese) festival wins over a
        // Gregorian one on the same day. With neither, the title stays empty and the type stays
        // FESTIVAL_TYPE_OTHER.
        if (!chinese.isEmpty()) {
            title = chinese.get(0);
            festType = Constants.FESTIVAL_TYPE_CHINESE;
        } else if (!world.isEmpty()) {
            title = world.get(0);
            festType = Constants.FESTIVAL_TYPE_WORLD;
        }
        // The card carries no id, and its timestamp is the calendar's own time rather than the
        // start of that day.
        map.put(Constants.ITEM_ID, null);
        map.put(Constants.ITEM_TYPE, Constants.INFOCATEGORY_FESTIVAL);
        map.put(Constants.ITEM_TEXT_TITLE, title);
        map.put(Constants.ITEM_FEST_TYPE, festType);
        map.put(Constants.ITEM_TIMESTAMP, calendar.getTimeInMillis());
        return map;
    }
}
