/*
 * Sets up and removes the app's notification channels, all of it only on Android 8.0 (API 26) and
 * later. The public createNotificationChannel(Context, JSONArray) creates one channel group from
 * string resources, then a to-do reminder channel and a fixed reminder channel inside it. For each
 * channel it searches the array for an object whose "channelId" equals that channel's id and uses
 * the object's "ringing" value as a sound file path, exposed to the system through a FileProvider.
 * deleteUnusedNotificationChannel removes two other channel ids read from resources, each only if
 * it exists.
 */
package cyrenor.module.M0026_myNotify.implement;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import core.helper.DoDeviceHelper;
import core.helper.DoJsonHelper;

import cyrenor.module.M0026_myNotify.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * 创建Channel组
     */
    private static void createNotificationChannelGroup(Context context, String groupId, String groupName){
        // Returns quietly when the id or the name is empty; the group API exists only from API 26,
        // so older versions create nothing.
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        if(!TextUtils.isEmpty(groupName)){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId,groupName);
                notificationManager.createNotificationChannelGroup(notificationChannelGroup);
            }
        }
    }

    /**
     * 创建Channel
     */
    private static void createNotificationChannel(Context context, String groupId, String channelId, String channelName, String channelDesc, int importance, String ringPath){
        // A channel needs both an id and a visible name; without either nothing is created.
        if(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)){
            return;
        }
        // Null group id and description become empty strings before they are set on the channel.
        if(TextUtils.isEmpty(groupId)){
            groupId = "";
        }
        if(TextUtils.isEmpty(channelDesc)){
            channelDesc = "";
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android keeps a channel's importance, sound and vibration once it exists under this
            // id, so later calls with other values change at most its name and description.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setGroup(groupId);
            notificationChannel.setDescription(channelDesc);
            // The sound must be set before the channel is registered below, since it is fixed from
            // then on.
            setNotificationChannelRinging(context,notificationChannel,ringPath);
            notificationChannel.enableVibration(true);
            // Pattern alternates off and on in milliseconds: start at once, vibrate 300, pause
            // 500, vibrate 700.
            notificationChannel.setVibrationPattern(new long[]{0, 300, 500, 700});
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    private static void  setNotificationChannelRinging(Context context, NotificationChannel channel, String ringPath) {
        // A null or empty path leaves the channel's default sound in place.
        if (TextUtils.isEmpty(ringPath)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            File file = new File(ringPath);
            // The authority is the package name plus ".FileProvider"; the file must lie under a
            // path configured for that provider, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".FileProvider", file);
            // The system UI plays channel sounds, so it is granted read access to the content URI.
            context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
    }

    private static void createTodoRemindNotificationChannel(Context context, String groupId, JSONArray array) {
        Resources resources = context.getResources();
        String channelId = resources.getString(R.string.local_notify_channel_id);

        String channelName = resources.getString(R.string.local_notify_channel_name);
        String channelDesc = resources.getString(R.string.local_notify_channel_desc) ;
        // DEFAULT importance on huawei devices and on honor devices where isMagicOS is false; HIGH
        // on every other device, for example honor with isMagicOS true.
        int importance = DoDeviceHelper.isHuawei() || ( DoDeviceHelper.isHonor() && !DoDeviceHelper.isMagicOS()) ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_HIGH;
        // A null or empty result means no custom sound for this channel.
        String ringPath = getRingingPath(array, channelId);
        createNotificationChannel(context,groupId,channelId,channelName,channelDesc,importance,ringPath);
    }

    private static void createFixedRemindNotificationChannel(Context context, String groupId, JSONArray array) {
        Resources resources = context.getResources();
        String channelId = resources.getString(R.string.local_fixed_notify_channel_id);
        String channelName = resources.getString(R.string.local_fixed_notify_channel_name);
        String channelDesc = resources.getString(R.string.local_fixed_notify_channel_desc) ;
        int importance = DoDeviceHelper.isHuawei() || ( DoDeviceHelper.isHonor() && !DoDeviceHelper.isMagicOS()) ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_HIGH;
        String ringPath = getRingingPath(array, channelId);
        createNotificationChannel(context,groupId,channelId,channelName,channelDesc,importance,ringPath);
    }
    
    public static void createNotificationChannel(Context context, JSONArray array){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Resources resources = context.getResources();
            String groupId = resources.getString(R.string.local_notify_group_id);
            String groupName = resources.getString(R.string.local_notify_group_name);
            // The group is created first so that the channels' setGroup refers to an existing
            // group.
            createNotificationChannelGroup(context,groupId,groupName);
            createTodoRemindNotificationChannel(context,groupId,array);
            createFixedRemindNotificationChannel(context,groupId,array);
        }
    }

    private static String getRingingPath(JSONArray array, String channelId){
        // Null for a missing or empty array, empty string when no element matches; the sound
        // setter treats both the same.
        if (array == null || array.length() == 0){
            return null;
        }
        String path = "";
        for (int i = 0, len = array.length(); i < len; i++) {
            try {
                JSONObject jsonObject = (JSONObject) array.get(i);
                if (jsonObject != null) {
                    String id = DoJsonHelper.getString(jsonObject, "channelId", "");
                    // The first matching object wins; for [{"channelId":"a","ringing":"/r.mp3"}]
                    // and id "a" the result is "/r.mp3".
                    if (!TextUtils.isEmpty(id) && id.equals(channelId)) {
                        path = DoJsonHelper.getString(jsonObject, "ringing", "");
                        break;
                    }
                }
            } catch (JSONException e) {

            }
        }
        return path;
    }

    private static void deleteNotificationChannel(NotificationManager service,String channelId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = service.getNotificationChannel(channelId);
            // Deleting is skipped when no channel with this id exists.
            if (channel != null) {
                service.deleteNotificationChannel(channelId);
            }
        }
    }
    /**
     * 删除无用的channelId
     */
    public static void deleteUnusedNotificationChannel(Context context){
        // Channels exist only from API 26, so older versions return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //要删除的id
        Resources resources = context.getResources();
        String localChannelId = resources.getString(R.string.localChannelId);
        deleteNotificationChannel(service,localChannelId);
        String normalChannelId = resources.getString(R.string.normalChannelId);
        deleteNotificationChannel(service,normalChannelId);
    }

}
