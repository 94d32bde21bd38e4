/*
 * Opens a customer chat screen from whatever activity is current, passing client details, and
 * records tracker events around that screen's life. Both startMQ overloads follow the same order.
 * First they log a start event and install a Glide image loader. Then they fill a client-info map,
 * build the intent with the device ID as customized id (adding group routing only when a group is
 * given), and launch it. Last, they register a lifecycle callback through MQConfig that uses the
 * launch time to report how long the chat stayed open. getAgeByBirth turns a date string into
 * whole years.
 */
package com.android.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.g.is.AConfig;
import com.meiqia.core.MQManager;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.imageloader.MQGlideImageLoader4;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.unity3d.player.StringFog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MQUtils {
    /**
     * Five-argument form; the only difference in the second overload is an extra id entry in the
     * client-info map.
     */
    public static void startMQ(String group, String nickName, String age, String gender) {
        HashMap<String, String> kv = new HashMap<>();
        // One-entry map sent with the opening tracker event, before any chat setup happens.
        kv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), kv);
        // Installed before the intent is built and launched, so the conversation screen it opens
        // loads images through this loader.
        MQImage.setImageLoader(new MQGlideImageLoader4());

        HashMap<String, String> clientInfo = new HashMap<>();
        // The nickname, age and gender values are stored as given, with no checks, so a null
        // argument becomes a null map value.
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), nickName);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), age);// 客户年龄
        // The device ID goes into client info here and is also used below as the customized id, so
        // both carry the same value.
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AConfig.getDeviceID());
        String gendar;
        // Maps the caller's gender onto one of three decoded labels. A match on the first label
        // gives the first result, and a match on the second gives the second. Anything else,
        // including null, gives the fallback, because equals called on the constant returns false
        // for a null argument.
        if(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender)){
            gendar = StringFog.decrypt(new byte[]{}, new byte[]{});
        } else{
            if(StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender)){
                gendar = StringFog.decrypt(new byte[]{}, new byte[]{});
            } else{
                gendar = StringFog.decrypt(new byte[]{}, new byte[]{});
            }
        }
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), gendar);//客户性别

        String deviceID = AConfig.getDeviceID();
        Intent intent;
        // TextUtils.isEmpty is true for both null and "", so either one launches the chat with no
        // group scheduling.
        if(TextUtils.isEmpty(group)) {
            intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(deviceID).setClientInfo(clientInfo)
                    .updateClientInfo(clientInfo).build();
        } else{
            // With a group, the builder also gets the group and the REDIRECT_GROUP schedule rule;
            // the client info and customized id match the branch above.
            intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(deviceID)
                    .setClientInfo(clientInfo).updateClientInfo(clientInfo)
                    .setScheduledGroup(group)
                    .setScheduleRule(MQScheduleRule.REDIRECT_GROUP)
                    .build();
        }
        ActivityManagerUtils.getInstance().getCurrentActivity().startActivity(intent);
        // Taken after startActivity returns and captured by the anonymous callback below. The
        // reported stay is therefore measured from this call, not from the moment the chat
        // activity is actually created.
        long startTime = System.currentTimeMillis();
        // 设置每个页面生命周期调用的回调
        MQConfig.setActivityLifecycleCallback(new MQActivityLifecycleCallback() {
            // Reports the created event with a null map, unlike the destroy path, which sends a
            // key-value map.
            @Override
            public void onActivityCreated(MQConversationActivity activity,
                                          Bundle bundle) {
                //MQConversationActivity创建的时候跟踪该事件
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            }

            @Override
            public void onActivityDestroyed(MQConversationActivity activity) {
                // 获取页面停留时间
                long durTime = System.currentTimeMillis() - startTime;
                HashMap<String, String> kv = new HashMap<>();
                kv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(durTime));
                kv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), kv);
                // Closes the chat service only after the duration event has been sent; one more
                // event with a null map follows it.
                MQManager.getInstance(activity).closeMeiqiaService();
                // 在MQConversationActivity销毁的时候跟踪该事件
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            }

            // The remaining lifecycle hooks do nothing.
            @Override
            public void onActivityStarted(MQConversationActivity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(MQConversationActivity activity,
                                                    Bundle bundle) {

            }

            @Override
            public void onActivityStopped(MQConversationActivity activity) {

            }

            @Override
            public void onActivityResumed(MQConversationActivity activity) {

            }

            @Override
            public void onActivityPaused(MQConversationActivity activity) {

            }
        });
    }

    /**
     * Same flow as the four-argument overload, with the extra id put into the client-info map
     * under its own key.
     */
    public static void startMQ(String group, String nickName, String age, String gender, String id) {
        HashMap<String, String> kv = new HashMap<>();
        kv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), kv);
        MQImage.setImageLoader(new MQGlideImageLoader4());

        HashMap<String, String> clientInfo = new HashMap<>();
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), nickName);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), age);// 客户年龄
        // The id is stored unchanged, and the device ID entry added just after it still follows as
        // in the other overload.
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), id);
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AConfig.getDeviceID());
        String sex;
        // The same three-way label choice as in the first overload, with an unmatched or null
        // gender falling through to the last label.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender)) {
            sex = StringFog.decrypt(new byte[]{}, new byte[]{});
        }else {
            if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(gender)) {
                sex = StringFog.decrypt(new byte[]{}, new byte[]{});
            } else {
                sex = StringFog.decrypt(new byte[]{}, new byte[]{});
            }
        }
        clientInfo.put(StringFog.decrypt(new byte[]{}, new byte[]{}), sex);
        String deviceID = AConfig.getDeviceID();
        Intent intent;
        if (TextUtils.isEmpty(group)) {
            intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(deviceID).setClientInfo(clientInfo)
                    .updateClientInfo(clientInfo).build();
        } else {
            intent = new MQIntentBuilder(ActivityManagerUtils.getInstance().getCurrentActivity()).setCustomizedId(deviceID)
                    .setClientInfo(clientInfo).updateClientInfo(clientInfo)
                    .setScheduledGroup(group)
                    .setScheduleRule(MQScheduleRule.REDIRECT_GROUP)
                    .build();
        }
        ActivityManagerUtils.getInstance().getCurrentActivity().startActivity(intent);
        // Captured by this overload's callback; the elapsed time is reported the same way when the
        // chat activity is destroyed.
        long startTime = System.currentTimeMillis();
        // 设置每个页面生命周期调用的回调
        MQConfig.setActivityLifecycleCallback(new MQActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(MQConversationActivity activity,
                                          Bundle bundle) {
                //MQConversationActivity创建的时候跟踪该事件
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            }

            @Override
            public void onActivityDestroyed(MQConversationActivity activity) {
                // 获取页面停留时间
                long durTime = System.currentTimeMillis() - startTime;
                HashMap<String, String> kv = new HashMap<>();
                kv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(durTime));
                kv.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), kv);
                MQManager.getInstance(activity).closeMeiqiaService();
                // 在MQConversationActivity销毁的时候跟踪该事件
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            }

            @Override
            public void onActivityStarted(MQConversationActivity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(MQConversationActivity activity,
                                                    Bundle bundle) {

            }

            @Override
            public void onActivityStopped(MQConversationActivity activity) {

            }

            @Override
            public void onActivityResumed(MQConversationActivity activity) {

            }

            @Override
            public void onActivityPaused(MQConversationActivity activity) {

            }
        });
    }

    /**
     * Returns 0 when the string can't be parsed, since the catch swallows the error and age keeps
     * its initial value.
     */
    private static int getAgeByBirth(String birthday) {

        int age = 0;
        try {
            Date date = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{})).parse(birthday);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());// 当前时间
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            // The empty branch leaves age at 0 for a birth date later than now.
            if (birth.after(now)) {//如果传入的时间，在当前时间的后面，返回0岁
            } else {
                // Starts from the calendar-year difference, then takes one off if today's
                // day-of-year is still before the birthday's. For example, a year gap of 24 with
                // today at day 150 and the birthday at day 200 gives 23.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
                int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
                // 今年生日还没到，少算一岁
                if (nowDayOfYear < birthDayOfYear) {
                    age -= 1;
                }
            }
        } catch (Exception e) {
        }
        return age;
    }

}
