/*
 * Tests the startup path: SplashActivity checks the network, fetches the ad config from the URL in
 * the "ads.config.url" system property, fills MainApplication's static fields and opens
 * CardMaker_MainActivity. Online tests serve JSON from a local HttpServer on a free port. The
 * offline and VPN tests replace the device's networks through TestSupport.network. The fetch
 * finishes asynchronously, so tests poll with waitFor while the main looper is idled. The server
 * field is shared with stopServer, which stops it after each test.
 */
package com.telvolin.marriagecard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telvolin.marriagecard.important.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import adconfig.AdConfigServer;

/** Job 1: the splash, the ad config it fetches and the network check it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The current test's server, or null when the test starts none.
     */
    HttpServer server;

    @After
    public void stopServer() {
        // stop(0) shuts down at once and frees the port for the next test.
        if (server != null) server.stop(0);
    }

    SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-looper work posted within the next 1.5 seconds, so the splash can act on
        // its network check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    @Test
    public void onlineStartFillsTheAdConfigAndOpensTheMainScreen() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back through getAddress().
        server = AdConfigServer.start(0, Path.of("stubs/adconfig.json"));
        System.setProperty("ads.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        startSplash();
        // adsStatus is only set once a config answer has been handled, so the wait ends when the
        // fetch is done.
        TestSupport.waitFor(() -> MainApplication.adsStatus != null);
        Intent next = TestSupport.nextScreen();
        System.out.println("Start ended on " + next.getComponent().getClassName());
        assertEquals(CardMaker_MainActivity.class.getName(), next.getComponent().getClassName());
        // Each value is copied from the served JSON into a static field; timerSeconds holds the
        // timer text "5000" as the int 5000.
        assertEquals("admob-banner-unit", MainApplication.bannerAdId);
        assertEquals("admob-interstitial-unit", MainApplication.interstitialAdId);
        assertEquals("fb-native-placement", MainApplication.nativeAdId);
        assertEquals("1", MainApplication.adsStatus);
        assertEquals("admob-app-id", MainApplication.appId);
        assertEquals("3", MainApplication.clickCount);
        assertEquals("1", MainApplication.clickAllowed);
        assertEquals("http://127.0.0.1/more-apps", MainApplication.moreAppUrl);
        assertEquals(5000, MainApplication.timerSeconds);
        assertEquals("fb-banner-placement", MainApplication.adConfig.getFbBannerId());
        assertEquals("fb-interstitial-placement", MainApplication.adConfig.getFbInterstitialId());
        assertEquals("http://127.0.0.1/privacy-policy", MainApplication.adConfig.getPrivacy());
        assertEquals(2, MainApplication.adConfig.getCounter());
    }

    @Test
    public void offlineStartOpensTheMainScreenWithAToast() {
        // With no types given, every network is removed, so the device is offline.
        TestSupport.network();
        SplashActivity splash = startSplash();
        assertEquals(CardMaker_MainActivity.class.getName(),
                TestSupport.nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vpnStartsOfflineAndTheMainScreenShowsTheWarningWhoseOkClosesIt() {
        // A connected VPN network comes before Wi-Fi; the splash treats this as offline.
        TestSupport.network(ConnectivityManager.TYPE_VPN, ConnectivityManager.TYPE_WIFI);
        startSplash();
        // The splash shows no dialog; the warning appears only on the main screen, which next
        // builds.
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.next(CardMaker_MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping frmOk dismisses the warning.
        TestSupport.seen(dialog.findViewById(R.id.frmOk)).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void answerWithAnotherStatusStartsNothing() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final boolean[] answered = {false};
        // A server written by hand gives one answer whose status is not the "1" of the online
        // config.
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"0\",\"ads\":\"{}\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The flag is set only after the reply has been sent.
            answered[0] = true;
        });
        server.start();
        TestSupport.fetchConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        TestSupport.waitFor(() -> answered[0]);
        // The pause gives the client time to handle the reply, and idling then runs anything it
        // posted before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestSupport.nextScreen());
        // With that status, adsStatus stays null and the config's own status stays empty.
        assertNull(MainApplication.adsStatus);
        assertEquals("", MainApplication.adConfig.getAdsStatus());
    }

    @Test
    public void configMissingAKeyKeepsEarlierValuesAndStartsNothing() throws Exception {
        File config = File.createTempFile("adconfig", ".json");
        // The copy of the config has its timer entry removed.
        Files.writeString(config.toPath(), Files.readString(Path.of("stubs/adconfig.json"))
                .replace("\"timer\": \"5000\",", ""));
        server = AdConfigServer.start(0, config.toPath());
        TestSupport.fetchConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The wait ends once the fetch has stored clickAllowed while privacy is still empty.
        TestSupport.waitFor(() -> MainApplication.adConfig.getPrivacy().isEmpty()
                && MainApplication.adConfig.getClickAllowed().equals("1"));
        // The banner id is stored, but the timer and more-app values stay empty, so no status is
        // set and no screen opens.
        assertEquals("admob-banner-unit", MainApplication.adConfig.getBannerId());
        assertEquals("", MainApplication.adConfig.getTimer());
        assertEquals("", MainApplication.adConfig.getMoreApp());
        assertNull(MainApplication.adsStatus);
        assertNull(TestSupport.nextScreen());
    }
}
