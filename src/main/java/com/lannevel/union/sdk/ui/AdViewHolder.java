package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of a feed ad built from the SDK's own layouts (adx, tt, ssp). Each nested holder reads
 * the views of one layout family; a view a layout does not have stays null.
 */
public class AdViewHolder {
    public ImageView mLogo;
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;

    public AdViewHolder(View itemView) {
        mLogo = itemView.findViewById(R.id.iv_ad_logo);
        mTitle = itemView.findViewById(R.id.tv_ad_title);
        mDescription = itemView.findViewById(R.id.tv_ad_desc);
        mAction = itemView.findViewById(R.id.tv_ad_action);
    }

    /** listitem_ad_large_pic and the four templates. */
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View itemView) {
            super(itemView);
            mLargeImage = itemView.findViewById(R.id.iv_large_image);
        }
    }

    /** listitem_ad_small_pic. */
    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View itemView) {
            super(itemView);
            mSmallImage = itemView.findViewById(R.id.iv_small_image);
        }
    }

    /** listitem_ad_group_pic. */
    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        public GroupAdViewHolder(View itemView) {
            super(itemView);
            mGroupImage1 = itemView.findViewById(R.id.iv_group_image1);
            mGroupImage2 = itemView.findViewById(R.id.iv_group_image2);
            mGroupImage3 = itemView.findViewById(R.id.iv_group_image3);
        }
    }

    /** union_ad_tt_video_feed: the SDK's video view goes into mVideo. */
    public static class VideoAdViewHolder extends AdViewHolder {
        public View mVideo;
        public ImageView mIcon;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public View mFunctionLink;
        public View mPermissionLink;
        public View mPrivacyLink;
        public View mFeedbackBtn;
        public Button mWatchVideoBtn;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            mVideo = itemView.findViewById(R.id.fl_ad_video);
            mIcon = itemView.findViewById(R.id.iv_ad_icon);
            mDeveloperInfo = itemView.findViewById(R.id.tv_developer_info);
            mVersionInfo = itemView.findViewById(R.id.tv_version_info);
            mFunctionLink = itemView.findViewById(R.id.tv_function_link);
            mPermissionLink = itemView.findViewById(R.id.tv_permission_link);
            mPrivacyLink = itemView.findViewById(R.id.tv_privacy_link);
            mFeedbackBtn = itemView.findViewById(R.id.iv_feedback);
            mWatchVideoBtn = itemView.findViewById(R.id.btn_watch_video);
        }
    }
}
