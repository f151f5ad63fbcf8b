/*
 * Loads and shows AdMob and Facebook ads, keeping each ad object in a static field so every screen
 * shares one instance per format. Each load and show first calls NetworkUtils.isNetworkAvailable,
 * which also answers false while a VPN network is present. In that case nothing is requested.
 * AdMob unit ids come from MainApplication's static fields, while the Facebook banner and native
 * ids come from AdConfig; attachFbBanner sets the shared adConfig that loadFbNative later reads.
 * When either interstitial is closed, its listener starts a reload, clears
 * CardMaker_MainActivity's display flag and starts that activity's timer again, so the pacing of
 * later shows is driven by that activity.
 */
package com.telvolin.marriagecard.important;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.telvolin.marriagecard.CardMaker_MainActivity;
import com.telvolin.marriagecard.MainApplication;
import com.telvolin.marriagecard.R;

import java.util.ArrayList;
import java.util.List;

public class AdManager {



    /**
     * Stays null until loadInterstitial runs with a network; showInterstitial treats null as
     * "never created".
     */
    public static InterstitialAd interstitialAd;
    /**
     * Created by loadFbInterstitial with MainApplication.appId passed as the placement id, and
     * first loaded by showFbInterstitial.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;
    public static String logTag = "Ads";
    public static AdView fbBannerAd;
    /**
     * The most recently requested native ad; its load listener compares the loaded ad against this
     * field.
     */
    public static NativeAd fbNativeAd;
    public static NativeAdLayout nativeAdLayout;
    public static LinearLayout nativeAdContainer;
    /**
     * Built together with interstitialAd in loadInterstitial and reused for every later
     * interstitial reload, so it is non-null whenever interstitialAd is.
     */
    public static AdRequest  adRequest;
    /**
     * Assigned only in attachFbBanner.
     */
    protected static AdConfig adConfig;



    //   ============================= google ads =======================================


    @SuppressLint("MissingPermission")
    public static void loadInterstitial(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Each call builds a new ad object and drops the old one along with its listener; the
            // next showInterstitial call installs a new listener.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId( MainApplication.interstitialAdId);
             adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            Log.d(logTag, "Send New Ads Request................ :) ");
        }
    }



    public static void loadBanner(Context context, View view) {
        // The view must contain a RelativeLayout with id banner_container; if it is absent, the
        // null container fails when loadAdmobBanner adds views to it.
        RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.banner_container);
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadAdmobBanner(context, adContainer);
        }
    }

    @SuppressLint("MissingPermission")
    public static void loadAdmobBanner(final Context context, final RelativeLayout adBannerAdcontainer) {

        // This empty layout is added after the ad view, so it sits above the ad in the container;
        // its click listener only logs.
        RelativeLayout bannerLayout = new RelativeLayout(context);

        final com.google.android.gms.ads.AdView admobBannerAd = new com.google.android.gms.ads.AdView(context);
        // Every call adds a new ad view to the container, so calling twice with the same container
        // stacks two banners.
        adBannerAdcontainer.addView(admobBannerAd);
        adBannerAdcontainer.addView(bannerLayout);

        // When bannerAdId is null the container is hidden and no request is sent, as a view
        // without an ad unit id cannot load.
        admobBannerAd.setAdSize(AdSize.SMART_BANNER);
        String bannerServerAdId = MainApplication.bannerAdId;
        if (bannerServerAdId != null) {
            admobBannerAd.setAdUnitId(bannerServerAdId);
            Log.w("ADMOB_BANNER_SERVER_ID:", "" + bannerServerAdId);
        } else {
            adBannerAdcontainer.setVisibility(View.GONE);
            Log.w("ADMOB_BANNER_LOCAL_ID", "");
        }
        AdRequest adBannerRequest = new AdRequest.Builder().build();
        // The request is sent only when an id was set above, matching the branch that hid the
        // container.
        if (bannerServerAdId != null) {
            admobBannerAd.loadAd(adBannerRequest);
        }
        admobBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("Admob_Loaded_click","---------------------------------");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Codes 0 to 3 match the AdMob AdRequest ERROR_CODE_* constants (internal error,
                // invalid request, network error, no fill); any other code is logged as a number.
                if (errorCode == 3) {
                    Log.e("ADMOB", "BANNER_ERROR_CODE_NO_FILL");
                } else if (errorCode == 0) {
                    Log.e("ADMOB", "BANNER_ERROR_CODE_INTERNAL_ERROR");
                } else if (errorCode == 1) {
                    Log.e("ADMOB", "BANNER_CODE_INVALID_REQUEST");
                } else if (errorCode == 2) {
                    Log.e("ADMOB", "BANNER_ERROR_CODE_NETWORK_ERROR");
                } else {
                    Log.e("ADMOB", "onAdFailedToLoad:" + errorCode);
                }
                // Every failure hides the container; onAdLoaded below is the only place that makes
                // it visible again.
                adBannerAdcontainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("Admob_Touch","===========");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Admob_Loaded_notclick","---------------------------------");
                adBannerAdcontainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });


        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.w("Clicked_Banner_Ads","-------");
            }
        });


    }




    @SuppressLint("MissingPermission")
    public static void showInterstitial(final Context context) {
        // With no network, or while a VPN is present, the call does nothing at all, not even
        // setting the listener.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Nothing was loaded yet, e.g. the main screen started offline: load now, show later.
            if (interstitialAd == null) {
                loadInterstitial(context);
                return;
            }
            // When the ad exists but has not finished loading, it is not shown on this call; a new
            // load starts with the shared request, and a later call can show it.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                Log.w(logTag, "Ads Is Show................ :) ");
            } else {
                Log.e("AdsLoaded", "Ads not loaded................ :) ");
                interstitialAd.loadAd(adRequest);
            }

            // This listener is installed after show() and replaces the listener from any earlier
            // call; closing needs the user, so the close of this show reaches it.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onAdClosed() {
                    Log.d(AdManager.logTag, "onAdClosed");
                    // A new load begins right after the close, so the next showInterstitial call
                    // can find an ad ready.
                    interstitialAd.loadAd(adRequest);
                    // Clears the activity's display flag and starts its timer from timerValue; the
                    // next show is left to that activity.
                    CardMaker_MainActivity.isAdDisplay = false;
                    CardMaker_MainActivity.startAdTimer(CardMaker_MainActivity.timerValue).start();
                    Log.w(AdManager.logTag, "Send New Ads Request................ :) ");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.w(logTag, "Inters_onAdFailedToLoad===" + errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.d(AdManager.logTag, "onAdLeftApplication....");
                }

                // A finished load is not shown on its own; showing waits for the next
                // showInterstitial call.
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(AdManager.logTag, "onAdOpened....---------------------------------------- :) ");
                }
            });
        }
    }

    //  ====================fb ads =========================


    public static void loadFbBanner(Context context, View view) {
        // Runs on every call, before the network check.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        RelativeLayout bannerAdContainer = (RelativeLayout) view.findViewById(R.id.banner_container);
        if (NetworkUtils.isNetworkAvailable(context)) {
            attachFbBanner(context,bannerAdContainer);
        }
    }

    /**
     * Also stores the AdConfig in adConfig. loadFbNative reads adConfig without setting it, so
     * this must have run first.
     */
    public static void attachFbBanner(final Context context, final RelativeLayout bannerAdContainer) {
        // A new AdConfig is read on each call; if no Facebook banner id was ever saved, the id
        // passed is an empty string.
        adConfig = new AdConfig(context);
        fbBannerAd = new AdView(context,adConfig.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The banner is added to the container on every call, and the container is made visible
        // only in onAdLoaded.
        bannerAdContainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FBADMOB","ONLOAD_fb:");
                bannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FBADMOB","CLIK_fb:");
            }

            // Errors are only logged here; unlike the AdMob banner, the container's visibility is
            // left unchanged.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBADMOB","onAdFailedToLoad:");

            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }

        });

    }

    public static void loadFbInterstitial(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Creates the ad object without loading it; showFbInterstitial starts the first load.
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, MainApplication.appId);
        }
    }




    /**
     * Needs adConfig to be set by attachFbBanner. Each call replaces fbNativeAd.
     */
    public static void loadFbNative(final Context context, final View view) {
        // If attachFbBanner has not run yet, adConfig is null and this line throws.
        fbNativeAd = new NativeAd(context, adConfig.getFbNativeId());

        fbNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("ads", ad + "");
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("ads adError", adError + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("ads onAdLoaded", ad + "");
                // Only the newest request is drawn: if loadFbNative was called again before an
                // older ad finished loading, the older ad no longer equals fbNativeAd and is
                // ignored.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(fbNativeAd, context, view);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ads onAdClicked", ad + "");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ads onLoggingImpression", ad + "");
            }
        });

        // Request an ad
        fbNativeAd.loadAd();
    }

    /**
     * The view must hold native_container and ad_choices_container, and fb_native must hold every
     * id looked up below. Each call adds another inflated layout to native_container without
     * removing earlier ones, while the ad choices container is cleared first.
     */
    public static void populateNativeAd(NativeAd ad, Context context, View view) {
        // Unregister last ad
        ad.unregisterView();
        nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the layout gets its parameters from nativeAdLayout but is
        // attached only by the explicit addView on the next line.
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.fb_native, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = (AdIconView) nativeAdContainer.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = (TextView) nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdContainer.findViewById(R.id.native_ad_body);

        TextView sponsoredLabel = (TextView) nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                nativeAdContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }

    /**
     * Shows the ad if it is loaded, otherwise starts a load, creating the ad first if
     * loadFbInterstitial has not. As in showInterstitial, the listener is replaced on every call.
     */
    public static void showFbInterstitial(final Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (fbInterstitialAd == null) {
                loadFbInterstitial(context);
            }

            // A freshly created ad is never loaded yet, so the first call after creation always
            // takes the load branch and shows nothing.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else {
                fbInterstitialAd.loadAd();
            }
            // A new listener is set on every call and replaces the previous one.
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("adds_fb", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Starts a new load at once, clears the activity's Facebook display flag and
                    // starts its timer from timerValueSaved, a different value from the one the
                    // AdMob path uses.
                    fbInterstitialAd.loadAd();
                    CardMaker_MainActivity.isAdDisplayFb = false;
                    CardMaker_MainActivity.startAdTimerFb(CardMaker_MainActivity.timerValueSaved).start();
                    // Interstitial dismissed callback
                    Log.e("adds_fb", "Interstitial ad dismissed_fb.");
                }

                // A failed load is only logged; no retry happens until the next showFbInterstitial
                // call or dismissal.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("adds_fb", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                // Loading does not trigger a show; the ad waits for the next showFbInterstitial
                // call.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.e("adds_fb", "Interstitial ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e("adds_fb", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("adds", "Interstitial ad impression logged!");
                }
            });
        }
    }

}
