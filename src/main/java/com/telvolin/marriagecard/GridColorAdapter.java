/*
 * Shows one colored box per color string in the array, parsing each string with Color.parseColor
 * whenever its cell is bound. Cells reuse a ViewHolder kept in the view tag. Unlike the other
 * adapters, this one leaves cell size to the inflated layout. getItem returns null, so callers map
 * a selection to its string through the position.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class GridColorAdapter extends BaseAdapter {
    @SuppressLint("WrongConstant")
    LayoutInflater inflater;
    private Context mContext;
    private String[] listItem;

    @SuppressLint("WrongConstant")
    public GridColorAdapter(Context context,
                            String[] listItem) {
        this.mContext = context;
        this.listItem = listItem;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
            // attachToRoot false keeps the parent's layout params while leaving it to the adapter
            // view to add the cell.
            convertView = inflater.inflate(
                    R.layout.cardmaker_gridcoloradapter, parent,
                    false);

            holder = new ViewHolder();
            holder.colorBox = (FrameLayout) convertView
                    .findViewById(R.id.color_box);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color names, and throws
        // IllegalArgumentException for any other string; for example "#FF0000" paints the box red.
        holder.colorBox.setBackgroundColor(Color.parseColor(listItem[position]));
        return convertView;
    }

    static class ViewHolder {
        public FrameLayout colorBox;
    }

}
