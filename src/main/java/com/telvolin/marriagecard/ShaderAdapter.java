/*
 * Shows image swatches, one per asset name in the array given to the constructor. Each bind opens
 * the named file from the app's assets, decodes it to a bitmap on the calling thread and puts it
 * in the row's image view, then sizes the row to a fraction of the screen. Inflated rows are
 * reused through a holder stored in the view tag.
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

import java.io.IOException;
import java.io.InputStream;

public class ShaderAdapter extends BaseAdapter {
    private Context mContext;
    private String[] listItem;
    /**
     * Holds only the bitmap decoded by the latest getView call; each row's image view keeps its
     * own reference to its image.
     */
    Bitmap decodedBitmap;
    public ShaderAdapter(Context context, String[] imageslist) {
		mContext = context;
		listItem = imageslist;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
		halfScreenWidth = displaymetrics.widthPixels/2;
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
	public View getView(int position, View view, ViewGroup viewgroup) {
		ShaderViewHolder holder = null;

		    if(view==null){
		    	view = inflater.inflate(R.layout.cardmaker_shaderadapter, viewgroup, false);   
		        holder = new ShaderViewHolder();
		        holder.imageView = (CardMaker_Roundcorner) view.findViewById(R.id.img_gif);
		        view.setTag(holder);
		    }else{
		         holder=(ShaderViewHolder)view.getTag();
		    }

		    // The asset path is AppSettings.colorFolder + "/" + the entry name. If the asset cannot be
		    // opened, the IOException is dropped and a recycled row keeps its previous image.
		    try {
				InputStream stream = mContext.getAssets().open(AppSettings.colorFolder + "/" + listItem[position]);
				// Decoding happens on every bind, recycled rows included, so scrolling back to a
				// position decodes its file again.
				decodedBitmap =  BitmapFactory.decodeStream(stream);
				stream.close();
				
				holder.imageView.setImageBitmap(decodedBitmap);
				
			} catch (IOException e) {}
		    
		    DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
	    	
	    	// Same sizing as the font option rows: a 1080 by 1920 pixel screen gives cells of 154
	    	// by 174 pixels.
	    	int width = displaymetrics.widthPixels/7;
	    	int height = displaymetrics.heightPixels/11;
	    	
	    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
			view.setLayoutParams(lp);
			
		return view;   

	}

	static class ShaderViewHolder {
		private CardMaker_Roundcorner imageView;
	}

	
			
	@SuppressLint("WrongConstant")
	LayoutInflater inflater;
	int halfScreenWidth;
}
