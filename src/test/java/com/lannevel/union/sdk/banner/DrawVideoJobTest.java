/*
 * Checks DrawVideoAdImpl, which turns a draw-video ad object, a TTDrawFeedAd or a
 * NativeUnifiedADData, into a view and reports its render, show and click. Each test wraps an ad
 * with an AdInfo and a UnionAdSlot whose scene picks the variant. It attaches a listener that
 * appends every callback to events in order, then builds the view with getDrawView. Timed
 * behaviour, the detail animation and the reward countdown, is driven by advancing the main
 * looper's clock. Expiry is tested by moving the wrapper's creation time back with Ages.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 26: a draw-video ad builds its view, reports render, show and click, and plays its detail animation. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoJobTest {
    private Application app;
    /**
     * Filled by recorder's listener; JUnit makes a new test instance per method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, null);
        AdTool.getAdTool().init(app);
        // Hands UnionActivityUtils the lifecycle callbacks of the activities the tests create,
        // such as the one that hosts the app ad's view.
        app.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    /**
     * Each callback appends one word, so the tests compare the exact order of callbacks. A failed
     * render adds "fail" followed by its message.
     */
    private UnionDrawVideoAd.InteractionListener recorder() {
        return new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                events.add("render");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                events.add("fail " + msg);
            }

            @Override
            public void onAdShow(View view, int type) {
                events.add("show");
            }

            @Override
            public void onAdClick(View view, int type) {
                events.add("click");
            }
        };
    }

    /**
     * The tests use scene 0 for the plain draw ad and scene 1 for the reward scene, whose view
     * shows the reward text and a countdown label.
     */
    private static UnionAdSlot slot(int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setScene(scene);
        return slot;
    }

    private static AdInfo info() {
        // The code id string matches the one the tests give TTDrawFeedAd. The 15000 ms video
        // length is set on every AdInfo these tests build.
        AdInfo info = new AdInfo(1007, "tt_draw_1");
        info.videoDuration = 15000;
        return info;
    }

    @Test
    public void ttDrawAdShowsItsDetailPanelThenTheCard() throws Exception {
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTDrawFeedAd(app, "tt_draw_1"), info(), slot(0));
        ad.setInteractionListener(recorder());
        View view = ad.getDrawView();
        // For the TTDrawFeedAd, show and render are both reported while getDrawView builds the
        // view, show first. The app-ad test expects render before show.
        assertEquals(List.of("show", "render"), events);
        assertEquals("CSJ ad tt_draw_1", ((TextView) view.findViewById(R.id.tv_app_name)).getText().toString());

        ad.render();
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.GONE, card.getVisibility());
        // Seven seconds of looper time run the scheduled steps. The action button becomes visible
        // and selected, the detail panel ends at translation -1000, and the card appears at
        // translation 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
        assertEquals(-1000f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0.01f);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0.01f);
    }

    @Test
    public void rewardSceneShowsTheRewardTextAndTheCountdownLabel() throws Exception {
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt_draw_1");
        DrawVideoAdImpl ad = new DrawVideoAdImpl(tt, info(), slot(1));
        ad.setInteractionListener(recorder());
        View view = ad.getDrawView();
        assertEquals(app.getString(R.string.ad_draw_reward_desc),
                ((TextView) view.findViewById(R.id.tv_ad_desc)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        // In the reward scene, clicking the action layout adds no click event to the recorded
        // list.
        view.findViewById(R.id.layoutAction).performClick();
        assertEquals(List.of("show", "render"), events);

        // the countdown stands while the player is paused and goes on once it plays again
        TextView time = view.findViewById(R.id.ad_video_time);
        // The TTFeedAd keeps the video listener the wrapper registered in a private field. Reading
        // it lets the test fire start, pause and resume by hand.
        Field field = TTFeedAd.class.getDeclaredField("videoAdListener");
        field.setAccessible(true);
        TTFeedAd.VideoAdListener player = (TTFeedAd.VideoAdListener) field.get(tt);
        player.onVideoAdStartPlay(tt);
        // After 3.5 s of play the video is paused. The label then stays the same through 3 more
        // seconds, and 2.5 s after playing resumes its text has changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        player.onVideoAdPaused(tt);
        String paused = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, time.getText().toString());
        player.onVideoAdContinuePlay(tt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotEquals(paused, time.getText().toString());
    }

    @Test
    public void gdtAppAdAsksBeforeItsDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous subclass makes isAppAd return true, which sends the wrapper down the path
        // that asks before a download.
        NativeUnifiedADData appAd = new NativeUnifiedADData("gdt_draw_1", 2) {
            @Override
            public boolean isAppAd() {
                return true;
            }
        };
        AdInfo info = info();
        info.appName = "Puzzle";
        DrawVideoAdImpl ad = new DrawVideoAdImpl(appAd, info, 2, slot(2));
        final List<String> items = new ArrayList<>();
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onCancel() {
                items.add("cancel");
            }

            @Override
            public void onDownload() {
                items.add("download");
            }

            @Override
            public void onTitleClick(int position) {
                items.add("title");
            }
        });
        ad.setInteractionListener(recorder());
        View view = ad.getDrawView();
        // This view reports nothing until it is attached to an activity and the looper runs; then
        // render and show arrive in that order.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("render", "show"), events);

        // Tapping the title reports onTitleClick and opens an AlertDialog. Its positive button
        // reports onDownload and, once the looper runs, an ad click.
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("title", "download"), items);
        assertEquals("the confirmed download clicks the ad", List.of("render", "show", "click"), events);
    }

    @Test
    public void drawAdExpiresAfterTwentyMinutes() throws Exception {
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTDrawFeedAd(app, "tt_draw_1"), info(), slot(0));
        // At 19 minutes the ad is still valid, at 20 it is not, so twenty minutes of age already
        // counts as expired.
        Ages.age(ad, Duration.ofMinutes(19));
        assertTrue(ad.isValid());
        Ages.age(ad, Duration.ofMinutes(20));
        assertFalse(ad.isValid());
    }
}
