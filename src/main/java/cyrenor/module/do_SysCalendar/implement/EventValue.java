/*
 * Holds one calendar event's fields, with times kept as strings, plus an optional RepeatValue, and
 * serialises them to a JSONObject. toJson needs a non-empty id and leaves out empty text fields.
 * When an id is present, it writes reminderTime, hasAlarm and allDay, and nests the repeat rule's
 * own JSON when there is one.
 */
package cyrenor.module.do_SysCalendar.implement;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventValue {
	//默认：false
	private boolean allDay;
	/**
	 * id：事件的id
	 * title：事件的title
	 * startTime：事件开始时间
	 * endTime：事件结束时间
	 * description：事件内容
	 * location：事件的位置
	 * reminderTime：提醒时间
	 * hasAlarm：是否有提醒
	 */
	private String id,title,description,startTime,endTime,location;
	/**
	 * A primitive, so it has no unset state; 0 is still written by toJson.
	 */
	private long reminderTime;// 为长整型
	private boolean hasAlarm;//默认为false
	private RepeatValue repeatValue;
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime(){
		return this.endTime;
	}

	/**
	 * This constructor leaves repeatValue null, so toJson writes no "repeatValue" key.
	 */
	public EventValue(String id, String title, String description, String startTime, String endTime, String location,
                      boolean hasAlarm, boolean allDay, long reminderTime) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.startTime = startTime;
		this.endTime = endTime;
		this.location = location;
		
		this.hasAlarm = hasAlarm;
		this.allDay = allDay;
		this.reminderTime = reminderTime;
	}

	public EventValue(String id, String title, String description, String startTime, String endTime, String location,
                      boolean hasAlarm, boolean allDay, long reminderTime, RepeatValue repeatValue) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.startTime = startTime;
		this.endTime = endTime;
		this.location = location;
		
		this.hasAlarm = hasAlarm;
		this.allDay = allDay;
		this.reminderTime = reminderTime;
		this.repeatValue = repeatValue;
	}
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			// 如果id为null，就直接为null了
			if (!TextUtils.isEmpty(this.id)) {
				jsonObj.put("id", this.id);
			}else{
				return null;
			}
			// 以下字段如果为空，则不放入结果集
			if (!TextUtils.isEmpty(this.title)) {
				jsonObj.put("title", this.title);
			}
			if (!TextUtils.isEmpty(this.startTime)) {
				jsonObj.put("startTime", this.startTime);
			}
			if (!TextUtils.isEmpty(this.endTime)) {
				jsonObj.put("endTime", this.endTime);
			}
			if (!TextUtils.isEmpty(this.description)) {
				jsonObj.put("description", this.description);
			}
			if (!TextUtils.isEmpty(this.location)) {
				jsonObj.put("location", this.location);
			}
			
			// These three are written even when 0 or false, unlike the text fields above.
			jsonObj.put("reminderTime", this.reminderTime);
			jsonObj.put("hasAlarm", this.hasAlarm);
			jsonObj.put("allDay", this.allDay);

			if (this.repeatValue != null) {
				// If the nested toJson returns null, Android's JSONObject.put with a null value
				// removes the key, so "repeatValue" is simply left out.
				jsonObj.put("repeatValue", this.repeatValue.toJson());
			}
			
		} catch (JSONException e) {
			// Any JSONException discards the whole object and returns null.
			jsonObj = null;
		}
		return jsonObj;
	}
}
