package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.LotteryView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 25: a feed ad becomes a view from the SDK's layouts and reports show and click once rendered. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdJobTest {
    private Application app;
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
        assertEquals("template_a", view.getTag());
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
        view.performClick();
        assertEquals(List.of("show", "click"), events);
        assertSame(view, ad.getFeedAdView());
    }

    @Test
    public void templateTypeChoosesTheLayout() {
        String[] tags = {"large_pic", "template_a", "template_b", "template_c", "template_d"};
        int[] types = {0, 101, 102, 103, 104};
        for (int i = 0; i < types.length; i++) {
            View view = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), template(types[i]), null).getFeedAdView();
            assertEquals(tags[i], view.getTag());
        }
        AdInfo lottery = template(104);
        lottery.width = 300;
        View d = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), lottery, null).getFeedAdView();
        LotteryView strip = d.findViewById(R.id.lottery);
        strip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals((int) (300 * app.getResources().getDisplayMetrics().density), strip.getMeasuredWidth());
    }

    @Test
    public void gdtVideoAdGetsTheMediaLayoutUnlessATemplateIsSet() {
        FeedAdImpl video = new FeedAdImpl(new NativeUnifiedADData("gdt_feed_1", 2), null);
        video.setInteractionListener(recorder());
        View view = video.getFeedAdView();
        assertEquals("gdt_video", view.getTag());
        video.render();
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_audio_btn).getVisibility());

        FeedAdImpl templated = new FeedAdImpl(new NativeUnifiedADData("gdt_feed_1", 2), null);
        templated.setAdInfo(template(102));
        assertEquals("gdt_template_b", templated.getFeedAdView().getTag());
        templated.render();
    }

    @Test
    public void feedAdExpiresAfterTwentyMinutesUnlessTheSlotSaysOtherwise() throws Exception {
        FeedAdImpl byDefault = new FeedAdImpl(new TTFeedAd(app, "tt_feed_1"), template(0), null);
        AdInfo fiveMinutes = template(0);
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
