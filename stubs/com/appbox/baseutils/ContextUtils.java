package com.appbox.baseutils;

import android.content.Context;

/**
 * Stand-in for the maker's base library: the second name of {@link AppContext}.
 */
public class ContextUtils {
    public static Context getContext() {
        return AppContext.getContext();
    }
}
