/*
 * Decodes the asset file named by each array entry into a bitmap every time its cell is bound,
 * with no caching between binds. Cells are reused through a ViewHolder kept in the view tag, and
 * each is sized to a seventh of the screen width and an eleventh of its height. getItem returns
 * null, so a caller resolves a selection from the position and its own name array.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Grid adapter for images stored in assets under AppSettings.colorFolder, one file name per entry.
 */
public class ColorAdapter extends BaseAdapter {
    @SuppressLint("WrongConstant")
    LayoutInflater inflater;
    int columnWidth;
    /**
     * Holds only the most recently decoded bitmap; each getView call overwrites it.
     */
    Bitmap bitmap;
    private Context mContext;
    private String[] listItem;

    @SuppressLint("WrongConstant")
    public ColorAdapter(Context context,
                        String[] listItem) {
        this.mContext = context;
        this.listItem = listItem;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        columnWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public int getCount() {
        return listItem.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.cardmaker_coloradapter, parent,
                    false);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.img_gif);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The asset path is the folder and the entry joined by "/"; when the open throws
        // IOException, the catch does nothing and the image view is not updated.
        try {
            InputStream stream = mContext.getAssets().open(AppSettings.colorFolder + "/" + listItem[position]);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            holder.image.setImageBitmap(bitmap);
        } catch (IOException e) {

        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Integer division truncates: on a 1080x1920 display each cell is 154 by 174 pixels
        // (1080/7 = 154.3, 1920/11 = 174.5).
        convertView.setLayoutParams(new ViewGroup.LayoutParams(width / 7, height / 11));
        return convertView;
    }

    static class ViewHolder {
        public ImageView image;
    }
}
