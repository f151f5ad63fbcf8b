package com.telvolin.marriagecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;
import com.telvolin.marriagecard.important.AdManager;

/**
 * Shared steps of the tests: the stand-in ad config, waiting on the main looper, saved cards,
 * what a person sees, touches.
 */
final class TestSupport {
    private TestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper past the next frame, so that views requesting layout are laid out. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Runs the main looper, letting background threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    /** Points native-lib's setting at a server and fetches the ad config as the splash does. */
    static void fetchConfig(String url) throws InterruptedException {
        MainApplication.adsStatus = null;
        System.setProperty("ads.config.url", url);
        MainApplication.fetchAdsConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Fetches the given config file from the ad-config stand-in and waits for the main screen's
     * intent, with the ads of earlier tests cleared.
     */
    static Intent loadConfig(String file) throws Exception {
        CardMaker_MainActivity.isAdDisplay = false;
        CardMaker_MainActivity.isAdDisplayFb = false;
        AdManager.interstitialAd = null;
        AdManager.fbInterstitialAd = null;
        HttpServer server = AdConfigServer.start(0, Path.of(file));
        try {
            fetchConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            waitFor(() -> MainApplication.adsStatus != null);
            return nextScreen();
        } finally {
            server.stop(0);
        }
    }

    /** Opens the card editor on the second theme with the form's texts, as the app does online. */
    static CardMaker_Redymadecard openEditor() throws Exception {
        loadConfig("stubs/adconfig.json");
        AppSettings.themeColor = "#e66883";
        AppSettings.boyName = "Ravi";
        AppSettings.girlName = "Meera";
        AppSettings.date = "5/3/2027";
        AppSettings.time = "06:30 PM";
        AppSettings.message = "Join us";
        AppSettings.location = "Pune";
        CardMaker_Redymadecard editor = Robolectric.buildActivity(CardMaker_Redymadecard.class,
                new Intent().putExtra("theme_pos", 1)).setup().get();
        // Both theme loads show a progress dialog until they finish.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        frame();
        return editor;
    }

    /** The next started activity that names a screen, passing over permission requests. */
    static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextScreen();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves a small JPEG card under the name in the saved-cards folder, as the editor does. */
    static File card(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Wedding Card Maker");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(95, 138, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /**
     * Fails unless the view, once laid out and brought on screen by any ScrollView or list that
     * holds it, is seen whole inside its window; returns it, to be tapped.
     */
    static <T extends View> T seen(T view) {
        frame();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)
                || shown.width() != view.getWidth() || shown.height() != view.getHeight()) {
            throw new AssertionError(view + " is not seen whole in its window: " + shown.toShortString());
        }
        return view;
    }

    /** The row at the position of a list or grid, as seen(View) checks it. */
    static View seen(AdapterView<?> list, int position) {
        frame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) throw new AssertionError("row " + position + " of " + list + " is not laid out");
        return seen(row);
    }

    /** Leaves the device with one connected network of each given type, in that order. */
    static void network(int... types) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        for (int i = 0; i < types.length; i++) {
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(i + 1), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }
}
