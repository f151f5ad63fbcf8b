package com.telvolin.marriagecard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Lets the user pick a colour by touching AppSettings.themeBitmap. Done returns it as the int
 * extra "color_code" with RESULT_OK.
 */
public class CardMaker_Pixcelcolor extends Activity {
	RelativeLayout titleBar, imageContainer;
	ImageView pickerImage, backButton, doneButton;
	/**
	 * Stays 0 (transparent black) until a touch is released, so Done before any touch returns 0.
	 */
	int selectedColor;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmaker_pixcelcolor);

		pickerImage = (ImageView) findViewById(R.id.img_picker);
		backButton = (ImageView) findViewById(R.id.btn_back);
		doneButton = (ImageView) findViewById(R.id.btn_done);

		titleBar = (RelativeLayout) findViewById(R.id.rel_title);
		imageContainer = (RelativeLayout) findViewById(R.id.rel_img);

		if (AppSettings.themeColor != null) {
			titleBar.setBackgroundColor(Color
					.parseColor(AppSettings.themeColor));
		}
		pickerImage.setImageBitmap(AppSettings.themeBitmap);
		pickerImage.setOnTouchListener(new PixelTouchListener());
		doneButton.setOnClickListener(new DoneClickListener());
		backButton.setOnClickListener(new BackClickListener());
	}

	class DoneClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("color_code", selectedColor);
			setResult(Activity.RESULT_OK, returnIntent);
			finish();
		}
	}

	class BackClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	/**
	 * A touch outside the view returns the colour of android.R.color.background_light. Inside the
	 * view the point is scaled to bitmap pixels: view width 540, bitmap 1080, x
	 * 100 maps to 200. Because x < view width, the result stays below the bitmap width.
	 */
	private int getPixelColor(ImageView iv, Bitmap bm, int x, int y) {
		int color = getResources().getColor(android.R.color.background_light);

		if (x < 0 || y < 0 || x >= iv.getWidth() || y >= iv.getHeight()) {

		} else {
			// Scale the touch point from view coordinates to bitmap pixels
			int bmx = (int) (x * ((double) bm.getWidth() / iv.getWidth()));
			int bmy = (int) (y * ((double) bm.getHeight() / iv.getHeight()));
			color = bm.getPixel(bmx, bmy);
		}
		return color;
	}

	class PixelTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent m) {
			int x = (int) m.getX();
			int y = (int) m.getY();

			// DOWN and MOVE only preview the colour. UP also stores it. Returning true keeps MOVE
			// and UP events coming.
			switch (m.getAction()) {
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:
				imageContainer.setBackgroundColor(getPixelColor(
						(ImageView) v, AppSettings.themeBitmap, x, y));
				break;
			case MotionEvent.ACTION_UP:
				imageContainer.setBackgroundColor(getPixelColor(
						(ImageView) v, AppSettings.themeBitmap, x, y));
				selectedColor = getPixelColor((ImageView) v,
						AppSettings.themeBitmap, x, y);
				break;
			}
			return true;
		}
	}
}
