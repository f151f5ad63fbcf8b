package com.facebook.ads;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
