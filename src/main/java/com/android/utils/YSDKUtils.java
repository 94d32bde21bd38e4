/*
 * Connects guest login and anti-addiction handling to the Tencent YSDK. init registers a login
 * listener, an anti-addiction listener and a real-name window listener, and runs only once. login
 * starts a guest login, and its result comes back to OnLoginNotify, which branches on the result
 * flag: 3000 retries through login, and 0 notifies the Unity side. Anti-addiction notices go to
 * executeInstruction, which shows a dialog or a web popup, while the shared
 * mAntiAddictExecuteState flag holds off further notices. startTimer and stopTimer mark the start
 * and end of play time for the SDK.
 */
package com.android.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.Logger;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.util.HashMap;

/**
 * 腾讯联运工具类
 */
public class YSDKUtils {

    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * True while an anti-addiction notice is showing, so executeInstruction ignores new notices;
     * in this class only the web popup's close button clears it.
     */
    private static boolean mAntiAddictExecuteState = false;
    /**
     * Guards init so the SDK listeners are registered once, and lets login call init lazily.
     */
    public static boolean isInit = false;
    //是否关闭实名界面
    private static boolean is_close = false;
    /**
     * Counts login attempts caused by flag 3000: starting from 0, three 3000 results raise it to
     * 1, 2 and 3, and on the third, login resets it and stops, so one call gives at most three
     * logins.
     */
    private static int retry = 0;

    private YSDKUtils() {}

    /**
     * 初始化登录回调
     */
    public static void init(){
        if (isInit){
            return;
        }
        isInit = true;
        YSDKApi.init();
        //关闭反沉迷日志打印
        YSDKApi.setAntiAddictLogEnable(false);
        //设置用户监听器
        YSDKApi.setUserListener(new UserListener() {

            //登录回调
            @Override
            public void OnLoginNotify(UserLoginRet userLoginRet) {
                // Event parameters carry the full result text and its flag.
                HashMap<String, String> map = new HashMap<>();
                map.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), userLoginRet.toString());
                map.put(StringFog.decrypt(new byte[]{},
                        new byte[]{}), String.valueOf(userLoginRet.flag));
                //统计
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                        new byte[]{}), map);
                //上报日志
                Logger.log(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + userLoginRet.toString());
                //根据ret.flag做进一步处理
                if (userLoginRet.flag == 3103) {
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                            new byte[]{}), null);
                    Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{},
                            new byte[]{}), Toast.LENGTH_LONG).show();
                } else if (userLoginRet.flag == 3101) {
                    if (is_close){
                        DialogHelper.showATDialog();
                    }
                } else if (userLoginRet.flag == 3000) {
                //重试登录
                    retry++;
                    // A recursive retry: the next result comes back into this same listener, which
                    // is why retry is the stop condition.
                    login();
                } else if (userLoginRet.flag == 0) {
                    // Exceptions from the Unity bridge are logged here so they do not propagate
                    // out of the SDK callback.
                    try {
                        // 将结果传递给C#
                        UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{},
                                new byte[]{}), "");
                    } catch (Exception e) {
                        Logger.log(StringFog.decrypt(new byte[]{},
                                new byte[]{}), StringFog.decrypt(new byte[]{},
                                new byte[]{}) + e.getMessage());
                    }
                    }
            }

            @Override
            public void OnRelationNotify(UserRelationRet userRelationRet) {
            }

            @Override
            public void OnWakeupNotify(WakeupRet wakeupRet) {
            }

        });

        //防沉迷监听
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                Logger.log(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + ret.toString());
                // Login-limit notices are acted on whatever ret.ret is, unlike time-limit notices
                // below.
                executeInstruction(ret);
            }

            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                Logger.log(StringFog.decrypt(new byte[]{},
                        new byte[]{}), StringFog.decrypt(new byte[]{},
                        new byte[]{}) + ret.toString());
                //仅ret为0时需要弹框
                if (ret.ret == 0) {
                    executeInstruction(ret);
                }
            }

        });

        //实名弹窗关闭
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                //实名窗口已关闭
                is_close = true;
            }
        });
    }

    /**
     * Type 1 or 2 shows a native dialog, type 3 loads ret.url in a popup, and other types do
     * nothing; after a shown notice, the time it was carried out is reported to the SDK.
     */
    private static void executeInstruction(AntiAddictRet ret) {
        final int modal = ret.modal;// Modal, 1表示强制下线
        int instruction = ret.type;// Instruction, 1、2表示弹框通知；3表示弹框显示Url
        switch (instruction) {
            case 1:
            case 2: {
                if (!mAntiAddictExecuteState) {
                    // The flag takes the dialog helper's return value, so if it returns false, a
                    // later notice may try again.
                    mAntiAddictExecuteState =  DialogHelper.showATDialog(ret);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
            }
            break;
            case 3: {
                if (!mAntiAddictExecuteState) {
                    Activity act = ActivityManagerUtils.getInstance().getCurrentActivity();
                    // With no current activity, the notice is dropped without setting the flag or
                    // reporting, so a later notice can still show.
                    if (act == null) {
                        return;
                    }
                    // Set before building the popup so notices arriving while it is open are
                    // skipped.
                    mAntiAddictExecuteState = true;
                    //加载网页弹窗的布局
                    View view = View.inflate(act, R.layout.pop_window_web_layout, null);
                    WebView webView = view.findViewById(R.id.pop_window_webview);
                    //设置可执行JavaScript
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    //加载网页
                    webView.loadUrl(ret.url);
                    //实例化PopupWindow对象，用于载入布局
                    final PopupWindow popupWindow = new PopupWindow(view, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // With outside touches disabled, only the close button dismisses the popup.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    //获取布局中的关闭按钮
                    Button pop_window_close = view.findViewById(R.id.pop_window_close);

                    pop_window_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // modal is captured as final for this listener; a value of 1 logs the
                            // user out before the popup closes.
                            if (modal == 1) { //控制踢人下线
                                YSDKApi.logout();
                            }
                            popupWindow.dismiss();
                            // Clearing the flag lets the next anti-addiction notice be shown.
                            mAntiAddictExecuteState = false;
                        }
                    });
                    //显示PopupWindow
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // Reported when the popup appears, not when the user closes it.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * 游客登录
     */
    public static void login(){
        //未初始化时先初始化
        if (!isInit){
            // Lets callers skip init; the listeners must exist before the login result arrives.
            init();
        }
        //重试次数达到3次，直接返回，下次登录重新计数
        if (retry >= 3){
            // Resetting here means the next outside call to login starts a new count of three.
            retry = 0;
            return;
        }
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                new byte[]{}), null);
        // The result is delivered asynchronously to OnLoginNotify.
        YSDKApi.login(ePlatform.Guest);
    }

    /**
     * 开始防沉迷计时
     */
    public static void startTimer(){
        // Call when play starts so the SDK can count play time toward time limits.
        YSDKApi.setAntiAddictGameStart();
    }

    /**
     * 结束防沉迷计时
     */
    public static void stopTimer(){
        // Call when play stops so the SDK's play-time count pauses.
        YSDKApi.setAntiAddictGameEnd();
    }
}
