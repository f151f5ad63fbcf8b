package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * One EditText that opens a time picker and a date picker when tapped, then writes the picked
 * values into it.
 */
public class CardMaker_Sampledate extends FragmentActivity {

	/**
	 * Static so the static nested fragments can write to it. It holds the view from the most
	 * recently created activity.
	 */
	static EditText dateTimeInput;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmaker_sampledate);

	
		dateTimeInput = (EditText) findViewById(R.id.editText1);

		dateTimeInput.setOnClickListener(new PickerClickListener());
	}
	
	
	class PickerClickListener implements OnClickListener{

		@Override
		public void onClick(View v)
		{
			// Both pickers are requested together, and the date picker is added second. Answering
			// the date first and then the time gives text like "5/3/<year> -14:05".
			showTruitonTimePickerDialog(v);
			showTruitonDatePickerDialog(v);
			
		}
		
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	// --------------datepicker----------------
	public void showTruitonDatePickerDialog(View v) {
		DatePickerFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "datePicker");

	}

	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{

		@SuppressLint({ "NewApi", "WrongConstant" })
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// MONTH is zero-based, which is why onDateSet adds 1.
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
		
			// Replaces the whole text, including any time already appended.
			dateTimeInput.setText(day + "/" + (month + 1) + "/" + year);

		}
	}

	// -----------------time picker------------------

	public void showTruitonTimePickerDialog(View v) {
		TimePickerFragment newFragment = new TimePickerFragment();
		newFragment.show(getSupportFragmentManager(), "timePicker");
	}

	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
	{
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));

		}

		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {

			// Appends rather than replaces, with the minute padded. 14:05 adds " -14:05".
			dateTimeInput.setText(dateTimeInput.getText() + " -"+hour+":"+String.format("%02d", minute));

		}
	}

}
