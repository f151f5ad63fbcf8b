/*
 * Fills a dropdown with shadow previews, one row per value in the int array passed in. Each row
 * shows the sample text "Aa" with a shadow whose x and y offsets equal the row's value, or an
 * image instead when the value is 0. Rows are recycled through a holder stored as the view's tag,
 * and each row is sized to a fixed fraction of the screen.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class FontOptionAdapter extends BaseAdapter {

	private Context context;
	private int[] shadow_no;
	private Typeface robotoRegular;
	private Typeface robotoRegular1;


	/**
	 * The array is kept by reference. Its length is the row count, and each entry is both the item
	 * and the shadow offset for its position.
	 */
	public FontOptionAdapter(int[] shadow_no, Context context) {
		this.shadow_no = shadow_no;
		this.context = context;
	}

	@SuppressLint("WrongConstant")
	private void bindPreview(FontOptionViewHolder holder,  int position) {
		holder.fontNameView.setText("Aa");
		holder.fontNameView.setTextSize(20);
		
		// a shadow value of 0 shows the "no shadow" image instead of the sample text
		if(shadow_no[position] == 0)
		{
			holder.cancelImage.setVisibility(View.VISIBLE);
			holder.fontNameView.setVisibility(View.GONE);
		}
		else
		{
			holder.cancelImage.setVisibility(View.GONE);
			holder.fontNameView.setVisibility(View.VISIBLE);
			// Value n gives a shadow of radius 1.5 offset n pixels right and n pixels down; for
			// example, 3 gives dx = dy = 3.
			holder.fontNameView.setShadowLayer(1.5f, shadow_no[position], shadow_no[position], Color.parseColor("#FF3D803D"));
		}

	}
	
	private void findViews(FontOptionViewHolder holder, View view) {
		holder.fontNameView = (TextView) view.findViewById(R.id.txt_font_name);
		holder.cancelImage = (ImageView) view.findViewById(R.id.cancel_image);
	}


	@Override
	public int getCount() {
		return shadow_no.length;
	}

	@Override
	public Object getItem(int position) {
		return shadow_no[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FontOptionViewHolder holder = new FontOptionViewHolder();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.cardmaker_fontoptiondropdownlayout,null);
			findViews(holder, view);
			view.setTag(holder);
		} else {
			// The tag set when the row was first inflated already holds its child views, so
			// findViews runs only for newly inflated rows.
			holder = (FontOptionViewHolder) view.getTag();
		}
		bindPreview(holder, position);
		
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
    	
    	// On a 1080 by 1920 pixel display each row becomes 154 by 174 pixels, because integer
    	// division drops the remainders.
    	int width = displaymetrics.widthPixels/7;
    	int height = displaymetrics.heightPixels/11;
    	
    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
		view.setLayoutParams(lp);
		
		return view;
	}

	
	
	class FontOptionViewHolder {
		public ImageView cancelImage;
		public TextView fontNameView;
	}

}
