/*
 * Feeds a home-screen collection widget with cards for a single day, built from two local
 * encrypted SQLite databases. The factory reads one day's rows from the task table, looks up
 * category names for them in a second database, turns each row into a card map, groups the maps
 * into ordered buckets and then appends a festival card. The shared static day offset in
 * TfAppWidgetProvider decides which day is loaded. getViewAt then turns each map into one grid
 * cell, and an empty result is reported back to the provider by broadcast.
 */
package cyrenor.module.M0026_appWidget.implement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dordenia.sqliteutil.SqlcipherHelper;

import core.helper.DoJsonHelper;

import cyrenor.module.M0026_appWidget.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The widget host binds to this service and gets a fresh GridRemoteViewsFactory from it, and the
 * factory produces every grid cell. The service itself holds no list state; it only supplies the
 * day-offset helper that the factory calls.
 */
public class GridTfAppWidgetService extends RemoteViewsService {
    private final String TAG = "GridTfAppWidgetService";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.d(TAG, "onGetViewFactory");
        // The intent is handed to the factory's constructor, but the factory keeps only the
        // context, so each bound widget is served from the same database queries.
        return (new GridRemoteViewsFactory(this, intent));
    }

    /**
     * 设置读取数据的起始时间
     * 时间类型: 0 向前 numDay 天, 1 当天, 2 向后 numDay 天
     *
     * @param calendar
     */
    private void setLoadDataStartTime(Calendar calendar) {
        // Moves the calendar by whole days, based on TfAppWidgetProvider.curTimeType and numDay,
        // which are static fields shared with the provider. For the current-day type, or for any
        // value matching none of the three types, the calendar is left unchanged.
        if (TfAppWidgetProvider.curTimeType != Constants.CUR_TIME_TYPE_NOW) {
            if (TfAppWidgetProvider.curTimeType == Constants.CUR_TIME_TYPE_PREV) {
                // Example: with numDay 3 and the previous-days type, a calendar on the 10th moves
                // to the 7th. initData then sets the time of day, so only the date matters here.
                calendar.add(Calendar.DAY_OF_MONTH, -TfAppWidgetProvider.numDay);
            } else if (TfAppWidgetProvider.curTimeType == Constants.CUR_TIME_TYPE_NEXT) {
                calendar.add(Calendar.DAY_OF_MONTH, TfAppWidgetProvider.numDay);
            }
        }
    }


    /**
     * GridRemoteViewsFactory
     */
    private class GridRemoteViewsFactory implements RemoteViewsFactory {
        private final String TAG = "GridRemoteViewsFactory";
        /**
         * Card maps in display order, rebuilt by initData on every create or refresh and read by
         * position in getCount and getViewAt.
         */
        private ArrayList<HashMap<String, Object>> data;
        /**
         * The service context passed in at construction, used for both database queries, for
         * resources and for the empty-data broadcast.
         */
        private Context mContext;

        /**
         * The intent is not stored; nothing in the factory depends on which widget instance
         * requested it.
         */
        public GridRemoteViewsFactory(Context context, Intent intent) {
            mContext = context;
        }

        /**
         * 解析卡片颜色JSON
         */
        private JSONObject getCardBgColor(String colorJson) {
            // Returns null when the colour JSON is null, empty or malformed, so both callers fall
            // back to their default colour.
            JSONObject colorObj = null;
            if (null != colorJson && !colorJson.isEmpty()) {
                try {
                    colorObj = new JSONObject(colorJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return colorObj;
        }

        /**
         * 获取任务项卡片背景颜色
         */
        private String getTaskCardBgColor(String colorJson, int cardState) {
            // Starts from green and replaces it with the colour stored under
            // CARD_BG_COLOR_KEY_UNCOMP. The card state passed in does not change which key is
            // read.
            String bgColor = Constants.CARD_BG_COLOR_GREEN;

            JSONObject colorObj = getCardBgColor(colorJson);
            if (null != colorObj) {
                try {
                    // getString throws when the key is absent, and the catch then leaves the green
                    // default in place.
                    bgColor = colorObj.getString(Constants.CARD_BG_COLOR_KEY_UNCOMP);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return bgColor;
        }

        /**
         * 获取事务卡片背景颜色
         */
        private String getCommCardBgColor(String colorJson) {
            // Same lookup as getTaskCardBgColor, with orange as the default for event cards.
            String bgColor = Constants.CARD_BG_COLOR_ORANGE;

            JSONObject colorObj = getCardBgColor(colorJson);
            if (null != colorObj) {
                try {
                    bgColor = colorObj.getString(Constants.CARD_BG_COLOR_KEY_UNCOMP);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return bgColor;
        }

        /**
         * 获得事务类型数据
         */
        private Map getCardTypeData(JSONArray aryData) {
            // Builds a lookup from node id to the row of a category table for every distinct
            // "type" value in the task rows. Parent rows (height 3) get a "children" list of their
            // child node ids, and child rows (height 4) get their parent id unwrapped. The result
            // is returned even when parsing fails partway, so callers always get a map, empty in
            // the worst case.
            Map<String, Object> cardTypeData = new HashMap<>();
            try {
                ArrayList<String> cardTypes = new ArrayList<>();
                JSONObject item;
                // Collects distinct, non-empty type values in first-seen order; the later SQL
                // binds each one twice, so duplicates are dropped here.
                for (int i = 0; i < aryData.length(); i++) {
                    item = (JSONObject) aryData.get(i);
                    if (null != item) {
                        String type = DoJsonHelper.getString(item, "type", "");
                        if (!TextUtils.isEmpty(type) && !cardTypes.contains(type)) {
                            cardTypes.add(type);
                        }
                    }
                }

                Log.d(TAG, "cardTypes=" + cardTypes.toString());
                // With no types there is nothing to look up and the empty map is returned without
                // opening the second database.
                if (cardTypes.size() > 0) {
                    // 类型值作为参数绑定, 不拼入SQL
                    String placeholders = TextUtils.join(",", Collections.nCopies(cardTypes.size(), "?"));
                    // Arguments fill the two IN lists in order, bare ids first and then bracketed
                    // ids. Example: types T1 and T2 give placeholders "?,?" and arguments T1, T2,
                    // [T1], [T2], which match the parent rows themselves and rows whose
                    // parentidlist is exactly "[T1]" or "[T2]".
                    JSONArray sqlArgs = new JSONArray();
                    for (String type : cardTypes) {
                        sqlArgs.put(type);
                    }
                    for (String type : cardTypes) {
                        sqlArgs.put("[" + type + "]");
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // Selects enabled rows that either are one of the requested types or are
                    // listed under one as parent, ordered by the table's sno column.
                    stringBuilder.append("select nodeid,dispname,height,parentidlist from pips_sensestru where disable=0 and (");
                    stringBuilder.append("nodeid in (" + placeholders + ")");
                    stringBuilder.append(" or ");
                    stringBuilder.append("parentidlist in (" + placeholders + ")");
                    stringBuilder.append(") order by sno;");
                    Log.d(TAG, "stringBuilder=" + stringBuilder.toString());
                    JSONArray jsonArray = SqlcipherHelper.querySync(mContext, "pips.db", stringBuilder.toString(), sqlArgs);
                    JSONArray subAryCardType = new JSONArray();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                        if (null != itemData) {
                            int level = DoJsonHelper.getInt(itemData, "height", -1);
                            Log.d(TAG, "height=" + level);
                            // Every row gets an empty children list, which getCardShowTypeName
                            // later counts; only the lists of height-3 rows are filled in.
                            itemData.put("children", new ArrayList<String>());
                            // Height-3 rows are the parent categories and go straight into the
                            // map. Rows with any height other than 3 or 4 are dropped.
                            if (3 == level) {
                                String nodeId = DoJsonHelper.getString(itemData, "nodeid", "");
                                Log.d(TAG, "nodeId 3=" + nodeId);
                                cardTypeData.put(nodeId, itemData);
                            } else if (4 == level) {
                                Log.d(TAG, "nodeId 4=" + DoJsonHelper.getString(itemData, "nodeid", ""));
                                String parentidList = DoJsonHelper.getString(itemData, "parentidlist", "");
                                Log.d(TAG, "parentidlist=" + parentidList);
                                if (!TextUtils.isEmpty(parentidList)) {
                                    // The stored parent list is wrapped in brackets; replacing
                                    // them with spaces and trimming yields the bare id, so "[T1]"
                                    // becomes "T1", which can then be used as a key into the map.
                                    String  nodeId = parentidList.replace('[',' ').replace(']',' ').trim();
                                    Log.d(TAG, "nodeId=" + nodeId);
                                    itemData.put("parentidlist", nodeId);
                                }

                                subAryCardType.put(itemData);
                            }
                        }
                    }

                    // Child rows are linked in a second pass so that every parent row is already
                    // in the map, whatever order sno gives the rows. A child whose parent is not
                    // in the map is kept but is not linked to any parent.
                    for (int i = 0; i < subAryCardType.length(); i++) {
                        JSONObject itemData = (JSONObject) subAryCardType.get(i);
                        if (null != itemData) {
                            String subNodeId = DoJsonHelper.getString(itemData, "nodeid", "");
                            String nodeIdP = DoJsonHelper.getString(itemData, "parentidlist", "");
                            if (cardTypeData.containsKey(nodeIdP)) {
                                JSONObject objP = (JSONObject) cardTypeData.get(nodeIdP);
                                ArrayList<String> objS = (ArrayList<String>) objP.get("children");
                                objS.add(subNodeId);
                            }

                            Log.d(TAG, "subnodeId=" + subNodeId);
                            // Children are stored under their own node id as well, so
                            // getCardShowTypeName can read a subtype's display name directly.
                            cardTypeData.put(subNodeId, itemData);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.d(TAG, "getCardTypeData ex");
            } finally {
                // The return sits in finally, so the partly built map is returned after a
                // JSONException as well.
                return  cardTypeData;
            }
        }

        /**
         * Produces a "[name]\n" prefix from the subtype's display name for card titles, or "" when
         * either id is empty, the type is unknown or the subtype has no row. The prefix appears
         * only when the parent type has at least two children, so a type with a single subtype
         * gets no label.
         */
        private String getCardShowTypeName(Map cardTypeData, String type, String subType) {
            String typeName = "";
            try {
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(subType)) {
                    JSONObject typeObjP = (JSONObject) cardTypeData.get(type);
                    if (null != typeObjP) {
                        ArrayList<String> objS = (ArrayList<String>) DoJsonHelper.get(typeObjP, "children");
                        if (null != objS && objS.size() >= 2) {
                            String typeSName = "";
                            if (!TextUtils.isEmpty(subType)) {
                                JSONObject typeObjT = (JSONObject) cardTypeData.get(subType);
                                if (null != typeObjT) {
                                    typeSName = DoJsonHelper.getString(typeObjT, "dispname", "");
                                }
                            }

                            // Display names are cut to their first four characters: a name
                            // "ABCDEF" becomes "ABCD" and, after the wrapping below, "[ABCD]\n".
                            if (typeSName.length() > 4) {
                                typeSName = typeSName.substring(0, 4);
                            }

                            typeName = typeSName;
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.d(TAG, "getCardShowTypeName ex");
            } finally {
                // Wrapping runs in finally, so an empty name stays empty and the caller can
                // prepend the result unconditionally.
                if (!TextUtils.isEmpty(typeName)) {
                    typeName = "[" + typeName + "]\n";
                }
                return typeName;
            }
        }

        /**
         * 初始化数据
         */
        private void initData() {
            // Loads one day's rows from the mytask table, turns each into a card map and appends
            // the maps to data in a fixed bucket order, then appends the festival card. data must
            // already be a new list, which initGridViewData and updateGridViewData create before
            // calling this.
            Log.d(TAG, "initData start");
            Calendar calendar = Calendar.getInstance();
            setLoadDataStartTime(calendar);
            // Applies the day offset first, then pins the start to 00:00:00.000 of that date.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTimeInMillis();
            // The same calendar is moved to 23:59:59.999 of the same date; it stays there and is
            // later passed to getFestivalInfo.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            long endTime = calendar.getTimeInMillis();

            Log.d(TAG, "startTime " + startTime);
            Log.d(TAG, "endTime " + endTime);

            try {
                // Values are bound in placeholder order: start and end for "start within the day",
                // then end and start for "starts before the day's end and ends after its start".
                // Example: an item running from the previous evening to noon matches the second
                // clause.
                JSONArray params = new JSONArray();
                params.put(startTime);
                params.put(endTime);
                params.put(endTime);
                params.put(startTime);
                // Rows whose start and end time types are both 2 are excluded by the query, and
                // the rest come back sorted by start.
                String strSql = "select id, type, subtype, title, start, starttimetype, end, endtimetype, commname, commtime, commproc, calendartype, infocategory, source, completed, colors"
                        + " from mytask"
                        + " where deleted=0 and infodeleted=0 and ((start>=? and start<=?) or (start<=? and end>=?))"
                        + " and not (starttimetype=2 and endtimetype=2)"
                        + " order by start";
                JSONArray ary = SqlcipherHelper.querySync(mContext, "mydata.db", strSql, params);
                if (null != ary && ary.length() > 0) {
                    JSONObject objI = null;
                    // Category names for every returned row are fetched once, before the loop, so
                    // each row only needs map lookups.
                    Map cardTypeData = getCardTypeData(ary);

                    // Seven buckets hold the cards until they are merged: timed lessons, timed
                    // tasks, birthdays, completed timed lessons, completed timed tasks, other open
                    // cards and other completed cards.
                    ArrayList<HashMap<String, Object>> tmpLessonTimedData = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> tmpTimedData = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> lstBirthData = new ArrayList<HashMap<String, Object>>();
                    ArrayList<HashMap<String, Object>> tmpLessonTimedComData = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> tmpTimedComData = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> tmpData = new ArrayList<>();
                    ArrayList<HashMap<String, Object>> tmpCompData = new ArrayList<>();
                    // These working variables are declared once and overwritten by each row; every
                    // case in the switch assigns the fields it uses before the map is built.
                    String itemId = "";
                    int itemType = 1;
                    String itemTitle = "";
                    String itemContent = "";
                    String itemSection = "";
                    int[] itemLessonSection = null;
                    String itemCardBgColor = Constants.CARD_BG_COLOR_GREEN;
                    long itemTimestamp = 0;
                    long tmpTimestamp = 0;
                    int tmpStartTimeType = 0;
                    int tmpEndTimeType = 0;
                    String tmpSource = "";    //来源
                    int tmpCardState = Constants.CARD_STATE_TYPE_IN;  //卡片状态 0 无 1 已完成 2 已过期
                    String tmpType = ""; //事务类型
                    String tmpSubType = ""; //事务子类型

                    // Resource strings are read once per load and passed into the Util text
                    // helpers.
                    String unsetting_time = getResources().getString(R.string.unsetting_time);
                    String section_first = getResources().getString(R.string.section_first);
                    String section_second = getResources().getString(R.string.section_second);
                    for (int i = 0; i < ary.length(); ++i) {
                        objI = (JSONObject) ary.get(i);
                        if (null != objI) {
                            itemId = DoJsonHelper.getString(objI, "id", "123456");
                            // A missing infocategory defaults to "1", which then goes through the
                            // switch like a stored value.
                            itemType = Integer.parseInt(DoJsonHelper.getString(objI, "infocategory", "1"));

                            itemTitle = DoJsonHelper.getString(objI, "title", "");
                            // A missing start falls back to the current time, so the card still
                            // gets a timestamp and a date text.
                            tmpTimestamp = Long.parseLong(DoJsonHelper.getString(objI, "start", "" + System.currentTimeMillis()));
                            tmpStartTimeType = DoJsonHelper.getInt(objI, "starttimetype", 0);
                            tmpEndTimeType = DoJsonHelper.getInt(objI, "endtimetype", 0);
                            tmpSource = DoJsonHelper.getString(objI, "source", Constants.CARD_SOURCE_IN);

                            tmpType = DoJsonHelper.getString(objI, "type", "");
                            tmpSubType = DoJsonHelper.getString(objI, "subtype", "");
                            String typeName = getCardShowTypeName(cardTypeData, tmpType, tmpSubType);
                            // Rows from the external source start in the external state and all
                            // others in the internal state. Tasks and lessons may then override
                            // this with the completed state.
                            if (tmpSource.equals(Constants.CARD_SOURCE_EX)) {
                                tmpCardState = Constants.CARD_STATE_TYPE_EX;
                            } else {
                                tmpCardState = Constants.CARD_STATE_TYPE_IN;
                            }

                            // The category picks the title, the time text, the colour and the sort
                            // timestamp for the card.
                            switch (itemType) {
                                case Constants.INFOCATEGORY_TASK: //普通任务
                                    itemTitle = typeName + itemTitle;
                                    long tmpEndTimestamp = Long.parseLong(DoJsonHelper.getString(objI, "end", "" + System.currentTimeMillis()));
                                    String tmpItemTime = Util.getTaskTimeText(tmpTimestamp, tmpStartTimeType, tmpEndTimestamp, tmpEndTimeType, startTime, endTime, unsetting_time);
                                    // A "completed" value equal to TASK_STATE_COMP marks the card
                                    // as completed, replacing the external or internal state set
                                    // above.
                                    tmpCardState = DoJsonHelper.getString(objI, "completed", Constants.TASK_STATE_UNCOMP).equals(Constants.TASK_STATE_COMP) ? Constants.CARD_STATE_TYPE_COMP : tmpCardState;
                                    itemCardBgColor = getTaskCardBgColor(DoJsonHelper.getString(objI, "colors", ""), tmpCardState);
                                    itemSection = "";
                                    itemLessonSection = null;
                                    itemContent = tmpItemTime;
                                    // When the start time type is not TASK_TIME_TYPE_ALL the card
                                    // sorts by its end time, otherwise by its start time.
                                    itemTimestamp = tmpStartTimeType != Constants.TASK_TIME_TYPE_ALL ? tmpEndTimestamp : tmpTimestamp;
                                    break;
                                case Constants.INFOCATEGORY_COMM: //事务
                                case Constants.INFOCATEGORY_BIRTHDAY: //生日
                                    // Events and birthdays take their title from commname instead
                                    // of title; only events get the category prefix.
                                    itemTitle = DoJsonHelper.getString(objI, "commname", "");
                                    if (itemType == Constants.INFOCATEGORY_COMM) { //事务
                                        itemTitle = typeName + itemTitle;
                                    }

                                    // A calendartype equal to the lunar constant selects lunar
                                    // date text, and any other value, including a missing one
                                    // (gregorian by default), selects gregorian text.
                                    if (Constants.CALENDAR_TYPE_LUNAR.equals(DoJsonHelper.getString(objI, "calendartype", Constants.CALENDAR_TYPE_GREG))) {
                                        itemContent = Util.getCommLunarDateText(tmpTimestamp);
                                    } else {
                                        itemContent = Util.getCommGregDateText(tmpTimestamp);
                                    }

                                    if (itemType == Constants.INFOCATEGORY_BIRTHDAY) { //生日
                                        itemTitle += "的生日";
                                    } else {  //事务
                                        itemCardBgColor = getCommCardBgColor(DoJsonHelper.getString(objI, "colors", ""));
                                    }
                                    itemSection = "";
                                    itemLessonSection = null;
                                    itemTimestamp = tmpTimestamp;
                                    break;
                                case Constants.INFOCATEGORY_LESSON: //课程表
                                    itemTitle = typeName + itemTitle;
                                    tmpEndTimestamp = Long.parseLong(DoJsonHelper.getString(objI, "end", "" + System.currentTimeMillis()));
                                    tmpItemTime = Util.getLessonTimeText(tmpTimestamp, tmpStartTimeType, tmpEndTimestamp, tmpEndTimeType, startTime, endTime, unsetting_time);
                                    String strLesson = DoJsonHelper.getString(objI, "commproc", "");
                                    // commproc holds the lesson section data; it yields both the
                                    // section label shown on the card and the index pair that
                                    // comparatorLesson sorts by.
                                    itemSection = Util.getLessonSectionText(strLesson, section_first, section_second);
                                    itemLessonSection = Util.getLessonSectionIndex(strLesson);
                                    tmpCardState = DoJsonHelper.getString(objI, "completed", Constants.TASK_STATE_UNCOMP).equals(Constants.TASK_STATE_COMP) ? Constants.CARD_STATE_TYPE_COMP : tmpCardState;
                                    itemCardBgColor = getTaskCardBgColor(DoJsonHelper.getString(objI, "colors", ""), tmpCardState);
                                    itemContent = tmpItemTime;
                                    itemTimestamp = tmpStartTimeType != Constants.TASK_TIME_TYPE_ALL ? tmpEndTimestamp : tmpTimestamp;
                                    break;
                                // Rows of any other category produce no card and are skipped
                                // before a map is built.
                                default: //其他类型不显示
                                    continue;
                            }

                            // These keys are the contract with getViewAt and the comparators: the
                            // timestamp must be a long and the lesson section an int array or
                            // null.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put(Constants.ITEM_ID, itemId);
                            map.put(Constants.ITEM_TYPE, itemType);
                            map.put(Constants.ITEM_TEXT_TITLE, itemTitle);
                            map.put(Constants.ITEM_TEXT_TIME, itemContent);
                            map.put(Constants.ITEM_TEXT_SECTION, itemSection);
                            map.put(Constants.ITEM_LESSON_SECTION, itemLessonSection);
                            map.put(Constants.ITEM_CARD_STATE_TYPE, tmpCardState);
                            map.put(Constants.ITEM_CARD_BG_COLOR, itemCardBgColor);
                            map.put(Constants.ITEM_TIMESTAMP, itemTimestamp);
                            // Birthdays keep query order. Tasks and lessons are split into timed
                            // or untimed and open or completed. Events fall through to the general
                            // open bucket.
                            if (itemType == Constants.INFOCATEGORY_BIRTHDAY) {
                                lstBirthData.add(map);
                            } else if (itemType == Constants.INFOCATEGORY_TASK) { //普通任务
                                // A task counts as timed only when neither its start nor its end
                                // uses TASK_TIME_TYPE_ALL.
                                if (tmpStartTimeType != Constants.TASK_TIME_TYPE_ALL && tmpEndTimeType != Constants.TASK_TIME_TYPE_ALL) {
                                    if (tmpCardState == Constants.CARD_STATE_TYPE_COMP) {
                                        tmpTimedComData.add(map);
                                    } else {
                                        tmpTimedData.add(map);
                                    }
                                } else {
                                    if (tmpCardState == Constants.CARD_STATE_TYPE_COMP) {
                                        tmpCompData.add(map);
                                    } else {
                                        tmpData.add(map);
                                    }
                                }
                            } else if (itemType == Constants.INFOCATEGORY_LESSON) { //课程表任务
                                // Lessons are judged by the start time type alone.
                                if (tmpStartTimeType != Constants.TASK_TIME_TYPE_ALL) {
                                    if (tmpCardState == Constants.CARD_STATE_TYPE_COMP) {
                                        tmpLessonTimedComData.add(map);
                                    } else {
                                        tmpLessonTimedData.add(map);
                                    }
                                } else {
                                    if (tmpCardState == Constants.CARD_STATE_TYPE_COMP) {
                                        tmpCompData.add(map);
                                    } else {
                                        tmpData.add(map);
                                    }
                                }
                            } else {
                                // Only events reach this branch, since birthdays, tasks and
                                // lessons are routed above and other categories were skipped by
                                // the switch.
                                tmpData.add(map);
                            }
                        }
                    }

                    // Final order: birthdays, untimed open cards by timestamp, timed open lessons
                    // by section, timed open tasks, completed untimed cards by timestamp,
                    // completed timed lessons by section, completed timed tasks, and then the
                    // festival card.
                    if (lstBirthData.size() > 0) {
                        //生日
                        data.addAll(lstBirthData);
                    }

                    //普通数据
                    if (tmpData.size() > 0) {
                        // comparatorTime sorts these maps by their ITEM_TIMESTAMP, earliest first.
                        Collections.sort(tmpData, comparatorTime);
                        data.addAll(tmpData);
                    }

                    if (tmpLessonTimedData.size() > 0) {
                        //课程表任务
                        Collections.sort(tmpLessonTimedData, comparatorLesson);
                        data.addAll(tmpLessonTimedData);
                    }

                    // Timed tasks are not re-sorted and keep the query's "order by start".
                    if (tmpTimedData.size() > 0) {
                        //普通任务
                        data.addAll(tmpTimedData);
                    }

                    //已完成
                    if (tmpCompData.size() > 0) {
                        Collections.sort(tmpCompData, comparatorTime);
                        data.addAll(tmpCompData);
                    }

                    if (tmpLessonTimedComData.size() > 0) {
                        Collections.sort(tmpLessonTimedComData, comparatorLesson);
                        data.addAll(tmpLessonTimedComData);
                    }

                    if (tmpTimedComData.size() > 0) {
                        //普通任务
                        data.addAll(tmpTimedComData);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.d(TAG, "JSONException ");
            }

            //添加节日信息
            HashMap<String, Object> festData = Util.getFestivalInfo(calendar);
            // The festival map is appended only when its title is non-empty, so it is always the
            // last card when present.
            if (!"".equals((String) festData.get(Constants.ITEM_TEXT_TITLE))) {
                data.add(festData);
            }

            Log.d(TAG, "initData end");
        }

        /**
         * Tells the provider, through an explicit broadcast, when the list is empty. Nothing is
         * sent when there is at least one card, so any handling of the non-empty case lies
         * elsewhere.
         */
        private void setDataChangedEvent() {
            boolean bEmpty = false;
            if (this.data == null || this.data.size() <= 0) {
                bEmpty = true;
            }

            if (bEmpty) {
                // The component is set to the provider class, so only that receiver gets the
                // broadcast; DATA_IS_EMPTY is always true when this runs.
                Intent triggerIntent = new Intent(Constants.DATA_CHANGE_ACTION);
                ComponentName comName = new ComponentName(mContext, Constants.TF_APP_WIDGET_PROVIDER_CLASS);
                triggerIntent.setComponent(comName);
                triggerIntent.putExtra(Constants.DATA_IS_EMPTY, bEmpty);
                mContext.sendBroadcast(triggerIntent);
            }
        }

        /**
         * The first load: creates the list, fills it and reports an empty result. The order
         * matters because initData appends to data.
         */
        private void initGridViewData() {
            data = new ArrayList<HashMap<String, Object>>();
            this.initData();
            this.setDataChangedEvent();
        }

        /**
         * The refresh path, called by onDataSetChanged. The old list is cleared and replaced by a
         * fresh one, then filled and checked the same way as on first load.
         */
        public void updateGridViewData() {
            if (this.data != null && this.data.size() > 0) {
                this.data.clear();
                this.data = null;
            }

            Log.d(TAG, "updateGridViewData data is null");
            data = new ArrayList<HashMap<String, Object>>();
            this.initData();
            this.setDataChangedEvent();
            Log.d(TAG, "updateGridViewData data length " + this.data.size());
        }


        /**
         * 比较大小
         */
        public Comparator comparatorTime = new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                HashMap<String, Object> leftData = (HashMap<String, Object>) lhs;
                HashMap<String, Object> rightData = (HashMap<String, Object>) rhs;
                // The timestamps come out of the map as boxed Long values and are unboxed here;
                // the result is -1, 0 or 1 so that earlier times sort first.
                long leftDataL = (long) leftData.get(Constants.ITEM_TIMESTAMP);
                long rightDataL = (long) rightData.get(Constants.ITEM_TIMESTAMP);

                if (leftDataL > rightDataL) {
                    return 1;
                } else if (leftDataL < rightDataL) {
                    return -1;
                } else {
                    return 0;
                }
            }
        };

        public Comparator comparatorLesson = new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                HashMap<String, Object> leftData = (HashMap<String, Object>) lhs;
                HashMap<String, Object> rightData = (HashMap<String, Object>) rhs;
                // Orders lessons by the first section index, then by the second. Example: {1,2}
                // sorts before {1,3}, and {1,3} before {2,1}.
                int[] leftDataL = (int[]) leftData.get(Constants.ITEM_LESSON_SECTION);
                int[] rightDataL = (int[]) rightData.get(Constants.ITEM_LESSON_SECTION);

                if (leftDataL[0] > rightDataL[0]) {
                    return 1;
                } else if (leftDataL[0] < rightDataL[0]) {
                    return -1;
                } else {
                    if (leftDataL[1] > rightDataL[1]) {
                        return 1;
                    } else if (leftDataL[1] < rightDataL[1]) {
                        return -1;
                    }
                    return 0;
                }
            }
        };

        /**
         * 获得任务项卡片背景图资源Id
         */
        private int getCardBgImgResId(String bgColor, int defImgResId) {
            // Maps a colour name to the task or event card background drawable; unknown names,
            // such as those read from malformed JSON, get the caller's default image.
            int imgResId = defImgResId;
            switch (bgColor) {
                case Constants.CARD_BG_COLOR_GREEN:
                    imgResId = R.drawable.card_bg_green;
                    break;
                case Constants.CARD_BG_COLOR_RED:
                    imgResId = R.drawable.card_bg_red;
                    break;
                case Constants.CARD_BG_COLOR_ORANGE:
                    imgResId = R.drawable.card_bg_orange;
                    break;
                case Constants.CARD_BG_COLOR_YELLOW:
                    imgResId = R.drawable.card_bg_yellow;
                    break;
                case Constants.CARD_BG_COLOR_CYAN:
                    imgResId = R.drawable.card_bg_cyan;
                    break;
                case Constants.CARD_BG_COLOR_BLUE:
                    imgResId = R.drawable.card_bg_blue;
                    break;
                case Constants.CARD_BG_COLOR_PURPLE:
                    imgResId = R.drawable.card_bg_purple;
                    break;
                case Constants.CARD_BG_COLOR_GREY:
                    imgResId = R.drawable.card_bg_grey;
                    break;
                case Constants.CARD_BG_COLOR_GREEN2:
                    imgResId = R.drawable.card_bg_green2;
                    break;
                case Constants.CARD_BG_COLOR_RED2:
                    imgResId = R.drawable.card_bg_red2;
                    break;
                case Constants.CARD_BG_COLOR_ORANGE2:
                    imgResId = R.drawable.card_bg_orange2;
                    break;
                case Constants.CARD_BG_COLOR_YELLOW2:
                    imgResId = R.drawable.card_bg_yellow2;
                    break;
                case Constants.CARD_BG_COLOR_BLUE2:
                    imgResId = R.drawable.card_bg_blue2;
                    break;
                case Constants.CARD_BG_COLOR_PURPLE2:
                    imgResId = R.drawable.card_bg_purple2;
                    break;
                default:
                    imgResId = defImgResId;
                    break;
            }

            return imgResId;
        }

        /**
         * 获得课程表卡片背景图资源Id
         */
        private int getLessonCardBgImgResId(String bgColor, int defImgResId) {
            // Lesson cards have drawables for the eight base colours only. The "2" colour variants
            // and any other name fall back to the caller's default.
            int imgResId = defImgResId;
            switch (bgColor) {
                case Constants.CARD_BG_COLOR_GREEN:
                    imgResId = R.drawable.card_lesson_green;
                    break;
                case Constants.CARD_BG_COLOR_RED:
                    imgResId = R.drawable.card_lesson_red;
                    break;
                case Constants.CARD_BG_COLOR_ORANGE:
                    imgResId = R.drawable.card_lesson_orange;
                    break;
                case Constants.CARD_BG_COLOR_YELLOW:
                    imgResId = R.drawable.card_lesson_yellow;
                    break;
                case Constants.CARD_BG_COLOR_CYAN:
                    imgResId = R.drawable.card_lesson_cyan;
                    break;
                case Constants.CARD_BG_COLOR_BLUE:
                    imgResId = R.drawable.card_lesson_blue;
                    break;
                case Constants.CARD_BG_COLOR_PURPLE:
                    imgResId = R.drawable.card_lesson_purple;
                    break;
                case Constants.CARD_BG_COLOR_GREY:
                    imgResId = R.drawable.card_lesson_grey;
                    break;
                default:
                    imgResId = defImgResId;
                    break;
            }

            return imgResId;
        }

        @Override
        public int getCount() {
            // The host asks for the count after onCreate or onDataSetChanged, and this is the size
            // of the list those calls rebuilt.
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the list position, so after a refresh a position can refer to a different
            // card.
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host show its default loading view.
            return null;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // Fills the shared grid_view_item layout for one card by showing one of four
            // sub-layouts and hiding the other three. The card fields come from the map built in
            // initData, and the cell gets a click fill-in intent.
            Log.d(TAG, "GridRemoteViewsFactory getViewAt:" + position);
            HashMap<String, Object> dataItem = data.get(position);
            RemoteViews rView = new RemoteViews(mContext.getPackageName(), R.layout.grid_view_item);

            int intValue = 0;
            String itemId = (String) dataItem.get(Constants.ITEM_ID);
            // itemType
            int itemType = (int) dataItem.get(Constants.ITEM_TYPE);
            //title
            String itemContent = (String) dataItem.get(Constants.ITEM_TEXT_TITLE);
            // The defaults cover maps without state or colour keys, such as the festival map,
            // whose contents come from Util.
            int cardState = Constants.CARD_STATE_TYPE_IN;
            if (dataItem.containsKey(Constants.ITEM_CARD_STATE_TYPE)) {
                cardState = (int) dataItem.get(Constants.ITEM_CARD_STATE_TYPE);
            }

            String itemCardBgColor = Constants.CARD_BG_COLOR_GREEN;
            if (dataItem.containsKey(Constants.ITEM_CARD_BG_COLOR)) {
                itemCardBgColor = (String) dataItem.get(Constants.ITEM_CARD_BG_COLOR);
            }

            // Each branch sets the visibility of all four sub-layouts, because a recycled cell may
            // still show a layout from an earlier card.
            if (itemType == Constants.INFOCATEGORY_TASK) { //普通任务
                rView.setViewVisibility(R.id.task_layout, View.VISIBLE);
                rView.setViewVisibility(R.id.comm_layout, View.GONE);
                rView.setViewVisibility(R.id.lesson_layout, View.GONE);
                rView.setViewVisibility(R.id.festival_layout, View.GONE);

                //合成title
                rView.setTextViewText(R.id.task_title_tv, itemContent);
                rView.setTextViewText(R.id.task_time_tv, (String) dataItem.get(Constants.ITEM_TEXT_TIME));
                //背景图:背景颜色为bgcolor
                intValue = getCardBgImgResId(itemCardBgColor, R.drawable.card_bg_green);
                rView.setImageViewResource(R.id.task_bg_iv, intValue);

                //状态显示
                rView.setViewVisibility(R.id.task_state_ex_iv, View.GONE);
                rView.setViewVisibility(R.id.task_comp_layout, View.GONE);
                // Both indicators were hidden just above, so at most one of them becomes visible:
                // the completed overlay or the external-source icon.
                if (Constants.CARD_STATE_TYPE_COMP == cardState) {
                    rView.setViewVisibility(R.id.task_comp_layout, View.VISIBLE);
                } else if (Constants.CARD_STATE_TYPE_EX == cardState) {
                    rView.setViewVisibility(R.id.task_state_ex_iv, View.VISIBLE);
                }
            } else if (itemType == Constants.INFOCATEGORY_COMM) { //事务
                rView.setViewVisibility(R.id.task_layout, View.GONE);
                rView.setViewVisibility(R.id.comm_layout, View.VISIBLE);
                rView.setViewVisibility(R.id.lesson_layout, View.GONE);
                rView.setViewVisibility(R.id.festival_layout, View.GONE);

                rView.setTextViewText(R.id.comm_title_tv, itemContent);
                rView.setTextViewText(R.id.comm_time_tv, (String) dataItem.get(Constants.ITEM_TEXT_TIME));

                // Event cards use the same colour-to-drawable table as tasks, but fall back to
                // orange.
                intValue = getCardBgImgResId(itemCardBgColor, R.drawable.card_bg_orange);
                rView.setImageViewResource(R.id.comm_bg_iv, intValue);

                //状态显示
                if (Constants.CARD_STATE_TYPE_EX == cardState) {
                    // Events have no completed overlay; only the external-source icon is toggled.
                    rView.setViewVisibility(R.id.comm_state_ex_iv, View.VISIBLE);
                    rView.setImageViewResource(R.id.comm_state_ex_iv, R.drawable.card_state_ex);
                } else {
                    rView.setViewVisibility(R.id.comm_state_ex_iv, View.GONE);
                }
            } else if (itemType == Constants.INFOCATEGORY_LESSON) { //课程表
                rView.setViewVisibility(R.id.task_layout, View.GONE);
                rView.setViewVisibility(R.id.comm_layout, View.GONE);
                rView.setViewVisibility(R.id.lesson_layout, View.VISIBLE);
                rView.setViewVisibility(R.id.festival_layout, View.GONE);

                rView.setTextViewText(R.id.lesson_title_tv, itemContent);
                rView.setTextViewText(R.id.lesson_section_tv, (String) dataItem.get(Constants.ITEM_TEXT_SECTION));
                rView.setTextViewText(R.id.lesson_time_tv, (String) dataItem.get(Constants.ITEM_TEXT_TIME));
                // Lesson cards use their own drawable set through getLessonCardBgImgResId, with
                // green as the fallback.
                intValue = getLessonCardBgImgResId(itemCardBgColor, R.drawable.card_lesson_green);
                rView.setImageViewResource(R.id.lesson_bg_iv, intValue);

                //状态显示
                rView.setViewVisibility(R.id.lesson_comp_layout, View.GONE);
                rView.setViewVisibility(R.id.lesson_state_ex_iv, View.GONE);
                if (Constants.CARD_STATE_TYPE_COMP == cardState) {
                    rView.setViewVisibility(R.id.lesson_comp_layout, View.VISIBLE);
                } else if (Constants.CARD_STATE_TYPE_EX == cardState) {
                    rView.setViewVisibility(R.id.lesson_state_ex_iv, View.VISIBLE);
                }
            } else {
                // The festival layout serves both festival and birthday cards; the category then
                // chooses the background and which of the two title views is visible.
                rView.setViewVisibility(R.id.task_layout, View.GONE);
                rView.setViewVisibility(R.id.comm_layout, View.GONE);
                rView.setViewVisibility(R.id.lesson_layout, View.GONE);
                rView.setViewVisibility(R.id.festival_layout, View.VISIBLE);

                if (itemType == Constants.INFOCATEGORY_FESTIVAL) { //节日
                    intValue = (int) dataItem.get(Constants.ITEM_FEST_TYPE);
                    // The festival type comes from the map built by Util.getFestivalInfo. The
                    // Chinese type and the other type each have their own background, and any
                    // other value gets the blue one.
                    if (intValue == Constants.FESTIVAL_TYPE_CHINESE) {
                        rView.setImageViewResource(R.id.festival_bg_iv, R.drawable.festival_red);
                    } else if (intValue == Constants.FESTIVAL_TYPE_OTHER){
                        rView.setImageViewResource(R.id.festival_bg_iv, R.drawable.festival_dordenia);
                    } else {
                        rView.setImageViewResource(R.id.festival_bg_iv, R.drawable.festival_blue);
                    }
                    rView.setViewVisibility(R.id.birthday_title_tv, View.GONE);
                    rView.setViewVisibility(R.id.festival_title_tv, View.VISIBLE);
                    rView.setTextViewText(R.id.festival_title_tv, itemContent);
                } else {
                    // Birthday cards, and any other category that is not a festival, use the
                    // birthday background and the birthday title view.
                    rView.setImageViewResource(R.id.festival_bg_iv, R.drawable.birthday_card_bg);
                    rView.setViewVisibility(R.id.festival_title_tv, View.GONE);
                    rView.setViewVisibility(R.id.birthday_title_tv, View.VISIBLE);
                    rView.setTextViewText(R.id.birthday_title_tv, itemContent);
                }
            }

            // Set a fill-intent, which fills in the pending intent template
            // set on the collection view.
            Intent fillInIntent = new Intent();
            // Id and category ride on the fill-in intent, so the click handler set as a template
            // on the collection view knows which card was tapped.
            fillInIntent.putExtra(Constants.COLLECTION_VIEW_EXTRA_ID, itemId);
            fillInIntent.putExtra(Constants.COLLECTION_VIEW_EXTRA_TYPE, itemType);
            rView.setOnClickFillInIntent(R.id.main_layout, fillInIntent);

            // Return the RemoteViews object.
            return rView;

        }

        @Override
        public int getViewTypeCount() {
            // Only one view type exists, since every card inflates grid_view_item and switches
            // sub-layouts internally.
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            // Reports stable ids to the host, with getItemId using the position as the id.
            return true;
        }

        @Override
        public void onCreate() {
            Log.d(TAG, "onCreate");
            // The first load runs when the host creates the factory, before any getCount or
            // getViewAt call.
            this.initGridViewData();
        }

        @Override
        public void onDataSetChanged() {
            Log.d(TAG, "onDataSetChanged");
            // The host calls this on a notify of changed data; the reload here runs synchronously
            // before the host asks for the views again.
            this.updateGridViewData();
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy");
            // Releases the card maps when the host destroys the factory.
            this.data.clear();
        }
    }
}
