// Stand-in for Glide (com.github.bumptech.glide), whose served AAR needs androidx parts that are not served.
package com.bumptech.glide;

import android.content.Context;

/**
 * Entry point: {@code Glide.with(context).load(url).into(imageView)} fetches the picture over
 * HTTP, decodes it and sets it on the view on the main thread.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
