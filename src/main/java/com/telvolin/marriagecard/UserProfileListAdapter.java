/*
 * Lists saved profile records, one row per entry, from parallel lists whose index i together
 * describes row i. getView binds five text fields and wires the image view with id dustbin to call
 * loadRecord with the row position on the context, which must be a CardMaker_NewCard. No list is
 * changed here, so the row count stays the same after a tap.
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

public class UserProfileListAdapter extends BaseAdapter {		
	private Context mContext;
	ArrayList<Integer> itemIds = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> partnerNames = new ArrayList<String>();
	ArrayList<String> dates = new ArrayList<String>();
	ArrayList<String> times = new ArrayList<String>();
	ArrayList<String> locations = new ArrayList<String>();
	ArrayList<String> extras = new ArrayList<String>();

	/**
	 * The lists are stored by reference, not copied. Every list read in getView needs at least
	 * itemIds.size() entries.
	 */
	@SuppressLint("WrongConstant")
	public UserProfileListAdapter(Context context, 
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
		halfScreenWidth = displaymetrics.widthPixels / 2;
	}

	@Override
	public int getCount() {
		// The row count follows itemIds alone.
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
		UserProfileViewHolder holder = null;

		if(view==null){
			view = inflater.inflate(R.layout.cardmaker_userprofilelistadapter, viewgroup, false);   
			holder = new UserProfileViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.txt_name);
			holder.partnerNameView = (TextView) view.findViewById(R.id.txt_prt_name);
			holder.dateView = (TextView) view.findViewById(R.id.txt_date);
			holder.timeView = (TextView) view.findViewById(R.id.txt_time);
			holder.locationView = (TextView) view.findViewById(R.id.txt_location);
			holder.deleteButton = (ImageView) view.findViewById(R.id.dustbin);
			view.setTag(holder);
		}else{
			holder=(UserProfileViewHolder)view.getTag();
		}

		// Every field is set on each bind, so a recycled row shows only the current record's
		// values.
		holder.nameView.setText(names.get(i));
		holder.partnerNameView.setText(partnerNames.get(i));
		holder.dateView.setText(dates.get(i));
		holder.timeView.setText(times.get(i));
		holder.locationView.setText(locations.get(i));

		// This handler removes nothing from the lists: it passes position i to loadRecord and then
		// refreshes the rows from the shared lists. It is set on each bind, so recycled rows use
		// their current position.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				((CardMaker_NewCard) mContext).loadRecord(i);
				UserProfileListAdapter.this.notifyDataSetChanged();
			}
		});
		
		return view;   
	}

	static class UserProfileViewHolder {
		public TextView nameView;
		public TextView partnerNameView;
		public TextView dateView;
		public TextView timeView;
		public TextView locationView;
		ImageView deleteButton;
		
	}

	LayoutInflater inflater;
	int halfScreenWidth;
}
