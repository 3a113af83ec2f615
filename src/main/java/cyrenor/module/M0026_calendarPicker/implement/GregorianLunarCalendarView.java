/*
 * Three NumberPicker wheels for year, month and day; the selected day is kept in mSelected as a
 * Calendar at midnight. init stores the range, mode and callback and draws the wheels. Each wheel
 * change rebuilds mSelected from all three wheels, clamps it to [mMin, mMax], redraws every wheel
 * through showWheels and then calls the callback. Lunar mode converts between mSelected and lunar
 * dates with com.nlf.calendar, so switching mode only redraws the wheels and leaves the selected
 * day unchanged.
 */
package cyrenor.module.M0026_calendarPicker.implement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

/**
 * 公历/农历日期滚轮：年、月、日三个滚轮，选中的日期在[min, max]之内；切换公历/农历时保持同一天
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface EventCallBack {
        void eventCallBack();
    }

    /** 选中的日期 */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPicker mYearPicker, mMonthPicker, mDayPicker;
    private Calendar mSelected = Calendar.getInstance();
    /**
     * Range bounds in epoch milliseconds; their years give the first and last entries of the year
     * wheel.
     */
    private long mMin, mMax;
    private boolean mIsGregorian = true;
    private EventCallBack mCallBack;
    /**
     * Set only by showWheels in lunar mode and read by onValueChange to turn a month wheel index
     * into a lunar month number, where a negative number marks a leap month.
     */
    private List<LunarMonth> mLunarMonths;//农历模式下当前年份的月份（含闰月）

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context);
        mMonthPicker = addPicker(context);
        mDayPicker = addPicker(context);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void init(Calendar c, long min, long max, boolean isGregorian, EventCallBack callBack) {
        mMin = min;
        mMax = max;
        mIsGregorian = isGregorian;
        mCallBack = callBack;
        // The time of day is dropped here. The year wheel index is the year minus the range's
        // first year, so c is expected to fall within the range's years.
        mSelected = day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        showWheels();
    }

    public CalendarData getCalendarData() {
        // A clone, so a caller that changes the returned Calendar does not move the selection.
        return new CalendarData((Calendar) mSelected.clone());
    }

    public boolean getIsGregorian() {
        return mIsGregorian;
    }

    public void toGregorianMode() {
        mIsGregorian = true;
        showWheels();
    }

    public void toLunarMode() {
        mIsGregorian = false;
        showWheels();
    }

    /**
     * clear() resets every field first, so the result is midnight of that day with no leftover
     * time or milliseconds; month is 1-based here.
     */
    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c;
    }

    private static void setValues(NumberPicker picker, String[] labels, int index) {
        // Labels are cleared before the range changes so old labels are never paired with a longer
        // range, for example 28 day labels while the maximum grows to 30.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(index);
    }

    /**
     * Example: numbers(2020, 2022, "年") gives 2020年, 2021年, 2022年.
     */
    private static String[] numbers(int from, int to, String suffix) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++)
            labels[i] = (from + i) + suffix;
        return labels;
    }

    /** 按当前模式用选中的日期重建三个滚轮 */
    private void showWheels() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(mMin);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(mMax);
        if (mIsGregorian) {
            int year = mSelected.get(Calendar.YEAR);
            // Wheel indices are 0-based: MONTH already is, and DAY_OF_MONTH is shifted by one. The
            // day wheel's length follows the selected month, for example 29 labels for February in
            // a leap year.
            setValues(mYearPicker, numbers(min.get(Calendar.YEAR), max.get(Calendar.YEAR), "年"), year - min.get(Calendar.YEAR));
            setValues(mMonthPicker, numbers(1, 12, "月"), mSelected.get(Calendar.MONTH));
            setValues(mDayPicker, numbers(1, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), "日"), mSelected.get(Calendar.DAY_OF_MONTH) - 1);
            return;
        }
        Lunar lunar = Solar.fromCalendar(mSelected).getLunar();
        // The lunar year of a range end can differ from its Gregorian year, since a date early in
        // a Gregorian year may still belong to the previous lunar year.
        int minYear = Solar.fromCalendar(min).getLunar().getYear();
        int maxYear = Solar.fromCalendar(max).getLunar().getYear();
        setValues(mYearPicker, numbers(minYear, maxYear, "年"), lunar.getYear() - minYear);
        // Months of the selected lunar year, including its leap month when it has one. The
        // selected month is found by number, and a leap month's negative number keeps it apart
        // from the normal month of the same name.
        mLunarMonths = LunarYear.fromYear(lunar.getYear()).getMonthsInYear();
        String[] months = new String[mLunarMonths.size()];
        int monthIndex = 0;
        for (int i = 0; i < months.length; i++) {
            LunarMonth m = mLunarMonths.get(i);
            months[i] = Lunar.fromYmd(m.getYear(), m.getMonth(), 1).getMonthInChinese() + "月";
            if (m.getMonth() == lunar.getMonth())
                monthIndex = i;
        }
        setValues(mMonthPicker, months, monthIndex);
        // Day labels follow the selected lunar month's real length of 29 or 30 days.
        int dayCount = mLunarMonths.get(monthIndex).getDayCount();
        String[] days = new String[dayCount];
        for (int d = 1; d <= dayCount; d++)
            days[d - 1] = Lunar.fromYmd(lunar.getYear(), lunar.getMonth(), d).getDayInChinese();
        setValues(mDayPicker, days, lunar.getDay() - 1);
    }

    /** 滚轮变化：由三个滚轮得出新日期（日超出当月天数时取当月最后一天），限制在[min, max]内 */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(mMin);
        if (mIsGregorian) {
            // Example: with 31 chosen on the day wheel, turning the month to February of a
            // non-leap year gives dayOfMonth = min(31, 28) = 28.
            int year = min.get(Calendar.YEAR) + mYearPicker.getValue();
            Calendar first = day(year, mMonthPicker.getValue() + 1, 1);
            int dayOfMonth = Math.min(mDayPicker.getValue() + 1, first.getActualMaximum(Calendar.DAY_OF_MONTH));
            mSelected = day(year, mMonthPicker.getValue() + 1, dayOfMonth);
        } else {
            int year = Solar.fromCalendar(min).getLunar().getYear() + mYearPicker.getValue();
            // mLunarMonths still holds the year shown before this change, so after a year change
            // the month number is read from the old year's list at the same index.
            int month = mLunarMonths.get(mMonthPicker.getValue()).getMonth();
            if (picker == mYearPicker) {
                // 新的一年没有这个闰月时取同名的正常月份
                LunarYear lunarYear = LunarYear.fromYear(year);
                // Example: a leap sixth month (-6) moved to a year whose leap month is not the
                // sixth becomes the normal sixth month (6).
                if (month < 0 && lunarYear.getLeapMonth() != -month)
                    month = -month;
            }
            LunarMonth lunarMonth = LunarMonth.fromYm(year, month);
            // A day past the month's length falls back to its last day; the lunar date is then
            // converted to a Gregorian day.
            int dayOfMonth = Math.min(mDayPicker.getValue() + 1, lunarMonth.getDayCount());
            Solar solar = Lunar.fromYmd(year, month, dayOfMonth).getSolar();
            mSelected = day(solar.getYear(), solar.getMonth(), solar.getDay());
        }
        // Clamping copies the exact bound time; the next step truncates it back to midnight of
        // that day.
        if (mSelected.getTimeInMillis() < mMin)
            mSelected.setTimeInMillis(mMin);
        else if (mSelected.getTimeInMillis() > mMax)
            mSelected.setTimeInMillis(mMax);
        mSelected = day(mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH) + 1, mSelected.get(Calendar.DAY_OF_MONTH));
        // All wheels are redrawn because a change can alter the day count, the months of a lunar
        // year or the clamped values.
        showWheels();
        if (mCallBack != null)
            mCallBack.eventCallBack();
    }
}
