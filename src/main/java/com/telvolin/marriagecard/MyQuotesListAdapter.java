/*
 * Lists saved quote records, one row per entry, from parallel lists supplied by the hosting
 * activity; index i of every list describes row i. getView binds five text fields for a position
 * and attaches delete and edit handlers that call back into the context, which must be a
 * CardMaker_MyQuotesActivity. Delete both calls the activity and removes the entry from the lists
 * here, then refreshes the rows.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyQuotesListAdapter extends BaseAdapter {		
	private Context mContext;
	ArrayList<Integer> itemIds = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> partnerNames = new ArrayList<String>();
	ArrayList<String> dates = new ArrayList<String>();
	ArrayList<String> times = new ArrayList<String>();
	ArrayList<String> locations = new ArrayList<String>();
	ArrayList<String> extras = new ArrayList<String>();

	/**
	 * The lists are stored by reference, so the caller and this adapter share them, and removals
	 * in the delete handler are visible to the caller. Every list read in getView needs at least
	 * as many entries as itemIds, or getView throws IndexOutOfBoundsException.
	 */
	@SuppressLint("WrongConstant")
	public MyQuotesListAdapter(Context context, 
			ArrayList<Integer> items,
			ArrayList<String> mnames,
			ArrayList<String> mpartnerNames,
			ArrayList<String> mdates,
			ArrayList<String> mtimes,
			ArrayList<String> mextras,
			ArrayList<String> mlocations			
			) {
		mContext = context;
		itemIds = items;
		names = mnames;
		partnerNames = mpartnerNames;
		dates = mdates;
		times = mtimes;
		locations = mlocations;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
		// Half the display width in pixels; for example, 540 on a 1080-pixel-wide screen.
		halfScreenWidth = displaymetrics.widthPixels / 2;
	}

	@Override
	public int getCount() {
		// The row count comes from itemIds alone.
		return itemIds.size();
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
	public View getView(int i, View view, ViewGroup viewgroup) {
		MyQuotesViewHolder holder = null;

		if(view==null){
			view = inflater.inflate(R.layout.cardmaker_myquoteslistadapter, viewgroup, false);   
			holder = new MyQuotesViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.txt_name);
			holder.partnerNameView = (TextView) view.findViewById(R.id.txt_prt_name);
			holder.dateView = (TextView) view.findViewById(R.id.txt_date);
			holder.timeView = (TextView) view.findViewById(R.id.txt_time);
			holder.locationView = (TextView) view.findViewById(R.id.txt_location);
			holder.deleteButton = (ImageView) view.findViewById(R.id.dustbin);
			holder.editButton = (ImageView) view.findViewById(R.id.edit);
			view.setTag(holder);
		}else{
			holder=(MyQuotesViewHolder)view.getTag();
		}

		holder.nameView.setText(names.get(i));
		holder.partnerNameView.setText(partnerNames.get(i));
		holder.dateView.setText(dates.get(i));
		holder.timeView.setText(times.get(i));
		holder.locationView.setText(locations.get(i));

		// Listeners are set on every bind, not only on inflation, so a recycled row acts on its
		// current position. deleteQuote receives index i while entry i is still present in the
		// shared lists.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CardMaker_MyQuotesActivity) mContext).deleteQuote(i);
				// Removes position i from every list shown, so the rows stay aligned. Because i is
				// an int, this uses the remove-by-index overload of ArrayList<Integer>.
				itemIds.remove(i);
				names.remove(i);
				partnerNames.remove(i);
				dates.remove(i);
				times.remove(i);
				locations.remove(i);
				MyQuotesListAdapter.this.notifyDataSetChanged();
			}
		});

		holder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CardMaker_MyQuotesActivity) mContext).editProfile(i);
				// editProfile gets the row index. The lists are not changed here, so the refresh
				// redraws rows from whatever the lists hold after the call returns.
				MyQuotesListAdapter.this.notifyDataSetChanged();
			}
		});

		return view;   
	}

	static class MyQuotesViewHolder {
		public TextView nameView;
		public TextView partnerNameView;
		public TextView dateView;
		public TextView timeView;
		public TextView locationView;
		ImageView deleteButton;
		ImageView editButton;
	}

	LayoutInflater inflater;
	int halfScreenWidth;
}
