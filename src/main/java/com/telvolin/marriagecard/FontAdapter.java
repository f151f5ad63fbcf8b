/*
 * Lists fonts as small previews. Position 0 shows a cancel image in place of text. Each other
 * position loads its file from the asset folder "font/" and renders "Ab" in that typeface. Cells
 * reuse a ViewHolder stored in the view tag, and each is sized to a seventh of the screen width
 * and a twelfth of its height.
 */
package com.telvolin.marriagecard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    private String[] fonts;
    /**
     * Holds only the typeface made by the last bind; bindPreview creates a new one from assets on
     * every call.
     */
    private Typeface previewTypeface;
    private Context context;
    private Typeface robotoRegular;

    public FontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent leaves the root without layout params, which the
            // setLayoutParams call further down supplies.
            convertView = inflater.inflate(R.layout.cardmaker_fontoptiondropdownlayout, null);
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called for both new and recycled cells, so every visibility and text setting is
        // reapplied each time.
        bindPreview(holder, position);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Integer division on a 1080x1920 display gives 154 by 160 pixels.
        convertView.setLayoutParams(new ViewGroup.LayoutParams(width / 7, height / 12));
        return convertView;
    }

    private void initViews(ViewHolder holder, View convertView) {
        holder.fontName = (TextView) convertView.findViewById(R.id.txt_font_name);
        holder.fontName.setTypeface(robotoRegular);
        holder.cancelImage = (ImageView) convertView.findViewById(R.id.cancel_image);
    }

    private void bindPreview(ViewHolder holder, int position) {
        // Position 0 is the no-font entry; fonts[0] is never loaded as a typeface, so it may hold
        // any placeholder.
        if (position == 0) {
            holder.cancelImage.setVisibility(View.VISIBLE);
            holder.fontName.setVisibility(View.GONE);
        } else {
            holder.cancelImage.setVisibility(View.GONE);
            holder.fontName.setVisibility(View.VISIBLE);
            previewTypeface = Typeface.createFromAsset(context.getAssets(), "font/" + fonts[position]);
            holder.fontName.setText("Ab");
            // A plain setTextSize value is read as scaled pixels (sp).
            holder.fontName.setTextSize(20);
            holder.fontName.setTypeface(previewTypeface);
        }
    }

    class ViewHolder {
        public TextView fontName;
        public ImageView cancelImage;
    }
}
