/*
 * Checks FeedAdImpl, which builds a feed ad's view from the SDK's layouts for a TTFeedAd,
 * LiquidFeedAd, NativeUnifiedADData or XAdNativeResponse. Each test wraps an ad with an AdInfo,
 * attaches a listener that appends every callback to events, builds the view with getFeedAdView
 * and then calls render, which reports the show. Which layout was chosen is checked by comparing
 * the id sequence of the built view with that of the layout inflated on its own, using ids. The
 * validity window is checked by moving the wrapper's creation time back with Ages.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.LotteryView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 25: a feed ad becomes a view from the SDK's layouts and reports show and click once rendered. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdJobTest {
    private Application app;
    /**
     * The tests compare whole lists here, so both the order and the number of callbacks count.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, null);
        AdTool.getAdTool().init(app);
    }

    private UnionFeedAd.InteractionListener recorder() {
        return new UnionFeedAd.InteractionListener() {
            @Override
            public void onAdClicked(View view, UnionFeedAd ad) {
                events.add("click");
            }

            @Override
            public void onAdShow(View view, UnionFeedAd ad) {
                events.add("show");
            }

            @Override
            public void onAdDismised() {
                events.add("dismiss");
            }

            @Override
            public void onWatchVideoClick(View view) {
                events.add("watch");
            }
        };
    }

    /**
     * templateType picks the layout: 0 gives the large-picture item and 101 to 104 give templates
     * a to d. The code id and ad id stay the same for every call.
     */
    private static AdInfo template(int type) {
        AdInfo info = new AdInfo(1005, "tt_feed_1");
        info.templateType = type;
        return info;
    }

    @Test
    public void ttFeedAdIsBuiltFromItsTemplateAndShownOnce() {
        FeedAdImpl ad = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), template(101), null);
        ad.setInteractionListener(recorder());

        View view = ad.getFeedAdView();
        // The first render reports the show once; the second render below adds nothing more.
        ad.render();
        assertEquals("Open", ((TextView) view.findViewById(R.id.tv_ad_action)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_ad_logo).getVisibility());
        assertEquals(List.of("show"), events);

        ad.render();
        assertEquals("render runs once", 1, events.size());
    }

    @Test
    public void adxFeedAdRegistersItsContainer() {
        final List<LiquidFeedAd> loaded = new ArrayList<>();
        // The ads are delivered to this listener only after the main looper runs, so the looper is
        // idled before loaded is read.
        LiquidFeedAd.load("adx_feed_1", 1, new LiquidFeedAd.LoadListener() {
            @Override
            public void onLoad(List<LiquidFeedAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        FeedAdImpl ad = new FeedAdImpl(loaded.get(0), template(0));
        ad.setInteractionListener(recorder());

        View view = ad.getFeedAdView();
        ad.render();
        // Once rendered, a click on the container view itself is reported after the show.
        // getFeedAdView then returns the same view instead of building a new one.
        view.performClick();
        assertEquals(List.of("show", "click"), events);
        assertSame(view, ad.getFeedAdView());
    }

    /** The ids of a view tree in order: views inflated from the same layout give the same list. */
    public static List<Integer> ids(View view) {
        List<Integer> ids = new ArrayList<>();
        ids.add(view.getId());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ids.addAll(ids(((ViewGroup) view).getChildAt(i)));
            }
        }
        return ids;
    }

    private List<Integer> layout(int id) {
        // Inflated without a parent, so only the layout's own tree is compared with the ad's view.
        return ids(LayoutInflater.from(app).inflate(id, null));
    }

    @Test
    public void templateTypeChoosesTheLayout() {
        int[] layouts = {R.layout.listitem_ad_large_pic, R.layout.listitem_ad_template_a, R.layout.listitem_ad_template_b,
                R.layout.listitem_ad_template_c, R.layout.listitem_ad_template_d};
        int[] types = {0, 101, 102, 103, 104};
        // Each type goes with the layout at the same index: 0 with the large-picture item, 101
        // with template a, and so on to 104 with template d.
        for (int i = 0; i < types.length; i++) {
            View view = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), template(types[i]), null).getFeedAdView();
            assertEquals(layout(layouts[i]), ids(view));
        }
        // without a template the ad's image mode decides: 4 is a group of pictures
        System.setProperty("ad.mode", "tt_feed_4=4");
        View group = new FeedAdImpl(new TTFeedAd(app, "tt_feed_4"), template(0), null).getFeedAdView();
        System.clearProperty("ad.mode");
        assertEquals(layout(R.layout.listitem_ad_group_pic), ids(group));
        AdInfo lottery = template(104);
        lottery.width = 300;
        View d = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), lottery, null).getFeedAdView();
        LotteryView strip = d.findViewById(R.id.lottery);
        // Measured with unspecified sizes, so the strip takes its width from the AdInfo. 300 times
        // the display density, cast to int, is the expected pixel width.
        strip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals((int) (300 * app.getResources().getDisplayMetrics().density), strip.getMeasuredWidth());
    }

    @Test
    public void gdtVideoAdGetsTheMediaLayoutUnlessATemplateIsSet() {
        // With template type 0, this video ad gets the layout that holds gdt_media_view, and
        // render makes the audio button visible.
        FeedAdImpl video = new FeedAdImpl(new NativeUnifiedADData("gdt_feed_1", 2), null);
        video.setAdInfo(template(0));
        video.setInteractionListener(recorder());
        View view = video.getFeedAdView();
        assertNotNull(view.findViewById(R.id.gdt_media_view));
        video.render();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_audio_btn).getVisibility());

        FeedAdImpl templated = new FeedAdImpl(new NativeUnifiedADData("gdt_feed_1", 2), null);
        templated.setAdInfo(template(102));
        // Template type 102 replaces the media layout with the ad network's own template b layout;
        // render still runs on that view.
        assertEquals(layout(R.layout.listitem_gdt_ad_template_b), ids(templated.getFeedAdView()));
        templated.render();

        // before its AdInfo is set, a video ad still gets the media layout
        View early = new FeedAdImpl(new NativeUnifiedADData("gdt_feed_1", 2), null).getFeedAdView();
        // Built without any AdInfo, the video ad still gets the layout that holds the media view.
        assertNotNull(early.findViewById(R.id.gdt_media_view));
    }

    @Test
    public void baiduAdOnSlotTypeZeroForwardsItsDislike() throws Exception {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotType(0);
        XAdNativeResponse response = new XAdNativeResponse("bd_feed_1");
        // Slot type 0 is the case where the ad's own view is used, and its dislike is passed on to
        // the wrapper's callback.
        FeedAdImpl feed = new FeedAdImpl(response, new AdInfo(1005, "bd_feed_1"), false, slot);
        feed.setDislikeCallback(new UnionFeedAd.DislikeCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                events.add("dislike");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
        feed.render();
        // the user taps the dislike of the SDK's own view
        Field listener = XAdNativeResponse.class.getDeclaredField("dislikeListener");
        listener.setAccessible(true);
        ((NativeResponse.AdDislikeListener) listener.get(response)).onDislikeClick();
        assertEquals(List.of("dislike"), events);
    }

    @Test
    public void feedAdExpiresAfterTwentyMinutesUnlessTheSlotSaysOtherwise() throws Exception {
        FeedAdImpl byDefault = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), template(0), null);
        AdInfo fiveMinutes = template(0);
        // validTime of 5 minutes replaces the default window. At 6 minutes the configured ad has
        // expired while the default one is still valid; at 20 minutes the default one has expired
        // too.
        fiveMinutes.validTime = Duration.ofMinutes(5).toMillis();
        FeedAdImpl configured = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), fiveMinutes, null);

        Ages.age(byDefault, Duration.ofMinutes(6));
        Ages.age(configured, Duration.ofMinutes(6));
        assertTrue(byDefault.isValid());
        assertFalse(configured.isValid());
        Ages.age(byDefault, Duration.ofMinutes(20));
        assertFalse(byDefault.isValid());
    }
}
