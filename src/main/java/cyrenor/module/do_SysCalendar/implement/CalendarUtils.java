/*
 * Converts iCalendar (RFC 2445) values into the module's own repeat model. transferEventDuration
 * parses a duration string into milliseconds and returns 0 on any failure. transferEventRRule
 * parses an RRULE with the com.google.ical parser, treats a zero interval as 1, and turns UNTIL
 * into an end-of-day epoch-millisecond string. It then dispatches on FREQ to a daily, weekly,
 * monthly or yearly builder. Each builder compares the rule's BYDAY, BYMONTHDAY or BYMONTH
 * selection with the weekday, day of month or month of the event start time. It picks a preset
 * repeat id when they form a common pattern, or a custom RepeatValue otherwise. Unsupported
 * frequencies or BY-part combinations give null.
 */
package cyrenor.module.do_SysCalendar.implement;

import android.text.TextUtils;

import com.google.ical.values.DateTimeValue;
import com.google.ical.values.DateTimeValueImpl;
import com.google.ical.values.DateValue;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.google.ical.values.Weekday;
import com.google.ical.values.WeekdayNum;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CalendarUtils {
	
    /**
     * Reads an optional sign, a required 'P', then runs of digits, each closed by a unit letter.
     * Example "-P1DT2H30M": sign -1, days 1, hours 2, minutes 30, giving -1000 * (86400 + 7200 +
     * 1800) = -95,400,000 ms. A null or empty string, or a missing 'P', throws
     * IllegalArgumentException.
     */
    private static long RFC2445StrToMilliseconds(String durationStr) {
        if (durationStr == null || durationStr.isEmpty()) {
            throw new IllegalArgumentException("Null or empty RFC string");
        }

        // Each element in a duration string is an integer followed by one
        // of W, D, H, M, or S.
        int len = durationStr.length();
        // cur indexes the next character to read; it moves past the sign, if there is one, so that
        // the 'P' check looks at the right position.
        int cur = 0;
        int sign = 1;
        int charCode = durationStr.charAt(cur);
        if (charCode == '+' || charCode == '-') {
            ++cur;
            sign = (charCode == '-' ? -1 : 1);
        }

        // A lone sign such as "-" passes this check and reaches the charAt below, which throws
        // StringIndexOutOfBoundsException; transferEventDuration turns that into 0.
        if (len < cur) {
            return 0;
        }

        // Should start with 'P'
        if (durationStr.charAt(cur++) != 'P') {
            throw new IllegalArgumentException("Duration.parse(str='"
                    + durationStr + "') expected 'P' at index=" + (cur - 1));
        }

        int weeks = 0, days = 0, hours = 0, minutes = 0, seconds = 0;
        // Digits build up here in base 10 until a unit letter stores the number in that unit and
        // resets it. If a unit appears twice, its later value replaces the earlier one.
        int current = 0;
        while (cur < len) {
            charCode = durationStr.charAt(cur++);
            if (charCode >= '0' && charCode <= '9') {
                current = current * 10 + (charCode - '0');
            } else {
                switch (charCode) {
                    // 'T' only separates the date part from the time part. It discards any digits
                    // pending before it, so 'M' is read as minutes on either side of 'T'.
                    case 'T':
                        current = 0;
                        break;
                    case 'W':
                        weeks = current;
                        current = 0;
                        break;
                    case 'H':
                        hours = current;
                        current = 0;
                        break;
                    case 'M':
                        minutes = current;
                        current = 0;
                        break;
                    case 'S':
                        seconds = current;
                        current = 0;
                        break;
                    case 'D':
                        days = current;
                        current = 0;
                        break;
                    // An unknown character ends parsing and returns what was gathered so far, e.g.
                    // "P2DX5H" gives 2 days = 172,800,000 ms.
                    default:
                        // 遇到无法识别的字符时停止解析
                        return (long) (sign * 1000)
                                * (weeks * 604800 + days * 86400 + hours * 3600 + minutes * 60 + seconds);
                }
            }
        }
        // Digits left without a unit at the end are ignored, so "PT90" gives 0.
        return (long) (sign * 1000)
                * (weeks * 604800 + days * 86400 + hours * 3600 + minutes * 60 + seconds);
    }
    
    /**
     * 解析事件的iCal-duration
     * @param iCalDuration
     * @return 时长（毫秒），解析失败时为0
     */
    public static long transferEventDuration(String iCalDuration){
    	// Catching Throwable folds every parse error into 0, so a caller cannot tell a malformed
    	// string from a real zero duration such as "P0D".
    	long duration = 0;
		try{
			duration = RFC2445StrToMilliseconds(iCalDuration);
		}catch(Throwable t){
			duration = 0;
		}
    	return duration;
    }
    
    /**
     * 解析事件的iCal-rrule
     * @param iCalRRule
     * @param eventTime
     * @param repeatId
     * @return RepeatValue
     */
    public static RepeatValue transferEventRRule(String iCalRRule, String eventTime, String repeatId){
    	try{
    		if(TextUtils.isEmpty(iCalRRule))return null;
    		// The prefix is added when missing, so both "FREQ=WEEKLY;BYDAY=MO" and
    		// "RRULE:FREQ=WEEKLY;BYDAY=MO" reach the parser in the form it reads.
    		if(!iCalRRule.startsWith("RRULE:"))iCalRRule = "RRULE:" + iCalRRule;
        	RRule rrule = new RRule(iCalRRule);
    		
    		// freq
    		Frequency freq = rrule.getFreq();
    		
    		// 间隔
    		int interval = rrule.getInterval();
    		// A zero interval is treated as 1, so a rule without an interval counts as every
    		// period.
    		if(interval == INTERVAL_NO)interval = INTERVAL_MIN;

    		//获得有效期
    		String endTime = null;
    		// Only the date of UNTIL is kept. It is stretched to 23:59:59 in the device's default
    		// time zone, so occurrences on the last day still count. Without UNTIL, endTime stays
    		// null.
    		DateTimeValue until = dayEnd(rrule.getUntil());
    		if(until != null)endTime = "" + dateTimeValueToTime(until);
    		
    		//返回的repeatValue
    		RepeatValue repeatValue;
    		int count = rrule.getCount();
    		if(freq == Frequency.DAILY){// 按天重复
    			repeatValue = getRepeatValueByDaily(interval, endTime, count);
    		}else if(freq == Frequency.WEEKLY){// 按周重复
    			repeatValue = getRepeatValueByWeekly(rrule, eventTime, interval, endTime, count);
    		}else if(freq == Frequency.MONTHLY){// 按月重复
    			repeatValue = getRepeatValueByMonthly(rrule, eventTime, interval, endTime, count);
    		}else if(freq == Frequency.YEARLY){// 按年重复
    			// When the caller passes repeatId "15", yearly rules are not converted and null
    			// comes back at once.
    			if(repeatId != null && repeatId.equals("15"))return null;
    			repeatValue = getRepeatValueByYearly(rrule, eventTime, interval, endTime, count);
    		}else{// 不再继续处理，直接返回null
    			return null;
    		}

    		return repeatValue;
    	}catch(ParseException e){
    		e.printStackTrace();
    		return null;
    	}catch(Exception e){
    		e.printStackTrace();
    		return null;
    	}
    }
    
    // [按天重复]获得repeatValue
    private static RepeatValue getRepeatValueByDaily(int interval, String endTime, int count){
    	RepeatValue repeatValue = null;
    	int repeatId = -1;
    	// BY parts are ignored for daily rules. Interval 1 gives REPEAT_ID_DAY; interval 3 gives a
    	// custom value with the day unit and frequency 3.
    	if(INTERVAL_NO == interval || INTERVAL_MIN == interval){// 毎天
    		repeatId = Constants.REPEAT_ID_DAY;
    		repeatValue = new RepeatValue(repeatId, endTime, count);
    	}else{// 按间隔天重复
    		repeatId = Constants.REPEAT_ID_CUSTOM;
    		repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_DAY, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, null, endTime, count);
    	}
    	
    	return repeatValue;
    }
    
    // [按周重复]获得repeatValue
    private static RepeatValue getRepeatValueByWeekly(RRule rrule, String eventTime, int interval, String endTime, int count){
    	// A rule with BYWEEKNO is rejected with null before any other work.
    	if(!checkSupportSelection(rrule, Frequency.WEEKLY))return null;
    	
    	RepeatValue repeatValue = null;
    	int repeatId = -1;
    	int[] selection = null;
    	
    	// eventTime对应的wday行程是星期几
    	int wDay = getWeekDayByStartTime(eventTime);
    	
    	// byday
    	List<WeekdayNum> wdNumList = rrule.getByDay();
    	// Without BYDAY, the selection is the weekday of the event start time alone.
    	if(wdNumList == null || wdNumList.size() == 0){
    		selection = new int[]{wDay};
    	}else{
    		selection = weekDayToSelection(wdNumList);
    	}

    	// Example: an event on Wednesday (3) with BYDAY=WE gives REPEAT_ID_WEEK at interval 1,
    	// REPEAT_ID_TWO_WEEK at 2, and custom week frequency 3 at 3. BYDAY=FR on that Wednesday
    	// event is custom even at interval 1.
    	if(1 == selection.length){
    		if(wDay == selection[0]){
    			if(INTERVAL_MIN == interval || 2 == interval){// 毎周1,2
    				repeatId = (2 == interval ? Constants.REPEAT_ID_TWO_WEEK : Constants.REPEAT_ID_WEEK);
    				repeatValue = new RepeatValue(repeatId, endTime, count);
    				repeatValue.setSelection(selection);
    			}else{// 按间隔周重复
    				repeatId = Constants.REPEAT_ID_CUSTOM;
    				repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_WEEK, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, selection, endTime, count);
    			}
    		}else{
    			// 按间隔周重复
				repeatId = Constants.REPEAT_ID_CUSTOM;
				repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_WEEK, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, selection, endTime, count);
    		}
    	}else{// 如果有多个星期，则自定义
    		// BYDAY=MO,WE,FR at interval 1 gives REPEAT_ID_WEEK_DAY with selection {1,3,5}; the
    		// same days at interval 2 give a custom week value.
    		if(interval == INTERVAL_NO || interval == INTERVAL_MIN){// 每周的某些日
    			repeatId = Constants.REPEAT_ID_WEEK_DAY;
    			repeatValue = new RepeatValue(repeatId, endTime, count);
    			repeatValue.setSelection(selection);
    		}else{// 按间隔周重复
    			repeatId = Constants.REPEAT_ID_CUSTOM;
    			repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_WEEK, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, selection, endTime, count);
    		}
    	}
    	
        return repeatValue;
    }

    // [按月重复]获得repeatValue
    private static RepeatValue getRepeatValueByMonthly(RRule rrule, String eventTime, int interval, String endTime, int count){
    	 // Monthly rules with BYWEEKNO or BYDAY, such as "second Tuesday", are rejected with null.
    	 if(!checkSupportSelection(rrule, Frequency.MONTHLY))return null;
    	 
    	 RepeatValue repeatValue = null;
    	 int repeatId = -1;
    	 int[] selection = null;
    	 
    	 // eventTime对应的mDay行程是几号
    	 int mDay = getMonthDayByStartTime(eventTime);
    	 
    	 // 日期setByMonthDay
    	 int[] setByMonthDay = rrule.getByMonthDay();
    	 // Without BYMONTHDAY, the selection is the event's day of the month. Otherwise the rule's
    	 // array is used as given, without sorting.
    	 if(setByMonthDay == null || setByMonthDay.length == 0){
    		 selection = new int[]{mDay};
    	 }else{
    		 selection = setByMonthDay;
    	 }
    	 
    	 // Example for an event on the 15th with BYMONTHDAY=15: interval 1 gives MONTH, 3 gives
    	 // QUARTER, 6 gives HALF_YEAR, and 2 gives custom month frequency 2. BYMONTHDAY=1,15 is
    	 // always custom.
    	 if(1 == selection.length && mDay == selection[0]){
    		 if(INTERVAL_MIN == interval || 3 == interval || 6 == interval){// 毎月－毎3月－毎6月
        		 if(3 == interval){
        			 repeatId = Constants.REPEAT_ID_QUARTER;
        		 }else if(6 == interval){
        			 repeatId = Constants.REPEAT_ID_HALF_YEAR;
        		 } else {
        			 repeatId = Constants.REPEAT_ID_MONTH;
        		 }
        		 repeatValue = new RepeatValue(repeatId, endTime, count);
        		 repeatValue.setSelection(selection);
    		 }else{// 按间隔月重复
    			 repeatId = Constants.REPEAT_ID_CUSTOM;
    			 repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_MONTH, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, selection, endTime, count);
    		 }
    	 }else{// 按间隔月重复
			 repeatId = Constants.REPEAT_ID_CUSTOM;
			 repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_MONTH, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, selection, endTime, count);
		 }
    	 
    	 return repeatValue;
    }

    // [按年重复]获得repeatValue
    private static RepeatValue getRepeatValueByYearly(RRule rrule, String eventTime, int interval, String endTime, int count){
    	// Besides BYWEEKNO and BYDAY, yearly rules with BYYEARDAY are also rejected with null.
    	if(!checkSupportSelection(rrule, Frequency.YEARLY))return null;
    	
    	RepeatValue repeatValue = null;
    	int repeatId = -1;
    	int[] selection = null;

    	// eventTime对应的month月份：从0开始数的。
    	int month = getYearMonthByStartTime(eventTime);
    	// Calendar months run 0 to 11; adding 1 gives 1 to 12, which is the numbering BYMONTH
    	// uses.
    	month += 1;
    	
    	// bymonth
    	int[] setByMonth = rrule.getByMonth();
    	if(setByMonth == null || setByMonth.length == 0){
    		selection = new int[]{month};
    	}else{
    		selection = setByMonth;
    	}

    	// Only interval 1 with the event's own month as the single selection gives REPEAT_ID_YEAR.
    	// An event in March with BYMONTH=3 gives {3}, while INTERVAL=2 gives custom year frequency
    	// 2.
    	if(1 == selection.length && month == selection[0] && INTERVAL_MIN == interval){// 毎年
    		repeatId = Constants.REPEAT_ID_YEAR;
			repeatValue = new RepeatValue(repeatId, endTime, count);
			repeatValue.setSelection(selection);
    	}else{// 按间隔年重复
    		repeatId = Constants.REPEAT_ID_CUSTOM;
    		repeatValue = new RepeatValue(repeatId, Constants.CUSTOM_REPEAT_ID_YEAR, Constants.CUSTOM_REPEAT_TYPE_DATE, interval, selection, endTime, count);
    	}
    	
    	return repeatValue;
    }
    
    // 转化日期
    // 获得date的0时
    private static DateTimeValue dayStart(DateValue date){
    	// A null date passes through as null. The time is set to 00:00:00.
    	if(date == null)return null;
    	return new DateTimeValueImpl(date.year(), date.month(), date.day(), 0, 0, 0);
    }
    
    // 获得date的23时59分59秒
    private static DateTimeValue dayEnd(DateValue date){
    	// A null date (no UNTIL) passes through as null, which leaves endTime unset in
    	// transferEventRRule.
    	if(date == null)return null;
    	return new DateTimeValueImpl(date.year(), date.month(), date.day(), 23, 59, 59);
    }
    
    // DateTimeValue => milliseconds
    // 毫秒0
    private static long dateTimeValueToTime(DateTimeValue dateTime){
    	// DateTimeValue months are 1-based and Calendar's are 0-based, hence the -1. Milliseconds
    	// are cleared because getInstance starts from the current instant and would otherwise keep
    	// its milliseconds.
    	Calendar calendar = Calendar.getInstance();
    	calendar.set(dateTime.year(), dateTime.month()-1, dateTime.day(), dateTime.hour(), dateTime.minute(), dateTime.second());
		calendar.set(Calendar.MILLISECOND, 0);
    	return calendar.getTimeInMillis();
    }
    
    //按周重复：指定eventTime的星期几，取值如：1，2，3...7。
    private static int getWeekDayByStartTime(String time){
    	// An empty time defaults to Monday (1). A non-numeric time throws NumberFormatException,
    	// which transferEventRRule catches.
    	if(TextUtils.isEmpty(time))return 1;
        long longTime = Long.parseLong(time);
        // 这里只处理date上的。取出星期几
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(longTime);
		// Calendar counts SUNDAY=1 to SATURDAY=7; subtracting 1 and mapping 0 to 7 gives Monday=1
		// to Sunday=7, matching weekDayToSelection.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day == 0) {
			day = 7;
		}
		return day;
    }
    //按月重复：指定eventTime的几号：1,2,3...31
    private static int getMonthDayByStartTime(String time){
    	// An empty time defaults to the 1st of the month.
    	if(TextUtils.isEmpty(time))return 1;
    	// 当前日程的月日
        long longTime = Long.parseLong(time);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(longTime);
		return calendar.get(Calendar.DAY_OF_MONTH);
    }
    //按年重复：指定eventTime的哪个月：0,1,2...11
    private static int getYearMonthByStartTime(String time){
    	// An empty time defaults to January (0), which the yearly builder turns into 1.
    	if(TextUtils.isEmpty(time))return 0;
        long longTime = Long.parseLong(time);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(longTime);
		return calendar.get(Calendar.MONTH);//月份：0-11
    }
    
    /**
     * Maps each BYDAY entry to Monday=1 through Sunday=7, ignoring any ordinal, and sorts the
     * result; BYDAY=SU,MO becomes {1,7}. A null entry leaves a 0, which the sort moves to the
     * front.
     */
    private static int[] weekDayToSelection(List<WeekdayNum> weekDayList){
    	if(weekDayList == null || weekDayList.size() == 0)return null;
    	int cnt = weekDayList.size();
    	int[] ret = new int[cnt];
    	
    	WeekdayNum weekDayNum;
    	Weekday weekDay;
    	for(int i=0; i<cnt; ++i){
    		weekDayNum = weekDayList.get(i);
    		if(weekDayNum == null)continue;
    		weekDay = weekDayNum.wday;
    		if(weekDay == Weekday.SU){
    			ret[i] = 7;
    		}else if(weekDay == Weekday.MO){
    			ret[i] = 1;
    		}else if(weekDay == Weekday.TU){
    			ret[i] = 2;
    		}else if(weekDay == Weekday.WE){
    			ret[i] = 3;
    		}else if(weekDay == Weekday.TH){
    			ret[i] = 4;
    		}else if(weekDay == Weekday.FR){
    			ret[i] = 5;
    		}else if(weekDay == Weekday.SA){
    			ret[i] = 6;
    		}
    	}
    	
    	Arrays.sort(ret);
    	return ret;
    }
    
    //是否支持的byXXX的组合
    private static boolean checkSupportSelection(RRule rrule, Frequency freq){
    	// Daily rules accept any BY parts; weekly, monthly and yearly rules add restrictions in
    	// that order, each building on the last.
    	if(freq == Frequency.DAILY){// 每天：可以有秒、分、时
    		return true;
    	}else if(freq == Frequency.WEEKLY || freq == Frequency.MONTHLY || freq == Frequency.YEARLY){
    		// week_no不支持，不支持by_week_no的处理
    		int[] weekNoList = rrule.getByWeekNo();
    		if(weekNoList != null && weekNoList.length > 0)return false;
    		// 月、年才有的
    		if(freq == Frequency.MONTHLY || freq == Frequency.YEARLY){
    			// by_day不支持
    			List<WeekdayNum> dayList = rrule.getByDay();
    			if(dayList != null && dayList.size() > 0)return false;
    			// year_day不支持
    			if(freq == Frequency.YEARLY){
    				int[] yearDayList = rrule.getByYearDay();
    				if(yearDayList != null && yearDayList.length > 0)return false;
    			}
    		}
    	}else{
    		// Any other frequency is reported as unsupported.
    		return false;
    	}
    	return true;
    }

	// 间隔：没有
	private static final int INTERVAL_NO = 0;
	// 间隔：最小，也就是1
	private static final int INTERVAL_MIN = 1;
}
