package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_ad_draw_video, the tt draw-video layout for scenes other than 1 to 3.
 */
public class DrawVideoAdViewHolder {
    public TextView btn_video_ad_action;
    public TextView tv_video_ad_action;
    public TextView user_nick_name;
    public TextView tv_app_name;
    public TextView tv_desc;
    public TextView tv_app_desc;
    public View rl_ad_detail_card;
    public View ll_ad_detail;
    public View iv_close;
    public ImageView iv_head_icon;
    public ImageView iv_app_icon;
    public ImageView img_thumb;
    public ViewGroup video_layout;
    public ViewGroup layout_container_ad;
    public ProgressBar pb_ad;

    public DrawVideoAdViewHolder(View itemView) {
        btn_video_ad_action = itemView.findViewById(R.id.btn_video_ad_action);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        user_nick_name = itemView.findViewById(R.id.user_nick_name);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        iv_close = itemView.findViewById(R.id.iv_close);
        iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        video_layout = itemView.findViewById(R.id.video_layout);
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        pb_ad = itemView.findViewById(R.id.pb_ad);
    }
}
