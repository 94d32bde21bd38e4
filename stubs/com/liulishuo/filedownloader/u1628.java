// Stand-in for the liulishuo FileDownloader (obfuscated as in the app): the downloader itself.
// setup(Context) must come first, as in the library; ᐭ() is the instance, ᐭ(url) makes a task.
package com.liulishuo.filedownloader;

import android.content.Context;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class u1628 {
    private static volatile u1628 instance;

    final Handler mainHandler;
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FileDownloader");
        t.setDaemon(true);
        return t;
    });
    final Set<String> running = new HashSet<>();

    private u1628(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static void setup(Context context) {
        if (instance == null) {
            instance = new u1628(context.getApplicationContext());
        }
    }

    public static u1628 ᐭ() {
        if (instance == null) {
            throw new IllegalStateException("Please invoke the FileDownloader#setup before using the FileDownloader");
        }
        return instance;
    }

    public u142d_2 ᐭ(String url) {
        return new u142d_2(this, url);
    }
}
