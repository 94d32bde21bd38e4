/*
 * Exposes methods to JavaScript running in a WebView through @JavascriptInterface. These cover
 * client info and version, signing and AES helpers, navigation, a customer-service launcher,
 * statistics, toasts, the clipboard and process exit. The host activity is held through a
 * WeakReference and looked up on each call. Work that touches the activity or WebView is posted
 * with runOnUiThread, because bridge methods are called off the UI thread. JavaScript-controlled
 * state such as back-key interception, the back dialog text and the user-info listener flag is
 * kept in public fields for whoever holds this object.
 */
package com.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.UnityInteractHelper;
import com.android.utils.MQUtils;
import com.android.utils.ReportUtils;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.Logger;
import com.appbox.baseutils.AppContext;
import com.g.is.AConfig;
import com.tencent.smtt.sdk.ValueCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InJavaScriptLocalObj {
    private static final String TAG = "InJavaScriptLocalObj";
    /**
     * Set only by the three-argument constructor; null otherwise.
     */
    private String scene_from;
    /**
     * Null when built with the one-argument constructor; backPage, canBack and webViewLoadJs check
     * it before use.
     */
    private WebView mWebview;
    /**
     * A weak reference keeps the bridge from holding a finished activity in memory. get() can
     * return null at any call, so each caller checks the result before acting.
     */
    private WeakReference<Activity> normalActivity;

    public final static int IMAGE_CAPTURE = 100;
    public final static int IMAGE_LOCATION = 101;
    public final static int IMAGE_CROP = 102;
    public final static String JUMP_HOME_FROM_X5 = "jump_home_from_x5";
    private Vibrator mVibrator;

    // 页面生命周期 是否开启监听
    public boolean hasResumePauseListener = false;

    /**
     * Written only by setInterceptorBack; left public for the owner of this object to read when
     * the back key is pressed.
     */
    public boolean isInterceptorBack = false;

    //是否显示回退弹窗
    public boolean isShowBackDialog = false;
    /**
     * Set true by registerUserInfoListener and false by unRegisterUserInfoListener.
     */
    public boolean needNotifyWebViewForUserInfoChange = false;


    /**
     * title and msg are filled together with isShowBackDialog by setShowBackDialog. They become
     * empty strings when the JSON lacks those keys.
     */
    public String title;
    public String msg;


    public InJavaScriptLocalObj(Activity activity) {
        normalActivity = new WeakReference<>(activity);
    }

    public InJavaScriptLocalObj(Activity activity, WebView mWebview) {
        normalActivity = new WeakReference<>(activity);
        this.mWebview = mWebview;
    }

    public InJavaScriptLocalObj(Activity activity, WebView mWebview,
                                String scene_from) {
        normalActivity = new WeakReference<>(activity);
        this.mWebview = mWebview;
        this.scene_from = scene_from;
    }

    @JavascriptInterface
    public String getClientInfo() {
        try {
            // Returns whatever user-info string is stored on UnityInteractHelper, possibly null.
            // The catch turns any exception into the literal "error".
            return UnityInteractHelper.mUserInfo;
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * 获取app版本号
     */
    @JavascriptInterface
    public int getClientVersion() {
        try {
            String version = AConfig.getClientVersion();
            // Drops the dots and joins the parts as one integer, so "1.2.10" becomes "1210" and
            // then 1210. A null version or a non-numeric part throws, and the method returns -1.
            String[] split = version.split("[.]");
            String result = "";
            for (int i = 0; i < split.length; i++) {
                result += split[i];
            }
            return Integer.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @JavascriptInterface
    public void startMQ(String contactInfo, String event) {
        if (normalActivity == null)return;
    }

    @JavascriptInterface
    public void startMQ(String contactInfo) {
        if (normalActivity == null)return;
    }

    /**
     * 生成sign
     */
    @JavascriptInterface
    public String getSignData(String timestamp, String nonce, String ts) {
        // Passes the three values to AesUtils.sign in the order received; the page must send them
        // in that same order.
        return AesUtils.sign(timestamp, nonce, ts);
    }

    @JavascriptInterface
    public String getNonceStr() {
        // A random UUID string, different on every call.
        return UUID.randomUUID().toString();
    }

    @JavascriptInterface
    public String getEt() {
        // An expiry in epoch seconds, 300 seconds (five minutes) after now. At 1,000,000 ms this
        // is 1000 + 300, returned as "1300".
        long et = System.currentTimeMillis() / 1000 + 300;
        return et + "";
    }

    @JavascriptInterface
    public String getAesEncrypData(String info) {
        String secret = AesUtils.encrypt(info);
        Logger.log("getAesencrypData", "encrypt=" + secret);
        return secret;
    }

    @JavascriptInterface
    public String getAesDncrypData(String info) {
        String secret = AesUtils.decrypt(info);
        Logger.log("getAesDncrypData", "decrypt=" + secret);
        return secret;
    }


    /**
     * Whole years from a "yyyy-MM-dd" date. An unparseable string returns 0 and so does a birth
     * date in the future. For example, a birth year 10 years back on day 200, with today on day
     * 150, gives 10 - 1 = 9.
     */
    private static int getAgeByBirth(String birthday) {
        int age = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthDay = sdf.parse(birthday);
            Date toDay = new Date();

            Calendar cal = Calendar.getInstance();
            cal.setTime(toDay);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(birthDay);

            if (cal1.after(cal)) {
                return 0;
            }

            int yearNow = cal.get(Calendar.YEAR);
            int dayOfYearNow = cal.get(Calendar.DAY_OF_YEAR);

            int yearBirth = cal1.get(Calendar.YEAR);
            int dayOfYearBirth = cal1.get(Calendar.DAY_OF_YEAR);

            age = yearNow - yearBirth;

            // 今年生日还没到，减一岁
            if (dayOfYearNow < dayOfYearBirth) {
                age--;
            }

        } catch (Exception e) {

        }
        return age;
    }

    @Deprecated
    @JavascriptInterface
    public void launchWeixinGZH(String weixinGZH) {
        //先拷贝gzh到粘贴板
        ClipboardManager cmb = (ClipboardManager) AppContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is put on the clipboard before the launch, so it stays there even when the
        // launch fails.
        cmb.setText(weixinGZH);
        //再启动微信
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //未安装微信
        }
    }

    /**
     * 跳转界面
     */
    @JavascriptInterface
    public void goToPage(final String json) {
        Logger.log("goToPage json=" + json);
        // Empty or null input returns before parsing; malformed JSON is caught and printed.
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String page = jsonObject.optString("page");
            jsonObject.optBoolean("need_login");
            Activity activity = normalActivity.get();
            if (activity != null) {
                // The page comparison runs on the UI thread of the held activity. If the activity
                // has been collected, nothing runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("wallet_balance".equals(page)
                                || "with_draw_page".equals(page)) {
                        } else if ("go_login".equals(page)){
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpToMQ() {
        if (normalActivity == null) return;
        String avatarImg = "";
        String nikeName = "";
        String gender = "";
        try {
            // mKefuInfo is parsed for display fields. Missing keys or invalid JSON leave them as
            // empty strings, and the launch below still happens.
            JSONObject jsonObject = new JSONObject(UnityInteractHelper.mKefuInfo);
            nikeName = jsonObject.optString("nikeName");
            avatarImg = jsonObject.optString("avatarImg");
            gender = jsonObject.optString("gender");
        } catch (Exception e) {
        }

        MQUtils.startMQ("",nikeName, avatarImg, gender);

        // The click is reported after the launch call, with no parameters.
        ReportUtils.onEvent("b_click_customer_service", null);
    }

    /**
     * 关闭界面
     */
    @JavascriptInterface
    public void closePage() {
        // Finishes the host activity if it is still alive; backPage also uses this as its
        // fallback.
        if (normalActivity != null) {
            Activity activity = normalActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 退出到前一个位置
     */
    @JavascriptInterface
    public void backPage() {
        Logger.log("backPage");
        if (normalActivity == null) {
            Logger.log( "backPage normalActivity null");
            return;
        }

        Activity activity = normalActivity.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebview != null) {
                        // Web history is walked back first, and the activity closes only when
                        // there is no page left to return to. With no WebView nothing happens.
                        if (mWebview.canGoBack()) {
                            mWebview.goBack();
                        } else {
                            closePage();
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否具有返回上一页功能
     */
    @JavascriptInterface
    public boolean canBack() {
        // Returns false when no WebView was supplied.
        return mWebview != null ? mWebview.canGoBack(): false;
    }


    @JavascriptInterface
    public void setOnRewardAdListener() {
     	Logger.log(TAG, "setOnRewardAdListener");
     }

    @JavascriptInterface
    public void openRewardVideoAd1(String adid) {
        if (normalActivity == null) return;
    }


    @JavascriptInterface
    public void setResumePauseListener(int listener) {
        Logger.log(TAG, "setResumePauseListener listener=" + listener);
        // Any nonzero value turns listening on; only 0 turns it off.
        hasResumePauseListener = listener == 0 ? false : true;
    }


    /**
     * 把 js 包装在 try/catch 中
     */
    public static String buildTryCatchJS(String shell) {
        Logger.log( TAG, "buildTryCatchInjectJS js=" + shell);
        // Wraps the script so an exception in it goes to console.warn instead of aborting the
        // caller. For example, "a()" becomes "javascript:try{a()}catch(e){console.warn(e)}".
        return "javascript:try{" + shell + "}catch(e){console.warn(e)}";
    }

    /**
     * 注入 js 执行。
     */
    private void webViewLoadJs(final String js) {
        Logger.log(TAG, "" + js);
        if (normalActivity == null) {
            return;
        }
        Activity activity = normalActivity.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebview != null) {
                        String buildJS = buildTryCatchJS(js);
                        Logger.log(TAG, "" + js);
                        // API 19 and above use evaluateJavascript and log the result through the
                        // callback. Older versions load the same javascript: URL with loadUrl,
                        // which returns no result.
                        if (Build.VERSION.SDK_INT >= 19) {
                            mWebview.evaluateJavascript(buildJS, new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object responseJson) {
                                    Logger.log(TAG, "webviewLoadJs responseJson =" + responseJson);
                                }
                            });
                        } else {
                            mWebview.loadUrl(buildJS);
                        }
                    }
                }
            });
        }
    }

    //增加埋点统计
    @JavascriptInterface
    public void statistics(String json) {
        Logger.log(TAG, "statistics json=" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String eventName = jsonObject.optString("event_name");
            jsonObject.optBoolean("need_td_upload");
            // A missing "param" object sends the event with an empty map.
            JSONObject paramsJson = jsonObject.optJSONObject("param");
            HashMap<String, String> hashMap = new HashMap<String, String>();
            if (null != paramsJson) {
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is read with getString, so the reported map holds string values
                    // only. Any exception here drops the whole event.
                    hashMap.put(key, paramsJson.getString(key));
                }
            }
            // A missing "event_name" reports an event named with the empty string.
            ReportUtils.onEvent(eventName, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * ToastUtil
     */
    private Toast toast;
    @JavascriptInterface
    public void showToast(String msg, boolean alwaysShow) {
        try {
            // Cancelling the previous toast first keeps only the newest message on screen.
            // alwaysShow picks LENGTH_LONG over LENGTH_SHORT, and any failure is swallowed.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(normalActivity.get(),
                    msg,
                    alwaysShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }

    }

    //拷贝到剪贴板
    @JavascriptInterface
    public void copyDataToClipboard(String data) {
        if (AppContext.getContext() == null) {
            return;
        }
        try {
            Logger.log(TAG, "copyDataToClipboard:" + data);
            ClipboardManager clip = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the primary clip with plain text labelled "text"; errors are swallowed
            // silently.
            ClipData clipData = ClipData.newPlainText("text", data);
            clip.setPrimaryClip(clipData);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void setBackVisible(boolean visible) {
        if (normalActivity == null)return;
    }


    @JavascriptInterface
    public void updateAccount() {
    }

    //拦截返回键
    @JavascriptInterface
    public void setInterceptorBack(boolean isInterceptorBack) {
        Logger.log(TAG, "setInterceptorBack listener=" + isInterceptorBack);
        this.isInterceptorBack = isInterceptorBack;
    }

    // 释放并退出APP程序
    @JavascriptInterface
    public void exitApp() {
        // Terminates the whole process at once, so no further activity lifecycle callbacks run.
        System.exit(0);
    }

    @JavascriptInterface
    public void setShowBackDialog(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys default to false and empty strings. A parse failure leaves all three
            // fields at their earlier values.
            isShowBackDialog = jsonObject.optBoolean("isShow", false);
            title = jsonObject.optString("title", "");
            msg = jsonObject.optString("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void openRewardVideoAd(String adid, int tag, String thirdId) {
    }

    /**
     * 注册userinfo变化
     */
    @JavascriptInterface
    public void registerUserInfoListener() {
        Logger.log(TAG, "registerUserInfoListener");
        needNotifyWebViewForUserInfoChange = true;
    }

    /**
     * 取消userinfo监听
     */
    @JavascriptInterface
    public void unRegisterUserInfoListener() {
        Logger.log(TAG, "registerUserInfoListener");
        needNotifyWebViewForUserInfoChange = false;
    }


    @JavascriptInterface
    public void logout() {
    }

    
    @JavascriptInterface
    public void openRewardVideoAd2(String adid) {
        if (normalActivity == null) return;
    }



}
