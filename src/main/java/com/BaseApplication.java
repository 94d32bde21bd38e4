package com;

import android.app.Application;
import android.content.Context;

import com.android.utils.ActivityManagerUtils;
import com.android.utils.RetrofitUtils;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's Application: it keeps the application context for the helpers and starts the
 * libraries that the whole app uses.
 */
public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RetrofitUtils.init(this);
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(ActivityManagerUtils.getInstance());
    }
}
