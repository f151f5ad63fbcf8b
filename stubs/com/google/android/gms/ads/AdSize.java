package com.google.android.gms.ads;

/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves. */
public class AdSize {
    /** On a phone, a smart banner is 50dp high across the width. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
