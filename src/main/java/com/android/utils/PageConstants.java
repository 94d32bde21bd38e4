/*
 * Holds page identifiers as string constants decoded once at class load.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

public class PageConstants {

    public final static String P_SPLASH = StringFog.decrypt(new byte[]{}, new byte[]{});

}
