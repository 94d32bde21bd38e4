// Stand-in for Tencent YSDK's YSDKApi (YSDK is not served here). No platform is contacted: a login answers
// on the main looper with the platform it was asked for and the flag the run set (system property
// "ysdk.login.flag", 0 = signed in; 3101 = real-name window shown and closed first); the game-time timer
// sends the anti-addiction instruction the run set (system properties "ysdk.anti.type", "ysdk.anti.modal",
// "ysdk.anti.url"), if any.
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Keeps all state in static fields and answers through one main-looper handler. A login called
 * before init is reported with flag -1. The flag is read when login is called, not when the answer
 * runs, and on success the open id is the platform name in lower case plus the process id. Game
 * start posts a single time-limit notice, which is dropped unless the game is still marked running
 * when it runs; onLoginLimitNotify is never called.
 */
public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static boolean antiAddictLog = true;
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static AntiRegisterWindowCloseListener windowCloseListener;
    private static ePlatform loggedIn = ePlatform.None;
    private static boolean gameRunning;

    public static void init() {
        initialized = true;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        antiAddictLog = enable;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    public static void login(final ePlatform platform) {
        final int flag = initialized ? Integer.getInteger("ysdk.login.flag", 0) : -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserLoginRet ret = new UserLoginRet();
                ret.flag = flag;
                ret.platform = platform.ordinal();
                if (flag == 0) {
                    loggedIn = platform;
                    ret.open_id = platform.name().toLowerCase() + "-" + android.os.Process.myPid();
                } else {
                    ret.msg = flag == -1 ? "not initialized" : "login failed";
                }
                if (flag == 3101 && windowCloseListener != null) {
                    windowCloseListener.onWindowClose();
                }
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        loggedIn = ePlatform.None;
        gameRunning = false;
    }

    public static void setAntiAddictGameStart() {
        gameRunning = true;
        final String type = System.getProperty("ysdk.anti.type");
        if (type == null || antiAddictListener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!gameRunning) {
                    return;
                }
                AntiAddictRet ret = new AntiAddictRet();
                ret.type = Integer.parseInt(type);
                ret.modal = Integer.getInteger("ysdk.anti.modal", 0);
                ret.url = System.getProperty("ysdk.anti.url", "");
                ret.title = "Play time";
                ret.content = "You have reached today's play time for a guest player (" + loggedIn + ").";
                antiAddictListener.onTimeLimitNotify(ret);
            }
        });
    }

    public static void setAntiAddictGameEnd() {
        gameRunning = false;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        if (antiAddictLog) {
            Log.d(TAG, "executed " + ret + " at " + timestamp);
        }
    }
}
