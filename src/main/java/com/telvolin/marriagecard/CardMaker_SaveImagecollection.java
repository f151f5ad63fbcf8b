/*
 * Shows the images saved in a folder under external storage, named after the app_name string, as a
 * grid of thumbnails in reverse path order, and opens the tapped one on the display screen.
 * onCreate first picks an ad path from the shared adConfig status and applies the stored header
 * color. It then lists, sorts and decodes the folder into two parallel lists, imagePaths and
 * bitmaps, which the adapter and the click listener index by the same position. A folder that
 * cannot be listed ends the screen at once.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telvolin.marriagecard.important.AdManager;
import com.telvolin.marriagecard.important.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CardMaker_SaveImagecollection extends Activity
{
    GridView imageGrid;
    private String applicationName;
    ImageView backButton;
    RelativeLayout headerLayout;
    /**
     * Absolute file paths in descending path order, filled once in onCreate; position i of the
     * grid is index i here.
     */
    ArrayList<String> imagePaths;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<String> pathCache = new ArrayList<>();
    Boolean isReady = true;
    File[] imageFiles;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardmaker_saveimagecollection);

        if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            // Status "1" takes the loadBanner path and "0" the loadFbBanner plus loadFbNative
            // path; any other value loads no ad. A pattern of one plain digit matches only the
            // whole one-character string, so both tests in each condition accept exactly the same
            // value.
            if (MainApplication.adConfig.getAdsStatus().matches("1") || MainApplication.adConfig.getAdsStatus().contentEquals("1"))
            {
                AdManager.loadBanner(this, findViewById(R.id.banner_container));
            }
            else if (MainApplication.adConfig.getAdsStatus().matches("0") || MainApplication.adConfig.getAdsStatus().contentEquals("0"))
            {
                AdManager.loadFbBanner(this, findViewById(R.id.banner_container));
                AdManager.loadFbNative(this, findViewById(R.id.native_container));
            }
        }
	else Toast.makeText(getApplicationContext(), "Internet Not Connected...", Toast.LENGTH_LONG).show();

        applicationName = getResources().getString(R.string.app_name);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton = (ImageView) findViewById(R.id.back);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);

        if (AppSettings.themeColor != null)
        {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, so any
            // value put into themeColor has to be a color string such as "#e6e013".
            headerLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
        }

        backButton.setOnClickListener(new BackClickListener());
        imageGrid = (GridView) findViewById(R.id.gridView1);

        // The folder comes from the app_name string resource, so changing that string points this
        // screen at a different folder.
        File dir = new File(Environment.getExternalStorageDirectory(),applicationName);
        imagePaths = new ArrayList<>();

        // listFiles gives null for a folder that cannot be read.
        imageFiles = dir.listFiles();
        if (dir.isDirectory() && imageFiles != null)
	{
            // Arrays.sort orders File objects by path name, and the loop walks that order
            // backwards: a.png, b.png, c.png become c.png, b.png, a.png in imagePaths.
            Arrays.sort(imageFiles);

            for (int i = imageFiles.length - 1; i >= 0; i--) {
                imagePaths.add(imageFiles[i].getAbsolutePath());
            }

            // Every file is decoded up front at half its width and height, a quarter of the
            // memory, and one bitmap is added per path even when decodeFile returns null. Index i
            // in bitmaps therefore always matches index i in imagePaths, which the click listener
            // relies on.
            BitmapFactory.Options thumbnail = new BitmapFactory.Options();
            thumbnail.inSampleSize = 2;
            for (int i = 0; i < imagePaths.size(); i++)
            {
                File file = new File(imagePaths.get(i));
                bitmaps.add(BitmapFactory.decodeFile(file.getAbsolutePath(), thumbnail));
            }

	    // The adapter gets the same bitmaps list, so the positions it reports line up with
	    // imagePaths.
	    imageGrid.setAdapter(new SaveImageAdapter(this, bitmaps));
            imageGrid.setOnItemClickListener(new ImageClickListener());
	} 
	else
	{
	    // A missing or unreadable folder, or a path that is not a directory, closes the screen
	    // straight away.
	    Toast.makeText(getApplicationContext(), "Folder is empty", Toast.LENGTH_SHORT).show();
	    finish();
	}
    }

    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class ImageClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent displayPage = new Intent(getApplicationContext(),CardMaker_Displayimagecollection.class);
            // Only the absolute path is sent, under the "image_path" key; the decoded thumbnail
            // stays here.
            displayPage.putExtra("image_path", imagePaths.get(position));
            startActivity(displayPage);
        }
    }
}
