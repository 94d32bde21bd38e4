/*
 * Converts between dp, sp and pixel units and reads screen sizes from Android display metrics.
 * Most methods read DisplayMetrics from the Context's resources or from a WindowManager service.
 * dpToPixel uses system resources instead. Methods that cast the Context to Activity need an
 * Activity-backed context.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.StringFog;

import java.util.Random;

public class DimenUtil {

    /**
     * Creates a new Random on each call; bound must be positive or nextInt throws.
     */
    public static int getRandomInt(int bound){
        return  new Random().nextInt(bound);
    }

    /**
     * Returns a whole number widened to float, e.g. bound 5 gives one of 0.0 to 4.0.
     */
    public static float getRandomFloat(int bound){
        return new Random().nextInt(bound);
    }

    /**
     * Uses the system-wide density rather than a Context's, so per-context configuration is not
     * reflected and no rounding is applied.
     */
    public static float dpToPixel(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

    public static int getScreenWidth(Context context) {
        // The service name comes from StringFog.decrypt and the result is cast to WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int[] getWindowWidthAndHeight(Context context) {
        // Throws ClassCastException if the context is not an Activity.
        WindowManager wm = ((Activity) context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    public static int[] getScreenHeightDp(Context context) {
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        float density = outMetrics.density;
        // Division truncates, e.g. 1080 px at density 2.75 gives 392 dp.
        size[0] = (int) (width / density);
        size[1] = (int) (height / density);
        return size;
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds non-negative input to nearest, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float px2dp(Context context, int value) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Rounded to an int and then returned as float, e.g. 100 px at density 2.75 gives 36.36 +
        // 0.5, which is 36.
        return (int) (value / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, unlike density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getTotalHeightDp(Context context) {
        // Returns 0 for a null context, and the catch also returns 0 for any failure, such as a
        // non-Activity context.
        if(null==context){
            return 0;
        }
        try {
            Rect frame = new Rect();
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if(Build.VERSION.SDK_INT>=3) {
                window.getDecorView().getWindowVisibleDisplayFrame(frame);
            }
            // The visible frame's top offset is taken as the status bar height, e.g. top 72 plus
            // 2200 px at density 2.75 gives 826 dp.
            int statusBarHeight = frame.top;
            int contentHeight = context.getResources().getDisplayMetrics().heightPixels;
            float density = context.getResources().getDisplayMetrics().density;
            return (int) ((statusBarHeight + contentHeight) / density);
        } catch (Exception e) {
        }
        return 0;
    }

    public static float getScreenWidthDp(Context context) {
        if(null==context){
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Guards the division below against a zero or negative density.
        if (density<=0){
            density = 1.0f;
        }
        float width = context.getResources().getDisplayMetrics().widthPixels;
        // Rounds to the nearest whole dp, but the return type stays float.
        return (int) (0.5f + width / density);
    }
}
