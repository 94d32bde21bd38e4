/*
 * Finds the views of a tt draw-video item once, in the constructor, and holds them in public
 * fields for the code that binds the ad. Each field comes from a findViewById against the given
 * item view, so a view missing from the inflated layout leaves its field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_tt_ad_draw_video, the tt draw-video layout for scenes 1 to 3.
 */
public class TTDrawVideoAdViewHolder {
    public RelativeLayout adInfoContainer;
    /**
     * Typed as a plain ViewGroup, unlike the GDT holder's MediaView, so any container under this
     * id fits.
     */
    public ViewGroup video_layout;
    public ViewGroup layout_container_ad;
    public ImageView img_thumb;
    public TextView ad_title;
    public TextView ad_action;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public View layoutTitle;
    public View layoutAction;

    public TTDrawVideoAdViewHolder(View itemView) {
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        video_layout = itemView.findViewById(R.id.video_layout);
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        ad_title = itemView.findViewById(R.id.ad_title);
        ad_action = itemView.findViewById(R.id.ad_action);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        layoutAction = itemView.findViewById(R.id.layoutAction);
    }
}
