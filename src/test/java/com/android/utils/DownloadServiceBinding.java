package com.android.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for FileDownloader under Robolectric, which connects a bind to no service by
 * itself: creates the library's download service and hands its binder to the app when the library
 * binds it. The library's messages to the main thread go out at once, as the main looper's clock
 * does not run on while the tests idle it.
 */
public final class DownloadServiceBinding {
    private DownloadServiceBinding() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
        FileDownloader.setGlobalPost2UIInterval(0);
    }
}
