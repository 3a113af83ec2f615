/*
 * Shared constants for the widget module: broadcast action names, extra and item keys, info
 * category codes, festival and task time types, card colour and state codes, stored-value codes,
 * and alarm and provider names. The widget model and alarm receiver rely on several of them. These
 * are the update-all action, the alarm action and the provider class name. They also include the
 * default entry source and the task, birthday and general info categories, which decide which
 * fields a stored entry gets and how it expires.
 */
package cyrenor.module.M0026_appWidget.implement;

/**
 * Preferences 保存常量们
 *
 */
public class Constants {

    /**
     * UPDATE_ALL_WIDGET_ACTION is set as the action on both the widget model's immediate broadcast
     * and the alarm receiver's forwarded one. Changing its value changes what the provider
     * receives on both paths.
     */
    public final static String MAIN_LAYOUT_TOUCH_ACTION = "dordenia.tf.widget.MAIN_LAYOUT_TOUCH_ACTION";
    public final static String REFRESH_LAYOUT_ACTION = "dordenia.tf.widget.REFRESH_LAYOUT_ACTION";
    public final static String OPEN_TF_APP_ACTION = "dordenia.tf.widget.OPEN_TF_APP_ACTION";
    public final static String ADD_TASK_ACTION = "dordenia.tf.widget.ADD_TASK_ACTION";
    public final static String COLLECTION_VIEW_ACTION = "dordenia.tf.widget.COLLECTION_VIEW_ACTION";
    public final static String DATA_CHANGE_ACTION = "dordenia.tf.widget.DATA_CHANGE_ACTION";
    public final static String UPDATE_ALL_WIDGET_ACTION = "dordenia.tf.widget.UPDATE_ALL_WIDGET_ACTION";
    public final static String CLOSE_ACTION = "dordenia.tf.widget.CLOSE_ACTION";
    public final static String LOGIN_ACTION = "dordenia.tf.widget.LOGIN_ACTION";

    public final static String NEXT_ACTION = "dordenia.tf.widget.NEXT_ACTION";
    public final static String PREV_ACTION = "dordenia.tf.widget.PREV_ACTION";
    public final static String OPEN_ACTION = "dordenia.tf.widget.OPEN_ACTION";

    /**
     * Per-item keys; ITEM_TEXT_TIME's value has a different word order from its name, so refer to
     * the constant rather than rebuilding the string.
     */
    public final static String ITEM_TYPE = "ITEM_TYPE";
    public final static String ITEM_TEXT_TITLE = "ITEM_TEXT_TITLE";
    public final static String ITEM_TEXT_TIME = "TEXT_ITEM_TIME";

    public final static String ITEM_TIMESTAMP = "ITEM_TIMESTAMP";
    public final static String ITEM_LESSON_SECTION = "ITEM_LESSON_SECTION";
    public final static String ITEM_TEXT_SECTION = "ITEM_TEXT_SECTION";
    public final static String ITEM_FEST_TYPE = "ITEM_FEST_TYPE";
    public final static String ITEM_CARD_BG_COLOR = "ITEM_CARD_BG_COLOR";
    public final static String ITEM_ID = "ITEM_ID";
    public final static String ITEM_CARD_STATE_TYPE = "ITEM_CARD_STATE_TYPE";

    public final static String COLLECTION_VIEW_EXTRA_ID = "COLLECTION_VIEW_EXTRA_ID";
    public final static String COLLECTION_VIEW_EXTRA_TYPE = "COLLECTION_VIEW_EXTRA_TYPE";
    public final static String DATA_IS_EMPTY = "DATA_IS_EMPTY";
    /**
     * Operation type codes 0, 1 and 2, kept as ints.
     */
    public final static int OPER_TYPE_ADD_TASK = 0;
    public final static int OPER_TYPE_LOOK_INFO = 1;
    public final static int OPER_TYPE_OPEN_VIP = 2;

    /**
     * Category codes stored in an entry's "type" field. addInfo and updateInfo default to
     * INFOCATEGORY_TASK (1) and store end and completed only for it. They store calendartype only
     * for INFOCATEGORY_BIRTHDAY (4) and INFOCATEGORY_COMM (3). removeInfo expires tasks by end and
     * every other category by start.
     */
    public final static int INFOCATEGORY_FESTIVAL = 0;
    public final static int INFOCATEGORY_TASK = 1;
    public final static int INFOCATEGORY_COMM = 3;
    public final static int INFOCATEGORY_BIRTHDAY = 4;
    public final static int INFOCATEGORY_LESSON = 5;

    public final static int FESTIVAL_TYPE_CHINESE = 0;//节日类型：中国节日
    public final static int FESTIVAL_TYPE_WORLD = 1;//世界节日
    public final static int FESTIVAL_TYPE_OTHER = 2;//其他节日：生日/类通知/类倒数日...

    public final static int TASK_TIME_TYPE_ALL = 0;//全天
    public final static int TASK_TIME_TYPE_PART = 1;//具体时间段
    public final static int TASK_TIME_TYPE_NONE = 2;//无时间？

    /**
     * Colour codes are strings rather than ints, running in order from "100" to "113".
     */
    public final static String CARD_BG_COLOR_GREEN = "100";
    public final static String CARD_BG_COLOR_RED = "101";
    public final static String CARD_BG_COLOR_ORANGE = "102";
    public final static String CARD_BG_COLOR_YELLOW = "103";
    public final static String CARD_BG_COLOR_CYAN = "104";
    public final static String CARD_BG_COLOR_BLUE = "105";
    public final static String CARD_BG_COLOR_PURPLE = "106";
    public final static String CARD_BG_COLOR_GREY = "107";
    public final static String CARD_BG_COLOR_GREEN2 = "108";
    public final static String CARD_BG_COLOR_RED2 = "109";
    public final static String CARD_BG_COLOR_ORANGE2 = "110";
    public final static String CARD_BG_COLOR_YELLOW2 = "111";
    public final static String CARD_BG_COLOR_BLUE2 = "112";
    public final static String CARD_BG_COLOR_PURPLE2 = "113";

    /**
     * Key names for the completed and uncompleted colour settings.
     */
    public final static String CARD_BG_COLOR_KEY_COMP = "colors_completed";
    public final static String CARD_BG_COLOR_KEY_UNCOMP = "colors_uncompleted";

    /**
     * Entry source codes; addInfo and updateInfo store CARD_SOURCE_IN ("0") when the item gives no
     * source.
     */
    public final static String CARD_SOURCE_IN = "0";
    public final static String CARD_SOURCE_EX = "1";

    /**
     * The stored calendartype default "0" equals CALENDAR_TYPE_GREG.
     */
    public final static String CALENDAR_TYPE_GREG = "0";
    public final static String CALENDAR_TYPE_LUNAR = "1";

    /**
     * The stored completed default "0" equals TASK_STATE_UNCOMP.
     */
    public final static String TASK_STATE_UNCOMP = "0";
    public final static String TASK_STATE_COMP = "1";

    public final static int CARD_STATE_TYPE_IN = 0;//进行中
    public final static int CARD_STATE_TYPE_COMP = 1;//已完成
    public final static int CARD_STATE_TYPE_EX = 2;//已过期

    /**
     * Action set on the alarm intent in setLocalNotifition. That intent also names
     * AppWidgetAlarmReceiver as its class, so the alarm is delivered to that receiver.
     */
    public final static String APP_WIDGET_RECEIVER = "dordenia.tf.widget.APP_WIDGET_ALARM";
    /**
     * Used to build an explicit ComponentName for the update broadcasts. It must match the
     * provider class's real package and name.
     */
    public final static String TF_APP_WIDGET_PROVIDER_CLASS = "cyrenor.module.M0026_appWidget.implement.TfAppWidgetProvider";

    /**
     * Counts of time slots, 1 before and 5 after.
     */
    public final static int TIME_MAX_PREV = 1;//每时界面展示上一时的数据
    public final static int TIME_MAX_NEXT = 5;//每时界面展示接下来4小时内的数据+1个生日课程？

    /**
     * Three position codes 0, 1 and 2, kept as ints.
     */
    public final static int CUR_TIME_TYPE_PREV = 0;
    public final static int CUR_TIME_TYPE_NOW = 1;
    public final static int CUR_TIME_TYPE_NEXT = 2;

}
