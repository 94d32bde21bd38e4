// Stand-in for Glide (com.github.bumptech.glide), whose served AAR needs androidx parts that are not served.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One load: GET the url on a worker thread, decode the bytes, apply the transformation and set
 * the bitmap on the view on the main thread. When a view gets a newer load before an older one
 * finishes, only the newer picture is set. An empty url or a failed load clears the view.
 */
public class RequestBuilder {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The latest load asked of each view. */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final String url;
    private boolean centerCrop;
    private RoundedCorners transformation;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder transform(RoundedCorners transformation) {
        this.transformation = transformation;
        return this;
    }

    public void into(final ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        if (TextUtils.isEmpty(url)) {
            MAIN.post(() -> set(view, null));
            return;
        }
        WORKERS.execute(() -> {
            Bitmap bitmap = fetch(url);
            if (bitmap != null && transformation != null) {
                bitmap = transformation.transform(bitmap);
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> set(view, result));
        });
    }

    private void set(ImageView view, Bitmap bitmap) {
        synchronized (CURRENT) {
            if (CURRENT.get(view) != this) {
                return;
            }
            CURRENT.remove(view);
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(bitmap);
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection http = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (connection instanceof HttpURLConnection) {
                http = (HttpURLConnection) connection;
                int code = http.getResponseCode();
                if (code < 200 || code >= 300) {
                    return null;
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
    }
}
