// Stand-in for the mobilehardware library (device information collectors): its context holder.
// The app never calls the library's init, so the running process's Application is used.
package com.mobile.mobilehardware;

import android.content.Context;

public class MobileHardWareHelper {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
