package com.android;

import com.BaseApplication;
import com.appbox.baseutils.ChannelUtils;
import com.unity3d.player.UnityPlayer;

/**
 * The bridge between the game's scripts and the Java layer: the scripts set the user's data
 * here, and answers go back to them through {@link #JavaCallCSharp(String, String)}.
 */
public class UnityInteractHelper {
    /** The game object of the scene that receives the Java layer's messages. */
    public static final String GAME_OBJECT = "UnityInteractHelper";

    public static String mUserId = "";
    public static String mUserInfo = "";
    public static String mKefuInfo = "";
    public static long mEnterAgreementTime;

    public static String getChannelName() {
        return ChannelUtils.getChannel(BaseApplication.getContext());
    }

    public static void JavaCallCSharp(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }

    public static void setEnterAgreementTime() {
        mEnterAgreementTime = System.currentTimeMillis();
    }
}
