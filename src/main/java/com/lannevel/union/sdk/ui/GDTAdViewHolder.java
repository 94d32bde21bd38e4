/*
 * Finds, once per inflated item, the views that a GDT native feed ad is bound to, and keeps them
 * in public fields so a binder can fill them without searching again. The base constructor looks
 * up the views that every item layout shares. Each nested subclass first calls that constructor,
 * then finds the views only its own layout has: a large image, a small image, three images, or a
 * video view with its app-info fields.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Views of a GDT native feed ad. mContainer is the layout's root, the container the ad is bound
 * to; mAdGroup holds the ad's content and is its click area.
 */
public class GDTAdViewHolder {
    public NativeAdContainer mContainer;
    public View mAdGroup;
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;

    /**
     * itemView is the item's root view. findViewById searches it and all the views under it, so an
     * id missing from the inflated layout leaves its field null and nothing fails here.
     */
    public GDTAdViewHolder(View itemView) {
        mContainer = itemView.findViewById(R.id.native_ad_container);
        mAdGroup = itemView.findViewById(R.id.ll_ad_group);
        mTitle = itemView.findViewById(R.id.tv_ad_title);
        mDescription = itemView.findViewById(R.id.tv_ad_desc);
        mAction = itemView.findViewById(R.id.tv_ad_action);
    }

    /** listitem_gdt_ad_large_pic and the four GDT templates. */
    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View itemView) {
            // The super call runs first, so the shared fields are set before this layout's own
            // image is looked up.
            super(itemView);
            mLargeImage = itemView.findViewById(R.id.iv_large_image);
        }
    }

    /** listitem_gdt_ad_small_pic. */
    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View itemView) {
            super(itemView);
            mSmallImage = itemView.findViewById(R.id.iv_small_image);
        }
    }

    /** listitem_gdt_ad_group_pic. */
    public static class GroupAdViewHolder extends GDTAdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        /**
         * The three images are looked up in a fixed order, 1 to 3, so a binder can fill them by
         * index from the ad's image list.
         */
        public GroupAdViewHolder(View itemView) {
            super(itemView);
            mGroupImage1 = itemView.findViewById(R.id.iv_group_image1);
            mGroupImage2 = itemView.findViewById(R.id.iv_group_image2);
            mGroupImage3 = itemView.findViewById(R.id.iv_group_image3);
        }
    }

    /** union_ad_gdt_video_feed: the ad's video plays in mVideo. */
    public static class VideoAdViewHolder extends GDTAdViewHolder {
        public MediaView mVideo;
        public ImageView mIcon;
        public Button mWatchVideoBtn;
        public ImageView mAudioBtn;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public View mPermissionLink;
        public View mPrivacyLink;

        /**
         * Any of these eight views may be null if the layout omits its id, so a binder should
         * check each one before use.
         */
        public VideoAdViewHolder(View itemView) {
            super(itemView);
            mVideo = itemView.findViewById(R.id.gdt_media_view);
            mIcon = itemView.findViewById(R.id.iv_ad_icon);
            mWatchVideoBtn = itemView.findViewById(R.id.btn_watch_video);
            mAudioBtn = itemView.findViewById(R.id.iv_audio_btn);
            mDeveloperInfo = itemView.findViewById(R.id.tv_developer_info);
            mVersionInfo = itemView.findViewById(R.id.tv_version_info);
            mPermissionLink = itemView.findViewById(R.id.tv_permission_link);
            mPrivacyLink = itemView.findViewById(R.id.tv_privacy_link);
        }
    }
}
