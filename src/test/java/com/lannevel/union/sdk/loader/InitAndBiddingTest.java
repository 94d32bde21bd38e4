/*
 * Checks network start-up and bidding notices. The start-up test passes app ids through
 * AdUnionTool.init, while the other tests call SigmobAdapter and SspAdBridge directly. Every check
 * reads the event lines recorded in AdNetworks, matched by substring through seen(). setUp clears
 * that log so each test sees only its own lines.
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.FeedAdImpl;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.RewardAdHolder;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdNetworks;

/** Job 20 (the networks start from AdUnionTool) and job 29 (win and loss notices with their prices and codes). */
@RunWith(RobolectricTestRunner.class)
public class InitAndBiddingTest {

    @Before
    public void setUp() {
        AdNetworks.clear();
    }

    /**
     * True when any logged event contains the given text, so a test can match the start of a
     * longer line.
     */
    private static boolean seen(String line) {
        for (String e : AdNetworks.events()) {
            if (e.contains(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startingTheSdkStartsEachNetworkWithItsAppId() throws Exception {
        Map<String, String> ids = new HashMap<>();
        ids.put("ssp", "bd-app");
        // The smb value packs the app id and the key into one string, split at '&'.
        ids.put("smb", "sm-id&sm-key");
        ids.put("tt", "tt-app");
        ids.put("gdt", "gdt-app");
        ids.put("ks", "ks-app");
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), ids);
        // The ssp network starts on another thread, so this polls up to 50 times at 20 ms, about
        // one second, for its init line before asserting.
        for (int i = 0; i < 50 && !seen("ssp init"); i++) {
            Thread.sleep(20);
        }
        // Baidu: permissions follow the exchange's forbid flag (not forbidden here), then init on its thread.
        assertTrue(seen("ssp permission ReadDeviceID=true"));
        assertTrue(seen("ssp init appsid=bd-app"));
        assertTrue(seen("smb init appId=sm-id appKey=sm-key"));
        assertTrue(seen("tt init appId=tt-app"));
        assertTrue(seen("gdt init appId=gdt-app"));
        assertTrue(seen("ks init appId=ks-app"));
    }

    @Test
    public void sigmobRefusesAValueThatIsNotAppIdAndKey() {
        // Both values are refused, one for having three parts and the other for an empty app id,
        // so no smb init line may appear.
        SigmobAdapter.initSdk(RuntimeEnvironment.getApplication(), "a&b&c");
        SigmobAdapter.initSdk(RuntimeEnvironment.getApplication(), "&key");
        assertFalse(seen("smb init"));
    }

    /**
     * Holds an ssp reward ad for the given unit; the notice lines are matched on that unit name.
     */
    private static RewardAdHolder baidu(String unit) {
        RewardAdHolder holder = new RewardAdHolder("ssp");
        holder.baiduRewardAd = new RewardVideoAd(null, unit, null, false);
        holder.setAdInfo(new AdInfo(0, unit));
        return holder;
    }

    /**
     * Builds the competing ad whose source, cpm and wfSwitch feed the notice.
     */
    private static RewardAdHolder other(String source, String cpm, String wfSwitch) {
        RewardAdHolder holder = new RewardAdHolder(source);
        AdInfo info = new AdInfo(0, "other");
        info.source = source;
        info.cpm = cpm;
        info.wfSwitch = wfSwitch;
        holder.setAdInfo(info);
        return holder;
    }

    @Test
    public void baiduNoticesQuoteTheOtherAdTimesHundredWithItsAdnCode() {
        // Worked prices: the other ad's cpm is multiplied by 100. So tt at 8.5 gives ecpm=850 with
        // adn=1, and gdt at 9 gives ecpm=900 with adn=2. bid_t is 3 and 2 in these two cases.
        SspAdBridge.reportBiddingWin(0, baidu("bd1"), other("tt", "8.5", "2"));
        SspAdBridge.reportBiddingLoss(0, other("gdt", "9", "1"), baidu("bd2"));
        SspAdBridge.reportBiddingLoss(0, null, baidu("bd3"));
        List<String> events = AdNetworks.events();
        assertTrue(events.toString(), seen("ssp win bd1 {ecpm=850, adn=1,"));
        assertTrue(seen("bid_t=3}"));
        assertTrue(events.toString(), seen("ssp loss bd2 {ecpm=900, adn=2,"));
        assertTrue(seen("bid_t=2, reason=203}"));
        // no winner: the slot's average price (none here), adn 10, reason 201
        assertTrue(events.toString(), seen("ssp loss bd3 {ecpm=0, adn=10,"));
        assertTrue(seen("reason=201}"));
        // no winner for an interstitial or a feed ad either: the loser is still told
        InteractionAdImpl interstitial = new InteractionAdImpl("ssp");
        interstitial.setBdExpressInterstitialAd(new ExpressInterstitialAd(null, "bd4"));
        SspAdBridge.reportBiddingLoss(0, null, interstitial);
        SspAdBridge.reportBiddingLoss(0, null, new FeedAdImpl(new XAdNativeResponse("bd5"), null, false, null));
        assertTrue(events.toString(), seen("ssp loss bd4 {ecpm=0,"));
        assertTrue(seen("ssp loss bd5 {ecpm=0,"));
    }

    @Test
    public void sigmobNoticesCarryPriceInFenAndAdnId() {
        RewardAdHolder smb = new RewardAdHolder("smb");
        smb.sigmobRewardAd = new WindRewardVideoAd(new WindRewardAdRequest("sm1", null, null));
        AdInfo info = new AdInfo(0, "sm1");
        info.source = "smb";
        info.cpm = "3";
        smb.setAdInfo(info);
        // The ks winner's cpm of 7 becomes AUCTION_PRICE=700, sent with ADN_ID=4.
        SigmobAdapter.reportBiddingLoss(0, other("ks", "7", "1"), smb);
        assertTrue(AdNetworks.events().toString(), seen("smb loss sm1"));
        assertTrue(AdNetworks.events().toString(), seen("AUCTION_PRICE=700") && seen("ADN_ID=4"));
    }
}
