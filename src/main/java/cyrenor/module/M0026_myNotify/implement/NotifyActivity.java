/*
 * Shows a full-screen alarm for local reminders of tasks, task ends, communications, birthdays and
 * lessons. Each intent's extras name a record: loadData reads it from a SQLCipher database,
 * initView fills the layout for its data type, and the buttons dismiss, snooze ten minutes or move
 * to the next queued intent. An intent that arrives while this screen is open is queued in
 * mIntentList when its notifyId differs. A repeat of the current alarm instead counts toward
 * re-reminders set five minutes apart through AlarmManager. Scheduled ids are kept in
 * SharedPreferences so they can be cancelled later, and a Timer clears keep-screen-on two minutes
 * after each show.
 */
package cyrenor.module.M0026_myNotify.implement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenia.sqliteutil.SqlcipherHelper;

import core.helper.DoJsonHelper;

import cyrenor.module.M0026_myNotify.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyActivity extends Activity {
	private final static String TAG = "NotifyActivity";
	/**
	 * Values of the dataType field in the extra JSON. loadData and initView branch on them, and
	 * any other value leaves the type-specific fields and texts unset.
	 */
	private final int NOTIFYDATATYPE_TASK = 0;
	private final int NOTIFYDATATYPE_COMM = 2;
	private final int NOTIFYDATATYPE_BIRTHDAY = 3;
	private final int NOTIFYDATATYPE_TASK_END = 14;
	private final int NOTIFYDATATYPE_LESSON = 15;

	/**
	 * Read from the notifyId extra by loadData. It serves as the PendingIntent request code and as
	 * the SharedPreferences key whenever the current item's alarm is rescheduled or cancelled.
	 */
	private int mNotifyId = 10;
	private int mEndNotifyId = 0;
	/**
	 * Number of arrivals of the current alarm, reset to 1 for each item. onNewIntent reschedules
	 * only while it is below 3.
	 */
	private int mAgainRemindNum;
	private boolean mIsVibrate;
	private TimerTask task;
	private Intent mIntent;// 传递过来的数据
	private Timer timer;
	private String mId = "";
	private int mDataType = 0;
	private int mPromptTime = 0;
	private String mExtra;
	private String mContent = "";
	private long mNotifyTime = 0L;
	private String mLocation = "";
	private String mComment = "";
	private String mSection = "";
	private int mLessonWeekNum = 0;
	private String mTitle = "";
	private String mRinging;
	/**
	 * Position in mIntentList of the item on screen. Items before it are done, and removeAllNotify
	 * walks from it to the end.
	 */
	private int mIntentIndex = 0;
	private boolean mIsAgainRemind = true;
	/**
	 * Maps each scheduled notify id, stored under its decimal string as key, to that id, so
	 * removeLocalNotification can tell whether an alarm is pending.
	 */
	private SharedPreferences sp;
	private ArrayList<Intent> mIntentList;
	/**
	 * Set by cancelTimerTask and cleared by startTimer. A running task reads it together with task
	 * while holding the activity lock.
	 */
	private boolean isStop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; the window rejects feature requests after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify);

		// 获取窗口对象;
		Window win = getWindow();
		// 在锁屏上显示、解锁并点亮屏幕
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// Opened before initData, because initData may schedule an alarm through
		// setCycleLocalNotify, which reads and writes this file.
		sp = getSharedPreferences("do_LocalNotification_NotifyID", MODE_PRIVATE);
		initData();
		initView();
		initClickListener();
		// The Timer must exist before startTimer schedules the screen-on timeout on it.
		timer = new Timer();
		startTimer();
	}

	private void initData() {
		mIntentList = new ArrayList<Intent>();
		mIntentIndex = 0;
		// The launch intent becomes the first queued item; onNewIntent appends later intents that
		// carry other notify ids.
		mIntentList.add(getIntent());
		mIntent = mIntentList.get(mIntentIndex);
		mAgainRemindNum = 1;
		loadData();
		getIsAgainRemind();
		if (mIsAgainRemind) {
			// Schedules the first re-reminder five minutes from now under the same notify id,
			// replacing any alarm already stored for that id.
			this.setCycleLocalNotify(5);
		}
	}

	@SuppressWarnings("static-access")
	private void getIsAgainRemind() {
		SharedPreferences preferences = this.getSharedPreferences("timeflowdata", this.MODE_PRIVATE);
		// A missing key counts as enabled, so re-reminders are on unless the preference is
		// explicitly false.
		mIsAgainRemind = preferences.getBoolean("isAgainRemind", true);
	}

	/**
	 * Derives the teaching week of mNotifyTime from the procstarttime stored in info_record for
	 * the lesson's infoid, so mNotifyTime must be loaded before this runs.
	 */
	private void getLessonCurWeekNum(SQLiteDatabase db, JSONObject json) {
		mLessonWeekNum = 0;
		try {
			String id = DoJsonHelper.getString(json, "infoid", "");
			if (id != null && (!id.isEmpty())) {
				JSONArray args = new JSONArray();
				args.put(id);
				JSONArray infoArr = SqlcipherHelper.querySync(db, "select value from info_record where infoid=?",
						args);
				if (infoArr != null && infoArr.length() > 0) {
					JSONObject infoJson = (JSONObject) infoArr.get(0);
					if (json != null) {
						JSONObject infoJson2 = DoJsonHelper
								.loadDataFromText(DoJsonHelper.getString(infoJson, "value", ""));
						Long procStartTime = infoJson2.getLong("procstarttime");
						if (procStartTime != null) {
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(procStartTime.longValue());
							cal.setFirstDayOfWeek(Calendar.MONDAY);
							// Moves the start time to 00:00 on the Monday of its week, so week
							// boundaries fall on Mondays.
							cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 设置为周一
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.MILLISECOND, 0);
							procStartTime = cal.getTimeInMillis();
							long d = mNotifyTime - procStartTime;
							// 一周的毫秒数
							mLessonWeekNum = (int) (Math.floor(d / 604800000L) + 1.0);// 获取当前周数
						}
					}
				}
			}
		} catch (JSONException e) {
			// On a JSON failure mLessonWeekNum stays 0, and getLessonSection then leaves out the
			// week text.
			e.printStackTrace();
		}
	}

	/**
	 * Fills the item fields from mIntent's extras, then overrides content and time from the mytask
	 * row whose id is the dataid in the extra JSON. Fields a branch does not assign keep the
	 * previous item's values, and initView hides the views that would show them for that type.
	 */
	private void loadData() {
		mNotifyId = mIntent.getIntExtra("notifyId", 0);
		mExtra = mIntent.getStringExtra("extra");
		mContent = mIntent.getStringExtra("contentText");
		mTitle = mIntent.getStringExtra("title");
		mRinging = mIntent.getStringExtra("ringing");
		mIsVibrate = mIntent.getBooleanExtra("isVibrate", true);
		SQLiteDatabase db = null;
		try {

			JSONObject json = new JSONObject(mExtra);
			mId = json.getString("dataid");
			mDataType = json.getInt("dataType");
			db = SqlcipherHelper.openDB(NotifyActivity.this, "mydata.db");
			if (db != null) {
				String sql = "select * from mytask where id=?";
				JSONArray args = new JSONArray();
				args.put(mId);
				JSONArray JSONArr = SqlcipherHelper.querySync(db, sql, args);
				if (JSONArr != null && JSONArr.length() > 0) {
					JSONObject json2 = (JSONObject) JSONArr.get(0);
					if (json2 != null) {
						// The start column holds epoch milliseconds as text; if it is missing, the
						// current time is used.
						mNotifyTime = Long.parseLong(
								DoJsonHelper.getString(json2, "start", "" + System.currentTimeMillis()));
						mPromptTime = Integer.parseInt(DoJsonHelper.getString(json2, "remindtime", "0"));
						if (mDataType == NOTIFYDATATYPE_TASK || mDataType == NOTIFYDATATYPE_TASK_END) {
							mContent = DoJsonHelper.getString(json2, "title", "");
							mLocation = DoJsonHelper.getString(json2, "location", "");
							mComment = DoJsonHelper.getString(json2, "comment", "");
							if (mDataType == NOTIFYDATATYPE_TASK_END) {
								// End reminders take the end time and endremindtime in place of
								// start and remindtime.
								mNotifyTime = Long.parseLong(
										DoJsonHelper.getString(json2, "end", "" + System.currentTimeMillis()));
								mPromptTime = Integer.parseInt(DoJsonHelper.getString(json2, "endremindtime", "0"));
							} else {
								mEndNotifyId = DoJsonHelper.getInt(json2, "endnotifyid", 0);
							}

						} else if (mDataType == NOTIFYDATATYPE_COMM) {
							mContent = DoJsonHelper.getString(json2, "commname", "");
							mComment = DoJsonHelper.getString(json2, "comment", "");
						} else if (mDataType == NOTIFYDATATYPE_BIRTHDAY) {// 生日
							mContent = DoJsonHelper.getString(json2, "commname", "");
							mContent += getResources().getString(R.string.notify_birthday);
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(mNotifyTime);
							// Birthdays are shown at 08:00:00 local time on the stored date,
							// whatever time of day the start column holds.
							cal.set(Calendar.HOUR_OF_DAY, 8);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.MILLISECOND, 0);
							mNotifyTime = cal.getTimeInMillis();
						} else if (mDataType == NOTIFYDATATYPE_LESSON) {
							mContent = DoJsonHelper.getString(json2, "title", "");
							mLocation = DoJsonHelper.getString(json2, "location", "");// 教室
							mComment = DoJsonHelper.getString(json2, "connectby", "");// 教师
							mSection = DoJsonHelper.getString(json2, "commproc", "");// 课程节数
							// Must follow the assignment of mNotifyTime above, because the week
							// number is derived from it.
							getLessonCurWeekNum(db, json2);// 获取当前周数
						}
					}
				}
			}
		} catch (JSONException e) {
			// A JSON failure skips the rest. Fields already read from the intent are kept, and the
			// database is still closed below.
			e.printStackTrace();
		}
		if (db != null) {
			SqlcipherHelper.closeDB(db);
		}
	}

	/**
	 * Turns a location JSON with name and address into "name，address". Text that is not such JSON
	 * is returned unchanged, and null gives an empty string.
	 */
	private String getLocation(String location) {

		if (location != null && "" != location) {
			try {
				JSONObject json = new JSONObject(location);
				String name = json.getString("name");
				String address = json.getString("address");
				if (name != null) {
					location = name + "，" + address;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			location = "";

		return location;

	}

	/**
	 * Builds the section text from the first and last entries of a comma list. For example,
	 * "3,4,5" gives lesson_section_first + "3-5" + lesson_section_second, and "3" gives the same
	 * without "-5". The week text is then appended when mLessonWeekNum is positive, so an empty
	 * section gives only the week.
	 */
	private String getLessonSection(String section) {
		StringBuilder sectionStr = new StringBuilder();
		if (section != null && section.length() > 0) {
			String[] sectionStrArr = section.split(",");
			if (sectionStrArr != null && sectionStrArr.length > 0 && sectionStrArr[0] != null
					&& sectionStrArr[0].length() > 0) {
				sectionStr.append(getResources().getString(R.string.lesson_section_first));
				sectionStr.append(sectionStrArr[0]);
				if (sectionStrArr.length > 1) {
					int lastIndex = sectionStrArr.length - 1;
					if (sectionStrArr[lastIndex] != null && sectionStrArr[lastIndex].length() > 0) {
						sectionStr.append("-");
						sectionStr.append(sectionStrArr[lastIndex]);
					}
				}
				sectionStr.append(getResources().getString(R.string.lesson_section_second));
			}
		}

		if (mLessonWeekNum > 0) {
			sectionStr.append(getResources().getString(R.string.lesson_week_first));
			sectionStr.append(mLessonWeekNum);
			sectionStr.append(getResources().getString(R.string.lesson_week_second));
		}
		return sectionStr.toString();
	}

	/**
	 * Rebinds every view from the current fields. handleNextData calls this again for each queued
	 * item, so each branch sets the visibility of the containers it uses.
	 */
	private void initView() {
		((TextView) findViewById(R.id.notify_title)).setText(mContent);
		((TextView) findViewById(R.id.notify_time_tv)).setText(formatNotifyTime(mNotifyTime));

		// 通用
		LinearLayout notify_content_al = ((LinearLayout) findViewById(R.id.notify_content_al));// 布局
		RelativeLayout location_al = (RelativeLayout) findViewById(R.id.location_al);// 地点布局
		TextView location_tv = (TextView) findViewById(R.id.location_tv);// 地点
		RelativeLayout comment_al = (RelativeLayout) findViewById(R.id.comment_al);// 备注布局
		TextView comment_tv = (TextView) findViewById(R.id.comment_tv);// 备注
		RelativeLayout notify_lesson_al = (RelativeLayout) findViewById(R.id.notify_lesson_al);// 公用的课程布局
		TextView section_tv = (TextView) findViewById(R.id.section_tv);// 课程节数
		TextView classroom_tv = (TextView) findViewById(R.id.classroom_tv);// 教室
		TextView teacher_tv = (TextView) findViewById(R.id.teacher_tv);// 教师
		Button notify_delay = (Button) findViewById(R.id.notify_delay);// 延迟
		TextView prompt_notify_tv = ((TextView) findViewById(R.id.prompt_notify_tv));// 几分钟提醒文字
		TextView prompt_time_tv = ((TextView) findViewById(R.id.prompt_time_tv));// 几分钟

		TextView time_nf_tv = ((TextView) findViewById(R.id.time_nf_tv));// 什么时候
		String str = "";
		String str_time_nf = "";
		// Length of the large bold span that follows the first two characters of str; birthdays
		// use 2.
		int len = 4;
		if (mDataType == NOTIFYDATATYPE_TASK) {
			str = getResources().getString(R.string.notify_start_txt);
			str_time_nf = getResources().getString(R.string.notify_start_time);
			notify_content_al.setVisibility(View.VISIBLE);
			location_al.setVisibility(View.VISIBLE);
			comment_al.setVisibility(View.VISIBLE);
			notify_lesson_al.setVisibility(View.GONE);
			location_tv.setText(getLocation(mLocation));
			comment_tv.setText(mComment);

			// Only a task's start reminder offers snooze; the end reminder hides the button below.
			notify_delay.setVisibility(View.VISIBLE);
		} else if (mDataType == NOTIFYDATATYPE_TASK_END) {
			str = getResources().getString(R.string.notify_end_txt);
			str_time_nf = getResources().getString(R.string.notify_end_time);
			notify_content_al.setVisibility(View.VISIBLE);
			location_al.setVisibility(View.VISIBLE);
			comment_al.setVisibility(View.VISIBLE);
			notify_lesson_al.setVisibility(View.GONE);
			location_tv.setText(getLocation(mLocation));
			comment_tv.setText(mComment);
			notify_delay.setVisibility(View.GONE);

		} else if (mDataType == NOTIFYDATATYPE_COMM) {
			str = getResources().getString(R.string.notfiy_comm_txt);
			str_time_nf = getResources().getString(R.string.notify_comm_day);
			notify_content_al.setVisibility(View.VISIBLE);
			location_al.setVisibility(View.GONE);
			comment_al.setVisibility(View.VISIBLE);
			notify_lesson_al.setVisibility(View.GONE);
			comment_tv.setText(mComment);
			notify_delay.setVisibility(View.VISIBLE);
		} else if (mDataType == NOTIFYDATATYPE_BIRTHDAY) {
			str = getResources().getString(R.string.notify_birth_txt);
			str_time_nf = getResources().getString(R.string.notify_birth);
			notify_content_al.setVisibility(View.GONE);
			notify_lesson_al.setVisibility(View.GONE);
			notify_delay.setVisibility(View.VISIBLE);
			len = 2;
		} else if (mDataType == NOTIFYDATATYPE_LESSON) {
			str = getResources().getString(R.string.notfiy_lesson_txt);
			str_time_nf = getResources().getString(R.string.notify_lesson_time);
			notify_content_al.setVisibility(View.GONE);
			notify_lesson_al.setVisibility(View.VISIBLE);
			section_tv.setText(getLessonSection(mSection));
			classroom_tv.setText(mLocation);
			teacher_tv.setText(mComment);
			notify_delay.setVisibility(View.VISIBLE);
		}
		// Each resource string must be at least 2 + len characters long, because the spans index
		// into it. Characters 0-1 are size 36, the next len characters are bold size 50, and the
		// rest are size 36, all in dip via getDip.
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new AbsoluteSizeSpan(getDip(36), true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(getDip(50), true), 2, 2 + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 2, 2 + len,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(getDip(36), true), 2 + len, str.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		prompt_notify_tv.setText(ss);
		// mPromptTime is the remind offset in minutes, shown bold at size 50.
		String time = getPromptTimeTxt(mPromptTime);
		ss = new SpannableString(time);
		ss.setSpan(new AbsoluteSizeSpan(getDip(50), true), 0, time.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, time.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		prompt_time_tv.setText(ss);
		time_nf_tv.setText(str_time_nf);
	}

	private void initClickListener() {
		((RelativeLayout) findViewById(R.id.main_al)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d(TAG, "main layout click");
				// Tapping the background only clears the status bar notifications from the current
				// item onward; alarms, the queue and the screen stay.
				removeAllNotify(false);
			}
		});
		// delay
		((Button) findViewById(R.id.notify_delay)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				removeAllNotify(false);
				// Snoozes the current item for 10 minutes. This must run before handleNextData,
				// which loads the next item's mNotifyId and extras into the fields this call
				// reads.
				setCycleLocalNotify(10);
				handleNextData();
			}
		});
		// stop
		Button btn_ok = (Button) findViewById(R.id.notify_ok);
		btn_ok.setEnabled(true);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels the current item's notification and its pending alarm, including the
				// re-reminder set by initData or onNewIntent.
				removeNotifyByID(mNotifyId);
				removeAllNotify(false);
				handleNextData();
			}
		});

	}

	/**
	 * Advances the queue. The next intent is loaded and shown with a fresh repeat count and its
	 * own five-minute re-reminder; when none is left, the activity finishes.
	 */
	private void handleNextData() {// 继续处理下一个数据
		mIntentIndex++;
		if (mIntentIndex < mIntentList.size()) {// 如果数据没有处理完
			mIntent = mIntentList.get(mIntentIndex);
			loadData();
			initView();
			mAgainRemindNum = 1;
			if (mIsAgainRemind) {
				setCycleLocalNotify(5);
			}
		} else {
			finish();
		}
	}

	/**
	 * Formats as year年month月day日 HH:MM (周X) in the local time zone. Time.month is 0-based, hence
	 * the + 1, and hours or minutes below 10 get a leading zero, so 9:05 becomes 09:05.
	 */
	private String formatNotifyTime(long notifyTime) {
		int hour, minute, weekDay;
		Time t = new Time();
		t.set(notifyTime);
		hour = t.hour;
		minute = t.minute;
		weekDay = t.weekDay;
		// A weekDay outside the switch keeps this default.
		String weekDayStr = "一";
		switch (weekDay) {
		case Time.SUNDAY:
			weekDayStr = "日";
			break;
		case Time.MONDAY:
			weekDayStr = "一";
			break;
		case Time.TUESDAY:
			weekDayStr = "二";
			break;
		case Time.WEDNESDAY:
			weekDayStr = "三";
			break;
		case Time.THURSDAY:
			weekDayStr = "四";
			break;
		case Time.FRIDAY:
			weekDayStr = "五";
			break;
		case Time.SATURDAY:
			weekDayStr = "六";
			break;

		default:
			break;
		}
		StringBuilder timeStr = new StringBuilder();
		timeStr.append(t.year).append("年").append(t.month + 1).append("月").append(t.monthDay).append("日 ")
				.append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute)
				.append(" (周").append(weekDayStr).append(")");

		return timeStr.toString();
	}

	/**
	 * Picks the largest of days, hours and minutes that divides promptTime exactly: 2880 gives 2天,
	 * 180 gives 3小时 and 90 gives 90分钟.
	 */
	private String getDefaultPromptTime(int promptTime) {
		String timeStr = "2分钟";
		int times = promptTime;
		if (promptTime % 1440 == 0) {
			times = promptTime / 1440;
			timeStr = "天";
		} else if (promptTime % 60 == 0) {
			times = promptTime / 60;
			timeStr = "小时";
		} else
			timeStr = "分钟";
		timeStr = times + timeStr;

		return timeStr;
	}

	/**
	 * Maps preset remind offsets in minutes to fixed labels. Both -1 and 0 read 0分钟, and any other
	 * value goes through getDefaultPromptTime, so 45 gives 45分钟.
	 */
	private String getPromptTimeTxt(int promptTime) {
		String timeStr = "0分钟";
		if (-1 == promptTime)
			return timeStr;
		switch (promptTime) {
		case 0:// 准时
			break;
		case 5:
			timeStr = "5分钟";
			break;
		case 10:
			timeStr = "10分钟";
			break;
		case 15:
			timeStr = "15分钟";
			break;
		case 20:
			timeStr = "20分钟";
			break;
		case 30:
			timeStr = "30分钟";
			break;
		case 60:
			timeStr = "1小时";
			break;
		case 120:
			timeStr = "2小时";
			break;
		case 240:
			timeStr = "4小时";
			break;
		case 360:
			timeStr = "6小时";
			break;
		case 720:
			timeStr = "12小时";
			break;
		case 1440:
			timeStr = "1天";
			break;
		case 2880:
			timeStr = "2天";
			break;
		case 4320:
			timeStr = "3天";
			break;
		case 10080:
			timeStr = "一周";
			break;
		case 21600:
			timeStr = "半个月";
			break;
		case 43200:
			timeStr = "一个月";
			break;
		default:
			timeStr = getDefaultPromptTime(promptTime);
			break;

		}
		return timeStr;
	}

	private void saveNotifyID(String key, int id) {
		SharedPreferences.Editor localEditor = sp.edit();
		localEditor.putInt(key, id);
		// commit writes to disk before returning, unlike apply.
		localEditor.commit();
	}

	/**
	 * Reschedules the current item min minutes from now; for example, min = 5 adds 5 * 60 * 1000 =
	 * 300,000 ms. Any alarm recorded for mNotifyId is cancelled first, so the new one replaces it.
	 */
	private void setCycleLocalNotify(int min) {
		Time t = new Time();
		t.setToNow();
		long times = t.toMillis(false) + min * 60 * 1000;

		Log.d(TAG, "" + times);
		removeLocalNotification(mNotifyId);
		sendLocalNotification(times);
	}
	private int getPendingIntentFlag() {
		   // Android 12+ (API 31+) 必须添加 FLAG_IMMUTABLE
		   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
		       // FLAG_UPDATE_CURRENT makes a matching PendingIntent take the extras of the newest
		       // Intent, so a reschedule replaces the old notifyTime.
		       return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		   } else {
		       return PendingIntent.FLAG_UPDATE_CURRENT;
		   }
		}
	@SuppressWarnings("deprecation")
	private void sendLocalNotification(long times) {

		// Carries the same extras this activity reads, plus notifyTime, so the receiver can raise
		// the reminder again.
		Intent intent = new Intent(this, MyLocalNotificationReceiver.class);
		intent.putExtra("title", mTitle);
		intent.putExtra("contentText", mContent);
		intent.putExtra("notifyId", mNotifyId);
		intent.putExtra("ringing", mRinging);
		intent.putExtra("isVibrate", mIsVibrate);
		intent.putExtra("notifyTime", times);
		intent.putExtra("extra", mExtra);
		// mNotifyId is the request code. removeLocalNotification matches this PendingIntent by
		// rebuilding an Intent with the same component and code, since extras do not count in
		// PendingIntent matching.
		PendingIntent notifyIntent = PendingIntent.getBroadcast(this, mNotifyId, intent,
				getPendingIntentFlag());

		AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		// Records the id before scheduling, so removeLocalNotification can find and cancel this
		// alarm.
		saveNotifyID("" + mNotifyId, mNotifyId);
		// Below API 23, API 19 and up use setExact with set as fallback, and older versions use
		// set. API 23-30 use setExactAndAllowWhileIdle. API 31 and up use setAndAllowWhileIdle,
		// which lets the system defer delivery.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				try {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, times, notifyIntent);
				} catch (Exception e) {
					e.fillInStackTrace();
					alarmManager.set(AlarmManager.RTC_WAKEUP, times, notifyIntent);
				}
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, times, notifyIntent);
			}

		} else {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, times, notifyIntent);
			} else {
				try {
					if (alarmManager.canScheduleExactAlarms())
						alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, times, notifyIntent);
					else
						alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, times, notifyIntent);
				} catch (Exception e) {
					alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, times, notifyIntent);
				}
			}
		}
    }

	@SuppressLint("UnspecifiedImmutableFlag")
	private void removeLocalNotification(int notifyId) {
		// -1 means no alarm is recorded for this id.
		int key = sp.getInt("" + notifyId, -1);
		if (key >= 0) {// 找到要取消的闹钟id
			Intent intent = new Intent(this, MyLocalNotificationReceiver.class);
			// Uses the same component and request code as sendLocalNotification, so this
			// PendingIntent matches the scheduled one.
			PendingIntent sender = PendingIntent.getBroadcast(this, key, intent,
					getPendingIntentFlag());
			AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			alarmManager.cancel(sender);
			sender.cancel();
		}
		// The key is removed even when no alarm was recorded.
		SharedPreferences.Editor localEditor = sp.edit();
		localEditor.remove("" + notifyId);
		localEditor.commit();
	}

	/**
	 * Clears both the visible notification and the scheduled alarm for one id.
	 */
	private void removeNotifyByID(int notifyId) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(notifyId);
		removeLocalNotification(notifyId);
	}

	// 根据notifyID执行取消动作
	private void removeAllNotify(boolean isDestroy) {
		// Covers the current item and every queued item after it. With isDestroy the alarms are
		// cancelled too; otherwise only the status bar notifications are. The loop leaves mIntent
		// on the last item, and handleNextData reassigns it before loading.
		int size = mIntentList.size();
		for (int i = mIntentIndex; i < size; i++) {
			mIntent = mIntentList.get(i);
			int notifyId = mIntent.getIntExtra("notifyId", 0);
			if (isDestroy) {
				removeNotifyByID(notifyId);
			} else {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(notifyId);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not passed to the superclass handler; every other key is.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each arrival sets the screen-on flag again, and startTimer below restarts the two-minute
		// timeout.
		keepScreenOn();
		if (intent != null) {
			int notifyId = intent.getIntExtra("notifyId", 0);
			// A repeat of the shown alarm: the 2nd and 3rd arrivals schedule another re-reminder
			// five minutes later. The 4th resets the count to 1 without scheduling, which ends the
			// chain.
			if (mNotifyId == notifyId) {// 是当前的闹钟
				if (mAgainRemindNum < 3) {
					mAgainRemindNum++;
					if (mIsAgainRemind) {
						setCycleLocalNotify(5);
					}
				} else {
					mAgainRemindNum = 1;
				}
			} else {
				// An alarm with another notify id is queued and shown once the current item is
				// dismissed or snoozed.
				mIntentList.add(intent);
			}
		}
		startTimer();
	}

	private void keepScreenOn() {
		Log.d(TAG, "keepScreenOn");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void cancelScreenOn() {

		Log.d(TAG, "cancelScreenOn");
		// 由两分钟后触发的定时任务调用，取消屏幕常亮
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Replaces any pending task with one that first runs after two minutes. That run cancels its
	 * own task, so the repeat period never yields a second run.
	 */
	private synchronized void startTimer() {
		cancelTimerTask();
		if (task == null) {
			isStop = false;
			task = new TimerTask() {
				@Override
				public void run() {
					// A task that a restart has already replaced leaves the new one alone.
					synchronized (NotifyActivity.this) {
						if (!isStop && task == this) {// 定时任务未被取消
							cancelTimerTask();
							// TimerTask runs on the Timer thread, so the window flag is changed on
							// the UI thread.
							runOnUiThread(new Runnable() { // 切回主线程执行
								@Override
								public void run() {
									cancelScreenOn();
								}
							});
						}
					}
				}
			};

			try {
				timer.schedule(task, 2 * 60 * 1000L, 2 * 60 * 1000L);// 两分钟后取消亮屏
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "start timer fail");
			}
		}
	}

	private synchronized void cancelTimerTask() {
		if (!isStop) {
			isStop = true;
		}
		// Clearing task lets startTimer build a new one, and makes an older task that is already
		// running see task != this.
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * A cancelled Timer cannot schedule again; in the shown code, this is called only from
	 * onDestroy.
	 */
	private void stopTimer() {
		cancelTimerTask();
		timer.cancel();
		timer = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timeout first, then cancels the notifications and alarms of the current item
		// and any remaining queued items.
		stopTimer();
		removeAllNotify(true);
	}

	private int px2dip(float pxValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Scales by 160/326 and truncates, so 36 gives 17 and 50 gives 24; AbsoluteSizeSpan receives
	 * the result as dip.
	 */
	private int getDip(int dpi) {
		return (int) ((160 * dpi) / 326f);
	}

}
