/*
 * Shows a centered dialog where the user picks a date in Gregorian or lunar mode, optionally with
 * an hour and minute, and hands the choice back as JSON. The caller must call show() first, which
 * runs onCreate to bind the views, and only then initCalendar with the options and an
 * EventCallBack. initData reads the type, start time, bounds and mode, then builds the calendar
 * view and, for type 0, a weekday label above a 24-hour time picker. The confirm and cancel
 * buttons both go through callBack, which builds the result from the calendar view and time picker
 * and passes it to the stored callback before the dialog closes. The indicator view switches the
 * calendar between Gregorian and lunar display.
 */
package cyrenor.module.M0026_calendarPicker.implement;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoTextHelper;

import cyrenor.module.M0026_calendarPicker.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogGLC extends Dialog implements View.OnClickListener,
        IndicatorView.OnIndicatorChangedListener {
    private static final String TAG = "DialogGLC";
    /**
     * Kept from the constructor so createTime can build its views with the same context the dialog
     * was created with.
     */
    private Context mContext;

    private GregorianLunarCalendarView mGLCView;
    private IndicatorView mIndicatorView;
    private Button mBtnCancel, mBtnConfirm;
    private LinearLayout mLayoutTime;
    private TimePicker timePicker;
    private TextView mWeekDay;
    /**
     * Set by initData from the "type" key; callBack reads it later to decide whether the time
     * picker's hour and minute go into the result.
     */
    private int mCalendarType = 0;//类型 默认为0
    /**
     * Default bounds in epoch milliseconds, used whenever the JSON omits minDate or maxDate and as
     * the fallback when those values fail to parse.
     */
    private final long MIN_DATE = -2177481600000L;
    private final long MAX_DATE = 4133865600000L;

    public DialogGLC(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        Log.i(TAG, R.style.dialog + "");

    }

    /**
     * Binds every view field that initCalendar later uses, so these fields stay null until the
     * dialog has been shown once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glc);

        initWindow();

        mLayoutTime = (LinearLayout) findViewById(R.id.layout_time);

        mGLCView = (GregorianLunarCalendarView) findViewById(R.id.calendar_view);
        mIndicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        mIndicatorView.setOnIndicatorChangedListener(this);
        mBtnCancel = (Button) findViewById(R.id.button_cancel);
        mBtnCancel.setOnClickListener(this);
        // dp2px converts the fixed 54dp button height to pixels for the current screen density.
        mBtnCancel.setHeight(dp2px(getContext(), 54));
        mBtnConfirm = (Button) findViewById(R.id.button_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnConfirm.setHeight(dp2px(getContext(), 54));
    }

    /**
     * Each numeric key is read as a string and converted to a long, with the matching default
     * passed as the fallback.
     */
    private void initData(JSONObject data) {
        // 读取JSON里面的值
        Calendar c = Calendar.getInstance();
        long dataLong = System.currentTimeMillis();
        long maxDate = MAX_DATE;
        long minDate = MIN_DATE;
        boolean isGregorian = true;
        try {
            mCalendarType = DoJsonHelper.getInt(data, "type", 0);//0时间 1 日期
            dataLong = DoTextHelper.strToLong(DoJsonHelper.getString(data, "data", dataLong + ""), System.currentTimeMillis());
            maxDate = DoTextHelper.strToLong(DoJsonHelper.getString(data, "maxDate", MAX_DATE + ""), MAX_DATE);
            minDate = DoTextHelper.strToLong(DoJsonHelper.getString(data, "minDate", MIN_DATE + ""), MIN_DATE);
            // Clamps the start time into [minDate, maxDate]. For example, with minDate 1000 and
            // data 500, the picker opens at 1000.
            if (dataLong < minDate)
                dataLong = minDate;
            else if (dataLong > maxDate)
                dataLong = maxDate;

            c.setTimeInMillis(dataLong);
            isGregorian = DoJsonHelper.getBoolean(data, "isGregorian", true);
        } catch (JSONException e) {
            // Nothing is rethrown, so the views are still built using the values read before the
            // failure and the defaults for the rest.
            DoServiceContainer.getLogEngine().writeError("time data get failed \n\t", e);
        }
        initCalendarView(mCalendarType, isGregorian, c, minDate, maxDate);
    }

    /**
     * type 0 shows a weekday label and time picker below the calendar; any other type shows the
     * calendar alone.
     */
    private void initCalendarView(int type, boolean isGregorian, final Calendar c, long minDate, long maxDate) {
        mIndicatorView.initView(isGregorian);
        mGLCView.init(c, minDate, maxDate, isGregorian,
                new GregorianLunarCalendarView.EventCallBack() {

                    @Override
                    public void eventCallBack() {
                        // Only type 0 has the weekday label, because createTime is called only for
                        // that type, so the label is updated only then.
                        if (type == 0) {
                            Calendar calendar = mGLCView.getCalendarData().getCalendar();
                            mWeekDay.setText(getWeekDay(calendar));
                        }
                    }
                });
        if (type == 0) {
            mLayoutTime.addView(createTime(0, mContext, c));
        }

    }

    /**
     * Set by initCalendar and called from callBack, so initCalendar must run before either button
     * can be pressed.
     */
    private EventCallBack mCallBack;

    public void initCalendar(JSONObject data, EventCallBack event) {
        mCallBack = event;
        initData(data);
    }

    /**
     * Finds NumberPicker's private field mSelectionDivider by reflection and replaces it with a
     * fixed color drawable; if the field is absent, the picker is left unchanged.
     */
    private void setDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class
                .getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // 选中框线
                    pf.set(picker, new ColorDrawable(Color.parseColor("#eeff44")));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first field with that name, since only one is replaced.
                break;
            }
        }
    }

    /**
     * Walks the time picker's first child layout and recolors the divider of the NumberPicker
     * found in each group inside it.
     */
    private void setDatePickerDividerColor(TimePicker datePicker) {
        Log.i(TAG, "setDatePickerDividerColor 1");
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        Log.i(TAG, "setDatePickerDividerColor 2 " + llFirst.getChildCount());

        for (int i = 0; i < llFirst.getChildCount(); i++) {
            LinearLayout llLast = (LinearLayout) llFirst.getChildAt(i);
            Log.i(TAG, "setDatePickerDividerColor 3 " + llLast.getChildCount());
            NumberPicker mNumberPicker = null;
            // A group with exactly one child is treated as the NumberPicker itself, which extends
            // LinearLayout; otherwise the last NumberPicker among its children is used.
            if (llLast.getChildCount() == 1) {
                mNumberPicker = (NumberPicker) llLast;
            } else {
                for (int j = 0; j < llLast.getChildCount(); j++) {
                    if (llLast.getChildAt(j).getClass().getName() == "android.widget.NumberPicker") {
                        mNumberPicker = (NumberPicker) llLast.getChildAt(j);
                    }
                }
            }
            setDividerColor(mNumberPicker);

        }
    }

    /**
     * Builds a 24-hour picker set to the calendar's hour and minute and stores it in timePicker,
     * where callBack reads it.
     */
    private void createTimePicker(int type, Context context, Calendar calendar) {
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);// 24h
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));// 当前时分
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // Blocking focus for descendants keeps the spinners' text fields from taking focus.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    }


    /**
     * Calendar numbers days from Sunday as 1 to Saturday as 7; for example DAY_OF_WEEK 3 maps to
     * "二", giving "星期二".
     */
    private String getWeekDay(Calendar calendar) {
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "日";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return "星期" + week;
    }

    /**
     * Stacks the weekday label above the time picker in a vertical layout, and stores both views
     * in fields that are read later.
     */
    private View createTime(int type, Context context, Calendar calendar) {
        mWeekDay = new TextView(context);//星期几
        mWeekDay.setText(getWeekDay(calendar));
        mWeekDay.setTextSize(18);
        mWeekDay.setGravity(Gravity.CENTER);
        mWeekDay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        if (mWeekDay != null) {
            ll.addView(mWeekDay);
        }

        createTimePicker(type, context, calendar);
        ll.addView(timePicker);

        return ll;
    }

    /**
     * The result always has "flag" and "isGregorian"; "time" holds the picked moment as a string
     * of epoch milliseconds on confirm and an empty string on cancel.
     */
    public void callBack(String flag) {//选取日期的Type:   0选择    1取消
        Calendar calendar = mGLCView.getCalendarData().getCalendar();
        boolean isGregorian = mGLCView.getIsGregorian();
        JSONObject resultJson = new JSONObject();
        // calendarTime starts at the current moment, so any field that set() below does not
        // overwrite keeps its value from now.
        Calendar calendarTime = Calendar.getInstance();
        try {
            resultJson.put("flag", flag);
            resultJson.put("isGregorian", isGregorian);
            if ("0".equals(flag)) {
                if (mCalendarType == 0) {
                    // Date from the calendar view and hour and minute from the time picker;
                    // seconds and milliseconds stay those of the current moment.
                    calendarTime.set(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute());
                    resultJson.put("time", calendarTime.getTimeInMillis() + "");//时间处理
                } else if (1 == mCalendarType) {
                    // Only year, month and day are replaced, so the time of day in the result is
                    // the current one.
                    calendarTime.set(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    resultJson.put("time", calendarTime.getTimeInMillis() + "");
                }
            } else if ("1".equals(flag)) {
                resultJson.put("time", "");
            }

        } catch (JSONException e) {
            DoServiceContainer.getLogEngine().writeError("btn onClick \n\t", e);
        }
        // For a type other than 0 or 1, a confirm still reaches the callback, but with no "time"
        // key.
        mCallBack.eventCallBack(resultJson);

    }

    /**
     * 确认或取消后回调结果并关闭对话框
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_confirm) {
            callBack("0");
            // initCalendarView adds a new time section on each call, so clearing it here keeps
            // sections from stacking if this dialog is set up again.
            mLayoutTime.removeAllViews();
            cancel();
        } else if (v.getId() == R.id.button_cancel) {
            callBack("1");
            mLayoutTime.removeAllViews();
            cancel();

        }
    }

    /**
     * Indicator 0 selects Gregorian and 1 selects lunar; any other indicator and the group ID are
     * ignored.
     */
    @Override
    public void onIndicatorChanged(int groupID, int indicatorID) {
        if (indicatorID == 0) {
            toGregorianMode();
        } else if (indicatorID == 1) {
            toLunarMode();
        }
    }

    private void toGregorianMode() {
        mGLCView.toGregorianMode();
    }

    private void toLunarMode() {
        mGLCView.toLunarMode();
    }

    /**
     * 设置窗口显示
     */
    private void initWindow() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 85% of the screen, capped at 430dp; for example, on a 1080px screen at density
        // 2.0, 918px becomes the cap of 860px.
        lp.width = (int) (getScreenWidth(getContext()) * 0.85);
        if (lp.width > dp2px(getContext(), 430)) {
            lp.width = dp2px(getContext(), 430);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Returns the default display's width in pixels, as reported by the WindowManager.
     */
    private int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns 0 when the text
     * does not match the pattern.
     */
    private static long getTime(String user_time) {

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date d;
        long l = 0;
        try {
            d = sdf.parse(user_time);
            l = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 54dp at
     * density 2.0 gives 108.5, which becomes 108.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives the result JSON that callBack builds for either button.
     */
    public interface EventCallBack {
        void eventCallBack(JSONObject data);
    }
}
