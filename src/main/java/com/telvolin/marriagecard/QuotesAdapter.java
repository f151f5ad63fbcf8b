/*
 * Shows an array of quote strings as a list, one text row per array element, and reuses inflated
 * rows through a holder kept in the view tag.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class QuotesAdapter extends BaseAdapter {
    private Context mContext;
    
    
	String[] quotes ;
	@SuppressLint("WrongConstant")
	public QuotesAdapter(Context context, String[] str) {
		mContext = context;
		// Kept by reference. The array length fixes the row count, so a null array makes getCount
		// throw a NullPointerException.
		quotes = str;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
		halfScreenWidth = displaymetrics.widthPixels / 2;
		
		
	}
	



	@Override
	public int getCount() {
			return quotes.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read quotes directly rather than
		// through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		QuotesViewHolder holder = null;

		    if(view==null){
		    	view = inflater.inflate(R.layout.cardmaker_quotesadapter, viewgroup, false);   
		        holder = new QuotesViewHolder();
		        holder.quoteView = (TextView) view.findViewById(R.id.txt_quote);
		        view.setTag(holder);
		    }else{
		         holder=(QuotesViewHolder)view.getTag();
		    }

		    // Row i shows quotes[i]. The text is set on every bind, so a recycled row never keeps
		    // an older quote.
		    holder.quoteView.setText(quotes[i]);
		    
		return view;   

	}

	static class QuotesViewHolder {
		TextView quoteView;
	}

	@SuppressLint("WrongConstant")
	LayoutInflater inflater;
	int halfScreenWidth;
}
