package com.google.android.gms.ads;

import android.content.Context;

/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
