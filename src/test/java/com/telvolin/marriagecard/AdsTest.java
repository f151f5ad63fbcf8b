/*
 * Runs the main screen and My creations against an ad config whose ads_status picks the ad
 * network. Status "1" gives Google Mobile Ads views and the isAdDisplay flag; "0" gives Audience
 * Network views and isAdDisplayFb. Each config is a temporary copy of stubs/adconfig.json, loaded
 * by TestSupport.loadConfig, which returns the Intent that starts the main activity. Ad timers are
 * advanced by idling the main looper for set times.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telvolin.marriagecard.important.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** Job 18: banners, interstitials after their timers and the native ad, by the ads status. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Only the exact text "ads_status": "1" is replaced. If the file spells it differently, the
     * copy keeps the original status without any error.
     */
    Intent config(String adsStatus) throws Exception {
        File config = File.createTempFile("adconfig", ".json");
        Files.writeString(config.toPath(), Files.readString(Path.of("stubs/adconfig.json"))
                .replace("\"ads_status\": \"1\"", "\"ads_status\": \"" + adsStatus + "\""));
        return TestSupport.loadConfig(config.getPath());
    }

    CardMaker_MainActivity mainScreen(String adsStatus) throws Exception {
        return Robolectric.buildActivity(CardMaker_MainActivity.class, config(adsStatus)).setup().get();
    }

    /**
     * Moves the main looper's clock forward, so delayed posts such as ad loads and interstitial
     * timers run.
     */
    void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void admobBannerAndInterstitialAfterItsTimer() throws Exception {
        CardMaker_MainActivity main = mainScreen("1");
        ViewGroup banner = main.findViewById(R.id.banner_container);
        idleFor(200);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(CardMaker_MainActivity.isAdDisplay);
        assertTrue(AdManager.interstitialAd.isLoaded());

        // The tap shows the interstitial and clears isAdDisplay. The flag is still false after
        // 4000 ms and true after 5100 ms, so the timer ends between those two points.
        main.findViewById(R.id.btn_card).performClick();
        TestSupport.idle();
        assertFalse(CardMaker_MainActivity.isAdDisplay);
        assertTrue(AdManager.interstitialAd.isLoaded());
        idleFor(4000);
        assertFalse(CardMaker_MainActivity.isAdDisplay);
        idleFor(1100);
        assertTrue(CardMaker_MainActivity.isAdDisplay);
    }

    @Test
    public void interstitialsNotLoadedWhileOfflineLoadOnTheFirstTapOnline() throws Exception {
        // Both statuses go through the same steps, and each checks its own network's flag. The
        // network is off while the screen starts and on before the taps, so the first tap loads
        // the interstitial and the second shows it.
        for (String status : new String[]{"1", "0"}) {
            Intent intent = config(status);
            TestSupport.network();
            CardMaker_MainActivity main = Robolectric.buildActivity(CardMaker_MainActivity.class, intent).setup().get();
            TestSupport.network(ConnectivityManager.TYPE_WIFI);
            idleFor(200);
            main.findViewById(R.id.btn_card).performClick();
            TestSupport.idle();
            main.findViewById(R.id.btn_card).performClick();
            TestSupport.idle();
            assertFalse(status.equals("1") ? CardMaker_MainActivity.isAdDisplay : CardMaker_MainActivity.isAdDisplayFb);
        }
    }

    @Test
    public void bannerWithoutAnAdUnitIdStaysHidden() throws Exception {
        Intent intent = config("1");
        // The banner id is cleared before the activity is built, because the banner is set up
        // during setup().
        MainApplication.bannerAdId = null;
        CardMaker_MainActivity main = Robolectric.buildActivity(CardMaker_MainActivity.class, intent).setup().get();
        idleFor(200);
        assertEquals(View.GONE, main.findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void audienceNetworkBannerInterstitialAndNativeAd() throws Exception {
        CardMaker_MainActivity main = mainScreen("0");
        idleFor(200);
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0)
                instanceof com.facebook.ads.AdView);
        assertTrue(CardMaker_MainActivity.isAdDisplayFb);

        // The first tap only loads the Audience Network interstitial. The second shows it and
        // clears the flag, and the flag comes back after 5100 ms.
        TestSupport.seen(main.findViewById(R.id.btn_card)).performClick();
        TestSupport.idle();
        assertTrue(AdManager.fbInterstitialAd.isAdLoaded());
        main.findViewById(R.id.btn_card).performClick();
        TestSupport.idle();
        assertFalse(CardMaker_MainActivity.isAdDisplayFb);
        idleFor(5100);
        assertTrue(CardMaker_MainActivity.isAdDisplayFb);

        // A saved card is written first, since My creations closes at once when it finds no
        // folder.
        TestSupport.card("a.jpg");
        CardMaker_SaveImagecollection creations = Robolectric.buildActivity(CardMaker_SaveImagecollection.class).setup().get();
        TestSupport.idle();
        ViewGroup nativeAd = creations.findViewById(R.id.native_container);
        assertNotNull(nativeAd.getChildAt(0).findViewById(R.id.native_ad_title));
        // The AdChoices view is added to its container exactly once.
        assertEquals(1, ((ViewGroup) nativeAd.findViewById(R.id.ad_choices_container)).getChildCount());
        TestSupport.seen(creations.findViewById(R.id.gridView1), 0);
    }
}
