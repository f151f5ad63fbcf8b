/*
 * Lets the user edit a ready-made wedding card. A theme image from the Theme_img assets fills a
 * frame, and eight text views laid over it show the names, date, time, place and titles taken from
 * AppSettings. Touching a text makes it the target (textTarget 0 to 7) and either drags it or, on
 * a tap, opens a bottom popup to retype it; the bottom panels then apply alignment, bold, italic,
 * underline, strike-through, font, colour, shadow, shader or size to whichever text was touched
 * last. onCreate wires every listener and loads the image, while loadThemeFonts applies the
 * theme's fonts in the background. Saving draws the frame to a bitmap, writes it as a JPEG in an
 * app-named folder on external storage and opens the saved-image screen.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One Activity holds all editing state in fields, and every listener reads the shared textTarget
 * to decide which of the eight texts it changes, so the last text touched is always the one
 * edited.
 */
public class CardMaker_Redymadecard extends Activity {

	/**
	 * Shows the scaled theme bitmap; the eight texts sit above it inside mainLayout.
	 */
	ImageView cardImage;
	/**
	 * Frame holding the card image and the texts. onCreate resizes it to the scaled theme bitmap,
	 * and getBitmapFromView draws it into the saved image, so whatever lies inside its bounds is
	 * what gets saved.
	 */
	private ViewGroup mainLayout;
	TextView boyNameText;
	TextView girlNameText;
	TextView weddingTitleText;
	TextView locationText;
	/**
	 * Set to the seek bar progress, in sp, by onProgressChanged; the size panel briefly stores a
	 * pixel size here before turning it into seek bar progress.
	 */
	int textSize=0;
	/**
	 * Theme image scaled to the screen in onCreate; its width and height also size mainLayout, and
	 * ImageRefreshTask puts it on cardImage.
	 */
	Bitmap themeBitmap;

	ImageView backButton;

	ImageView saveButton;
	/**
	 * The current text-entry popup; each tap on a text builds a new one and stores it here,
	 * replacing the previous reference.
	 */
	public static PopupWindow popupWindow;
	LinearLayout popupLayout;
	EditText textInput;
	DisplayMetrics displayMetrics;
	int screenWidth;
	int screenHeight;
	ImageView doneButton;


	InputMethodManager keyboardManager;
	private InputMethodManager inputMgr;

	/**
	 * Index taken from the "theme_pos" extra; it selects both the file in the Theme_img asset list
	 * and the entry in FontList.fonts, so the two lists must line up for a theme's image and fonts
	 * to match.
	 */
	int themePosition;



	/**
	 * Selected text: 0 boy name, 1 "and", 2 girl name, 3 date, 4 time, 5 location, 6 invite title,
	 * 7 wedding title. Any other value makes the formatting handlers change nothing.
	 */
	int textTarget; 
	/**
	 * Request code for the colour-from-image screen, matched again in onActivityResult.
	 */
	private static final int IMAGE_PICKER_CODE = 1;

	RelativeLayout titleLayout;
	ImageView formatButton;
	ImageView fontButton;
	ImageView colorButton;
	ImageView shadowButton;
	ImageView shaderButton;
	ImageView sizeButton;
	ImageView calendarButton;
	ImageView clockButton;

	// Panel / option-bar containers.
	FrameLayout formatPanel;
	RelativeLayout formatToggle;
	RelativeLayout fontPanel;
	RelativeLayout colorPanel;
	RelativeLayout shadowPanel;
	RelativeLayout shaderPanel;
	RelativeLayout fontSizePanel;
	RelativeLayout themePanel;

	LinearLayout leftAlign;
	LinearLayout centerAlign;
	LinearLayout rightAlign;
	LinearLayout boldLayout;
	LinearLayout italicLayout;
	LinearLayout underlineLayout;
	LinearLayout strikeLayout;

	LinearLayout formatLineLayout;
	LinearLayout fontListLayout;
	LinearLayout colorListLayout;
	LinearLayout shadowListLayout;
	LinearLayout shaderListLayout;
	LinearLayout fontSizeLayout;

	CardMaker_HorizontalListView fontList;
	CardMaker_HorizontalListView colorList;
	CardMaker_HorizontalListView shadowList;
	CardMaker_HorizontalListView shaderList;

	ImageView colorPickerButton;
	ImageView imagePickerButton;
	ImageView shadowColorButton;

	SeekBar sizeSeekBar;

	// Panel/option visibility flags.
	boolean formatOpen = false;
	boolean colorOpen = false;
	boolean fontOpen = false;
	/**
	 * Starts true and is set false by every event handleDrag receives; the touch listeners open
	 * the text popup only while it is false.
	 */
	boolean isTapPending = true;

	String[] fontNames;
	/**
	 * One bold flag for all eight texts, so the direction of the next toggle depends on the last
	 * bold press on any text, not on the state of the text now selected.
	 */
	boolean boldOn;
	/**
	 * Shared italic flag, with the same one-for-all-texts rule as boldOn.
	 */
	boolean italicOn = false;
	boolean shaderVisible = false;
	boolean shadowVisible = false;
	boolean sizeVisible = false;
	/**
	 * Shared strike-through flag used by toggleStrike for whichever text is passed in.
	 */
	boolean strikeOn = false;
	/**
	 * Shared underline flag used by toggleUnderline for whichever text is passed in.
	 */
	boolean underlineOn = false;

	String[] colorFileNames;
	/**
	 * Starting colour for both colour pickers, updated by every pick so the next picker opens on
	 * the last chosen colour.
	 */
	int pickedColor;
	/**
	 * Colour values loaded from R.array.Color_code when the colour panel opens; a tap at list
	 * position n uses entry n, so the array needs at least as many entries as the Color_pick asset
	 * folder has files.
	 */
	int[] colorCodes;

	/**
	 * Shadow offsets by list position: position 0 means no offset, and positions 1 to 10 give
	 * offsets 10 down to 1, so position 3 gives 8.
	 */
	int[] shadowSteps = { 0, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 };
	String[] shaderFileNames;
	/**
	 * Offset last picked from the shadow list, used as both dx and dy by setShadow.
	 */
	int shadowOffset = 0;
	/**
	 * Shadow colour; 0 means none chosen yet, and the shadow list then swaps in a fixed default
	 * before applying a shadow.
	 */
	int shadowColor = 0;

	/**
	 * Last image decoded from shader_img, wrapped in a BitmapShader for the selected text.
	 */
	Bitmap shaderBitmap = null;

	// Drag (pan) state.
	float dragOffsetX;
	/**
	 * With dragOffsetX, the gap between the view's position and the finger's raw screen position,
	 * fixed at ACTION_DOWN so the view keeps the point where it was grabbed while it moves.
	 */
	float dragOffsetY;
	private int xDelta;
	private int yDelta;

	/**
	 * Set to the app name in onCreate, the same value as cardFolderName.
	 */
	private static String FOLDER_NAME = "";
	String cardFolderName;
	/**
	 * Folder that saveBitmap writes into, chosen once in onCreate by getCardFolder.
	 */
	private File mGalleryFolder;
	Calendar calendar;
	TimePickerDialog timePickerDialog;

	/**
	 * Current hour and minute, read when the time picker opens and used as its starting time.
	 */
	private int calendarHour, calendarMinute;
	/**
	 * Suffix chosen by the time picker callback for the 12-hour text.
	 */
	String amPm;

	// detects taps on the card texts
	private GestureDetector gestureDetector;

	/**
	 * Day, month and year from the last date pick, used by onCreateDialog as the date picker's
	 * start; they begin at 0 until a date is picked.
	 */
	private int mDay;

	private int mMonth;

	private int mYear;



	/*
	 * *********** *********** Boy Name Touch Listener *********** ***********
	 */
	class BoyNameTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The detector returns true only for the up event of a tap, through onSingleTapUp;
			// every other event, including the down that begins a tap, goes to handleDrag. That
			// down clears isTapPending, so the tap's up reaches the popup branch with it false. A
			// drag past the touch slop gets no tap, so its up event also ends in handleDrag.
			if (!gestureDetector.onTouchEvent(event)) {
				textTarget = 0;
				handleDrag(event, v);
			} else {
				if (!isTapPending) {
					textTarget = 0;
					showTextPopup(boyNameText.getText().toString(), v);
					Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
				}
			}
			// Consuming every event keeps the move and up events of the same gesture coming to
			// this view.
			return true;
		}
	}

	/*
	 * *********** *********** Wedding Title Touch Listener *********** ***********
	 */
	class WeddingTitleTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (!gestureDetector.onTouchEvent(event)) {
				// Same flow as the boy name listener, with target 7 so later formatting goes to
				// the wedding title.
				textTarget = 7;
				handleDrag(event, v);
			} else {
				if (!isTapPending) {
					textTarget = 7;

					showTextPopup(weddingTitleText.getText().toString(), v);
					Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}
	}

	/*
	 * *********** *********** Invite Title Touch Listener *********** ***********
	 */
	class InviteTitleTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (!gestureDetector.onTouchEvent(event)) {
				// Same flow as the boy name listener, with target 6 for the invite title.
				textTarget = 6;
				handleDrag(event, v);
			} else {
				if (!isTapPending) {
					textTarget = 6;
					showTextPopup(inviteTitleText.getText().toString(), v);
					Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}
	}

	/*
	 * *********** *********** And Touch Listener *********** ***********
	 */
	class AndTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (!gestureDetector.onTouchEvent(event)) {
				// Same flow as the boy name listener, with target 1 for the "and" text.
				textTarget = 1;
				handleDrag(event, v);
			} else {
				if (!isTapPending) {
					textTarget = 1;
					showTextPopup(andText.getText().toString(), v);
					Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}
	}

	/*
	 * *********** *********** Date Listener *********** ***********
	 */
	private DateSetListener mDateSetListener = new DateSetListener();

	/**
	 * Receives the date picker result. The text goes into the popup's input box rather than onto
	 * the card, so the user still has to press Done; this relies on textInput already existing,
	 * which holds because the picker opens from the popup.
	 */
	class DateSetListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// Stored so the date picker reopens on this date.
			mYear = year;
			mMonth = month;
			mDay = day;
			// Picker months count from 0, so 1 is added for display: a month index of 0 is shown
			// as 1, giving day/month/year.
			textInput.setText(new StringBuilder().append(mDay).append("/")
					.append(mMonth + 1).append("/").append(mYear));
		}
	}

	/*
	 * *********** *********** Single Tap Listener *********** ***********
	 */
	private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Only the up event of a tap is claimed; the other callbacks keep the
		 * SimpleOnGestureListener default of false, which is why downs, moves and drag ends reach
		 * handleDrag.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}
	}

	/*
	 * *********** *********** Back Click Listener *********** ***********
	 */
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Sends the theme panel press through the same back handling as the back button.
			onBackPressed();
		}
	}

	/*
	 * *********** *********** Save Click Listener *********** ***********
	 */
	class SaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// getBitmapFromView must run before saveBitmap, because it fills
			// AppSettings.cardBitmap. saveBitmap in turn sets savedFile, which the intent below
			// reads. A failed save says so and stays here.
			mainLayout.invalidate();
			getBitmapFromView(mainLayout);
			if (!saveBitmap(AppSettings.cardBitmap)) {
				Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(getApplicationContext(), 
					CardMaker_Savedisplayimage.class);
			// savedFile was just set by saveBitmap and is passed on as the "image_path" extra.
			intent.putExtra("image_path", savedFile.toString());
			startActivity(intent);
			Toast.makeText(getApplicationContext(),"Image Saved in"+ savedFile, Toast.LENGTH_SHORT).show();
			
			// Requested after the saved-image screen has been started.
			CardMaker_MainActivity.showInterstitial(CardMaker_Redymadecard.this.getApplicationContext());

		}
	}

	/*
	 * *********** ************* Size Change Listener ************* *************
	 */
	class SizeChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Progress is applied as sp through setTextSize(int); for example progress 24 gives 24
			// sp, which is 48 px at a scaled density of 2. Only the current target changes.
			textSize = progress;
			if (textTarget == 0) {
				boyNameText.setTextSize(textSize);
			} else if (textTarget == 1) {
				andText.setTextSize(textSize);
			} else if (textTarget == 2) {
				girlNameText.setTextSize(textSize);
			} else if (textTarget == 3) {
				dateText.setTextSize(textSize);
			} else if (textTarget == 4) {
				timeText.setTextSize(textSize);
			} else if (textTarget == 5) {
				locationText.setTextSize(textSize);
			} else if (textTarget == 6) {
				inviteTitleText.setTextSize(textSize);
			} else if (textTarget == 7) {
				weddingTitleText.setTextSize(textSize);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/*
	 * *********** *********** Image Refresh Task *********** ***********
	 */
	class ImageRefreshTask implements Runnable {

		/**
		 * Posted 300 ms after onCreate to put the synchronously loaded theme bitmap on the image
		 * view.
		 */
		@Override
		public void run() {
			// Uses the field value, the bitmap scaled in onCreate.
			cardImage.setImageBitmap(themeBitmap);

		}
	}

	/*
	 * *********** *********** Show Text Popup *********** ***********
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void showTextPopup(String text, View v) {
		
		// Builds a fresh popup from the cardmaker_popupaddtext layout on every call and reassigns
		// doneButton, textInput and the picker buttons, so the date and time callbacks write into
		// the newest popup's input box.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popUpView = inflater.inflate(
				R.layout.cardmaker_popupaddtext, null);
		popupLayout = (LinearLayout) popUpView.findViewById(R.id.lin_pop);

		doneButton = (ImageView) popUpView.findViewById(R.id.btndone);
		textInput = (EditText) popUpView.findViewById(R.id.ed_text);
		calendarButton = (ImageView) popUpView.findViewById(R.id.cal_img);
		clockButton = (ImageView) popUpView.findViewById(R.id.clock_img);
		// The theme colour string goes through Color.parseColor, which throws on a string it can't
		// parse.
		if (AppSettings.themeColor != null) 
		{
			popupLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
		}
		
		// The calendar button appears only for the date text and the clock button only for the
		// time text; all other targets hide both.
		if (textTarget == 3) {
			calendarButton.setVisibility(View.VISIBLE);
		} else {
			calendarButton.setVisibility(View.GONE);
		}
		if (textTarget == 4) {
			clockButton.setVisibility(View.VISIBLE);
		} else {
			clockButton.setVisibility(View.GONE);
		}

		calendarButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows managed dialog 0, built by onCreateDialog; such a dialog is created once
				// and reused on later calls.
				showDialog(0);
			}
		});

		clockButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				showTimePicker();						

			}
		});

		textInput.setText(text);
		// Full width and 125 px tall; the final true makes the popup focusable so the input box
		// can take keyboard input.
		popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
				125, true);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// PopupWindow needs a background drawable before an outside touch will dismiss it, which
		// setOutsideTouchable relies on.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(popUpView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Pinned to the bottom of the window that holds the touched text.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		try {
			// On gaining focus the keyboard is toggled open with SHOW_FORCED; on losing focus an
			// implicitly shown keyboard is toggled off, and in both cases showSoftInput is then
			// called on the box. Any exception while wiring the listener is ignored.
			textInput
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {

							int showFlags = InputMethodManager.SHOW_IMPLICIT;
							InputMethodManager imm;
							if (hasFocus) {

								imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
										0);

							} else {

								inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								inputMgr.toggleSoftInput(
										InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
								imm = inputMgr;
								showFlags = InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED;

							}
							imm.showSoftInput(v, showFlags);

						}
					});

		} catch (Exception e) {
		}

		// Requesting focus runs the listener above, which brings up the keyboard as the popup
		// opens.
		textInput.requestFocus();
		
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty entry leaves the card text unchanged; the popup still closes below.
				String typedText = textInput.getText().toString();
				if (!typedText.equals("")) {
					
					// Writes the entry into the text chosen by textTarget, the one that was tapped
					// to open this popup.
					if (textTarget == 0)
					
						boyNameText.setText(typedText);
						
					else if (textTarget == 1)
						
						andText.setText(typedText);
						
					else if (textTarget == 2)
						
						girlNameText.setText(typedText);
						
					else if (textTarget == 3)
						
						dateText.setText(typedText);
						
					else if (textTarget == 4)
						
						timeText.setText(typedText);
						
					else if (textTarget == 5)
					
						locationText.setText(typedText);
						
					else if (textTarget == 6)
						
						inviteTitleText.setText(typedText);
						
					else if (textTarget == 7)
						
						weddingTitleText.setText(typedText);
					
				}

				// The keyboard is hidden by the input box's window token, which exists only while
				// the popup is attached, so dismiss must come last.
				textInput.clearFocus();
			
				keyboardManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			
				keyboardManager.hideSoftInputFromWindow(textInput.getWindowToken(),0);
				
				popupWindow.dismiss();

			}
		});
		// The popup was shown just above, so this branch runs only when showing failed, and then
		// it hides any keyboard.
		if (!popupWindow.isShowing()) {
		
			keyboardManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
			keyboardManager.hideSoftInputFromWindow(
					textInput.getWindowToken(), 0);
		}
	}

	/*
	 * *********** *********** Save Bitmap *********** ***********
	 */
	File savedFile;
	/**
	 * Writes the bitmap as a JPEG into mGalleryFolder, leaves the path in savedFile and reports
	 * success; any exception is printed and gives false.
	 */
	private boolean saveBitmap(Bitmap bitmap) {

		// Starting from null means a missing folder leaves no path from an earlier save;
		// FileOutputStream then throws on the null file, the catch returns false and the caller
		// shows "Image not saved".
		savedFile = null;
		if ((mGalleryFolder != null && mGalleryFolder.exists())) {

			// The name carries the time to the second, with dots in place of colons; two saves in
			// the same second get the same name and the second overwrites the first.
			String imageName = "Wedding_card_"
					+ new SimpleDateFormat("yyyy-MM-dd HH.mm.ss")
							.format(Calendar.getInstance().getTime()) + ".jpg";
			savedFile = new File(mGalleryFolder, imageName);
		}
		FileOutputStream outputStream = null;
		try {
			// Always scaled to 950 x 1380 whatever the frame size, with filtering on; the aspect
			// ratio is not kept, so a 1080 x 1600 capture is squeezed to fit.
			bitmap = Bitmap.createScaledBitmap(bitmap, 950, 1380, true);
			outputStream = new FileOutputStream(savedFile);
			// JPEG quality 80; JPEG has no alpha channel.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			outputStream.flush();
			outputStream.close();

			// Scanning the new file makes it show up in gallery apps; no completion callback is
			// given.
			MediaScannerConnection.scanFile(
					this,
					new String[] { savedFile.getAbsolutePath() },
					new String[] { "image/*" }, null);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * *********** *********** Bitmap From View *********** ***********
	 */
	public void getBitmapFromView(View mainLayout) {

		// Sized to the laid-out frame, so this needs a finished layout: a width or height of 0
		// makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(),
				mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bgDrawable = mainLayout.getBackground();
		// The background is painted first, and white is used when there is none, so transparent
		// areas come out white rather than black in the JPEG.
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		mainLayout.draw(canvas);
		// The result is left in the shared AppSettings.cardBitmap instead of being returned, and
		// saveBitmap is then given that field.
		AppSettings.cardBitmap = bitmap;
	}

	/*
	 * *********** *********** Load Theme Fonts and Background *********** ***********
	 */
	FontTheme currentTheme;

	/**
	 * Reloads the theme image and sets each text's font on a background task behind a
	 * non-cancelable progress dialog; onCreate calls it twice, and each run repeats the whole
	 * load.
	 */
	private void loadThemeFonts() {

		new AsyncTask<Void, Void, Void>() {

			ProgressDialog progressDialog;
			// This local bitmap shadows the Activity field, so the field keeps the copy from
			// onCreate while cardImage and AppSettings.themeBitmap get this one.
			Bitmap themeBitmap = null;

			@Override
			protected void onPreExecute() {

				progressDialog = new ProgressDialog(CardMaker_Redymadecard.this);
				progressDialog.setMessage("Loading...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {

				try {
					// Same asset index as in onCreate. Any exception in this block is swallowed,
					// so the image can stay null and currentTheme can stay unset.
					InputStream themeStream = getApplicationContext()
							.getAssets().open(
									"Theme_img/"
											+ getAssets().list("Theme_img")[themePosition]);
					themeBitmap = BitmapFactory.decodeStream(themeStream);
					themeStream.close();

					// Width is scaled by screenWidth/720 and height by screenHeight/1280,
					// multiplying first so integer division keeps precision: a 720 x 1280 asset on
					// a 1080 x 1920 screen becomes 1080 x 1920. Filtering is off here, unlike
					// onCreate.
					themeBitmap = Bitmap.createScaledBitmap(themeBitmap,
							screenWidth * themeBitmap.getWidth() / 720,
							screenHeight * themeBitmap.getHeight() / 1280, false);

					AppSettings.themeBitmap = themeBitmap;

					new FontList();
					// Picks the font set at the same index as the theme image.
					currentTheme = FontList.fonts.get(themePosition);

				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				// Views may only be touched on the UI thread, so the image is shown here.
				cardImage.setImageBitmap(themeBitmap);
				try {
					// Each text gets its theme font from assets, or font/font_05.ttf when the
					// theme leaves that entry null. One try block covers all eight, so the first
					// failure skips the remaining fonts.
					if (currentTheme.boyNameFont != null) {
						boyNameText.setTypeface(Typeface.createFromAsset(
								getAssets(), currentTheme.boyNameFont));
					} else
						boyNameText.setTypeface(Typeface.createFromAsset(
								getAssets(), "font/font_05.ttf"));

					if (currentTheme.andFont != null) {
						andText.setTypeface(Typeface.createFromAsset(getAssets(),
								currentTheme.andFont));
					} else
						andText.setTypeface(Typeface.createFromAsset(getAssets(),
								"font/font_05.ttf"));

					if (currentTheme.girlNameFont != null) {
						girlNameText.setTypeface(Typeface.createFromAsset(
								getAssets(), currentTheme.girlNameFont));
					} else
						girlNameText.setTypeface(Typeface.createFromAsset(
								getAssets(), "font/font_05.ttf"));

					if (currentTheme.dateFont != null) {
						dateText.setTypeface(Typeface.createFromAsset(getAssets(),
								currentTheme.dateFont));
					} else
						dateText.setTypeface(Typeface.createFromAsset(getAssets(),
								"font/font_05.ttf"));
					
					if (currentTheme.timeFont != null) {
						timeText.setTypeface(Typeface.createFromAsset(getAssets(),
								currentTheme.timeFont));
					} else
						timeText.setTypeface(Typeface.createFromAsset(getAssets(),
								"font/font_05.ttf"));
					
					if (currentTheme.locationFont != null) {
						locationText.setTypeface(Typeface.createFromAsset(getAssets(),
								currentTheme.locationFont));
					} else
						locationText.setTypeface(Typeface.createFromAsset(getAssets(),
								"font/font_05.ttf"));


					if (currentTheme.inviteTitleFont != null) {
						inviteTitleText.setTypeface(Typeface.createFromAsset(
								getAssets(), currentTheme.inviteTitleFont));
					} else
						inviteTitleText.setTypeface(Typeface.createFromAsset(getAssets(),
								"font/font_05.ttf"));

					if (currentTheme.weddingTitleFont != null) {
						weddingTitleText.setTypeface(Typeface.createFromAsset(
								getAssets(), currentTheme.weddingTitleFont));
					} else
						weddingTitleText.setTypeface(Typeface.createFromAsset(getAssets(),
								"font/font_05.ttf"));
				} catch (Exception e) {
				}

				// Outside the try, so the dialog closes even when a font fails to load.
				progressDialog.dismiss();
			}

		}.execute();
	}

	/*
	 * *********** *********** Create folder in external storage with the app name
	 */
	private File getCardFolder() {

		// Picks the app-named folder under the external storage root, creating it when needed; the
		// root itself is returned when the folder can't be made.
		File sd = Environment.getExternalStorageDirectory();

		if (sd == null) {

			return Environment.getExternalStorageDirectory();

		} 
		
		else {
			
			File folder = new File(sd, cardFolderName);
			if (!folder.exists()) {
				// If mkdirs fails the root directory is returned, so saves land directly in the
				// storage root.
				if (!folder.mkdirs()) {
					return Environment.getExternalStorageDirectory();
				}
			}

			return folder;
		}
	}

	/*
	 * *********** *********** Show Time Picker *********** ***********
	 */
	public void showTimePicker() {
		
		// The picker opens on the current time and uses the 12-hour layout (the final false).
		calendar = Calendar.getInstance();
		calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
		calendarMinute = calendar.get(Calendar.MINUTE);
		timePickerDialog = new TimePickerDialog(CardMaker_Redymadecard.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {

						// Converts 24-hour to 12-hour: 0 becomes 12 AM, 12 stays 12 PM, 15 becomes
						// 3 PM and 1 to 11 stay AM.
						if (hour == 0) {
							hour += 12;
							amPm = "AM";
						} else if (hour == 12) {
							amPm = "PM";
						} else if (hour > 12) {
							hour -= 12;
							amPm = "PM";
						} else {
							amPm = "AM";
						}

						// Hour and minute are zero-padded, so 9:05 in the morning becomes "09:05
						// AM"; like the date, it goes into the popup's input box until Done is
						// pressed.
						textInput.setText(new StringBuilder().append(String.format("%02d", hour))
								.append(":").append(String.format("%02d", minute)).append(" ").append(amPm));

					}
				}, calendarHour, calendarMinute, false);
		timePickerDialog.show();
	}

	/*
	 * *********** *********** Handle Drag and Move With Finger *********** ***********
	 */

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void handleDrag(MotionEvent event, View view) {

		FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();

		// Each event this method sees clears isTapPending, which lets the next tap's up event open
		// the popup.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTapPending = false;
			// Offset between view and finger, e.g. a view at x 100 with the finger at raw x 250
			// gives -150.
			dragOffsetX = view.getX() - event.getRawX();
			dragOffsetY = view.getY() - event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			isTapPending = false;
			// Places the view at finger plus offset, so with the -150 offset a finger at raw x 300
			// puts it at x 150. Duration 0 moves it at once; x and y set the translation, so
			// layout params stay unchanged and the saved drawing follows the moved spot.
			view.animate().x(event.getRawX() + dragOffsetX)
					.y(event.getRawY() + dragOffsetY)
					.setDuration(0).start();
			break;
		case MotionEvent.ACTION_UP:
			isTapPending = false;
			break;
		}
	}

	/*
	 * *********** *********** To Toggle Strike Through Text *********** ***********
	 */
	public void toggleStrike(TextView textView) {
		// Turning strike off rebuilds the text as a plain SpannableString, which drops every span,
		// underline included. setTypeface(null, NORMAL) also puts back the default family,
		// replacing any theme or picked font.
		if (strikeOn) {
			Spannable spannable = new SpannableString(textView.getText().toString());
			textView.setText(spannable);
			textView.setTypeface(null, Typeface.NORMAL);
			strikeOn = false;
		} else {
			String text = textView.getText().toString();
			StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
			// The SPANNABLE buffer type makes getText return a Spannable, so the cast works and
			// the span covers the whole text from 0 to its length.
			textView.setText(text, TextView.BufferType.SPANNABLE);
			Spannable spannable = (Spannable) textView.getText();
			spannable.setSpan(strikethroughSpan, 0, text.length(),
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			strikeOn = true;
		}
	}

	/*
	 * *********** *********** To Toggle Underlined Text *********** ***********
	 */
	public void toggleUnderline(TextView textView) {
		// Turning underline off works like strike-through off: all spans are dropped and the
		// default family in normal style comes back.
		if (underlineOn) {
			Spannable spannable = new SpannableString(textView.getText().toString());
			textView.setText(spannable);
			textView.setTypeface(null, Typeface.NORMAL);
			underlineOn = false;
		} else {
			String text = textView.getText().toString();
			SpannableString content = new SpannableString(text);
			// The span covers the whole current text; text typed later through the popup replaces
			// it without the span.
			content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
			textView.setText(content);
			underlineOn = true;
		}
	}

	/*
	 * *********** *********** To Set Text Shadow *********** ***********
	 */
	public void setShadow(TextView textView) {
		// Blur radius 1.5 with equal dx and dy, so an offset of 8 puts the shadow 8 px right and 8
		// px down; an offset of 0 gives a halo centred under the glyphs.
		textView.setShadowLayer(1.5f, shadowOffset, shadowOffset, shadowColor);
	}

	/*
	 * *********** *********** onActivityResult *********** ***********
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the colour-from-image request is handled, and only when it returns RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IMAGE_PICKER_CODE) {
			if (resultCode == RESULT_OK) 
			{
				// A missing "color_code" extra gives 0, which is fully transparent text.
				int resultColor=data.getIntExtra("color_code", 0);
				
				if (textTarget == 0) {
					// The shader is cleared before the colour is set, because a paint with a
					// shader draws the shader instead of its colour.
					boyNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					boyNameText.getPaint().setShader(null);

					boyNameText.setTextColor(resultColor);
				} else if (textTarget == 1) {
					andText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					andText.getPaint().setShader(null);

					andText.setTextColor(resultColor);
				} else if (textTarget == 2) {
					girlNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					girlNameText.getPaint().setShader(null);

					girlNameText.setTextColor(resultColor);
				} else if (textTarget == 3) {
					dateText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					dateText.getPaint().setShader(null);

					dateText.setTextColor(resultColor);
				} else if (textTarget == 4) {
					timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					timeText.getPaint().setShader(null);

					timeText.setTextColor(resultColor);
				} else if (textTarget == 5) {
					locationText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					locationText.getPaint().setShader(null);

					locationText.setTextColor(resultColor);
				} else if (textTarget == 6) {
					inviteTitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					inviteTitleText.getPaint().setShader(null);

					inviteTitleText.setTextColor(resultColor);
				} else if (textTarget == 7) {
					weddingTitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					weddingTitleText.getPaint().setShader(null);

					weddingTitleText.setTextColor(resultColor);
				}

			}
		}
	}

	/*
	 * *********** *********** On Backpressed *********** ***********
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the Activity; finish is then called on it as well.
		super.onBackPressed();
		finish();

	}

	TextView inviteTitleText;
	TextView dateText;
	TextView timeText;
	TextView andText;
	LinearLayout formatBottomBar;

	/*
	 * *********** *********** On Create *********** ***********
	 */
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmaker_redymadecard);

		/*
		 * *********** *********** To get the screen height and width *********** ***********
		 */
		displayMetrics = new DisplayMetrics();
		// Real screen size in pixels, used to scale the theme image against its 720 x 1280
		// reference.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		/*
		 * *********** *********** To detect single taps *********** ***********
		 */
		gestureDetector = new GestureDetector(this, new SingleTapListener());

		/*
		 * *********** *********** To get the theme position from intent *********** ***********
		 */
		Intent intent = getIntent();
		// Without the extra, the first theme in the asset list is used.
		themePosition = intent.getIntExtra("theme_pos", 0);


		// The app name doubles as the save folder name, and the folder is created here, before any
		// save.
		cardFolderName = getResources().getString(R.string.app_name);
		FOLDER_NAME = cardFolderName;
		mGalleryFolder = getCardFolder();

		/*
		 * *********** *********** Initialisations *********** ***********
		 */
		inviteTitleText = (TextView) findViewById(R.id.invite_title);
		boyNameText = (TextView) findViewById(R.id.boyname);
		girlNameText = (TextView) findViewById(R.id.girlname);
		dateText = (TextView) findViewById(R.id.date);
		timeText = (TextView) findViewById(R.id.time);
		weddingTitleText = (TextView) findViewById(R.id.wed_title);
		locationText = (TextView) findViewById(R.id.location);
		andText = (TextView) findViewById(R.id.txt_and);
		cardImage = (ImageView) findViewById(R.id.card_img);
		mainLayout = (FrameLayout) findViewById(R.id.main);
		backButton = (ImageView) findViewById(R.id.back);
		saveButton = (ImageView) findViewById(R.id.btn_save);

		// Card texts start from the values held in AppSettings; the joining word is always "and".
		boyNameText.setText(AppSettings.boyName);
		andText.setText("and");
		girlNameText.setText(AppSettings.girlName);
		dateText.setText(AppSettings.date);
		timeText.setText(AppSettings.time);
		weddingTitleText.setText(AppSettings.message);
		locationText.setText(AppSettings.location);

		formatPanel = (FrameLayout) findViewById(R.id.relative_format);
		titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
		formatToggle = (RelativeLayout) findViewById(R.id.lin_format);
		fontPanel = (RelativeLayout) findViewById(R.id.lin_font);
		colorPanel = (RelativeLayout) findViewById(R.id.lin_color);
		shadowPanel = (RelativeLayout) findViewById(R.id.lin_shadow);
		shaderPanel = (RelativeLayout) findViewById(R.id.lin_shader);
		fontSizePanel = (RelativeLayout) findViewById(R.id.lin_fontsize);
		themePanel = (RelativeLayout) findViewById(R.id.lin_theme);

		formatBottomBar = (LinearLayout) findViewById(R.id.format_bottom_bar);
		leftAlign = (LinearLayout) findViewById(R.id.left_align);
		centerAlign = (LinearLayout) findViewById(R.id.center_align);
		rightAlign = (LinearLayout) findViewById(R.id.right_align);
		boldLayout = (LinearLayout) findViewById(R.id.format_bold);
		italicLayout = (LinearLayout) findViewById(R.id.format_italic);
		underlineLayout = (LinearLayout) findViewById(R.id.format_underline);
		strikeLayout = (LinearLayout) findViewById(R.id.format_scretch);

		fontListLayout = (LinearLayout) findViewById(R.id.rel_font_list);
		fontList = (CardMaker_HorizontalListView) findViewById(R.id.ho_font_list);
		colorList = (CardMaker_HorizontalListView) findViewById(R.id.ho_color_list);
		shadowList = (CardMaker_HorizontalListView) findViewById(R.id.ho_shadow_list);
		shaderList = (CardMaker_HorizontalListView) findViewById(R.id.ho_shader_list);

		formatButton = (ImageView) findViewById(R.id.btn_format);
		fontButton = (ImageView) findViewById(R.id.btn_font);
		colorButton = (ImageView) findViewById(R.id.btn_color);
		shadowButton = (ImageView) findViewById(R.id.btn_shadow);
		shaderButton = (ImageView) findViewById(R.id.btn_shader);
		sizeButton = (ImageView) findViewById(R.id.btn_size);

		colorListLayout = (LinearLayout) findViewById(R.id.rel_color_list);
		shadowListLayout = (LinearLayout) findViewById(R.id.rel_shadow_list);
		shaderListLayout = (LinearLayout) findViewById(R.id.rel_shader_list);
		formatLineLayout = (LinearLayout) findViewById(R.id.rel_format_line);
		fontListLayout = (LinearLayout) findViewById(R.id.rel_font_list);
		fontSizeLayout = (LinearLayout) findViewById(R.id.rel_font_size);

		imagePickerButton = (ImageView) findViewById(R.id.btn_image_picker);
		colorPickerButton = (ImageView) findViewById(R.id.btn_color_picker);
		shadowColorButton = (ImageView) findViewById(R.id.btn_shadow_color_picker);
		// The theme colour, when set, also tints the title bar and the bottom bar.
		if (AppSettings.themeColor != null) {
			
			titleLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			formatBottomBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
		}
		
		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar);

		/*
		 * *********** *********** To load the theme image *********** ***********
		 */
		try {
			
			// Loaded on the UI thread because its scaled size is needed to size the frame just
			// below; any failure is swallowed and leaves the field as it was.
			InputStream themeStream = getApplicationContext().getAssets().open(
							"Theme_img/"+ getAssets().list("Theme_img")[themePosition]);
			themeBitmap = BitmapFactory.decodeStream(themeStream);
			themeStream.close();
			
			// Same scaling as loadThemeFonts: a 540 x 960 asset on a 1080 x 1920 screen becomes
			// 810 x 1440. Filtering is on here.
			themeBitmap = Bitmap.createScaledBitmap(themeBitmap, screenWidth * themeBitmap.getWidth()
									/ 720, 	screenHeight * themeBitmap.getHeight()
											/ 1280, true);
			
			ImageRefreshTask refreshTask = new ImageRefreshTask();
			Handler h = new Handler();
			// The image is set 300 ms later through ImageRefreshTask instead of directly.
			h.postDelayed(refreshTask, 300);
			AppSettings.themeBitmap = themeBitmap;
			
		} catch (Exception e) {
		}

		// The frame takes the scaled bitmap's exact size and is centred in its parent, so text
		// positions and the saved capture are relative to the card.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				themeBitmap.getWidth(), themeBitmap.getHeight());
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setLayoutParams(imageParams);

		// Starts the background font load; it runs again at the end of onCreate, each run with its
		// own progress dialog.
		loadThemeFonts();

		/*
		 * *********** *********** Click and Touch Listeners *********** ***********
		 */
		saveButton.setOnClickListener(new SaveClickListener());

		// The theme panel leaves this screen, returning to the theme choice.
		themePanel.setOnClickListener(new BackClickListener());
		sizeSeekBar.setOnSeekBarChangeListener(new SizeChangeListener());

		weddingTitleText.setOnTouchListener(new WeddingTitleTouchListener());
		inviteTitleText.setOnTouchListener(new InviteTitleTouchListener());
		boyNameText.setOnTouchListener(new BoyNameTouchListener());
		andText.setOnTouchListener(new AndTouchListener());

		/*
		 * *********** *********** Girl Name Touch Listener *********** ***********
		 */
		girlNameText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Same flow as the boy name listener, with target 2 for the girl name.
				if (!gestureDetector.onTouchEvent(event)) {
					textTarget = 2;
					handleDrag(event, v);
				} else {
					if (!isTapPending) {
						textTarget = 2;
						showTextPopup(girlNameText.getText().toString(), v);
						Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});

		/*
		 * *********** *********** Date Touch Listener *********** ***********
		 */
		dateText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Target 3 also makes the popup show the calendar button.
				if (!gestureDetector.onTouchEvent(event)) {
					textTarget = 3;
					handleDrag(event, v);
				} else {
					if (!isTapPending) {
						textTarget = 3;
						showTextPopup(dateText.getText().toString(), v);
						Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});

		/*
		 * *********** *********** Time Touch Listener *********** ***********
		 */
		timeText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Target 4 also makes the popup show the clock button.
				if (!gestureDetector.onTouchEvent(event)) {
					textTarget = 4;
					handleDrag(event, v);
				} else {
					if (!isTapPending) {
						textTarget = 4;
						showTextPopup(timeText.getText().toString(), v);
						Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});
		
		/*
		 * *********** *********** Location Touch Listener *********** ***********
		 */
		locationText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Same flow as the boy name listener, with target 5 for the location.
				if (!gestureDetector.onTouchEvent(event)) {
					textTarget = 5;
					handleDrag(event, v);
				} else {
					if (!isTapPending) {
						textTarget = 5;
						showTextPopup(locationText.getText().toString(), v);
						Toast.makeText(getApplicationContext(),"single",Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}
		});

		/*
		 * *********** *********** Format Panel Show / Hide *********** ***********
		 */
		formatToggle.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {

				// Closing hides the whole panel area, not just the format row.
				if (formatOpen) {
					
					formatButton.setImageResource(R.drawable.format_unpressed);
					formatLineLayout.setVisibility(View.GONE);
					formatOpen = false;
					formatPanel.setVisibility(View.GONE);
					
				} else {
					
					// Opening any option row shows its pressed icon, turns every other icon to
					// unpressed, hides the other rows and clears their flags; all six panels
					// follow this pattern, so only one row is visible at a time.
					formatButton.setImageResource(R.drawable.format_pressed);
					fontButton.setImageResource(R.drawable.font_unpressed);
					colorButton.setImageResource(R.drawable.color_unpressed);
					shadowButton.setImageResource(R.drawable.shadow_unpressed);
					shaderButton.setImageResource(R.drawable.shader_unpressed);
					sizeButton.setImageResource(R.drawable.size_unpress);
					formatPanel.setVisibility(View.VISIBLE);
					fontListLayout.setVisibility(View.GONE);
					fontOpen = false;
					colorListLayout.setVisibility(View.GONE);
					colorOpen = false;
					shadowListLayout.setVisibility(View.GONE);
					shadowVisible = false;
					shaderListLayout.setVisibility(View.GONE);
					shaderVisible = false;
					fontSizeLayout.setVisibility(View.GONE);
					sizeVisible = false;
					formatLineLayout.setVisibility(View.VISIBLE);
					formatOpen = true;
				}
			}
		});

		/*
		 * *********** *********** To align text left *********** ***********
		 */
		leftAlign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setGravity moves the text inside the view's own bounds; the view's place on the
				// card stays the same.
				if (textTarget == 0)
					
					boyNameText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 1)
					
					andText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 2)
					
					girlNameText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 3)
					
					dateText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 4)
					
					timeText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 5)
					
					locationText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 6)
					
					inviteTitleText.setGravity(Gravity.LEFT);
				
				else if (textTarget == 7)
					
					weddingTitleText.setGravity(Gravity.LEFT);
			}
		});

		/*
		 * *********** *********** To align text right *********** ***********
		 */
		rightAlign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (textTarget == 0)
					
					boyNameText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 1)
					
					andText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 2)
					
					girlNameText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 3)
					
					dateText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 4)
					
					timeText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 5)
				
					locationText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 6)
					
					inviteTitleText.setGravity(Gravity.RIGHT);
				
				else if (textTarget == 7)
					
					weddingTitleText.setGravity(Gravity.RIGHT);
			}
		});

		/*
		 * *********** *********** To align text center *********** ***********
		 */
		centerAlign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (textTarget == 0)
				
					boyNameText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 1)
				
					andText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 2)
					
					girlNameText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 3)
					
					dateText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 4)
					
					timeText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 5)
				
					locationText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 6)
					
					inviteTitleText.setGravity(Gravity.CENTER);
				
				else if (textTarget == 7)
					
					weddingTitleText.setGravity(Gravity.CENTER);
			}
		});

		/*
		 * *********** *********** To make text Bold /Remove Bold *********** ***********
		 */
		boldLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setTypeface(null, BOLD) uses the default family in bold, so the theme or picked
				// font is replaced. Because boldOn is shared, making the boy name bold and then
				// pressing bold on the girl name sets the girl name to normal.
				if (textTarget == 0) {

					if (boldOn) {
						boyNameText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						boyNameText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}

				else if (textTarget == 1) {

					if (boldOn) {
						andText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						andText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}
				}

				else if (textTarget == 2) {

					if (boldOn) {
						girlNameText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						girlNameText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}

				else if (textTarget == 3) {

					if (boldOn) {
						dateText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						dateText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}

				else if (textTarget == 4) {

					if (boldOn) {
						timeText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						timeText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}
				
				else if (textTarget == 5) {

					if (boldOn) {
						locationText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						locationText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}

				else if (textTarget == 6) {

					if (boldOn) {
						inviteTitleText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						inviteTitleText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}

				else if (textTarget == 7) {

					if (boldOn) {
						weddingTitleText.setTypeface(null, Typeface.NORMAL);
						boldOn = false;
					} else {
						weddingTitleText.setTypeface(null, Typeface.BOLD);
						boldOn = true;
					}

				}
			}
		});

		/*
		 * *********** *********** To make text Italic *********** ***********
		 */
		italicLayout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {

				// Each press sets a single style, so italic after bold gives italic alone, and the
				// shared italicOn flag decides the direction just as boldOn does.
				if (textTarget == 0) {
					if (italicOn) {
						boyNameText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						boyNameText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				}

				else if (textTarget == 1) {
					if (italicOn) {
						andText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						andText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}
				}

				else if (textTarget == 2) {
					if (italicOn) {
						girlNameText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						girlNameText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				}

				else if (textTarget == 3) {
					if (italicOn) {
						dateText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						dateText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				}

				else if (textTarget == 4) {
					if (italicOn) {
						timeText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						timeText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				} 
				
				else if (textTarget == 5) {
					if (italicOn) {
						locationText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						locationText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				} 
				
				else if (textTarget == 6) {
					if (italicOn) {
						inviteTitleText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						inviteTitleText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				}

				else if (textTarget == 7) {
					if (italicOn) {
						weddingTitleText.setTypeface(null, Typeface.NORMAL);
						italicOn = false;
					} else {
						weddingTitleText.setTypeface(null, Typeface.ITALIC);
						italicOn = true;
					}

				}

			}
		});

		/*
		 * *********** *********** To make text underlined *********** ***********
		 */
		underlineLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// toggleUnderline flips the shared underlineOn flag for whichever text is
				// selected.
				if (textTarget == 0) {
					toggleUnderline(boyNameText);
				}

				else if (textTarget == 1) {
					toggleUnderline(andText);
				}

				else if (textTarget == 2) {
					toggleUnderline(girlNameText);
				}

				else if (textTarget == 3) {
					toggleUnderline(dateText);
				}

				else if (textTarget == 4) {
					toggleUnderline(timeText);
				}
				
				else if (textTarget == 5) {
					toggleUnderline(locationText);
				}
				
				else if (textTarget == 6) {
					toggleUnderline(inviteTitleText);
				}

				else if (textTarget == 7) {
					toggleUnderline(weddingTitleText);
				}

			}
		});

		/*
		 * *********** *********** To make text Strike through *********** ***********
		 */
		strikeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// toggleStrike flips the shared strikeOn flag for whichever text is selected.
				if (textTarget == 0) {
					toggleStrike(boyNameText);
				}

				else if (textTarget == 1) {
					toggleStrike(andText);
				}

				else if (textTarget == 2) {
					toggleStrike(girlNameText);
				}

				else if (textTarget == 3) {
					toggleStrike(dateText);
				}

				else if (textTarget == 4) {
					toggleStrike(timeText);
				}
				
				else if (textTarget == 5) {
					toggleStrike(locationText);
				}
				
				else if (textTarget == 6) {
					toggleStrike(inviteTitleText);
				}

				else if (textTarget == 7) {
					toggleStrike(weddingTitleText);
				}
			}
		});

		/*
		 * *********** *********** Font size alteration *********** ***********
		 */
		fontSizePanel.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {

				// Closing the size row hides the whole panel area.
				if (sizeVisible) {
					sizeVisible = false;
					formatPanel.setVisibility(View.GONE);
					fontSizeLayout.setVisibility(View.GONE);
					sizeButton.setImageResource(R.drawable.size_unpress);
				} else {
					formatButton.setImageResource(R.drawable.format_unpressed);
					fontButton.setImageResource(R.drawable.font_unpressed);
					colorButton.setImageResource(R.drawable.color_unpressed);
					shadowButton.setImageResource(R.drawable.shadow_unpressed);
					shaderButton.setImageResource(R.drawable.shader_unpressed);
					sizeButton.setImageResource(R.drawable.size_press);
					formatPanel.setVisibility(View.VISIBLE);
					fontSizeLayout.setVisibility(View.VISIBLE);
					sizeVisible = true;
					fontListLayout.setVisibility(View.GONE);
					fontOpen = false;
					colorListLayout.setVisibility(View.GONE);
					colorOpen = false;
					formatLineLayout.setVisibility(View.GONE);
					formatOpen = false;
					shadowListLayout.setVisibility(View.GONE);
					shadowVisible = false;
					shaderListLayout.setVisibility(View.GONE);
					shaderVisible = false;

					// Reads the target's current size in pixels; setProgress below also fires
					// onProgressChanged when the value changes, which reapplies the rounded sp
					// size to the same text.
					if (textTarget == 0) {
						textSize = (int) boyNameText.getTextSize();
					} else if (textTarget == 1) {
						textSize = (int) andText.getTextSize();
					} else if (textTarget == 2) {
						textSize = (int) girlNameText.getTextSize();
					} else if (textTarget == 3) {
						textSize = (int) dateText.getTextSize();
					} else if (textTarget == 4) {
						textSize = (int) timeText.getTextSize();
					} else if (textTarget == 5) {
						textSize = (int) locationText.getTextSize();
					} else if (textTarget == 6) {
						textSize = (int) inviteTitleText.getTextSize();
					} else if (textTarget == 7) {
						textSize = (int) weddingTitleText.getTextSize();
					}
					// getTextSize() returns pixels, while the seek bar listener applies progress
					// through setTextSize(int), which is in sp, so the pixels are turned into sp.
					// For example, 48 px at a scaled density of 2 gives progress 24.
					sizeSeekBar.setProgress(Math.round(textSize / getResources().getDisplayMetrics().scaledDensity));
				}

			}
		});

		/*
		 * *********** *********** To change font style *********** ***********
		 */
		fontPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing the font row hides the whole panel area.
				if (fontOpen) {
					fontButton.setImageResource(R.drawable.font_unpressed);
					fontListLayout.setVisibility(View.GONE);
					fontOpen = false;
					formatPanel.setVisibility(View.GONE);
				} else {
					formatButton.setImageResource(R.drawable.format_unpressed);
					fontButton.setImageResource(R.drawable.font_pressed);
					colorButton.setImageResource(R.drawable.color_unpressed);
					shadowButton.setImageResource(R.drawable.shadow_unpressed);
					shaderButton.setImageResource(R.drawable.shader_unpressed);
					sizeButton.setImageResource(R.drawable.size_unpress);
					formatPanel.setVisibility(View.VISIBLE);
					formatLineLayout.setVisibility(View.GONE);
					formatOpen = false;
					colorListLayout.setVisibility(View.GONE);
					colorOpen = false;
					shadowListLayout.setVisibility(View.GONE);
					shadowVisible = false;
					shaderListLayout.setVisibility(View.GONE);
					shaderVisible = false;
					fontSizeLayout.setVisibility(View.GONE);
					sizeVisible = false;
					fontListLayout.setVisibility(View.VISIBLE);
					AssetManager assetManager = getAssets();
					try {
						// The font folder is listed on each open; if listing fails, fontNames
						// keeps its earlier value, which is null on the first open.
						fontNames = assetManager.list("font");
					} catch (IOException e) {

						e.printStackTrace();
					}
					FontAdapter fontAdapter = new FontAdapter(fontNames,
							CardMaker_Redymadecard.this);

					fontList.setAdapter(fontAdapter);

					fontOpen = true;
				}
			}
		});

		/*
		 * *********** *********** Set Font Type Face *********** ***********
		 */
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 stands for the system sans-serif-medium family instead of the first
				// file in the font folder; any other position loads font/ plus that file name.
				if (position != 0) {

					// The chosen typeface is also kept in the shared AppSettings.fontTypeface.
					AppSettings.fontTypeface = Typeface.createFromAsset(
							getAssets(), "font/" + fontNames[position]);

					if (textTarget == 0) 
					{
						boyNameText.setTypeface(AppSettings.fontTypeface);
					} 

					else if (textTarget == 1) 
					{
						andText.setTypeface(AppSettings.fontTypeface);
					} 

					else if (textTarget == 2) {
						girlNameText.setTypeface(AppSettings.fontTypeface);
					} else if (textTarget == 3) {

						dateText.setTypeface(AppSettings.fontTypeface);
					} else if (textTarget == 4) {

						timeText.setTypeface(AppSettings.fontTypeface);
					} else if (textTarget == 5) {

						locationText.setTypeface(AppSettings.fontTypeface);
					} else if (textTarget == 6) {

						inviteTitleText.setTypeface(AppSettings.fontTypeface);
					} else if (textTarget == 7) {

						weddingTitleText.setTypeface(AppSettings.fontTypeface);
					}
				} else {

					if (textTarget == 0) {

						boyNameText.setTypeface(Typeface.create("sans-serif-medium",
								Typeface.NORMAL));
					} 
					
					else if (textTarget == 1) {
						
						andText.setTypeface(Typeface.create("sans-serif-medium",
								Typeface.NORMAL));
					} 
					
					else if (textTarget == 2) {
						
						girlNameText.setTypeface(Typeface.create(
								"sans-serif-medium", Typeface.NORMAL));
					} 
					
					else if (textTarget == 3) {
					
						dateText.setTypeface(Typeface.create("sans-serif-medium",
								Typeface.NORMAL));
					} 
					
					else if (textTarget == 4) {

						timeText.setTypeface(Typeface.create("sans-serif-medium",
								Typeface.NORMAL));
					} 
					
					else if (textTarget == 5) {
						
						locationText.setTypeface(Typeface.create("sans-serif-medium",
								Typeface.NORMAL));
					} 
					
					else if (textTarget == 6) {

						inviteTitleText.setTypeface(Typeface.create(
								"sans-serif-medium", Typeface.NORMAL));
					} 
					
					else if (textTarget == 7) {
					
						weddingTitleText.setTypeface(Typeface.create(
								"sans-serif-medium", Typeface.NORMAL));
					}
				}
			}
		});

		/*
		 * *********** *********** Set Sample Color *********** ***********
		 */
		colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				
				// List position n takes entry n of colorCodes, read when the colour panel opened.
				int resultColor = colorCodes[position];

				// Clearing the shader first lets the plain colour show on a text that had a shader
				// pattern.
				if (textTarget == 0) 
				{
					boyNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					boyNameText.getPaint().setShader(null);

					boyNameText.setTextColor(resultColor);
				}

				else if (textTarget == 1) {
					andText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					andText.getPaint().setShader(null);

					andText.setTextColor(resultColor);
				}

				else if (textTarget == 2) {
					girlNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					girlNameText.getPaint().setShader(null);

					girlNameText.setTextColor(resultColor);
				} else if (textTarget == 3) {
					dateText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					dateText.getPaint().setShader(null);

					dateText.setTextColor(resultColor);
				} else if (textTarget == 4) {
					timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					timeText.getPaint().setShader(null);

					timeText.setTextColor(resultColor);
				} else if (textTarget == 5) {
					locationText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					locationText.getPaint().setShader(null);

					locationText.setTextColor(resultColor);
				} else if (textTarget == 6) {
					inviteTitleText
							.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					inviteTitleText.getPaint().setShader(null);

					inviteTitleText.setTextColor(resultColor);
				} else if (textTarget == 7) {
					weddingTitleText
							.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					weddingTitleText.getPaint().setShader(null);

					weddingTitleText.setTextColor(resultColor);
				}
			}
		});

		/*
		 * *********** *********** Color Panel Show / Hide *********** ***********
		 */
		colorPanel.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {

				// Closing the colour row hides the whole panel area.
				if (colorOpen) {
					
					colorButton.setImageResource(R.drawable.color_unpressed);
					colorListLayout.setVisibility(View.GONE);
					colorOpen = false;
					formatPanel.setVisibility(View.GONE);
					
				} 
				
				else {
					
					formatButton.setImageResource(R.drawable.format_unpressed);
					fontButton.setImageResource(R.drawable.font_unpressed);
					colorButton.setImageResource(R.drawable.color_pressed);
				
					shadowButton.setImageResource(R.drawable.shadow_unpressed);
					shaderButton.setImageResource(R.drawable.shader_unpressed);
					sizeButton.setImageResource(R.drawable.size_unpress);
					formatPanel.setVisibility(View.VISIBLE);
					formatLineLayout.setVisibility(View.GONE);
					formatOpen = false;
					fontListLayout.setVisibility(View.GONE);
					fontOpen = false;
					shadowListLayout.setVisibility(View.GONE);
					shadowVisible = false;
					shaderListLayout.setVisibility(View.GONE);
					shaderVisible = false;
					fontSizeLayout.setVisibility(View.GONE);
					sizeVisible = false;
					colorListLayout.setVisibility(View.VISIBLE);
					AssetManager assetManager = getAssets();

					try {
						// Lists the swatch images and records in the shared AppSettings which
						// asset folder was listed last.
						colorFileNames = assetManager.list("Color_pick");
						AppSettings.colorFolder = "Color_pick";
					} catch (IOException e) {

						e.printStackTrace();
					}
					// Loaded on each open so colorCodes matches the swatch list just built.
					colorCodes = getResources().getIntArray(R.array.Color_code);
					ColorAdapter colorAdapter = new ColorAdapter(
							CardMaker_Redymadecard.this, colorFileNames);
					colorList.setAdapter(colorAdapter);
					colorOpen = true;
				}
			}
		});

		/*
		 * *********** ************* Open the Color Picker ************* *************
		 */
		colorPickerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				
				// The picker opens on pickedColor, the last colour chosen in either picker.
				ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
						CardMaker_Redymadecard.this, pickedColor, true,
						new ColorPickListener());

				colorPickerDialog.show();
			}

			/*
			 * *********** ************* Callback ************* *************
			 */
			class ColorPickListener implements ColorPickerDialog.ColorPickerListener {

				@Override
				public void onColorSelected(ColorPickerDialog dialog, int color) 
				{
					
					// Remembered so the next picker, text or shadow, opens on this colour.
					pickedColor = color;

					if (textTarget == 0) {
						boyNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						boyNameText.getPaint().setShader(null);

						boyNameText.setTextColor(color);
					} else if (textTarget == 1) {
						andText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						andText.getPaint().setShader(null);

						andText.setTextColor(color);
					} else if (textTarget == 2) {
						girlNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						girlNameText.getPaint().setShader(null);

						girlNameText.setTextColor(color);
					} else if (textTarget == 3) {
						dateText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						dateText.getPaint().setShader(null);

						dateText.setTextColor(color);
					} else if (textTarget == 4) {
						timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						timeText.getPaint().setShader(null);

						timeText.setTextColor(color);
					} else if (textTarget == 5) {
						locationText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						locationText.getPaint().setShader(null);

						locationText.setTextColor(color);
					} else if (textTarget == 6) {
						inviteTitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						inviteTitleText.getPaint().setShader(null);

						inviteTitleText.setTextColor(color);
					} else if (textTarget == 7) {
						weddingTitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						weddingTitleText.getPaint().setShader(null);

						weddingTitleText.setTextColor(color);
					}
				}

				@Override
				public void onCancel(ColorPickerDialog dialog) {

				}
			}
		});

		/*
		 * *********** *********** to pick color from the image *********** ***********
		 */
		imagePickerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the colour-from-image screen; its result returns through onActivityResult
				// under IMAGE_PICKER_CODE.
				startActivityForResult(new Intent(CardMaker_Redymadecard.this,
								CardMaker_Pixcelcolor.class), IMAGE_PICKER_CODE);

			}
		});

		/*
		 * *********** *********** To show/hide the shadow options *********** ***********
		 */
		shadowPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing the shadow row hides the whole panel area.
				if (shadowVisible) {
					shadowButton.setImageResource(R.drawable.shadow_unpressed);
					shadowListLayout.setVisibility(View.GONE);
					shadowVisible = false;
					formatPanel.setVisibility(View.GONE);
				} else {
					formatButton.setImageResource(R.drawable.format_unpressed);
					fontButton.setImageResource(R.drawable.font_unpressed);
					colorButton.setImageResource(R.drawable.color_unpressed);
					shadowButton.setImageResource(R.drawable.shadow_pressed);
					shaderButton.setImageResource(R.drawable.shader_unpressed);
					sizeButton.setImageResource(R.drawable.size_unpress);
					formatPanel.setVisibility(View.VISIBLE);
					formatLineLayout.setVisibility(View.GONE);
					formatOpen = false;
					colorListLayout.setVisibility(View.GONE);
					colorOpen = false;
					fontListLayout.setVisibility(View.GONE);
					fontOpen = false;
					shaderListLayout.setVisibility(View.GONE);
					shaderVisible = false;
					fontSizeLayout.setVisibility(View.GONE);
					sizeVisible = false;
					shadowListLayout.setVisibility(View.VISIBLE);
					shadowVisible = true;
					// The list adapter is given the same shadowSteps array that the item click
					// reads.
					FontOptionAdapter shadowAdapter = new FontOptionAdapter(
							shadowSteps, CardMaker_Redymadecard.this);
					shadowList.setAdapter(shadowAdapter);
				}

			}
		});

		/*
		 * *********** *********** To set shadow *********** ***********
		 */
		shadowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions 1 to 10 take their offset from shadowSteps, so position 3 sets
				// shadowOffset to 8; a still-unset colour is replaced by a fixed default before
				// applying.
				if (position != 0) {
					shadowOffset = shadowSteps[position];

					if (shadowColor == 0)
						shadowColor = Color.parseColor("#585858");
					if (textTarget == 0) {
						setShadow(boyNameText);
					}

					else if (textTarget == 1) {
						setShadow(andText);
					}

					else if (textTarget == 2) {
						setShadow(girlNameText);
					}

					else if (textTarget == 3) {
						setShadow(dateText);
					}

					else if (textTarget == 4) {
						setShadow(timeText);
					}
					
					else if (textTarget == 5) {
						setShadow(locationText);
					}
					
					else if (textTarget == 6) {
						setShadow(inviteTitleText);
					}

					else if (textTarget == 7) {
						setShadow(weddingTitleText);
					}
				} else {

					// Position 0 draws a centred shadow with no offset in the current colour and
					// leaves shadowOffset unchanged; while shadowColor is still 0 this shadow is
					// transparent.
					if (textTarget == 0)
						boyNameText.setShadowLayer(1.5f, 0, 0, shadowColor);
					else if (textTarget == 1)
						andText.setShadowLayer(1.5f, 0, 0, shadowColor);
					else if (textTarget == 2)
						girlNameText.setShadowLayer(1.5f, 0, 0,
								shadowColor);
					else if (textTarget == 3)
						dateText.setShadowLayer(1.5f, 0, 0, shadowColor);
					else if (textTarget == 4)
						timeText.setShadowLayer(1.5f, 0, 0, shadowColor);
					else if (textTarget == 5)
						locationText.setShadowLayer(1.5f, 0, 0, shadowColor);
					else if (textTarget == 6)
						inviteTitleText
								.setShadowLayer(1.5f, 0, 0, shadowColor);
					else if (textTarget == 7)
						weddingTitleText
								.setShadowLayer(1.5f, 0, 0, shadowColor);
				}

			}
		});

		/*
		 * *********** *********** To open the color picker for shadow *********** ***********
		 */
		shadowColorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
						CardMaker_Redymadecard.this, pickedColor, true,
						new ShadowColorPickListener());

				colorPickerDialog.show();
			}

			// Receives the shadow colour. It updates pickedColor as well, so the text colour
			// picker also opens on it next time.
			class ShadowColorPickListener implements ColorPickerDialog.ColorPickerListener {

				@Override
				public void onColorSelected(ColorPickerDialog dialog, int color) {
					pickedColor = color;
					// The shadow is reapplied with the current shadowOffset, which stays 0 until a
					// step is picked, giving a centred halo.
					shadowColor = color;
					if (textTarget == 0) {
						setShadow(boyNameText);
					}

					else if (textTarget == 1) {
						setShadow(andText);
					}

					else if (textTarget == 2) {
						setShadow(girlNameText);
					}

					else if (textTarget == 3) {
						setShadow(dateText);
					}

					else if (textTarget == 4) {
						setShadow(timeText);
					}
					
					else if (textTarget == 5) {
						setShadow(locationText);
					}
					
					else if (textTarget == 6) {
						setShadow(inviteTitleText);
					}

					else if (textTarget == 7) {
						setShadow(weddingTitleText);
					}

				}

				@Override
				public void onCancel(ColorPickerDialog dialog) {

				}
			}
		});

		/*
		 * *********** *********** To show / hide shader list *********** ***********
		 */
		shaderPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing the shader row hides the whole panel area.
				if (shaderVisible) {
					shaderButton.setImageResource(R.drawable.shader_unpressed);
					shaderListLayout.setVisibility(View.GONE);
					shaderVisible = false;
					formatPanel.setVisibility(View.GONE);
				} else {
					formatButton.setImageResource(R.drawable.format_unpressed);
					fontButton.setImageResource(R.drawable.font_unpressed);
					colorButton.setImageResource(R.drawable.color_unpressed);
					shadowButton.setImageResource(R.drawable.shadow_unpressed);
					shaderButton.setImageResource(R.drawable.shader_pressed);
					sizeButton.setImageResource(R.drawable.size_unpress);
					formatPanel.setVisibility(View.VISIBLE);
					formatLineLayout.setVisibility(View.GONE);
					formatOpen = false;
					colorListLayout.setVisibility(View.GONE);
					colorOpen = false;
					fontListLayout.setVisibility(View.GONE);
					fontOpen = false;
					shadowListLayout.setVisibility(View.GONE);
					shadowVisible = false;
					fontSizeLayout.setVisibility(View.GONE);
					sizeVisible = false;
					shaderListLayout.setVisibility(View.VISIBLE);

					AssetManager assetManager = getAssets();

					try {
						// Lists the pattern images and records in AppSettings that shader_img was
						// listed last.
						shaderFileNames = assetManager.list("shader_img");
						AppSettings.colorFolder = "shader_img";
					} catch (IOException e) {
						e.printStackTrace();
					}
					ShaderAdapter shaderAdapter = new ShaderAdapter(
							CardMaker_Redymadecard.this, shaderFileNames);
					shaderList.setAdapter(shaderAdapter);
					shaderVisible = true;
				}

			}
		});

		/*
		 * *********** *********** To Set text shader *********** ***********
		 */
		shaderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 clears the pattern and sets a fixed text colour; any other position
				// decodes shader_img plus that file name. A read failure leaves the text
				// unchanged.
				if (position != 0) {
					InputStream shaderStream;
					try {
						shaderStream = getAssets().open(
								"shader_img/" + shaderFileNames[position]);
						// shaderBitmap is replaced on every pick.
						shaderBitmap = BitmapFactory.decodeStream(shaderStream);
						shaderStream.close();

						// REPEAT tiles the image across the glyphs in both directions; while the
						// shader is on the paint it is drawn instead of the text colour, until a
						// colour pick or position 0 clears it.
						BitmapShader shader;
						if (textTarget == 0) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							boyNameText.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
							boyNameText.getPaint().setShader(shader);
						} else if (textTarget == 1) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							andText.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
							andText.getPaint().setShader(shader);
						} else if (textTarget == 2) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							girlNameText.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
							girlNameText.getPaint().setShader(shader);
						} else if (textTarget == 3) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							dateText.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
							dateText.getPaint().setShader(shader);
						} else if (textTarget == 4) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							timeText.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
							timeText.getPaint().setShader(shader);
						} else if (textTarget == 5) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							locationText.setLayerType(View.LAYER_TYPE_SOFTWARE,
									null);
							locationText.getPaint().setShader(shader);
						} else if (textTarget == 6) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							inviteTitleText.setLayerType(
									View.LAYER_TYPE_SOFTWARE, null);
							inviteTitleText.getPaint().setShader(shader);
						} else if (textTarget == 7) {
							shader = new BitmapShader(shaderBitmap,
									Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							weddingTitleText.setLayerType(
									View.LAYER_TYPE_SOFTWARE, null);
							weddingTitleText.getPaint().setShader(shader);
						}

					} catch (IOException e) {

					}

				} else {
					// Removes the pattern and gives the text a fixed colour, the same one for
					// every target.
					if (textTarget == 0) {
						boyNameText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						boyNameText.getPaint().setShader(null);

						boyNameText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 1) {
						andText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						andText.getPaint().setShader(null);

						andText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 2) {
						girlNameText.getPaint().setShader(null);
						girlNameText.setLayerType(View.LAYER_TYPE_SOFTWARE,
								null);
						girlNameText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 3) {
						dateText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						dateText.getPaint().setShader(null);

						dateText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 4) {
						timeText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						timeText.getPaint().setShader(null);

						timeText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 5) {
						locationText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						locationText.getPaint().setShader(null);

						locationText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 6) {
						inviteTitleText
								.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						inviteTitleText.getPaint().setShader(null);

						inviteTitleText.setTextColor(Color.parseColor("#72706b"));
					} else if (textTarget == 7) {
						weddingTitleText
								.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						weddingTitleText.getPaint().setShader(null);

						weddingTitleText.setTextColor(Color.parseColor("#72706b"));
					}

				}
			}
		});
		// The on-screen back button goes through the same back handling as the hardware back key.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Second call of loadThemeFonts, made after every listener is wired; it reloads the image
		// and fonts again.
		loadThemeFonts();

	}

	/**
	 * Builds managed dialogs for showDialog: id 0 is the date picker, opened on mYear, mMonth and
	 * mDay and reporting to mDateSetListener.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);

		}
		// Any other id has no dialog.
		return null;
	}
	
}
