/*
 * Edits one stored profile of two names, a date, a time, a message and a location, then writes it
 * back. onCreate reads the id from the intVariableName extra and fills date and time with the
 * current moment. It then overwrites every field from the rows getProfileById returns. The date
 * and time labels open pickers that rewrite their text, and the quote button opens a list whose
 * choice replaces the message. The add button runs validateInputs, which sets hasErrors, before
 * calling updateProfile.
 */
package com.telvolin.marriagecard;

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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CardMaker_EditProfile extends Activity {

	LinearLayout addButton;

	ImageView backButton;
	EditText boyNameEdit,girlNameEdit,messageEdit,locationEdit;
	Calendar selectedTime;
	private int calendarHour, calendarMinute;

	TextView timeText,dateText;
	/**
	 * ampm is the lowercase suffix for the opening time; selectedAmPm is the uppercase one set by
	 * the time picker.
	 */
	String selectedAmPm,ampm;
	Cursor cursor;
	/**
	 * cardId selects the rows to read and the profile to update; recordId receives the ID column
	 * of the last row read.
	 */
	int recordId,cardId;

	ProfileDatabaseHelper cardDatabase;
	Dialog quoteDialog;
	ListView quoteList;
	String[] quotes;
	RelativeLayout quoteTitleBar;
	ImageView quoteButton;

	Calendar calendar = Calendar.getInstance();

	 TextView boyNameTitle,girlNameTitle,dateTitle,timeTitle,weddingTitle,locationTitle;

	 RelativeLayout topBar;
	 LinearLayout bottomBar,locationBackground;

	/**
	 * super.onBackPressed finishes this activity first, and CardMaker_MyQuotesActivity is then
	 * started. Leaving by back, the back button or a successful save therefore opens that screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), CardMaker_MyQuotesActivity.class));
		finish();
	}
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			setContentView(R.layout.cardmaker_editprofile);

		 	// A missing extra gives 0, which goes unchanged to getProfileById and updateProfile.
		 	cardId = getIntent().getIntExtra("intVariableName", 0);

		 	cardDatabase=new ProfileDatabaseHelper(this);

		 	backButton=(ImageView)findViewById(R.id.back);

		 	boyNameEdit=(EditText)findViewById(R.id.edBoyName);
		 	girlNameEdit=(EditText)findViewById(R.id.edgirlName);

		 	dateText=(TextView)findViewById(R.id.tvDate);
		 	timeText=(TextView)findViewById(R.id.tvtime);

		 	messageEdit=(EditText)findViewById(R.id.edWeddingMsg);

		 	locationEdit=(EditText)findViewById(R.id.edLocation);

		 	addButton=(LinearLayout)findViewById(R.id.btn_add);

		 	quoteButton=(ImageView)findViewById(R.id.btn_quote);
		 	quoteDialog = new Dialog(this);
			quoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			quoteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			quoteDialog.setContentView(R.layout.cardmaker_quotelist);
			quoteList=(ListView)quoteDialog.findViewById(R.id.listview);
			quoteTitleBar=(RelativeLayout)quoteDialog.findViewById(R.id.rel_title);

			// Read once; list positions index this same array in QuoteClickListener.
			quotes=getResources().getStringArray(R.array.quotes);

		 	topBar=(RelativeLayout)findViewById(R.id.topbar);
			locationBackground=(LinearLayout)findViewById(R.id.llLocationBackGround);
		 	bottomBar=(LinearLayout)findViewById(R.id.bottombar);

		 	boyNameTitle=(TextView)findViewById(R.id.tvBoyNameTitle);
			girlNameTitle=(TextView)findViewById(R.id.tvgirlNameTitle);
			dateTitle=(TextView)findViewById(R.id.tvDateTitle);
			timeTitle=(TextView)findViewById(R.id.tvtimeTitle);
			weddingTitle=(TextView)findViewById(R.id.tvWedingTitle);
			locationTitle=(TextView)findViewById(R.id.tvLocation);


			// Color.parseColor throws IllegalArgumentException if the stored theme string is not a
			// readable color.
			if(AppSettings.themeColor!=null) {

			topBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			locationBackground.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			bottomBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			quoteTitleBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));

			boyNameTitle.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			girlNameTitle.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			dateTitle.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			timeTitle.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			weddingTitle.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			locationTitle.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			}

		 	final Calendar c = Calendar.getInstance();
			// Seeds the date picker with today's date; only onDateSet changes these later.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// The opening date is zero-padded: day 5 of the third month shows 05/03/ followed by
			// the year.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			final Calendar c2 = Calendar.getInstance();
            String strDate = dateFormat.format(c2.getTime());
		 	dateText.setText(strDate);

			Calendar mcurrentTime = Calendar.getInstance();
			// Calendar.HOUR is 0 for both midnight and noon, so 0 is shown as 12. For example,
			// 00:30 gives hour 12 with am_pm 0 and shows 12:30 am.
			int hour = mcurrentTime.get(Calendar.HOUR) == 0 ? 12 : mcurrentTime.get(Calendar.HOUR);
			int minute = mcurrentTime.get(Calendar.MINUTE);
			int am_pm = mcurrentTime.get(Calendar.AM_PM);

			if (am_pm==0) {
				ampm="am";
			}else{
				ampm="pm";
			}

			// Uses the 12-hour clock with a lowercase suffix, e.g. 14:05 shows "02:05 pm". The
			// picker path would show "02:05 PM".
			timeText.setText(new StringBuilder().append(String.format("%02d", hour))
					.append(":").append(String.format("%02d", minute)).append(" ").append(ampm));

			// Each row returned overwrites the fields, so with several rows the last one wins.
			// With none, the defaults above stay and the text fields stay empty.
			cursor = cardDatabase.getProfileById(cardId);
			if(cursor.moveToFirst())
		        {
					do
		            {

						recordId = cursor.getInt(cursor.getColumnIndex("ID"));
						boyNameEdit.setText(cursor.getString(cursor.getColumnIndex("NAME")));
						girlNameEdit.setText(cursor.getString(cursor.getColumnIndex("PRT_NAME")));

						dateText.setText(cursor.getString(cursor.getColumnIndex("DATE")));
						timeText.setText(cursor.getString(cursor.getColumnIndex("TIME")));

						messageEdit.setText(cursor.getString(cursor.getColumnIndex("VD_MESSAGE")));
						locationEdit.setText(cursor.getString(cursor.getColumnIndex("LOCATION")));
					   }while (cursor.moveToNext());
		         }
				// Closed once the fields are filled; nothing else in this class reads the cursor.
				cursor.close();


				dateText.setOnClickListener(new ShowDateDialogListener());

				timeText.setOnClickListener(new TimeClickListener());

				addButton.setOnClickListener(new SaveClickListener());
				quoteButton.setOnClickListener(new QuoteButtonListener());
				quoteList.setOnItemClickListener(new QuoteClickListener());

				backButton.setOnClickListener(new BackClickListener());

		}
	 
	 class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onBackPressed();

		}

	}
	 int mYear,mMonth,mDay;

		boolean hasErrors=false;
		
		/**
		 * Checks the fields in display order and flags only the first empty one, giving it the
		 * error and focus. For example, with both names empty, only the first name field is
		 * flagged. Whitespace-only text counts as filled, since TextUtils.isEmpty checks length
		 * only.
		 */
		public void validateInputs(){
			String nameEdit=boyNameEdit.getText().toString();
			String partnerEdit=girlNameEdit.getText().toString();
			String dateEdit=dateText.getText().toString();
			String timeEdit=timeText.getText().toString();
			String weddingmsgEdit=messageEdit.getText().toString();
			String locationEdittext=locationEdit.getText().toString();
			if(TextUtils.isEmpty(nameEdit)){
				boyNameEdit.setError("Enter Name");
				boyNameEdit.requestFocus();
			}else if(TextUtils.isEmpty(partnerEdit)){
				girlNameEdit.requestFocus();
				girlNameEdit.setError("Enter Name");
			}else if(TextUtils.isEmpty(dateEdit)){
				dateText.requestFocus();
				dateText.setError("Enter Date");
			}else if(TextUtils.isEmpty(timeEdit)){
				timeText.requestFocus();
				timeText.setError("Enter Time");
			}else if(TextUtils.isEmpty(weddingmsgEdit)){
				messageEdit.requestFocus();
				messageEdit.setError("Enter Data");
			}else if(TextUtils.isEmpty(locationEdittext)){
				locationEdit.requestFocus();
				locationEdit.setError("Enter Location");
			}else{
				hasErrors=false;
				return;
			}
			// Reached only from an error branch; the branch where all fields are filled returns
			// early with false.
			hasErrors=true;
			
		}
		
		
	class SaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// validateInputs must run first, since hasErrors holds the result of the latest check.
			validateInputs();
			if(!hasErrors){

				String successMsg="";
				// Updates by cardId, the id this screen was opened with; the return value only
				// picks the toast message.
				boolean isUpdate =cardDatabase.updateProfile(cardId,
						boyNameEdit.getText().toString(),
						girlNameEdit.getText().toString(),
						dateText.getText().toString(),
						timeText.getText().toString(),
						messageEdit.getText().toString(),
						locationEdit.getText().toString());
		if (isUpdate){
			successMsg="Data Updated";
		}else{
			successMsg="Data not Updated";
		}
				Toast.makeText(CardMaker_EditProfile.this,successMsg, Toast.LENGTH_LONG).show();

				// Leaves the screen whether or not the update succeeded; only validation errors
				// keep it open.
				onBackPressed();
			}
		}
		
	}
	
	class QuoteButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A new adapter is attached each time the dialog opens.
			quoteDialog.show();
			quoteList.setAdapter(new QuotesAdapter(CardMaker_EditProfile.this, quotes));
		}
		
	}
	
	class QuoteClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The chosen quote replaces the whole message text.
			messageEdit.setText(quotes[position]);
			quoteDialog.dismiss();
			
		}
		
	}

	@SuppressWarnings("deprecation")
	class ShowDateDialogListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Uses the activity's managed dialogs: onCreateDialog builds the picker only on the
			// first request for id 0, and later requests reuse that dialog.
			showDialog(0);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// The picker starts at mYear, mMonth and mDay as they are when it is first built. That
			// is today's date, not the date loaded from the database.
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		// Any id other than 0 yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, as in Calendar.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDate();
		}
	};

	 private void updateDate() {
		 // Adds 1 to the zero-based month and pads nothing. Day 5 with monthOfYear 2 gives 5/3/
		 // and the year, unlike the zero-padded opening text.
		 dateText.setText(
	    		 new StringBuilder()
	             .append(mDay).append("/")
	             .append(mMonth+1).append("/")
	             .append(mYear));
	    }

	// Opens a time picker preset to the current time.
		class TimeClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Get Current Time
				selectedTime = Calendar.getInstance();
				calendarHour = selectedTime.get(Calendar.HOUR_OF_DAY);
				calendarMinute = selectedTime.get(Calendar.MINUTE);
				// The false argument selects a 12-hour picker. It opens at the current time, not
				// at the time in the label.
				timePicker = new TimePickerDialog(CardMaker_EditProfile.this,
						new TimeSetListener(), calendarHour, calendarMinute, false);
				timePicker.show();
			}

			

			class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

				@Override
				public void onTimeSet(TimePicker view,
						int hourOfDay, int minute) {

					// Turns the 24-hour value into a 12-hour one: 0 becomes 12 AM, 12 stays 12 PM,
					// 13 to 23 drop 12 and get PM, and 1 to 11 keep their value with AM. For
					// example, 18:07 shows as 06:07 PM.
					if (hourOfDay == 0) {
						hourOfDay += 12;
						selectedAmPm = "AM";
					} else if (hourOfDay == 12) {
						selectedAmPm = "PM";
					} else if (hourOfDay > 12) {
						hourOfDay -= 12;
						selectedAmPm = "PM";
					} else {
						selectedAmPm = "AM";
					}
					timeText.setText(
							new StringBuilder()
					    	.append(String.format("%02d", hourOfDay)).append(":")
					    	.append(String.format("%02d", minute)).append(" ").append(selectedAmPm));


				}
			}

		}

		/**
		 * Holds the last time picker shown; each tap on the time label builds a new one.
		 */
		TimePickerDialog timePicker;
	
}
