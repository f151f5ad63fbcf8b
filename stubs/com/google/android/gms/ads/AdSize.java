package com.google.android.gms.ads;

/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
