/*
 * Shows and refreshes a single ongoing, non-clearable notification whose custom layout displays
 * HTML text and opens UnityPlayerActivity when tapped. onShowNotification and updateData act only
 * once ads are initialised and the ad manager's is_tf value matches a fixed string.
 * showNotification creates the channel, layout and builder and keeps the manager and builder in
 * static fields. updateData and updateClick reuse those fields and do nothing until
 * showNotification has run. Every post uses the same ID, so each one replaces the visible
 * notification.
 */
package com.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.RemoteViews;

import com.BaseApplication;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.Logger;
import com.lannevel.adx.sdk.AdTool;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

public class MusicNotification {
    /**
     * Counts in-place text updates since the last full rebuild; updateData keeps it between 0 and
     * 100.
     */
    private static int showTimes = 0;
    /**
     * These two fields are set by showNotification and read by updateData and updateClick; both
     * are null until the first showNotification call.
     */
    private static NotificationManager mNotificationManager = null;
    private static Notification.Builder mBuilder = null;
    /**
     * Used both as the notification ID and as the PendingIntent request code.
     */
    public static final int showNavNotificationId = 1;
    public static final String ACTION_START_HOME = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Main-thread handler that runs the delayed second post.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void onShowNotification(Context context, String s){
        if (UnityPlayerActivity.isAdInit){
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(AdTool.getAdTool().getAdxManager().getIs_tf())){
                // On API 33 and above the notification is posted twice, the second time 5000 ms
                // later, and each post builds a fresh builder.
                if (Build.VERSION.SDK_INT >= 33) {
                    showNotification(context,s);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNotification(context,s);
                        }
                    },5000);
                }else{
                    showNotification(context,s);
                }
            }
        }
    }
    public static Notification showNotification(Context context, String s) {
        // Looks the service up by name first and falls back to the class-based lookup if that
        // returns null.
        mNotificationManager = (NotificationManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (mNotificationManager == null) {
            mNotificationManager = context.getSystemService(NotificationManager.class);
        }
        mBuilder = new Notification.Builder(context);
        // Notification channels exist from API 26; the channel is created on every call and the
        // builder is tied to it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel serviceChannel = new NotificationChannel(StringFog.decrypt(new byte[]{}, new byte[]{}), AppConfigManager.getInstance().getAppName(), NotificationManager.IMPORTANCE_DEFAULT);
            //设置为静默模式
            serviceChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(serviceChannel);
            mBuilder.setChannelId(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.music_notification_layout);
        Intent actionIntentHome = new Intent(context, UnityPlayerActivity.class);
        actionIntentHome.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), ACTION_START_HOME);
        actionIntentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        remoteView.setOnClickPendingIntent(R.id.lay_home, PendingIntent.getActivity(context, showNavNotificationId, actionIntentHome, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // The text is parsed as HTML, so markup in s is rendered rather than shown literally.
        remoteView.setTextViewText(R.id.tv_desc, Html.fromHtml(s));

        mBuilder.setContent(remoteView);
        mBuilder.setContent(remoteView);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setAutoCancel(false);
        // Ongoing and no auto-cancel keep the notification in place after a tap.
        mBuilder.setOngoing(true);
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        // Clears the builder sound with the overload that each API level offers.
        if (Build.VERSION.SDK_INT < 21) {
            mBuilder.setSound(null);
        } else {
            mBuilder.setSound(null, null);
        }
        Notification mNotification = mBuilder.build();
        // Plain assignment replaces whatever flags build() set, leaving only no-clear and ongoing.
        mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(showNavNotificationId, mNotification);
        return mNotification;
    }
    /**
     * Updates the text of the posted notification; before showNotification has run it changes
     * nothing and showTimes stays put.
     */
    public static void updateData(String s){
        if (UnityPlayerActivity.isAdInit){
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(AdTool.getAdTool().getAdxManager().getIs_tf())){
                if (null != mNotificationManager && null != mBuilder) {
                    // With showTimes at 99, the update posts in place and raises it to 100; the
                    // check below then rebuilds with the same text and resets it to 0, so every
                    // hundredth call does both.
                    if (showTimes < 100){
                        showTimes +=1;
                        Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        // Sets the text on the builder's content view, then posts a freshly built
                        // notification under the same ID.
                        mBuilder.build().contentView.setTextViewText(R.id.tv_desc, Html.fromHtml(s));
                        mNotificationManager.notify(showNavNotificationId, mBuilder.build());
                    }
                }
                // Rebuild the notification from scratch after 100 in-place updates.
                if (showTimes >= 100){
                    showNotification(BaseApplication.getContext(),s);
                    showTimes = 0;
                }
            }
        }
    }

    /**
     * Turns the tap action on or off: true points it at UnityPlayerActivity with the home extra,
     * and false points it at an empty intent that names no activity. Either way the notification
     * is reposted from the builder. Does nothing with a null context or before showNotification
     * has run.
     */
    public static void updateClick(Context context,boolean isClick) {
        if (context == null) {
            return;
        }

        if (null != mNotificationManager && null != mBuilder) {
            Logger.log(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) );
            RemoteViews remoteView =   mBuilder.build().contentView;
            Intent actionIntentHome = new Intent(context, UnityPlayerActivity.class);
            if (isClick){
                actionIntentHome.putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), ACTION_START_HOME);
                actionIntentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else {
                actionIntentHome = new Intent();
            }
            remoteView.setOnClickPendingIntent(R.id.lay_home, PendingIntent.getActivity(context, showNavNotificationId, actionIntentHome, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            mNotificationManager.notify(showNavNotificationId, mBuilder.build());
        }
    }
}
