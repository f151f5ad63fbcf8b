/*
 * Fills a grid with a fixed palette of 24 hex colors through GridColorAdapter and shows the
 * current header color on this screen's own title bar. A tap applies the color, saves it and
 * leaves. The tapped position indexes the same colors array the adapter was given, so array order
 * and grid order stay aligned. Preferences and their editor are opened once in onCreate and reused
 * by the click listener.
 */
package com.telvolin.marriagecard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvolin.marriagecard.important.AdManager;

/**
 * A color picker for the header color. The choice goes into AppSettings.themeColor and is
 * stored under "color_name".
 */
public class CardMaker_Theme extends Activity
{
    GridView colorGrid;
    RelativeLayout themeLayout;
    ImageView backButton;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Every entry is parsed directly on a tap, so each has to stay in a form Color.parseColor
     * accepts, such as "#RRGGBB".
     */
    String[] colors = new String[]
            {
            "#e6e013", "#33ee91", "#ff8f1f", "#8b4eb1",
            "#334256", "#e7be00", "#d5741a", "#d34337",
            "#5632b6", "#a41942", "#437ef0", "#ae48ed",
            "#ff80c0", "#b1b1b1", "#dc8c27", "#ff2b95",
            "#ff00ff", "#ff0000", "#00d2d2", "#0000ff",
            "#05a018", "#b45cb1", "#cf9e9e", "#46c2ff"
    };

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
        setContentView(R.layout.cardmaker_theme);

        if (MainApplication.adConfig.getAdsStatus().matches("1") || MainApplication.adConfig.getAdsStatus().contentEquals("1"))
        {
            AdManager.loadBanner(this, findViewById(R.id.banner_container));
        }
        else if (MainApplication.adConfig.getAdsStatus().matches("0") || MainApplication.adConfig.getAdsStatus().contentEquals("0"))
        {
            AdManager.loadFbBanner(this, findViewById(R.id.banner_container));
        }

        // The default shared preferences of this app, where "color_name" is written.
        preferences = PreferenceManager.getDefaultSharedPreferences(CardMaker_Theme.this);
        editor = preferences.edit();

        backButton = (ImageView) findViewById(R.id.back);
        themeLayout = (RelativeLayout) findViewById(R.id.rel_theme);
        colorGrid = (GridView) findViewById(R.id.grid_color);

        // Expects AppSettings.themeColor to already hold a color string that Color.parseColor
        // accepts.
        themeLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
        colorGrid.setAdapter(new GridColorAdapter(getApplicationContext(), colors));
        colorGrid.setOnItemClickListener(new ColorItemClickListener());
        backButton.setOnClickListener(new BackClickListener());
    }

    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            onBackPressed();
        }
    }

    class ColorItemClickListener implements GridView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The preview changes before the screen closes. Example: tapping position 2 sets
            // "#ff8f1f" as both the background and AppSettings.themeColor.
            themeLayout.setBackgroundColor(Color.parseColor(colors[position]));
            AppSettings.themeColor = colors[position];
            editor.putString("color_name", AppSettings.themeColor);
            // commit writes synchronously and returns only after the value is stored, so it is
            // saved before the screen closes.
            editor.commit();
            // A single tap is the whole interaction; the screen closes as soon as a color is
            // picked.
            onBackPressed();
        }
    }
}
