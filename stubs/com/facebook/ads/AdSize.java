package com.facebook.ads;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
