// Stand-in for the Meiqia chat SDK: its Glide 4 based image loader for chat pictures. The
// conversation screen here shows no pictures, so it has nothing to load.
package com.meiqia.meiqiasdk.imageloader;

public class MQGlideImageLoader4 {
}
