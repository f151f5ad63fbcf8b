/*
 * Shows one saved image full screen and lets the user share or delete it. onCreate reads the file
 * path from the image_path extra and decodes it into the image view. It also tints the bars and
 * the confirm dialog with the theme color and wires all buttons. Delete opens a confirmation
 * dialog; its yes button removes the file, shows a toast and returns to
 * CardMaker_SaveImagecollection. Share sends the file through a chooser, back returns to the
 * collection screen, and home finishes and opens CardMaker_MainActivity.
 */
package com.telvolin.marriagecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;


public class CardMaker_Displayimagecollection extends Activity{
	
	ImageView backButton,homeButton;
	LinearLayout bottomBar;
	
	RelativeLayout titleBar;
	boolean actionPending=false;

	RelativeLayout deleteButton,shareButton,cancelButton,okButton ;

	TextView headerText;
	
	String appName;
	Dialog confirmDialog;
	
	RelativeLayout titleLayout;
	TextView mText;

	
	/**
	 * Path from the launching intent. onCreate needs it non-null, since new File(null) throws.
	 */
	String imagePath;
	/**
	 * Goes to the collection screen rather than the previous one: it starts
	 * CardMaker_SaveImagecollection with clear-top and clear-task flags, then finishes. The back
	 * button and a confirmed delete also end here.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(getApplicationContext(), CardMaker_SaveImagecollection.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmaker_displayimagecollection);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		headerText=(TextView)findViewById(R.id.textView1);
		
		homeButton=(ImageView)findViewById(R.id.img_home);
		bottomBar=(LinearLayout)findViewById(R.id.rel_bottombar);
		titleBar=(RelativeLayout)findViewById(R.id.rel_title);

		confirmDialog=new Dialog(this);
		confirmDialog.setContentView(R.layout.cardmaker_alertdialog);
		// A transparent window, so only the dialog layout's own background shows.
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		titleLayout=(RelativeLayout)confirmDialog.findViewById(R.id.alert_title);
		okButton=(RelativeLayout)confirmDialog.findViewById(R.id.alert_yes);
		cancelButton=(RelativeLayout)confirmDialog.findViewById(R.id.alert_no);

		mText=(TextView)confirmDialog.findViewById(R.id.txt_msg);
		
		
		mText.setText(" Are you sure you want delete this file ?");
		
		appName=getResources().getString(R.string.app_name);
		
		deleteButton=(RelativeLayout)findViewById(R.id.img_delete);
		shareButton=(RelativeLayout)findViewById(R.id.img_share);

		// The theme color is applied only when set. Color.parseColor throws
		// IllegalArgumentException on a string it cannot read, such as one without a leading #.
		if(AppSettings.themeColor!=null) {

			titleBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			bottomBar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));

			titleLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			okButton.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
			cancelButton.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
		}

		ImageView imgv=(ImageView)findViewById(R.id.imgView);
		
		imagePath=getIntent().getStringExtra("image_path");
		
		File imgFile = new  File(imagePath);
		String absolutePath = imgFile.getAbsolutePath();

		// decodeFile returns null when the file is missing or is not a decodable image, and the
		// view then shows nothing.
		Bitmap myBitmap = BitmapFactory.decodeFile(absolutePath);


		imgv.setImageBitmap(myBitmap);
		
		
		
		// Kept for the share listener, which sends this file.
		imageFile=new File(imagePath);
		
		backButton=(ImageView)findViewById(R.id.btnback);
		
		deleteButton.setOnClickListener(new DeleteClickListener());
		shareButton.setOnClickListener(new ShareClickListener());
		
		backButton.setOnClickListener(new BackClickListener());
		homeButton.setOnClickListener(new HomeClickListener());
		
		okButton.setOnClickListener(new YesDeleteListener());
		cancelButton.setOnClickListener(new NoClickListener());
		
		
	}
	File imageFile;
	
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}
class HomeClickListener implements View.OnClickListener{
	
	/**
	 * Finishes this screen and opens the main activity, then calls its static showInterstitial
	 * with the application context.
	 */
	@Override
	public void onClick(View view) {
		
		Intent itemintent=new Intent(getApplicationContext(), CardMaker_MainActivity.class);
		
		finish();

		startActivity(itemintent);
		
		CardMaker_MainActivity.showInterstitial(getApplicationContext());
		
	}
	
}
class ShareClickListener implements View.OnClickListener {
	@Override
	@SuppressLint({ "NewApi", "WrongConstant" })
	public void onClick(View v) {

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		String[] recipients = new String[0];
		shareIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

		// A file URI for the stored image; the intent grants receivers read permission on it.
		Uri imageUri = Uri.fromFile(imageFile);
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"Get " + getString(R.string.app_name) + " aplication from here http://play.google.com/store/apps/details?id="
						+ getPackageName());
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
		// The chooser lets the user pick a target each time instead of a remembered default.
		startActivity(Intent.createChooser(shareIntent, "Share image"));
	}
}
	class DeleteClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			
			// Deleting waits for confirmation; the dialog's yes and no buttons were wired in
			// onCreate.
			confirmDialog.show();
			
			
		}
		
	}

	class YesDeleteListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			File fdelete = new File(imagePath);
		    // A missing file is skipped. The toast tells whether the file is gone, and the return
		    // to the collection screen follows in every case.
		    if (fdelete.exists()) {
		    	fdelete.delete();
		    	}
		   
		    Toast.makeText(getApplicationContext(), fdelete.exists() ? "Image not deleted" : "Image Deleted Successfully", Toast.LENGTH_SHORT).show();
		    onBackPressed();
		}
		
	}
	
	
	class NoClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
		// Closes the dialog and leaves both the file and this screen as they are.
		confirmDialog.dismiss();
			
		}
		
	}

	private static String FOLDER_NAME = "";

	private File mGalleryFolder;
}
