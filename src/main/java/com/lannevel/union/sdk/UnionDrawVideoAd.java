/*
 * Contract that each network's draw video wrapper fulfils, so the game can handle them all alike.
 * It offers metadata getters, a view with render, resume, release and destroy for its life, and
 * setters for three listeners: rendering and clicks, video playback, and custom item taps. Loads
 * report through UnionDrawVideoAdListener.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A loaded draw (full-page scrolling) video ad, whichever network it came from.
 */
public interface UnionDrawVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo info);

    String getCacheTime();

    String getCpm();

    String getId();

    int getProType();

    String getSource();

    String source();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    View getDrawView();

    void render();

    void resume();

    void release();

    void destroy();

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    void setCustomItemClickListener(CustomItemClickListener listener);

    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int position);
    }

    /**
     * onLoad takes a list because AdUnionTool hands over all ads preloaded for a slot at once,
     * before any waterfall or network load is tried.
     */
    interface UnionDrawVideoAdListener {
        void onLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String msg);
    }
}
