package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: it hosts the Unity engine's view and starts the app's services.
 */
public class UnityPlayerActivity extends Activity {
    /** True once the ad SDKs have been started. */
    public static boolean isAdInit = false;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
