/*
 * Holds the eight font asset paths of one theme, one public mutable field per card text.
 */
package com.telvolin.marriagecard;

/**
 * The asset paths of the eight card texts' fonts for one theme.
 */
public class FontTheme {
	public String boyNameFont, andFont, girlNameFont, dateFont, timeFont, locationFont,
			inviteTitleFont, weddingTitleFont;

	/**
	 * The arguments are all Strings and are stored in this exact order, so swapping two of them
	 * compiles without error and silently swaps the fonts.
	 */
	public FontTheme(String boyNameFont, String andFont, String girlNameFont, String dateFont,
			String timeFont, String locationFont, String inviteTitleFont, String weddingTitleFont) {
		this.boyNameFont = boyNameFont;
		this.andFont = andFont;
		this.girlNameFont = girlNameFont;
		this.dateFont = dateFont;
		this.timeFont = timeFont;
		this.locationFont = locationFont;
		this.inviteTitleFont = inviteTitleFont;
		this.weddingTitleFont = weddingTitleFont;
	}
}
