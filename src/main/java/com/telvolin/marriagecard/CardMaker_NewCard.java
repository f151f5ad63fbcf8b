/*
 * Collects the details for a wedding card (two names, date, time, message and location), checks
 * that none is empty, copies them into static AppSettings fields and then opens
 * CardMaker_Selecttheme. onCreate does all the setup. It binds the views, tints the bars and
 * titles with AppSettings.themeColor, fills the date and time with the current moment, and loads
 * every saved profile from ProfileDatabaseHelper into parallel lists behind a profile dialog. A
 * quote dialog fills the message from a string-array resource. The date and time pickers rewrite
 * their text fields. loadRecord fills the form and AppSettings from one stored profile, picked by
 * list position.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CardMaker_NewCard extends Activity {
	RelativeLayout profileTitleBar, quoteTitleBar, topBar;
	TextView boyNameTitleView, girlNameTitleView, dateTitleView, timeTitleView,
			messageTitleView, locationTitleView;
	EditText boyNameInput, girlNameInput, messageInput, locationInput;
	TextView dateView, timeView;
	ImageView backButton, quoteButton;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Date used to seed the date picker; month is zero-based, as in Calendar.MONTH.
	 * DateSetListener updates all three fields.
	 */
	private int year, month, dayOfMonth;
	LinearLayout addButton, profileButton, bottomBar,locationBackground;
	Dialog quoteDialog, profileDialog;
	ListView quoteList, cardList;
	String[] quotes;
	ProfileDatabaseHelper cardDatabase;
	Cursor cursor;
	/**
	 * These seven lists run in parallel: index i in each list belongs to the same database row.
	 * The profile adapter and loadRecord rely on that alignment.
	 */
	ArrayList<String> dates = new ArrayList<String>();
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> locations = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> partnerNames = new ArrayList<String>();
	ArrayList<String> times = new ArrayList<String>();
	ArrayList<String> messages = new ArrayList<String>();
	TimePickerDialog timePicker;
	private int calendarHour;
	private int calendarMinute;
	String ampm;
	private TextView clickHintView;
	private ImageView arrowImage;
	String selectedAmPm;
	Calendar timeCalendar;

	/**
	 * Built once and handed to the DatePickerDialog made in onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener();
	/**
	 * Written by validateInput and read right after it by SaveClickListener; it reflects only the
	 * latest validation.
	 */
	boolean hasErrors = false;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmaker_newcard);
		// Database helper that supplies all profiles here and a single profile in loadRecord.
		cardDatabase = new ProfileDatabaseHelper(this);

		boyNameInput = (EditText) findViewById(R.id.edBoyName);
		girlNameInput = (EditText) findViewById(R.id.edgirlName);
		dateView = (TextView) findViewById(R.id.tvDate);
		timeView = (TextView) findViewById(R.id.tvtime);
		messageInput = (EditText) findViewById(R.id.edWeddingMsg);
		locationInput = (EditText) findViewById(R.id.edLocation);

		addButton = (LinearLayout) findViewById(R.id.btn_add);
		profileButton = (LinearLayout) findViewById(R.id.btn_profile);

		quoteButton = (ImageView) findViewById(R.id.btn_quote);
		backButton = (ImageView) findViewById(R.id.back);

		// Both dialogs are built once with no title and a transparent window, and are then reused
		// on every show.
		quoteDialog = new Dialog(this);
		quoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		quoteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		quoteDialog.setContentView(R.layout.cardmaker_quotelist);
		quoteList = (ListView) quoteDialog.findViewById(R.id.listview);
		quoteTitleBar = (RelativeLayout) quoteDialog
				.findViewById(R.id.rel_title);

		quotes = getResources().getStringArray(R.array.quotes);

		profileDialog = new Dialog(this);
		profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		profileDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		profileDialog.setContentView(R.layout.cardmaker_userprofilelist);
		profileTitleBar = (RelativeLayout) profileDialog
				.findViewById(R.id.rel_title1);
		cardList = (ListView) profileDialog.findViewById(R.id.listview);

		topBar = (RelativeLayout) findViewById(R.id.topbar);
		locationBackground = (LinearLayout)findViewById(R.id.llLocationBackGround);
		bottomBar = (LinearLayout) findViewById(R.id.bottombar);

		boyNameTitleView = (TextView) findViewById(R.id.tvBoyNameTitle);
		girlNameTitleView = (TextView) findViewById(R.id.tvgirlNameTitle);
		dateTitleView = (TextView) findViewById(R.id.tvDateTitle);
		timeTitleView = (TextView) findViewById(R.id.tvtimeTitle);
		messageTitleView = (TextView) findViewById(R.id.tvWedingTitle);
		locationTitleView = (TextView) findViewById(R.id.tvLocation);

		arrowImage = (ImageView) findViewById(R.id.ivarrow);
		clickHintView = (TextView) findViewById(R.id.tvclick);
		// Fades from 0.9 to 0 alpha in 800 ms, then back again, so one full blink takes 1600 ms
		// and repeats forever. The arrow and the hint text share this single Animation object.
		Animation blinkAnimation = new AlphaAnimation(0.9f, 0f);
		blinkAnimation.setDuration(800);
		blinkAnimation.setInterpolator(new LinearInterpolator());
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		arrowImage.startAnimation(blinkAnimation);
		clickHintView.startAnimation(blinkAnimation);

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// themeColor must be a valid colour string whenever it is set.
		if (AppSettings.themeColor != null) {
			topBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			locationBackground.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			bottomBar.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));

			profileTitleBar.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
			quoteTitleBar.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));

			boyNameTitleView.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
			girlNameTitleView.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
			dateTitleView.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
			timeTitleView.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
			messageTitleView.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
			locationTitleView.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
		}

		// These values are only the picker's starting point; the field's text is set separately
		// below.
		Calendar calendarData = Calendar.getInstance();
		year = calendarData.get(Calendar.YEAR);
		month = calendarData.get(Calendar.MONTH);
		dayOfMonth = calendarData.get(Calendar.DAY_OF_MONTH);

		// The initial text is zero-padded, for example 05/03/ followed by the year. Text from
		// DateSetListener is not padded, so both forms can reach validateInput and
		// AppSettings.date.
		dateView.setText(new SimpleDateFormat("dd/MM/yyyy")
				.format(Calendar.getInstance().getTime()));

		// The initial time uses the 12-hour clock with a lower-case marker. For example, 14:05
		// shows as "02:05 pm". After picking, the field uses the 12-hour upper-case form.
		Calendar timeCalendar = Calendar.getInstance();
		// Calendar.HOUR gives 0 for both midnight and noon, so 0 is shown as 12.
		int hour = timeCalendar.get(Calendar.HOUR) == 0 ? 12 : timeCalendar.get(Calendar.HOUR);
		int minute = timeCalendar.get(Calendar.MINUTE);
		int am = timeCalendar.get(Calendar.AM_PM);
		if (am == Calendar.AM) {
			ampm = "am";
		} else {
			ampm = "pm";
		}

		String time = String.format("%02d", hour) + ":"
				+ String.format("%02d", minute) + " " + ampm;
		timeView.setText(time);

		// Every profile row is copied into the parallel lists before the cursor is closed. The
		// lists are cleared first so they hold exactly one entry per row. An empty table leaves
		// them empty and the dialog list blank.
		cursor = cardDatabase.getAllProfiles();
		ids.clear();
		names.clear();
		partnerNames.clear();
		dates.clear();
		times.clear();
		messages.clear();
		locations.clear();
		if (cursor.moveToFirst()) {
			do {
				ids.add(cursor.getInt(cursor.getColumnIndex("ID")));
				names.add(cursor.getString(cursor.getColumnIndex("NAME")));
				partnerNames.add(cursor.getString(cursor
						.getColumnIndex("PRT_NAME")));
				dates.add(cursor.getString(cursor.getColumnIndex("DATE")));
				times.add(cursor.getString(cursor.getColumnIndex("TIME")));
				messages.add(cursor.getString(cursor
						.getColumnIndex("VD_MESSAGE")));
				locations.add(cursor.getString(cursor
						.getColumnIndex("LOCATION")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		cardList.setAdapter(new UserProfileListAdapter(this, ids, names,
				partnerNames, dates, times, messages, locations));
		cardList.setOnItemClickListener(new ProfileItemClickListener());

		dateView.setOnClickListener(new DateClickListener());

		timeView.setOnClickListener(new TimeClickListener());

		addButton.setOnClickListener(new SaveClickListener());
		profileButton.setOnClickListener(new ProfileButtonClickListener());
		quoteButton.setOnClickListener(new QuoteButtonClickListener());
		quoteList.setOnItemClickListener(new QuoteItemClickListener());
		backButton.setOnClickListener(new BackClickListener());

	}

	class BackClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	class QuoteItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The quote list's adapter is built over this same quotes array, so the row position
			// indexes straight into it.
			messageInput.setText(quotes[position]);
			quoteDialog.dismiss();
		}
	}

	/**
	 * Checks the fields in a fixed order and flags only the first empty one: it sets an error and
	 * focus there. hasErrors becomes true if any field is empty and false if all have text. Text
	 * made only of spaces counts as filled, because TextUtils.isEmpty tests length only.
	 */
	public void validateInput() {
		String boyName = boyNameInput.getText().toString();
		String girlName = girlNameInput.getText().toString();
		String date = dateView.getText().toString();
		String time = timeView.getText().toString();
		String message = messageInput.getText().toString();
		String location = locationInput.getText().toString();

		if (TextUtils.isEmpty(boyName)) {
			boyNameInput.setError("Enter Name");
			boyNameInput.requestFocus();
		} else if (TextUtils.isEmpty(girlName)) {
			girlNameInput.requestFocus();
			girlNameInput.setError("Enter Name");
		} else if (TextUtils.isEmpty(date)) {
			dateView.requestFocus();
			dateView.setError("Enter Date");
		} else if (TextUtils.isEmpty(time)) {
			timeView.requestFocus();
			timeView.setError("Enter Time");
		} else if (TextUtils.isEmpty(message)) {
			messageInput.requestFocus();
			messageInput.setError("Enter Data");
		} else if (TextUtils.isEmpty(location)) {
			locationInput.requestFocus();
			locationInput.setError("Enter Location");
		} else {
			hasErrors = false;
			return;
		}
		hasErrors = true;
	}

	class QuoteButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			quoteDialog.show();
			// A new adapter over quotes is set on each click after the dialog is shown.
			quoteList.setAdapter(new QuotesAdapter(CardMaker_NewCard.this,
					quotes));
		}
	}

	class ProfileButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			profileDialog.show();
		}
	}

	class SaveClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Validation must run first so that hasErrors matches the current field contents.
			validateInput();

			// The fields are copied into AppSettings on every click, even when validation failed;
			// only the screen change depends on hasErrors.
			AppSettings.boyName = boyNameInput.getText().toString();
			AppSettings.girlName = girlNameInput.getText().toString();
			AppSettings.date = dateView.getText().toString();
			AppSettings.time = timeView.getText().toString();
			AppSettings.message = messageInput.getText().toString();
			AppSettings.location = locationInput.getText().toString();
			if (!hasErrors) {
				startActivity(new Intent(getApplicationContext(),
						CardMaker_Selecttheme.class));
				CardMaker_MainActivity.showInterstitial(getApplicationContext());
			}
		}
	}

	class DateClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Id 0 is the id that onCreateDialog maps to the date picker.
			showDialog(0);
		}
	}

	class TimeClickListener implements OnClickListener {
		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {
			// The picker always opens at the current time, not at the time already shown. The
			// final false asks for the 12-hour layout.
			timeCalendar = Calendar.getInstance();
			calendarHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
			calendarMinute = timeCalendar.get(Calendar.MINUTE);
			timePicker = new TimePickerDialog(CardMaker_NewCard.this,
					new TimeSetListener(), calendarHour, calendarMinute,
					false);
			timePicker.show();
		}

		class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
			@Override
			public void onTimeSet(TimePicker timePicker, int hours, int mins) {

				// Convert the 24-hour value to a 12-hour clock with AM/PM
				if (hours == 0) {

					// 0 becomes 12 AM, 12 stays as 12 PM, and 13 to 23 lose 12 and become PM (14
					// becomes 02 PM). 1 to 11 stay as AM. So 14:05 is shown as "02:05 PM".
					hours += 12;

					selectedAmPm = "AM";

				} else if (hours == 12) {

					selectedAmPm = "PM";

				} else if (hours > 12) {

					hours -= 12;

					selectedAmPm = "PM";

				} else {

					selectedAmPm = "AM";

				}

				timeView.setText(String.format("%02d", hours) + ":"
						+ String.format("%02d", mins) + " " + selectedAmPm);
			}
		}
	}

	class ProfileItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}

	class DateSetListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			dayOfMonth = selectedDay;
			// month is zero-based, so 1 is added: day 5 with month index 2 shows as "5/3/"
			// followed by the year.
			dateView.setText(new StringBuilder().append(dayOfMonth).append("/")
					.append(month + 1).append("/").append(year));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, dateSetListener, year, month,
					dayOfMonth);
		}
		return null;
	}

	/**
	 * position indexes the parallel ids list, which maps a row in the profile dialog to a database
	 * id. Each field is written to its view first and then read back into AppSettings, so both
	 * hold the same text. If the cursor has several rows, the last one wins. If it has none, the
	 * form and AppSettings stay unchanged.
	 */
	public void loadRecord(int position) {
		profileDialog.dismiss();
		cursor = cardDatabase.getProfileById(ids.get(position));
		if (cursor.moveToFirst()) {
			do {
				AppSettings.profileId = cursor.getInt(cursor
						.getColumnIndex("ID"));
				boyNameInput.setText(cursor.getString(cursor
						.getColumnIndex("NAME")));
				AppSettings.boyName = boyNameInput.getText().toString();
				girlNameInput.setText(cursor.getString(cursor
						.getColumnIndex("PRT_NAME")));
				AppSettings.girlName = girlNameInput.getText().toString();
				dateView.setText(cursor.getString(cursor.getColumnIndex("DATE")));
				AppSettings.date = dateView.getText().toString();
				timeView.setText(cursor.getString(cursor.getColumnIndex("TIME")));
				AppSettings.time = timeView.getText().toString();
				messageInput.setText(cursor.getString(cursor
						.getColumnIndex("VD_MESSAGE")));
				AppSettings.message = messageInput.getText().toString();
				locationInput.setText(cursor.getString(cursor
						.getColumnIndex("LOCATION")));
				AppSettings.location = locationInput.getText().toString();
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
