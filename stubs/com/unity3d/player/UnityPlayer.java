package com.unity3d.player;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view: it draws nothing, and a message sent to the
 * game's scripts is printed on one line so that a run can read what the game would receive.
 */
public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
