/*
 * Runs a loaded ssp reward video from load to close. The test starts both tools, registers
 * UnionActivityUtils for activity callbacks and opens an Activity. It then loads through
 * SspAdBridge until the listener receives an ad. An interaction listener records each callback
 * into events, the ad is shown, and the test checks the order of show, complete and reward. The
 * close comes only after the dialog's positive button is pressed.
 */
package com.lannevel.union.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadConfig;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.lannevel.union.sdk.loader.SspAdBridge;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 21/22, the show: a loaded reward video plays through its network, rewards, and closes into the "again" dialog. */
@RunWith(RobolectricTestRunner.class)
public class RewardShowJobTest {
    /**
     * Records load errors and each interaction callback during the show; the assertions compare it
     * as a whole list.
     */
    private final List<String> events = new ArrayList<>();

    /** Baidu's start is kept for the process: undone, so other tests start it afresh. */
    @After
    public void forgetBaiduStart() throws Exception {
        // Sets SspAdBridge's static "initialized" field back to false by reflection.
        Field initialized = SspAdBridge.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    @Test
    public void rewardVideoRewardsThenClosesThroughTheAgainDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, Collections.singletonMap("ssp", "bd-app"));
        AdTool.getAdTool().init(app);
        // Registered before the Activity is built, so UnionActivityUtils sees its lifecycle from
        // the start.
        app.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        final List<UnionRewardVideoAd> loaded = new ArrayList<>();
        AdLoadConfig config = new AdLoadConfig();
        config.rewardListener = new UnionRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        };
        UnionAdSlot slot = new UnionAdSlot();
        slot.setUnitId("ssp_reward_1");
        // Baidu starts on its own thread: ask until it has started and the ad is loaded.
        for (int i = 0; i < 50 && loaded.isEmpty(); i++) {
            // Cleared on each try, so an error from an attempt made before ssp had started does
            // not stay in the list.
            events.clear();
            SspAdBridge.loadRewardVideoAd(slot, config);
            shadowOf(Looper.getMainLooper()).idle();
            if (loaded.isEmpty()) {
                Thread.sleep(20);
            }
        }
        // The loaded ad is a RewardAdHolder, whose baiduRewardAd field is passed to the show call
        // below.
        RewardAdHolder holder = (RewardAdHolder) loaded.get(0);
        holder.setRewardAdInteractionListener(new UnionRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdVideoBarClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError() {
                events.add("error");
            }

            @Override
            public void onSkippedVideo() {
                events.add("skip");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardType, int rewardAmount, String rewardName) {
                events.add("reward " + rewardVerify);
            }
        });

        SspAdBridge.showRewardVideo(holder.baiduRewardAd, holder.getAdInfo());
        shadowOf(Looper.getMainLooper()).idle();
        // There is no close yet; it waits on the dialog.
        assertEquals(List.of("show", "complete", "reward true"), events);
        // The latest dialog is the "again" dialog, and it must be on screen before it is answered.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(again);
        assertTrue(again.isShowing());

        // Pressing the positive button closes the ad, adding "close" as the last event.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "complete", "reward true", "close"), events);
    }
}
