package com.facebook.ads;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. */
public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
