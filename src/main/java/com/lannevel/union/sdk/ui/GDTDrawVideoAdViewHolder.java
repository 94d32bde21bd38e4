/*
 * Looks up the views a GDT draw-video ad item binds, once per inflated item view, and keeps them
 * in public fields for the binding code to fill. The constructor runs one findViewById per field
 * against the given item view. An id the inflated layout lacks leaves its field null, so callers
 * must check any field whose view the layout may not have. The holder keeps no other state and
 * binds nothing itself.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Views of listitem_gdt_ad_draw_video: the tt scene layout's views plus the detail card, with
 * the GDT container as layout_container_ad and the GDT media view as video_layout.
 */
public class GDTDrawVideoAdViewHolder {
    public RelativeLayout adInfoContainer;
    public MediaView video_layout;
    public NativeAdContainer layout_container_ad;
    public ImageView img_thumb;
    public TextView ad_title;
    public TextView ad_action;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public View layoutTitle;
    public View layoutAction;
    public View rl_ad_detail_card;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public ImageView iv_app_icon;
    public View iv_close;

    public GDTDrawVideoAdViewHolder(View itemView) {
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        // The result is assigned to a MediaView field with no check, so the view with this id in
        // the layout has to be a MediaView, or the assignment throws ClassCastException.
        video_layout = itemView.findViewById(R.id.video_layout);
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        ad_title = itemView.findViewById(R.id.ad_title);
        ad_action = itemView.findViewById(R.id.ad_action);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        layoutAction = itemView.findViewById(R.id.layoutAction);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        iv_close = itemView.findViewById(R.id.iv_close);
    }
}
