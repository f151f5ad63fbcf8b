package com.facebook.ads;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
