/*
 * Feeds a grid or list one image cell per bitmap in the caller's list, which is kept by reference
 * and read on every call. A newly inflated cell stores a ViewHolder in its tag, so a recycled cell
 * skips the view lookup. Every bound cell is resized to a third of the screen width and a quarter
 * of its height.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class SaveImageAdapter extends BaseAdapter {
    @SuppressLint("WrongConstant")
    LayoutInflater inflater;
    /**
     * Half the display width in pixels, computed once in the constructor; getView sizes cells from
     * freshly read metrics instead.
     */
    int columnWidth;
    private Context mContext;
    private List<Bitmap> listItem;

    @SuppressLint("WrongConstant")
    public SaveImageAdapter(Context context,
                            List<Bitmap> listItem) {
        this.mContext = context;
        this.listItem = listItem;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        columnWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no recycled cell; inflating with the parent but
        // attachToRoot false resolves layout against it without adding the view.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.cardmaker_saveimageadapterlist, parent,
                    false);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.img_gif);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled cell still shows the image of its previous
        // position.
        holder.image.setImageBitmap(listItem.get(position));

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // On a 1080x1920 display each cell is 360 by 480 pixels; the metrics are reread per call,
        // so the size follows rotation.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                dm.widthPixels / 3, dm.heightPixels / 4);
        convertView.setLayoutParams(params);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
