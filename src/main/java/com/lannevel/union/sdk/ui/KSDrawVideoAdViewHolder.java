package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The countdown label of a ks draw-video ad. The ks ad builds its own view, so nothing inflates
 * a layout for this holder.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
