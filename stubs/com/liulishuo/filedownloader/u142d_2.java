// Stand-in for the liulishuo FileDownloader (obfuscated as in the app): one download task. It
// fetches the URL over HTTP on a background thread into the path (a file, or a folder when
// pathAsDirectory, keeping the URL's file name), and tells its listener: pending, progress (at
// most the number of times set), completed, or error; warn if the same download is running.
package com.liulishuo.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class u142d_2 {
    private final u1628 downloader;
    private final String url;
    private String path;
    private boolean pathAsDirectory;
    private int callbackProgressTimes = 100;
    private u1ed8 listener;

    u142d_2(u1628 downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    /** setPath */
    public u142d_2 ᐭ(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
        return this;
    }

    /** setCallbackProgressTimes */
    public u142d_2 ᐭ(int times) {
        this.callbackProgressTimes = times;
        return this;
    }

    /** setListener */
    public u142d_2 ᐭ(u1ed8 listener) {
        this.listener = listener;
        return this;
    }

    /** start; returns the task's id */
    public int ϋ() {
        final File target = pathAsDirectory
                ? new File(path, url.substring(url.lastIndexOf('/') + 1)) : new File(path);
        final String key = url + "|" + target.getAbsolutePath();
        synchronized (downloader.running) {
            if (!downloader.running.add(key)) {
                post(() -> listener.ƻ(this));
                return key.hashCode();
            }
        }
        downloader.executor.execute(() -> {
            try {
                download(target);
            } catch (Throwable e) {
                post(() -> listener.ᐭ(this, e));
            } finally {
                synchronized (downloader.running) {
                    downloader.running.remove(key);
                }
            }
        });
        return key.hashCode();
    }

    private void download(File target) throws IOException {
        post(() -> listener.ᐭ(this, 0, 0));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            final int total = conn.getContentLength();
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            File temp = new File(target.getPath() + ".temp");
            int soFar = 0;
            int reported = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    soFar += n;
                    if (total > 0 && callbackProgressTimes > 0
                            && (long) soFar * callbackProgressTimes / total > reported) {
                        reported = (int) ((long) soFar * callbackProgressTimes / total);
                        final int now = soFar;
                        post(() -> listener.ƻ(this, now, total));
                    }
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
        } finally {
            conn.disconnect();
        }
        post(() -> listener.ᐭ(this));
    }

    private void post(Runnable r) {
        if (listener != null) {
            downloader.mainHandler.post(r);
        }
    }
}
