// Stand-in for Glide (com.github.bumptech.glide), whose served AAR needs androidx parts that are not served.
package com.bumptech.glide;

import android.content.Context;

/** Starts a load for one picture. */
public class RequestManager {
    RequestManager(Context context) {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
