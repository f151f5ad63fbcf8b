/*
 * Stores ad settings as string or int values in a private SharedPreferences file named after the
 * app's package: unit ids for two ad networks, status flags, a timer, click counts and a few other
 * strings. Every instance built from the same package reads and writes that same file, so a value
 * set through one instance is seen by all others. Setters use apply(), which updates the in-memory
 * values at once and writes to disk in the background.
 */
package com.telvolin.marriagecard.important;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig  {
    /**
     * Opened once in the constructor, and every getter and setter goes through it, so the file
     * name chosen there decides which stored values an instance sees.
     */
    SharedPreferences prefs;

    public AdConfig(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getBannerId() {
        // Getters return their default when a key was never written: an empty string here and for
        // most keys, "0" for App_id and 0 for counter.
        return prefs.getString("bannerid", "");
    }

    public void setCounter(int i) {
        // counter is the only value stored as an int; reading or writing this key as a string
        // instead would make the typed SharedPreferences getters throw ClassCastException.
        prefs.edit().putInt("counter", i).apply();
    }

    public void setBannerId(String str) {
        prefs.edit().putString("bannerid", str).apply();
    }

    public String getInterstitialId() {
        // The key text must stay identical to the one in setInterstitialId, or values already
        // saved under it can no longer be read.
        return prefs.getString("intertialid", "");
    }

    public void setInterstitialId(String str) {
        prefs.edit().putString("intertialid", str).apply();
    }

    public String getAdsStatus() {
        return prefs.getString("AdsStaus", "");
    }

    public void setAdsStatus(String str) {
        prefs.edit().putString("AdsStaus", str).apply();
    }

    public String getAppId() {
        return prefs.getString("App_id", "0");
    }

    public void setFbInterstitialId(String str) {
        prefs.edit().putString("Fb_intertialid", str).apply();
    }

    public String getFbInterstitialId() {
        return prefs.getString("Fb_intertialid", "");
    }

    public void setAppId(String str) {
        prefs.edit().putString("App_id", str).apply();
    }

    public String getFbBannerId() {
        return prefs.getString("Fb_banner", "");
    }

    public void setFbBannerId(String str) {
        prefs.edit().putString("Fb_banner", str).apply();
    }

    public String getFbNativeId() {
        return prefs.getString("Fb_native", "");
    }

    public void setFbNativeId(String str) {
        prefs.edit().putString("Fb_native", str).apply();
    }

    public String getFbAdsStatus() {
        return prefs.getString("Fb_Ads_status", "");
    }

    public void setFbAdsStatus(String str) {
        prefs.edit().putString("Fb_Ads_status", str).apply();
    }


    public String getTimer() {
        // Until setTimer has run this returns "", and Integer.parseInt("") throws, so
        // getTimerSeconds fails in that case as well.
        return prefs.getString("timer", "");
    }

    /**
     * totalclck has a setter but no getter in this class.
     */
    public void setClickCount(String str) {
        prefs.edit().putString("clickk", str).apply();
    }

    public String getClickCount() {
        return prefs.getString("clickk", "");
    }

    public String getClickAllowed() {
        return prefs.getString("Isclickallowed", "");
    }

    public void setVersion(String str) {
        prefs.edit().putString("version", str).apply();
    }

    /**
     * The "timer" text as a number; a non-numeric value throws NumberFormatException.
     */
    public int getTimerSeconds() {
        return Integer.parseInt(getTimer());
    }

    public String getMoreApp() {
        return prefs.getString("moreapp", "");
    }

    public void setTotalClicks(String str) {
        prefs.edit().putString("totalclck", str).apply();
    }

    public String getPrivacy() {
        return prefs.getString("privacy", "");
    }

    public void setIsClickAllowed(String str) {
        prefs.edit().putString("Isclickallowed", str).apply();
    }

    public int getCounter() {
        return prefs.getInt("counter", 0);
    }

    public void setTimer(String s) {
        prefs.edit().putString("timer", s).apply();
    }
    public void setMoreApp(String s) {
        prefs.edit().putString("moreapp", s).apply();
    }

    public void setPrivacy(String s) {
        prefs.edit().putString("privacy", s).apply();
    }

}
