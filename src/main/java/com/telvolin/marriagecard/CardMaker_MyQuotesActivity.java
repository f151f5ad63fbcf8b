/*
 * Lists the profiles stored by ProfileDatabaseHelper. onCreate copies every row from
 * getAllProfiles into seven parallel lists, one per column, and hands them to MyQuotesListAdapter
 * for the ListView. It also applies the saved theme color, loads a banner when online, and links
 * to the add-profile screen. deleteQuote and editProfile map a list position through names or ids,
 * and back returns to CardMaker_MainActivity.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolin.marriagecard.important.AdManager;
import com.telvolin.marriagecard.important.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CardMaker_MyQuotesActivity extends Activity {


	ImageView backButton;
	TextView titleText;
	LinearLayout addProfileLayout;
	RelativeLayout topBarLayout;
	Cursor cursor;

	/**
	 * Parallel lists: index i in each one describes the same database row, so they must be filled
	 * and cleared together to stay aligned with the adapter's positions.
	 */
	ArrayList<String> dates = new ArrayList<String>();
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> locations = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> partnerNames = new ArrayList<String>();
	ArrayList<String> times = new ArrayList<String>();
	ArrayList<String> messages = new ArrayList<String>();
	ProfileDatabaseHelper dbHelper;
	List<Bitmap> thumbnails = new ArrayList<Bitmap>();
	ListView quotesListView;

	/**
	 * Deletes by the name at that position rather than by ID; the in-memory lists and adapter are
	 * not updated here, so the row stays on screen until they are rebuilt.
	 */
	public void deleteQuote(int position) {
		dbHelper.deleteProfileByName(names.get(position));

	}

	/**
	 * Passes the row's database ID to CardMaker_EditProfile under the extra key intVariableName.
	 */
	public void editProfile(int position) {

		Intent i = new Intent(getApplicationContext(), CardMaker_EditProfile.class);
		i.putExtra("intVariableName", ids.get(position));
		startActivity(i);

	}

	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),
				CardMaker_MainActivity.class);
		// Back goes to CardMaker_MainActivity instead of the default behavior, and finish() keeps
		// this screen out of the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmaker_managequotes);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		dbHelper = new ProfileDatabaseHelper(CardMaker_MyQuotesActivity.this);
		// Offline, only a toast is shown and banner_container stays empty.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			if (MainApplication.adConfig.getAdsStatus().matches("1") || MainApplication.adConfig.getAdsStatus().contentEquals("1")) {
				AdManager.loadBanner(this, findViewById(R.id.banner_container));
			} else if (MainApplication.adConfig.getAdsStatus().matches("0") ||
					MainApplication.adConfig.getAdsStatus().contentEquals("0")) {
				AdManager.loadFbBanner(this, findViewById(R.id.banner_container));
			}
		} else
			Toast.makeText(getApplicationContext(), "Internet Not Connected...", Toast.LENGTH_LONG).show();
		quotesListView = (ListView) findViewById(R.id.listview);
		titleText = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.btn_back);
		addProfileLayout = (LinearLayout) findViewById(R.id.add_new_profile);
		topBarLayout = (RelativeLayout) findViewById(R.id.rel_topbar);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Re-reads color_name each time this screen is created, overwriting the shared
		// AppSettings.themeColor.
		AppSettings.themeColor = prefs.getString("color_name", "#e66883");

		if (AppSettings.themeColor != null) {
			addProfileLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			topBarLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
		}

		titleText.setText("New Profile");
		cursor = dbHelper.getAllProfiles();

		ids.clear();
		names.clear();
		partnerNames.clear();
		dates.clear();
		times.clear();
		messages.clear();
		locations.clear();

		// moveToFirst returns false for an empty result, leaving every list empty and the ListView
		// without rows. Otherwise each pass reads one row's columns by name into the matching
		// list.
		if (cursor.moveToFirst()) {
			do {

				ids.add(cursor.getInt(cursor.getColumnIndex("ID")));
				names.add(cursor.getString(cursor.getColumnIndex("NAME")));
				partnerNames.add(cursor.getString(cursor.getColumnIndex("PRT_NAME")));
				dates.add(cursor.getString(cursor.getColumnIndex("DATE")));
				times.add(cursor.getString(cursor
						.getColumnIndex("TIME")));
				messages.add(cursor.getString(cursor
						.getColumnIndex("VD_MESSAGE")));
				locations.add(cursor.getString(cursor
						.getColumnIndex("LOCATION")));

			} while (cursor.moveToNext());
		}
		// The cursor is closed once its values are copied, so the adapter works only from the
		// lists.
		cursor.close();
		quotesListView.setAdapter(new MyQuotesListAdapter(this, ids, names,
				partnerNames, dates, times, messages, locations));
		quotesListView.setOnItemClickListener(new QuoteItemClickListener());
		backButton.setOnClickListener(new BackClickListener());
		addProfileLayout.setOnClickListener(new OpenAddProfileListener());
	}

	class OpenAddProfileListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CardMaker_MyQuotesActivity.this
					.getApplicationContext(), CardMaker_AddProfile.class);
			CardMaker_MyQuotesActivity.this.startActivity(intent);
		}
	}

	class QuoteItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {

		}

	}

	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The on-screen back arrow reuses onBackPressed, so both routes return to the main
			// screen the same way.
			CardMaker_MyQuotesActivity.this.onBackPressed();
		}

	}

}
