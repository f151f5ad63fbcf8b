/*
 * Serves as the home screen of the card maker. It wires menu tiles to the card, profile,
 * saved-card, theme, privacy and more-apps screens, applies the stored theme color, and drives
 * interstitial and banner ads. onCreate starts two countdown timers whose onFinish sets the static
 * flags isAdDisplay and isAdDisplayFb. showInterstitial later reads those flags together with
 * MainApplication.adsStatus to pick which AdManager interstitial to show. The screen-opening
 * listeners start their activity first and then call showInterstitial, so an ad can appear only
 * after a timer has finished and while the network is available.
 */
package com.telvolin.marriagecard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolin.marriagecard.important.AdManager;
import com.telvolin.marriagecard.important.NetworkUtils;

public class CardMaker_MainActivity extends Activity {

    /**
     * duration of wait
     **/
    public static long adTimerDuration = 100;
    /**
     * Same 100 ms value for the Fb timer; both durations are static, so a change affects only
     * timers started afterwards.
     */
    public static long adTimerFbDuration = 100;
    /**
     * Gate for the non-Fb interstitial: false until adTimer finishes, and read by showInterstitial
     * when adsStatus is "1".
     */
    public static boolean isAdDisplay;
    /**
     * Gate for the Fb interstitial, set by adTimerFb and read when adsStatus is "0".
     */
    public static boolean isAdDisplayFb;
    /**
     * countdown timers that allow the interstitial ads once they have finished
     */
    public static CountDownTimer adTimer;
    public static CountDownTimer adTimerFb;
    /**
     * Ad interval parsed in onCreate from adConfig's timer string, defaulting to 10000 when that
     * string is empty; timerValueSaved receives the same value.
     */
    public static long timerValue;
    public static long timerValueSaved;
    TextView titleText;
    TextView makeCardText;
    TextView profileText;
    TextView myCreationText;
    SharedPreferences.Editor prefEditor;
    LinearLayout newCardLayout, profileLayout, allCardsLayout, privacyLayout, settingsLayout;
    SharedPreferences prefs;
    private TextView rate, setting, moreapp;
    LinearLayout moreAppLayout;

    /**
     * Builds a new CountDownTimer, stores it in the static adTimer (replacing any earlier one) and
     * returns it unstarted, so the caller must call start().
     */
    public static CountDownTimer startAdTimer(long adTimerDuration) {
        adTimer = new CountDownTimer(adTimerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 1999 ms remaining logs as 1 second.
                Log.w("---------", "seconds remaining: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                isAdDisplay = true;
                Log.w("---------", "Done...isAdDisplay is true");
            }
        };
        return adTimer;
    }

    /**
     * Shows at most one interstitial. Offline, nothing happens. Status "1" uses
     * AdManager.showInterstitial only once isAdDisplay is set, "0" uses showFbInterstitial only
     * once isAdDisplayFb is set, and any other status shows nothing. matches takes a regular
     * expression, but for the literal "1" or "0" it acts as an exact comparison.
     */
    public static void showInterstitial(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (MainApplication.adsStatus.matches("1")) {
                if (isAdDisplay) {
                    AdManager.showInterstitial(context);
                }
            } else if (MainApplication.adsStatus.matches("0")) {
                Log.e("call_diS_fb", "okay");
                if (isAdDisplayFb) {
                    AdManager.showFbInterstitial(context);
                }
            }
        }
    }

    /**
     * Fb counterpart of startAdTimer: it replaces the static adTimerFb, leaves it unstarted, and
     * its onFinish sets isAdDisplayFb.
     */
    public static CountDownTimer startAdTimerFb(long adTimerFbDuration) {
        adTimerFb = new CountDownTimer(adTimerFbDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("---------_fb", "seconds remaining_fb: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                isAdDisplayFb = true;
                Log.e("---------_fb", "Done...isAdDisplay is true_fb");
            }
        };
        return adTimerFb;
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it asks for confirmation in a dialog with exit, cancel and
        // rate choices.
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                CardMaker_MainActivity.this);

        // set title
        alertDialogBuilder.setTitle("Exit App");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to exit? ")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int id) {
                                // finishAffinity finishes this activity and the activities below
                                // it in the task that share its affinity, so the app's screens
                                // close rather than only this one.
                                finishAffinity();

                            }
                        })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tries the store app first through the market scheme. When no activity
                        // handles it, ActivityNotFoundException is caught and the same package id
                        // is opened as a web URL instead.
                        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(rateAppIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                        }
                    }
                });

        alertDialogBuilder.show();

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardmaker_activitymain);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefEditor = prefs.edit();

        newCardLayout = (LinearLayout) findViewById(R.id.btn_card);
        profileLayout = (LinearLayout) findViewById(R.id.cvProfile);
        allCardsLayout = (LinearLayout) findViewById(R.id.cvAllCards);
        privacyLayout = (LinearLayout) findViewById(R.id.llPrivacy);
        settingsLayout = (LinearLayout) findViewById(R.id.llSetting);

        titleText = (TextView) findViewById(R.id.tvApplicationTitle);
        makeCardText = (TextView) findViewById(R.id.tvMakeCard);
        profileText = (TextView) findViewById(R.id.tvProfile);
        myCreationText = (TextView) findViewById(R.id.tvMyCreation);
        moreAppLayout = (LinearLayout) findViewById(R.id.moreApp);
        setting = (TextView) findViewById(R.id.tvsetting);
        rate = (TextView) findViewById(R.id.tvrate);
        moreapp = (TextView) findViewById(R.id.tvmore);
        // createFromAsset throws if the font asset is missing, which would stop onCreate here.
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "font/font_12.ttf"), Typeface.BOLD);

        // The first-run marker is a string, not a boolean: absent or "false" means first launch.
        // That case sets the default theme color and writes "true" with commit, which writes
        // synchronously. Later launches read the saved color_name, with the same default when none
        // was saved.
        if (prefs.getString("first", "false").equals("false")) {
            AppSettings.themeColor = "#e66883";
            prefEditor.putString("first", "true");
            prefEditor.commit();
        } else
            AppSettings.themeColor = prefs.getString("color_name", "#e66883");

        settingsLayout.setOnClickListener(new OpenThemeListener());
        // Check permission
        if (Build.VERSION.SDK_INT >= 23) {
            // Requests write-storage access with request code 1 when it is not granted yet.
            if (ContextCompat.checkSelfPermission(CardMaker_MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CardMaker_MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        newCardLayout.setOnClickListener(new OpenNewCardListener());
        profileLayout.setOnClickListener(new OpenMyQuotesListener());
        allCardsLayout.setOnClickListener(new OpenSavedCardsListener());
        privacyLayout.setOnClickListener(new OpenPrivacyListener());
        moreAppLayout.setOnClickListener(new OpenAppLinkListener());

        // An empty timer string yields the 10000 ms default. Any other value must be a plain long,
        // or Long.parseLong throws NumberFormatException.
        if (MainApplication.adConfig.getTimer().matches("") || MainApplication.adConfig.getTimer().equals("")) {
            timerValue = 10000;
            timerValueSaved = 10000;
        } else {
            timerValue = Long.parseLong(MainApplication.adConfig.getTimer());
            timerValueSaved = Long.parseLong(MainApplication.adConfig.getTimer());
        }
        // Both gate timers start here, so ads are allowed only after this screen is created and
        // the 100 ms durations have passed.
        startAdTimer(adTimerDuration).start();
        startAdTimerFb(adTimerFbDuration).start();

        // The Fb interstitial is loaded whatever adsStatus is; the other interstitial is loaded
        // only when adsStatus is "1".
        AdManager.loadFbInterstitial(CardMaker_MainActivity.this);
        if (MainApplication.adConfig.getAdsStatus().matches("1") || MainApplication.adConfig.getAdsStatus().contentEquals("1")) {
            AdManager.loadInterstitial(CardMaker_MainActivity.this);
        } else if (MainApplication.adConfig.getAdsStatus().matches("0") ||
                MainApplication.adConfig.getAdsStatus().contentEquals("0")) {

        }
        // Banner choice follows adsStatus: "1" loads AdManager's banner, "0" the Fb banner, and
        // any other value leaves banner_container without a banner.
        if (MainApplication.adConfig.getAdsStatus().matches("1") || MainApplication.adConfig.getAdsStatus().contentEquals("1")) {
            AdManager.loadBanner(CardMaker_MainActivity.this, findViewById(R.id.banner_container));
        } else if (MainApplication.adConfig.getAdsStatus().matches("0") ||
                MainApplication.adConfig.getAdsStatus().contentEquals("0")) {
            AdManager.loadFbBanner(CardMaker_MainActivity.this, findViewById(R.id.banner_container));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a color chosen on the theme screen takes effect when the user
        // comes back. Color.parseColor throws IllegalArgumentException if the stored string is not
        // a valid color such as "#e66883".
        if (AppSettings.themeColor != null) {

            titleText.setTextColor(Color.parseColor(AppSettings.themeColor));
            makeCardText.setTextColor(Color.parseColor(AppSettings.themeColor));
            profileText.setTextColor(Color.parseColor(AppSettings.themeColor));
            myCreationText.setTextColor(Color.parseColor(AppSettings.themeColor));
            setting.setTextColor(Color.parseColor(AppSettings.themeColor));
            rate.setTextColor(Color.parseColor(AppSettings.themeColor));
            moreapp.setTextColor(Color.parseColor(AppSettings.themeColor));
        }

    }

    /**
     * Starts CardMaker_Theme from the application context, then lets showInterstitial decide
     * whether an ad may appear.
     */
    class OpenThemeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CardMaker_MainActivity.this
                    .getApplicationContext(), CardMaker_Theme.class);

            CardMaker_MainActivity.this.startActivity(intent);
            showInterstitial(getApplicationContext());
        }
    }

    class OpenAppLinkListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both link listeners check connectivity first and show a toast instead of opening the
            // link when offline.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.moreAppUrl));
                CardMaker_MainActivity.this.startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available...", Toast.LENGTH_LONG).show();
            }
        }

    }

    class OpenPrivacyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                // Opens the privacy policy URL held in adConfig.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.adConfig.getPrivacy()));
                CardMaker_MainActivity.this.startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Internet Not Available...", Toast.LENGTH_LONG).show();
            }
        }

    }

    class OpenSavedCardsListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CardMaker_MainActivity.this
                    .getApplicationContext(), CardMaker_SaveImagecollection.class);
            CardMaker_MainActivity.this.startActivity(intent);
            showInterstitial(getApplicationContext());

        }
    }

    /**
     * The profile tile opens CardMaker_MyQuotesActivity, which lists the saved profiles.
     */
    class OpenMyQuotesListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CardMaker_MainActivity.this
                    .getApplicationContext(), CardMaker_MyQuotesActivity.class);
            CardMaker_MainActivity.this.startActivity(intent);
            showInterstitial(getApplicationContext());
        }
    }

    class OpenNewCardListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CardMaker_MainActivity.this
                    .getApplicationContext(), CardMaker_NewCard.class);
            CardMaker_MainActivity.this.startActivity(intent);
            showInterstitial(getApplicationContext());
        }
    }

}
