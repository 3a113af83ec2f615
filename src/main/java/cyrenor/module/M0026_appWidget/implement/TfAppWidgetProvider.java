/*
 * Drives a schedule home-screen widget. Each broadcast to the provider first reloads the login and
 * widget-permission flags from the "timeflowdata" preferences. onReceive then dispatches on the
 * action to a handler that moves the shown day, toggles an overlay, or launches the app's launcher
 * activity with a JSON payload and fires a matching module event. The state that decides what is
 * drawn sits in static fields, so it is shared by all widget ids and every provider instance.
 * After a handler changes that state, updateAllAppWidgets rebuilds each widget's RemoteViews from
 * it, and GridTfAppWidgetService fills the task grid through a remote adapter.
 */
package cyrenor.module.M0026_appWidget.implement;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0026_appWidget.R;
import cyrenor.module.M0026_appWidget.app.M0026_appWidget_App;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 日程小部件 简单小部件列表刷新
 *
 */
public class TfAppWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "TfAppWidgetProvider";
    /**
     * Together with numDay this gives the date offset used by setCurShowTime. The refresh and
     * update-all actions put it back to the now state.
     */
    public static int curTimeType = Constants.CUR_TIME_TYPE_NOW; //0 今天之前 1 今天 2 今天之后
    /**
     * Stays 0 in the now state. Going forward it runs from 1 to 5. Going back it only ever reaches
     * 1, because a second back press raises the border notice instead of moving.
     */
    public static int numDay = 0;  //前或后一共第几天 用于时间文字显示
    /**
     * Defaults to true until setWidgetStateData reads the preferences.
     */
    private static boolean mIsLogin = true;   //是否已登录
    private static boolean mIsWidgetFuncAuth = false; //是否有小部件功能权限
    private static boolean mIsShowVipView = false; //是否显示开通会员界面
    private static boolean mIsShowEmptyView = false; //是否显示空数据界面
    /**
     * Raised only at a day boundary. It is cleared by CLOSE_ACTION, which the close button or the
     * one-shot timer sends.
     */
    private static boolean mIsShowBorderNfView = false; //是否显示边界提示开通会员界面
    /**
     * Instance fields, unlike the static view flags above, so they belong to the provider object
     * that created them.
     */
    private TimerTask task; // 定时任务
    private Timer timer; //定时任务
    /**
     * Looked up lazily by the app's type id in the event handlers, then reused by this instance.
     */
    private DoModule module;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Log.d(TAG, "onUpdate(): appWidgetIds.length=" + appWidgetIds.length);
        // Builds views only for the ids the system passes in, through the init path rather than
        // updateAllAppWidgets.
        initAllAppWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        Log.d(TAG, "onAppWidgetOptionsChanged");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
                newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d(TAG, "onDeleted(): appWidgetIds.length=" + appWidgetIds.length);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled");
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "onDisabled");
        // Drops a pending border-notice timer when the last widget instance is removed.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "OnReceive:Action: " + action);
        //初始化小部件状态
        setWidgetStateData(context);
        // The flags are reloaded before any branch, so every handler sees current login and
        // permission values. Actions with no branch here, including the system widget actions,
        // fall through to super.onReceive.
        if (Constants.UPDATE_ALL_WIDGET_ACTION.equals(action)) {
            handleUpdAllWidgetViewEvent(context, intent);
        } else if (Constants.ADD_TASK_ACTION.equals(action)) {
            handleAddTaskEvent(context);
        } else if (Constants.COLLECTION_VIEW_ACTION.equals(action)) {
            handleLookTaskEvent(context, intent);
        } else if (Constants.REFRESH_LAYOUT_ACTION.equals(action)) {
            handleRefreshEvent(context);
        } else if (Constants.LOGIN_ACTION.equals(action)) {
            handleLoginEvent(context);
        } else if (Constants.PREV_ACTION.equals(action)) {
            handlePrevEvent(context);
        } else if (Constants.NEXT_ACTION.equals(action)) {
            handleNextEvent(context);
        } else if (Constants.OPEN_ACTION.equals(action)) {
            handleOpenEvent(context);
        } else if (Constants.CLOSE_ACTION.equals(action)) {
            handleCloseEvent(context);
        } else if (Constants.OPEN_TF_APP_ACTION.equals(action)) {
            handleOpenTfAppEvent(context);
        } else if (Constants.DATA_CHANGE_ACTION.equals(action)) {
            handleDataChangedEvent(context, intent);
        }
        // Called after the custom handling so that AppWidgetProvider still dispatches system
        // actions to onUpdate, onDeleted, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    /**
     * 启动定时任务
     *
     * @param context
     */
    private void startTimer(Context context) {
        //停止定时器
        stopTimerTask();
        // stopTimerTask cancels only the task, so an existing timer is reused for the new task.
        if (timer == null) {
            timer = new Timer();
        }
        // The task cancels itself and its timer on its first run, so the repeating schedule fires
        // once, about 1.5 s later, and the timer thread ends. It then closes the border notice only
        // if that notice is still up.
        task = new TimerTask() {
            @Override
            public void run() {
                stopTimerTask();
                timer.cancel();
                timer = null;
                // Read when the task runs, so if a later prev or next press has already cleared
                // the notice, no close broadcast is sent.
                if (mIsShowBorderNfView) {
                    if (context != null) {
                        // An explicit broadcast to this provider. The close therefore passes
                        // through onReceive and handleCloseEvent, exactly like a tap on the close
                        // button.
                        Intent i = new Intent(Constants.CLOSE_ACTION);
                        i.setComponent(new ComponentName(context,
                                TfAppWidgetProvider.class));
                        context.sendBroadcast(i);
                    }
                }
            }
        };
        try {
            timer.schedule(task, 1500L, 1500L);
        } catch (IllegalArgumentException e) {
            DoServiceContainer.getLogEngine().writeInfo("定时器启动失败：delay不能小于0且interval不能小于等于0", "do_Timer");
        }
    }

    /**
     * 停止定时任务
     */
    private void stopTimerTask() {
        // Cancelling the task leaves the timer itself alive. Only the task's own run or onDisabled
        // cancel the timer.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * 设置小部件状态
     *
     * @param context
     */
    private void setWidgetStateData(Context context) {
        // Mode 0 is MODE_PRIVATE. A missing isLogin key counts as logged in, and a missing
        // widgetFuncAuth key counts as no permission.
        SharedPreferences sp = context.getSharedPreferences(
                "timeflowdata", 0);
        mIsLogin = sp.getBoolean("isLogin", true);
        mIsWidgetFuncAuth = sp.getBoolean("widgetFuncAuth", false);
        Log.d(TAG, "setWidgetStateData mIsLogin " + mIsLogin);
        Log.d(TAG, "setWidgetStateData mIsWidgetFuncAuth " + mIsWidgetFuncAuth);
    }

    /**
     * 处理更新所有widget事件
     *
     * @param context
     */
    private void handleUpdAllWidgetViewEvent(Context context, Intent intent) {
        // Resets the day and every overlay, including the empty flag. The redraw therefore
        // reattaches the grid adapter and asks it to reload today's items.
        curTimeType = Constants.CUR_TIME_TYPE_NOW;
        numDay = 0;
        mIsShowVipView = false;
        mIsShowEmptyView = false;
        mIsShowBorderNfView = false;
        //更新界面显示
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateAllAppWidgets(context, appWidgetManager);
    }

    /**
     * 添加任务事件
     *
     * @param context
     */
    private void handleAddTaskEvent(final Context context) {
        try {
            //当没有添加任务添加返回事件
            JSONObject jsonObject = new JSONObject();
            // This payload goes to the launcher activity as the tfAppWidgetData extra and is also
            // the result node of the module's addInfo event. The id is sent as an empty string.
            jsonObject.put("type", Constants.OPER_TYPE_ADD_TASK);
            JSONObject data = new JSONObject();
            data.put("type", Constants.INFOCATEGORY_TASK);
            data.put("id", "");
            jsonObject.put("data", data);
            wakeUpApp(context, jsonObject);
            //回调事件
            if (module == null) {
                String type = M0026_appWidget_App.getInstance().getTypeID();
                module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null, type);
            }
            DoInvokeResult invokeResult = new DoInvokeResult(module.getUniqueKey());
            invokeResult.setResultNode(jsonObject);
            module.getEventCenter().fireEvent("addInfo", invokeResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击任务进入查看事件
     *
     * @param context
     * @param intent
     */
    private void handleLookTaskEvent(final Context context, Intent intent) {
        try {
            String taskId = intent
                    .getStringExtra(Constants.COLLECTION_VIEW_EXTRA_ID);
            // A missing type extra defaults to 1. A missing id extra gives null, and
            // JSONObject.put with a null value removes the "id" key instead of storing it.
            int taskType = intent.getIntExtra(Constants.COLLECTION_VIEW_EXTRA_TYPE, 1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", Constants.OPER_TYPE_LOOK_INFO);
            JSONObject data = new JSONObject();
            data.put("id", taskId);
            data.put("type", taskType);
            jsonObject.put("data", data);
            // The launch comes before the module event, so a failing lookup does not stop the app
            // from opening.
            wakeUpApp(context, jsonObject);

            //回调事件
            if (module == null) {
                String type = M0026_appWidget_App.getInstance().getTypeID();
                module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null, type);
            }
            DoInvokeResult invokeResult = new DoInvokeResult(module.getUniqueKey());
            invokeResult.setResultNode(jsonObject);
            module.getEventCenter().fireEvent("lookInfo", invokeResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录事件 
     *
     * @param context
     */
    private void handleLoginEvent(final Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // An empty JSON object is passed, and no module event is fired for login.
            wakeUpApp(context, jsonObject);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新事件
     *
     * @param context
     */
    private void handleRefreshEvent(final Context context) {
        // Same reset as the update-all action, followed by the icon animation on a separate
        // thread.
        curTimeType = Constants.CUR_TIME_TYPE_NOW;
        numDay = 0;
        mIsShowVipView = false;
        mIsShowEmptyView = false;
        mIsShowBorderNfView = false;
        //更新界面显示
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateAllAppWidgets(context, appWidgetManager);
        //开始更新动画
        startAnimation(context);
    }

    /**
     * 检查是否显示开通会员界面
     *
     */
    private void checkIsShowVipView() {
        // The VIP overlay is the negation of the permission flag.
        if (mIsWidgetFuncAuth) {
            mIsShowVipView = false;
        } else {
            mIsShowVipView = true;
        }
    }

    /**
     * 前一天事件
     *
     * @param context
     */
    private void handlePrevEvent(final Context context) {
        // Without permission, only the VIP overlay turns on and the shown day stays as it is; the
        // redraw at the end then displays the overlay.
        checkIsShowVipView();
        // Cleared first so that every press removes an earlier border notice, unless this press
        // raises it again.
        mIsShowBorderNfView = false;
        if (mIsWidgetFuncAuth) {
            // Example: from now, back moves to one day before with numDay 1. Another back press
            // shows the border notice instead. From two days ahead (NEXT, 2), numDay drops to 1
            // and stays NEXT. The next press sees numDay 1, switches to NOW, and numDay becomes 0.
            if (curTimeType == Constants.CUR_TIME_TYPE_NOW) {
                curTimeType = Constants.CUR_TIME_TYPE_PREV;
                numDay = 1;
            } else if (curTimeType == Constants.CUR_TIME_TYPE_PREV) {
                //显示边界提示
                mIsShowBorderNfView = true;
                //开始定时任务
                startTimer(context);
            } else if (curTimeType == Constants.CUR_TIME_TYPE_NEXT) {
                if (1 == numDay) {
                    curTimeType = Constants.CUR_TIME_TYPE_NOW;
                }
                numDay--;
            }
            //当处于正常时间时，更新界面显示的时，清空相关信息
            if (!mIsShowBorderNfView) {
                // Moving to a new day clears the empty flag, so the grid adapter is attached again
                // and refilled. A later DATA_CHANGE broadcast can set the flag again for that day.
                mIsShowEmptyView = false;
            }
        }
        //更新界面显示
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateAllAppWidgets(context, appWidgetManager);
    }

    /**
     * 后一天事件
     *
     * @param context
     */
    private void handleNextEvent(final Context context) {
        checkIsShowVipView();
        mIsShowBorderNfView = false;
        if (mIsWidgetFuncAuth) {
            // Example: NEXT at 4 becomes 5. At 5, a further press shows the border notice and
            // numDay stays 5. From PREV with numDay 1, next returns to NOW with numDay 0.
            if (curTimeType == Constants.CUR_TIME_TYPE_NOW) {
                curTimeType = Constants.CUR_TIME_TYPE_NEXT;
                numDay = 1;
            } else if (curTimeType == Constants.CUR_TIME_TYPE_PREV) {
                curTimeType = Constants.CUR_TIME_TYPE_NOW;
                numDay--;
            } else if (curTimeType == Constants.CUR_TIME_TYPE_NEXT) {
                //最多向后5天
                if (5 == numDay) {
                    //显示边界提示
                    mIsShowBorderNfView = true;
                    //开始定时任务
                    startTimer(context);
                } else {
                    numDay++;
                }
            }
            //当处于正常时间时，更新界面显示的时，清空相关信息
            if (!mIsShowBorderNfView) {
                mIsShowEmptyView = false;
            }
        }
        //更新界面显示
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateAllAppWidgets(context, appWidgetManager);
    }

    /**
     * 开通会员事件
     */
    private void handleOpenEvent(final Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the type carries information; the data object stays empty.
            jsonObject.put("type", Constants.OPER_TYPE_OPEN_VIP);
            JSONObject data = new JSONObject();
            jsonObject.put("data", data);
            wakeUpApp(context, jsonObject);

            //回调事件
            if (module == null) {
                String type = M0026_appWidget_App.getInstance().getTypeID();
                module = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null, type);
            }
            DoInvokeResult invokeResult = new DoInvokeResult(module.getUniqueKey());
            invokeResult.setResultNode(jsonObject);
            module.getEventCenter().fireEvent("openVip", invokeResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭按钮事件
     *
     * @param context
     */
    private void handleCloseEvent(final Context context) {
        // Cancels a pending border timer so it cannot send a second close. The shown day and the
        // empty flag are kept, and only the two overlays are hidden.
        stopTimerTask();
        mIsShowVipView = false;
        mIsShowBorderNfView = false;
        //更新界面显示
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateAllAppWidgets(context, appWidgetManager);
    }

    /**
     * 打开App事件
     *
     * @param context
     */
    private void handleOpenTfAppEvent(final Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            wakeUpApp(context, jsonObject);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理数据变化事件
     *
     * @param context
     */
    private void handleDataChangedEvent(final Context context, Intent intent) {
        try {
            // The empty flag comes only from this extra and defaults to false. When it is true,
            // the redraw skips attaching the grid adapter and shows data_empty_layout.
            mIsShowEmptyView = intent.getBooleanExtra(Constants.DATA_IS_EMPTY, false);
            //更新界面显示
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            updateAllAppWidgets(context, appWidgetManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 唤醒app,并把data传给启动页
     *
     * @param context
     */
    private void wakeUpApp(Context context, final JSONObject data) throws PackageManager.NameNotFoundException {
        // Asks the package manager for this package's launcher activities and starts the first one
        // returned. If the list is empty, nothing is started.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherIntent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launcherInfos = pm.queryIntentActivities(launcherIntent, 0);
        String dataStr = DoJsonHelper.getText(data, "");
        if (launcherInfos.size() != 0) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            Iterator<ResolveInfo> iter = launcherInfos.iterator();
            ResolveInfo info = iter.next();
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;
            ComponentName cn = new ComponentName(packageName, activityName);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setComponent(cn);
            // NEW_TASK is required because the context is not an activity. RESET_TASK_IF_NEEDED
            // makes the launch behave like a launcher tap on an existing task.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The payload travels as a string extra, so the started activity reads it under the
            // key tfAppWidgetData.
            mainIntent.putExtra("tfAppWidgetData", dataStr);
            context.startActivity(mainIntent);
        }
    }

    /**
     * 更新gridview显示
     *
     * @param context
     * @param views
     */
    private void updateGridView(Context context, RemoteViews views,
                                AppWidgetManager appWidgetManager, int widgetId) {
        // Binds the grid to GridTfAppWidgetService and sets a click template. Each item's id and
        // type arrive as fill-in extras on COLLECTION_VIEW_ACTION and are read by
        // handleLookTaskEvent.
        views.setRemoteAdapter(R.id.task_grid, new Intent(context,
                GridTfAppWidgetService.class));
        Intent it = new Intent();
        it.setAction(Constants.COLLECTION_VIEW_ACTION);//在intent中指定一个action  
        it.setComponent(new ComponentName(context,
                TfAppWidgetProvider.class));
        it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The template stays mutable, so the items' fill-in extras reach the broadcast.
        PendingIntent pt = PendingIntent.getBroadcast(context, 0, it,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : getPendingIntentFlag());
        views.setPendingIntentTemplate(R.id.task_grid, pt);
        // Unlike initGridView, this also tells the manager that the data changed, so the adapter's
        // factory reloads the items for the currently shown day.
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetId,
                R.id.task_grid);
    }

    /**
     * 更新appWidget显示
     *
     * @param context
     * @param appWidgetManager
     * @param widgetId
     */
    public void updateAppWidgetView(final Context context,
                                    final AppWidgetManager appWidgetManager, final int widgetId) {
        // Overlays are checked in priority order. With the border notice on, only
        // setBorderNfShowView runs. With the VIP overlay on, the grid and empty views are skipped.
        // With the empty flag on, the adapter is skipped. Views left untouched keep their layout
        // defaults, because each call builds a fresh RemoteViews.
        Log.d(TAG, "updateAppWidgetView appWidgetId=" + widgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget);
        // Click intents are set on every rebuild because updateAppWidget replaces the widget's
        // whole view set.
        initButton(context, views);
        if (mIsLogin) {
            views.setViewVisibility(R.id.main_layout, View.VISIBLE);
            views.setViewVisibility(R.id.login_layout, View.GONE);
            setTopChangeView(views);
            initTextView(views);
            //当不显示边界提示界面时
            if (!mIsShowBorderNfView) {
                //当不显示开通会员界面时
                if (!mIsShowVipView) {
                    if (!mIsShowEmptyView) {
                        updateGridView(context, views, appWidgetManager, widgetId);
                    }
                    setDataEmptyView(views);
                }
                setVipShowView(views);
            }
            setBorderNfShowView(views);
        } else {
            views.setViewVisibility(R.id.main_layout, View.GONE);
            views.setViewVisibility(R.id.login_layout, View.VISIBLE);
        }
        // A full update: any property not set above goes back to the layout's value.
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * 更新所有appWidget显示
     *
     * @param context
     * @param appWidgetManager
     */
    private void updateAllAppWidgets(Context context,
                                     AppWidgetManager appWidgetManager) {
        // Redraws every instance of this provider, not only the ids from a broadcast, because the
        // static state applies to all of them.
        ComponentName componentName = new ComponentName(context,
                TfAppWidgetProvider.class);
        //int[]数组里包含了当前创建的所有appWidget实例的id值
        int[] appWidgetIds = appWidgetManager
                .getAppWidgetIds(componentName);
        Log.d(TAG, "updateAllAppWidgets size=" + appWidgetIds.length);
        if (appWidgetIds != null) {
            //当有多个时，对每一个widget组件进行更新初始化 
            for (int i = 0; i < appWidgetIds.length; i++) {
                int appWidgetId = appWidgetIds[i];
                Log.d(TAG, "updateAllAppWidgets appWidgetId=" + appWidgetId);
                updateAppWidgetView(context, appWidgetManager, appWidgetId);
            }
        }
    }

    /**
     * From API level S on, a PendingIntent must state its mutability. Buttons use IMMUTABLE there
     * and UPDATE_CURRENT below it.
     */
    private int getPendingIntentFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Every action uses request code 0. The actions differ, and intent equality compares actions,
     * so each button still gets its own PendingIntent.
     */
    private PendingIntent getPendingIntent(Context context, String action) {
        Intent intent = new Intent();
        intent.setClass(context, TfAppWidgetProvider.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, getPendingIntentFlag());
    }

    /**
     * 设置显示开通会员界面
     *
     * @param views
     */
    private void setVipShowView(RemoteViews views) {
        if (mIsShowVipView) {
            views.setViewVisibility(R.id.vip_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.vip_layout, View.GONE);
        }
    }

    /**
     * 设置显示边界提示界面
     *
     * @param views
     */
    private void setBorderNfShowView(RemoteViews views) {
        if (mIsShowBorderNfView) {
            views.setViewVisibility(R.id.border_nf_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.border_nf_layout, View.GONE);
        }
    }

    /**
     * 设置顶部相关显示控件显隐性
     *
     * @param views
     */
    private void setTopChangeView(RemoteViews views) {
        // Only on today is the refresh icon shown; any other day shows go_now_tv in its place.
        boolean isVisible = curTimeType == Constants.CUR_TIME_TYPE_NOW;
        if (isVisible) {
            views.setViewVisibility(R.id.refresh_iv, View.VISIBLE);
            views.setViewVisibility(R.id.go_now_tv, View.GONE);
        } else {
            views.setViewVisibility(R.id.refresh_iv, View.GONE);
            views.setViewVisibility(R.id.go_now_tv, View.VISIBLE);
        }
    }

    /**
     * 设置当前显示日历
     *
     * @param calendar
     */
    private void setCurShowTime(Calendar calendar) {
        //按前后天数偏移日期
        if (curTimeType != Constants.CUR_TIME_TYPE_NOW) {
            // Example: PREV with numDay 1 gives yesterday, and NEXT with numDay 3 gives three days
            // ahead. Calendar.add carries the change across month and year ends.
            if (curTimeType == Constants.CUR_TIME_TYPE_PREV) {
                calendar.add(Calendar.DATE, -numDay);
            } else if (curTimeType == Constants.CUR_TIME_TYPE_NEXT) {
                calendar.add(Calendar.DATE, numDay);
            }
        }
    }

    /**
     * 初始化文本视图
     *
     * @param views
     */
    private void initTextView(RemoteViews views) {
        // The date is taken from the device clock at each redraw, so the texts move to a new day
        // only when a redraw happens.
        Calendar now = Calendar.getInstance();
        setCurShowTime(now);
        views.setTextViewText(R.id.gregtime_tv, Util.getGregTime(now));
        views.setTextViewText(R.id.lunartime_tv, Util.getLunarTime(now));
        views.setTextViewText(R.id.week_tv, Util.getWeek(now));
    }

    /**
     * 初始化按钮视图
     *
     * @param context
     * @param views
     */
    private void initButton(Context context, RemoteViews views) {
        // 刷新按钮
        views.setOnClickPendingIntent(R.id.refresh_layout,
                getPendingIntent(context,
                        Constants.REFRESH_LAYOUT_ACTION));
        // 添加任务按钮
        views.setOnClickPendingIntent(R.id.addtask_layout,
                getPendingIntent(context, Constants.ADD_TASK_ACTION));
        //登录按钮
        views.setOnClickPendingIntent(R.id.login_btn,
                getPendingIntent(context, Constants.LOGIN_ACTION));
        //前一天按钮
        views.setOnClickPendingIntent(R.id.prev_layout,
                getPendingIntent(context, Constants.PREV_ACTION));
        //后一天按钮
        views.setOnClickPendingIntent(R.id.next_layout,
                getPendingIntent(context, Constants.NEXT_ACTION));
        //开通会员界面
        views.setOnClickPendingIntent(R.id.open_vip_btn,
                getPendingIntent(context, Constants.OPEN_ACTION));
        //关闭开通会员界面
        views.setOnClickPendingIntent(R.id.close_layout,
                getPendingIntent(context, Constants.CLOSE_ACTION));
        //关闭边界提示界面
        views.setOnClickPendingIntent(R.id.border_close_layout,
                getPendingIntent(context, Constants.CLOSE_ACTION));
        //打开App
        views.setOnClickPendingIntent(R.id.open_app_btn,
                getPendingIntent(context, Constants.OPEN_TF_APP_ACTION));
        //设置布局主视图点击意图
        PendingIntent mainLayoutTouchPI = getPendingIntent(context, Constants.MAIN_LAYOUT_TOUCH_ACTION);
        // No branch in onReceive matches MAIN_LAYOUT_TOUCH_ACTION, so a tap on the main layout
        // only reaches super.onReceive.
        views.setOnClickPendingIntent(R.id.main_layout, mainLayoutTouchPI);
    }

    /**
     * 设置是否显示无内容界面
     *
     * @param views
     */
    private void setDataEmptyView(RemoteViews views) {
        // Exactly one of task_grid and data_empty_layout is made visible.
        if (mIsShowEmptyView) {
            views.setViewVisibility(R.id.task_grid, View.GONE);
            views.setViewVisibility(R.id.data_empty_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.data_empty_layout, View.GONE);
            views.setViewVisibility(R.id.task_grid, View.VISIBLE);
        }
    }

    /**
     * 处理网格视图
     *
     * @param context
     * @param views
     */
    public void initGridView(Context context, RemoteViews views, int widgetId) {
        // Same adapter and click-template setup as updateGridView, but without the data-changed
        // notice.
        views.setRemoteAdapter(R.id.task_grid, new Intent(context,
                GridTfAppWidgetService.class));
        Intent it = new Intent();
        it.setAction(Constants.COLLECTION_VIEW_ACTION);//在intent中指定一个action  
        it.setComponent(new ComponentName(context,
                TfAppWidgetProvider.class));
        it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The template stays mutable, so the items' fill-in extras reach the broadcast.
        PendingIntent pt = PendingIntent.getBroadcast(context, 0, it,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : getPendingIntentFlag());
        views.setPendingIntentTemplate(R.id.task_grid, pt);
    }

    /**
     * 初始化所有小部件使用
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    private void initAllAppWidgets(Context context,
                                   AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Draws only the ids that onUpdate received.
        setWidgetStateData(context);
        Log.d(TAG, "initAllAppWidgets mIsLogin " + mIsLogin);
        //当有多个时，对每一个widget组件进行更新初始化 
        for (int appWidgetId : appWidgetIds) {
            initAppWidgetView(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * 初始化小部件视图显示
     *
     * @param context
     * @param appWidgetManager
     * @param widgetId
     */
    private void initAppWidgetView(Context context,
                                   AppWidgetManager appWidgetManager, int widgetId) {
        // In the logged-in branch this neither sets main_layout or login_layout visibility nor
        // looks at the border notice, so those keep the layout's values.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget);
        initButton(context, views);
        if (mIsLogin) {
            setTopChangeView(views);
            initTextView(views);
            if (!mIsShowEmptyView) {
                initGridView(context, views, widgetId);
            }
            setDataEmptyView(views);
            setVipShowView(views);
        } else {
            views.setViewVisibility(R.id.main_layout, View.GONE);
            views.setViewVisibility(R.id.login_layout, View.VISIBLE);
        }
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * 启动更新动画
     *
     * @param context
     */
    private void startAnimation(final Context context) {
        // Runs on its own thread because it sleeps. It shows 8 frames 180 ms apart, about 1.44 s
        // in all. The four drawables cycle twice (indexes 0,1,2,3,0,1,2,3), so it ends on
        // notify_refresh.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 8;
                int amplitude = 4;
                final int refresh[] = {R.drawable.notify_refresh1, R.drawable.notify_refresh2, R.drawable.notify_refresh3, R.drawable.notify_refresh};
                Bitmap bmp = null;
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName componentName = new ComponentName(context, TfAppWidgetProvider.class);
                for (int i = 0; i < count; i++) {
                    // i % amplitude picks the frame, and amplitude equals the length of refresh.
                    bmp = BitmapFactory.decodeResource(context.getResources(), refresh[i % amplitude]);
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
                    views.setImageViewBitmap(R.id.refresh_iv, bmp);
                    // A partial update changes the icon alone and keeps the rest of the widget.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);
                    long timeGap = 180;
                    SystemClock.sleep(timeGap);
                }
                //释放最后一张图片
                bmp.recycle();
            }
        }).start();
    }

    /**
     * 旋转bitmap
     *
     * @param bm     要旋转的bitmap
     * @param orient 旋转角度
     * @return
     */
    private Bitmap rotateBitmap(Bitmap bm, float orient) {
        // Rotates about the centre, which integer division rounds down for odd sizes (width 45
        // gives pivot x 22). Filtering is on, and bm itself is not modified.
        Log.d(TAG, "width " + bm.getWidth());
        Log.d(TAG, "height " + bm.getHeight());
        Matrix m = new Matrix();
        //重置矩阵 
        m.reset();
        //利用矩阵进行旋转
        m.setRotate(orient, bm.getWidth() / 2, bm.getHeight() / 2);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                bm.getHeight(), m, true);      //创建一个新的bitmap
    }

}
