/*
 * Lists the theme images bundled in the Theme_icon assets folder as a grid and opens the
 * ready-made card screen for the tapped one. onCreate sets the shared AppSettings.themeFolder,
 * decodes every file of that folder in the order AssetManager.list returns them, and hands the
 * bitmaps to the adapter. Only the grid position is passed on, as "theme_pos", so it names the
 * same image only where the same folder listing order is used.
 */
package com.telvolin.marriagecard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvolin.marriagecard.important.AdManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CardMaker_Selecttheme extends Activity
{
    ImageView backButton;
    GridView themeGrid;
    RelativeLayout titleLayout;
    List<Bitmap> bitmaps = new ArrayList<>();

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
        setContentView(R.layout.cardmaker_selecttheme);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        themeGrid = (GridView) findViewById(R.id.grid_view);
        backButton = (ImageView) findViewById(R.id.back);
        titleLayout = (RelativeLayout) findViewById(R.id.rel_title);

        // Same status rule as the saved-image grid: "1" loads loadBanner, "0" loads loadFbBanner,
        // and any other value loads nothing; no network check is made here first.
        if (MainApplication.adConfig.getAdsStatus().matches("1") || MainApplication.adConfig.getAdsStatus().contentEquals("1"))
        {
            AdManager.loadBanner(this, findViewById(R.id.banner_container));
        }
        else if (MainApplication.adConfig.getAdsStatus().matches("0") || MainApplication.adConfig.getAdsStatus().contentEquals("0"))
        {
            AdManager.loadFbBanner(this, findViewById(R.id.banner_container));
        }

        if (AppSettings.themeColor != null)
        {
            titleLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
        }

        bitmaps.clear();

        try
        {
            // Set before listing, so any code that reads AppSettings.themeFolder afterwards sees
            // "Theme_icon".
            AppSettings.themeFolder = "Theme_icon";
            AssetManager assetManager = getAssets();
            String[] files = assetManager.list(AppSettings.themeFolder);

            for (String file : files)
            {
                // Each stream is closed right after its decode. An exception on any file jumps to
                // the empty catch, so the adapter is never set and the grid shows nothing.
                InputStream stream = assetManager.open(AppSettings.themeFolder + "/" + file);
                Bitmap bm = BitmapFactory.decodeStream(stream);
                stream.close();
                bitmaps.add(bm);
            }

            themeGrid.setAdapter(new CategoryPageImageAdapter(this, bitmaps));

        } catch (Exception e) {
        }

        // The listener is attached even when loading failed; with no adapter there are no items to
        // tap.
        themeGrid.setOnItemClickListener(new ThemeItemClickListener());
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

    class ThemeItemClickListener implements GridView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent editpage = new Intent(getApplicationContext(), CardMaker_Redymadecard.class);
            // Only the position is sent; the decoded bitmap stays in this activity.
            editpage.putExtra("theme_pos", position);
            startActivity(editpage);
        }
    }
}
