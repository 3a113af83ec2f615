/*
 * Integer codes for the calendar module's repeat model. REPEAT_ID_* values go into RepeatValue's
 * id and name a preset pattern. REPEAT_ID_CUSTOM means the CUSTOM_* fields describe the rule
 * instead: customId gives the unit (day, week, month or year) and customType the kind of
 * selection. CalendarUtils produces only the date customType.
 */
package cyrenor.module.do_SysCalendar.implement;

public class Constants {
    // 不重复
	public static final int REPEAT_ID_NO = 1;
    // 每天
    public static final int REPEAT_ID_DAY = 2;
    // 每周
    public static final int REPEAT_ID_WEEK = 3;
    // 每两周
    public static final int REPEAT_ID_TWO_WEEK = 4;
    // 每月
    public static final int REPEAT_ID_MONTH = 5;
    // 每季度
    public static final int REPEAT_ID_QUARTER = 6;
    // 每半年
    public static final int REPEAT_ID_HALF_YEAR = 7;
    // 每年
    public static final int REPEAT_ID_YEAR = 8;
    // 每个工作日
    public static final int REPEAT_ID_WORK_DAY = 9;
    // 每周的某些日
    public static final int REPEAT_ID_WEEK_DAY = 10;
    // 自定义
    public static final int REPEAT_ID_CUSTOM = 11;
    public static final int REPEAT_ID_CUSTOM_2 = 12;

    /** 以下用于自定义重复 */
    // 日
    public static final int CUSTOM_REPEAT_ID_DAY = 1;
    // 周
    public static final int CUSTOM_REPEAT_ID_WEEK = 2;
    // 月
    public static final int CUSTOM_REPEAT_ID_MONTH = 3;
    // 年
    public static final int CUSTOM_REPEAT_ID_YEAR = 4;
    
    public static final int CUSTOM_REPEAT_TYPE_DATE = 1;
    public static final int CUSTOM_REPEAT_TYPE_WEEK = 2;
    /** 以上用于自定义重复 */
}
