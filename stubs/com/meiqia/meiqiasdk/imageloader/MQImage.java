// Stand-in for the Meiqia chat SDK: the holder of the image loader the chat screens use.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    private static MQGlideImageLoader4 imageLoader;

    public static void setImageLoader(MQGlideImageLoader4 loader) {
        imageLoader = loader;
    }
}
