/*
 * Sets up one notification channel group and two channels in it on Android 8.0 (API 26) and later.
 * createMessageNotificationChannel reads the group id and name from string resources and creates
 * the group first. It then creates a service channel and a marketing channel, whose ids, names and
 * descriptions also come from resources. Channel importance depends on the device: on Huawei
 * devices, or on Honor devices without Honor push support, the service channel drops to default
 * and the marketing channel to minimum; on every other device both are high. Two private instance
 * methods write existing groups and channels to the debug log.
 */
package cyrenor.module.do_JPush.implement;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.thirdpush.honor.HonorPushManager;

import core.helper.DoDeviceHelper;

import cyrenor.module.do_JPush.R;

import java.util.List;

public class Utils {

    //荣耀设备且不支持荣耀推送
    public static boolean honorNotSupportHonorPush(Context context){
        // The manager is built on every call. Because && short-circuits, isSupport runs only when
        // DoDeviceHelper reports an Honor device, so any other device gets false without asking
        // the manager.
        HonorPushManager honorPushManager= new HonorPushManager();
        return DoDeviceHelper.isHonor() && !honorPushManager.isSupport(context);
    }

    private static void createNotificationChannelGroup(Context context, String groupId, String groupName){
        // A null or empty id or name makes this a no-op, so a blank resource string leaves no
        // group for the channels to join.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)){
            return;
        }
        // Channel groups exist only from API 26. Android treats a repeated create with the same id
        // as an update of the name, so calling this again does not add a second group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
            notificationManager.createNotificationChannelGroup(group);
        }
    }

    private static void createNotificationChannel(Context context, String groupId,
                                                  String channelId, String channelName,
                                                  String channelDesc, int channelImportance){
        // Both id and name are required; if either is blank, no channel is created and no error is
        // raised.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)){
            return;
        }
        // A missing group or description is passed on as an empty string rather than null.
        if (TextUtils.isEmpty(groupId)){
            groupId = "";
        }
        if (TextUtils.isEmpty(channelDesc)){
            channelDesc = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android fixes a channel's importance when the channel is first created, and later
            // creates with the same id only update name and description. Changing
            // channelImportance therefore reaches only devices that have not created this channel
            // yet.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            channel.setGroup(groupId);
            channel.setDescription(channelDesc);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void createServiceNotificationChannel(Context context, String notificationGroupId){
        Resources resources = context.getResources();
        String channelId = resources.getString(R.string.msg_service_notification_channel_id);
        String channelName = resources.getString(R.string.msg_service_notification_channel_name);
        String channelDesc = resources.getString(R.string.msg_service_notification_channel_desc);
        // For example, a Huawei phone gets IMPORTANCE_DEFAULT, an Honor phone whose Honor push is
        // unsupported also gets DEFAULT, and an Honor phone with Honor push support gets
        // IMPORTANCE_HIGH.
        int channelImportance = (DoDeviceHelper.isHuawei() || honorNotSupportHonorPush(context))
                ? NotificationManager.IMPORTANCE_DEFAULT
                : NotificationManager.IMPORTANCE_HIGH;
        createNotificationChannel(context, notificationGroupId, channelId, channelName,
                channelDesc, channelImportance);
    }

    private static void createMarketingNotificationChannel(Context context, String notificationGroupId){
        Resources resources = context.getResources();
        String channelId = resources.getString(R.string.msg_marketing_notification_channel_id);
        String channelName = resources.getString(R.string.msg_marketing_notification_channel_name);
        String channelDesc = resources.getString(R.string.msg_marketing_notification_channel_desc);
        // Same device test as the service channel, but the lowered level here is IMPORTANCE_MIN
        // rather than DEFAULT.
        int channelImportance = (DoDeviceHelper.isHuawei() || honorNotSupportHonorPush(context))
                ? NotificationManager.IMPORTANCE_MIN
                : NotificationManager.IMPORTANCE_HIGH;
        createNotificationChannel(context, notificationGroupId, channelId, channelName,
                channelDesc, channelImportance);
    }


    /**
     * The group is created before the two channels so that their setGroup call names a group that
     * already exists. The outer version check also skips the resource reads on older devices.
     */
    public static void createMessageNotificationChannel(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Resources resources = context.getResources();
            String id = resources.getString(R.string.msg_notification_group_id);
            String name = resources.getString(R.string.msg_notification_group_name);
            createNotificationChannelGroup(context, id, name);
            createServiceNotificationChannel(context, id);
            createMarketingNotificationChannel(context, id);
        }
    }

    /**
     * Writes each channel group to the "do_JPush" tag, then each channel listed inside that group,
     * one log line per item.
     */
    private void logAllNotificationChannelGroup(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<NotificationChannelGroup> channelGroupList = notificationManager.getNotificationChannelGroups();
            for (int i=0; i<channelGroupList.size(); i++){
                NotificationChannelGroup channelGroup = channelGroupList.get(i);
                // Null entries in either list are skipped rather than logged.
                if (channelGroup == null){
                    continue;
                }
                String id = channelGroup.getId();
                String name = (String) channelGroup.getName();
                Log.d("do_JPush", "notification channel group id=" + id + ", name=" + name);
                List<NotificationChannel> list = channelGroup.getChannels();
                for (int j=0; j<list.size(); j++){
                    NotificationChannel channel = list.get(j);
                    if (channel == null){
                        continue;
                    }
                    String subId = channel.getId();
                    String subName = (String) channel.getName();
                    Log.d("do_JPush", "notification channel group id=" + subId + ", name=" + subName);
                }
            }
        }
    }

    /**
     * Lists every channel, grouped or not, with its importance level and group id, one log line
     * per channel.
     */
    private void logAllNotificationChannel(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
            for (int i=0; i<channelList.size(); i++){
                NotificationChannel channel = channelList.get(i);
                if (channel == null){
                    continue;
                }
                String id = channel.getId();
                String name = (String) channel.getName();
                int importance = channel.getImportance();
                String group = channel.getGroup();
                Log.d("do_JPush", "notification channel id=" + id + ", name=" + name + ", importance=" + importance + ", group=" + group);
            }
        }
    }
}
