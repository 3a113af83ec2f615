/*
 * A recurrence in the module's own terms: either a preset id, or REPEAT_ID_CUSTOM with a unit
 * (customId), selection kind (customType), interval (frequency) and the selected days or months.
 * An optional end time and count can be added to either. The fields default to no repeat, date
 * type, day unit and interval 1 until a constructor sets them. toJson writes them to a JSONObject.
 */
package cyrenor.module.do_SysCalendar.implement;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepeatValue {
	//Id
	private int id = Constants.REPEAT_ID_NO;		
	private int customType = Constants.CUSTOM_REPEAT_TYPE_DATE;	
	private int customId = Constants.CUSTOM_REPEAT_ID_DAY;
	private String endTime;
	private int[] selection;
	/**
	 * The interval in units of customId, e.g. 3 with the week unit means every third week. Preset
	 * constructors leave it at 1.
	 */
	private int frequency = 1;	
	private int count;

	public RepeatValue() {}
	
	// /////////////////////////////////////////////////////
	// 一般都这样初始化
	// /////////////////////////////////////////////////////
	public RepeatValue(int id) {
		this.id = id;
	}
	// /////////////////////////////////////////////////////
	// 用于自定义
	// /////////////////////////////////////////////////////
	public RepeatValue(int id, int customId, int customType,
			int frequency, int[] selection, String endTime, int count) {
		this.id = id;
		this.customId = customId;
		this.customType = customType;
		this.frequency = frequency;
		this.selection = selection;
		this.endTime = endTime;
		this.count = count;
	}
	// /////////////////////////////////////////////////////
	// 用于日、周、二周、月、年、工作日、每周的某些日重复
	// /////////////////////////////////////////////////////
	public RepeatValue(int id, String endTime, int count) {
		// customId, customType and frequency keep their defaults here; callers add the selection
		// separately with setSelection.
		this.id = id;
		this.endTime = endTime;
		this.count = count;
	}
	
	public void setSelection(int[] selection) {
		// The array is stored as passed, without a copy, so later changes to it by the caller show
		// in toJson.
		this.selection = selection;
	}
	public int[] getSelection(){
		return this.selection;
	}
	
	public JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", this.id);
			jsonObj.put("customId", this.customId);
			jsonObj.put("customType", this.customType);
			jsonObj.put("frequency", this.frequency);
			JSONArray selectArr = intArrayToJsonArray(this.selection);
			if (selectArr != null) {
				jsonObj.put("selection", selectArr);
			}
			// A null endTime makes put remove the key, so the output has no "endTime" rather than
			// a JSON null.
			jsonObj.put("endTime", endTime);
			jsonObj.put("count", this.count);
		} catch (JSONException e) {
			jsonObj = null;
		}
		return jsonObj;
	}
	
	private JSONArray intArrayToJsonArray(int[] intArr){
		// A null or empty array gives null, so toJson leaves out "selection". The JSONArray
		// constructor that takes an array exists only from API 19, so on older devices the
		// selection is dropped too; {1,3,5} becomes [1,3,5].
		if(intArr == null || intArr.length == 0)return null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// >= 4.4
			try{
				return new JSONArray(intArr);
			}catch(JSONException e){
				return null;
			}
		}else{
			return null;
		}
	}
}
