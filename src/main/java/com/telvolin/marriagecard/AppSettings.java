package com.telvolin.marriagecard;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Values shared between the screens: the theme colour, the card texts from the form and the
 * editor's working state.
 */
public class AppSettings {
	public static String themeColor;
	public static String themeFolder;
	public static String colorFolder;
	public static String boyName;
	public static String girlName;
	public static String date;
	public static String time;
	public static String message;
	public static String location;
	public static int profileId;
	public static Bitmap themeBitmap;
	public static Bitmap cardBitmap;
	public static Typeface fontTypeface;
}
