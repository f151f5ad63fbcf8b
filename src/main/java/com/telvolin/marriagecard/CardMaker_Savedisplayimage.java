/*
 * Shows one saved image at full size with share, rate, more-apps, home and back buttons. onCreate
 * reads the path from the "image_path" extra, keeps it in the imageFile field and decodes the file
 * without downsampling. It wires one listener per button; the share listener later builds its
 * stream Uri from that same field. The title bar and bottom bar take the stored theme color when
 * one is set.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telvolin.marriagecard.important.NetworkUtils;

import java.io.File;

public class CardMaker_Savedisplayimage extends Activity
{
    ImageView backButton;
    ImageView homeButton;
    ImageView displayImage;
    String imagePath;
    File imageFile;
    LinearLayout shareButton;
    LinearLayout moreButton;
    LinearLayout rateButton;
    RelativeLayout titleLayout;
    LinearLayout bottomBar;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardmaker_savedisplayimage);

        backButton = (ImageView) findViewById(R.id.back);
        homeButton = (ImageView) findViewById(R.id.home);

        displayImage = (ImageView) findViewById(R.id.display_img);

        shareButton = (LinearLayout) findViewById(R.id.btn_share);
        moreButton = (LinearLayout) findViewById(R.id.btn_more);
        rateButton = (LinearLayout) findViewById(R.id.btn_rate);

        titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
        bottomBar = (LinearLayout) findViewById(R.id.rel_bottom_bar);

        // Both bars are recolored only when a color has been chosen; otherwise they keep the
        // layout's own background.
        if (AppSettings.themeColor != null)
        {
            titleLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
            bottomBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
        }

        // getStringExtra returns null when the extra is absent, and new File(null) throws
        // NullPointerException, so every caller has to supply "image_path".
        imagePath = getIntent().getStringExtra("image_path");

        // The share listener reads the field.
        imageFile = new File(imagePath);
        // Decoded at full resolution, unlike the half-size thumbnails of the grid; a file that
        // cannot be decoded gives null, which leaves the ImageView blank.
        Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        displayImage.setImageBitmap(bm);

        shareButton.setOnClickListener(new ShareClickListener());
        moreButton.setOnClickListener(new MoreClickListener());
        rateButton.setOnClickListener(new RateClickListener());
        homeButton.setOnClickListener(new HomeClickListener());
        backButton.setOnClickListener(new BackClickListener());
    }

    class HomeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Starts the main screen with no extra flags, then calls
            // CardMaker_MainActivity.showInterstitial with the application context.
            Intent home = new Intent(getApplicationContext(), CardMaker_MainActivity.class);
            startActivity(home);
            CardMaker_MainActivity.showInterstitial(getApplicationContext());
        }
    }

    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            onBackPressed();
        }
    }

    class RateClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The store is opened only when a network is reported; otherwise the user just sees a
            // toast.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
            {
                // This app's own package name selects its store page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Open the store page in its own task without keeping it in history.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try
                {
                    startActivity(goToMarket);
                }
		catch (ActivityNotFoundException e)
		{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
	    else Toast.makeText(getApplicationContext(), "Internet Not Available...", Toast.LENGTH_LONG).show();
        }
    }

    class MoreClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // moreAppUrl is a static that stays null until fetchAdsConfig has parsed a reply with
            // status "1" in this process.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainApplication.moreAppUrl)));
        }
    }

    class ShareClickListener implements View.OnClickListener
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v)
        {
            Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);
            // An empty recipient array leaves the address field blank in mail apps.
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

            Uri path = Uri.fromFile(imageFile);
            // The caption carries the web store link for this package, built the same way as the
            // rate fallback.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Get " + getString(R.string.app_name) + " aplication from here http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);

            // createChooser always shows the picker, titled "Share image", instead of opening a
            // saved default app.
            startActivity(Intent.createChooser(shareIntent, "Share image"));
        }
    }
}
