/*
 * Sets up process-wide state at start-up and fetches the remote ad configuration. onCreate creates
 * the shared AdConfig and starts OneSignal. fetchAdsConfig posts to a URL built from three native
 * strings, decodes the "ads" payload with AdsPayloadParser and stores each field in adConfig. It
 * then copies several fields into public statics, initializes Mobile Ads and launches the main
 * screen. The main screen opens only after a reply with status "1" parses fully, so a failed or
 * rejected request leaves the caller where it is.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.telvolin.marriagecard.Methods.AdsPayloadParser;
import com.telvolin.marriagecard.important.AdConfig;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application
{
    private static Context context;

    public static String interstitialAdId;
    public static String bannerAdId;
    public static String nativeAdId;
    public static String adsStatus;

    public static String appId;
    public static String moreAppUrl;
    public static String clickCount;
    public static String clickAllowed;
    public static int timerSeconds;
    private static boolean isVisible;
    private static boolean isTablet;

    public static AdConfig adConfig;

    /**
     * Resolved from the library loaded in the static block; the three results are joined in order
     * to form the request URL.
     */
    public static native String key5();

    public static native String key6();

    public static native String key7();

    static {
        // Runs when the class is first initialized, before any key call; without the library each
        // native method throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Created before any activity starts, so screens reading MainApplication.adConfig get an
        // object; fetchAdsConfig later overwrites its fields.
        adConfig = new AdConfig(getApplicationContext());

        // Notifications that arrive while the app is in front still show as system notifications,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    public static void fetchAdsConfig(Context context) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                MainApplication.key5() +
                        MainApplication.key6() +
                        MainApplication.key7(),
                new Response.Listener<String>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Drop a byte order mark decoded as Latin-1 characters.
                            response = response.replace("\u00ef\u00bb\u00bf", "");

                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than "1" is ignored without storing anything.
                            if (jsonObject.getString("status").equals("1")) {
                                String adsPayload;
                                // String.valueOf also accepts a non-string "ads" value; the
                                // decoded text must itself parse as a JSON object.
                                adsPayload = AdsPayloadParser.decrypt(String.valueOf(jsonObject.get("ads")));

                                JSONObject obj = new JSONObject(adsPayload);
                                // Each getString throws JSONException for a missing key and ends
                                // the handler at the catch. Fields set before that key stay set,
                                // and nothing after it runs, including the launch.
                                adConfig.setBannerId(obj.getString("banner"));
                                adConfig.setInterstitialId(obj.getString("interstrial"));
                                adConfig.setVersion(obj.getString("version"));
                                adConfig.setFbBannerId(obj.getString("fb_banner"));
                                adConfig.setFbInterstitialId(obj.getString("fb_interstrial"));
                                adConfig.setFbNativeId(obj.getString("native"));
                                adConfig.setAdsStatus(obj.getString("ads_status"));
                                adConfig.setAppId(obj.getString("g_app_id"));
                                adConfig.setClickCount(obj.getString("click"));
                                adConfig.setTotalClicks(obj.getString("total_click"));
                                adConfig.setIsClickAllowed(obj.getString("isclickallowed"));
                                adConfig.setTimer(obj.getString("timer"));
                                adConfig.setMoreApp(obj.getString("moreapp"));
                                adConfig.setPrivacy(obj.getString("privacypolicy"));
                                // counter must be a decimal integer string such as "3".
                                adConfig.setCounter(Integer.parseInt(obj.getString("counter")));

                                // The statics mirror adConfig for direct reads; until this runs
                                // they hold null, or 0 for timerSeconds.
                                interstitialAdId = adConfig.getInterstitialId();
                                appId = adConfig.getAppId();
                                bannerAdId = adConfig.getBannerId();
                                adsStatus = adConfig.getAdsStatus();
                                nativeAdId = adConfig.getFbNativeId();

                                clickCount = adConfig.getClickCount();
                                moreAppUrl = adConfig.getMoreApp();
                                clickAllowed = adConfig.getClickAllowed();
                                timerSeconds = adConfig.getTimerSeconds();

                                // Mobile Ads is started with the fetched g_app_id, so it is
                                // initialized only after a successful fetch.
                                MobileAds.initialize(context, MainApplication.adConfig.getAppId());

                                Intent intent = new Intent(context, CardMaker_MainActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because context may be a
                                // non-activity context, such as the application context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Timeouts and network errors are dropped without a log, so the main screen is
                    // not launched.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("token", "");
                return headers;
            }
        };
        // With caching off, each call goes to the server for a fresh config.
        stringRequest.setShouldCache(false);
        // A 20000 ms timeout, zero retries and a backoff multiplier of 1 mean a single attempt
        // that fails after 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }
}
