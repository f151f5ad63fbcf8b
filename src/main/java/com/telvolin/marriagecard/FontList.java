/*
 * Builds the fixed catalog of twenty font themes in a static list that callers read through
 * FontList.fonts. The constructor assigns a fresh list and fills it, so the order of the add calls
 * below is the index order callers see: index 0 holds font_01 and index 19 holds font_20. Until
 * the constructor has run at least once, the static field is null.
 */
package com.telvolin.marriagecard;

import java.util.ArrayList;

public class FontList {

	/**
	 * Static and public, so it is shared by all instances and by code that never holds a FontList.
	 * Each construction replaces the whole list, so a reference taken after an earlier
	 * construction keeps the old list.
	 */
	public static ArrayList<FontTheme> fonts;

	public FontList() {
		// A new list is assigned rather than the old one cleared, so repeated construction never
		// duplicates entries; the size after the constructor finishes is always twenty.
		fonts = new ArrayList<FontTheme>();

		// Each FontTheme receives the same asset path for all eight arguments, so every slot of a
		// theme resolves to one file under the assets font folder. Entry n (0-based) uses
		// font_(n+1); for example, entry 2 uses font/font_03.ttf.
		fonts.add(new FontTheme("font/font_01.ttf", "font/font_01.ttf","font/font_01.ttf",
				"font/font_01.ttf", "font/font_01.ttf", "font/font_01.ttf","font/font_01.ttf",
				"font/font_01.ttf"));

		fonts.add(new FontTheme("font/font_02.ttf", "font/font_02.ttf","font/font_02.ttf",
				"font/font_02.ttf", "font/font_02.ttf", "font/font_02.ttf","font/font_02.ttf",
				"font/font_02.ttf"));	
		
		fonts.add(new FontTheme("font/font_03.ttf", "font/font_03.ttf","font/font_03.ttf",
				"font/font_03.ttf", "font/font_03.ttf", "font/font_03.ttf","font/font_03.ttf",
				"font/font_03.ttf"));
		
		fonts.add(new FontTheme("font/font_04.ttf", "font/font_04.ttf","font/font_04.ttf",
				"font/font_04.ttf", "font/font_04.ttf", "font/font_04.ttf","font/font_04.ttf",
				"font/font_04.ttf"));
		
		fonts.add(new FontTheme("font/font_05.ttf", "font/font_05.ttf","font/font_05.ttf",
				"font/font_05.ttf", "font/font_05.ttf", "font/font_05.ttf","font/font_05.ttf",
				"font/font_05.ttf"));
		
		fonts.add(new FontTheme("font/font_06.ttf", "font/font_06.ttf","font/font_06.ttf",
				"font/font_06.ttf", "font/font_06.ttf", "font/font_06.ttf","font/font_06.ttf",
				"font/font_06.ttf"));
		
		fonts.add(new FontTheme("font/font_07.ttf", "font/font_07.ttf","font/font_07.ttf",
				"font/font_07.ttf", "font/font_07.ttf", "font/font_07.ttf","font/font_07.ttf",
				"font/font_07.ttf"));
		
		fonts.add(new FontTheme("font/font_08.ttf", "font/font_08.ttf","font/font_08.ttf",
				"font/font_08.ttf", "font/font_08.ttf", "font/font_08.ttf","font/font_08.ttf",
				"font/font_08.ttf"));
		
		fonts.add(new FontTheme("font/font_09.ttf", "font/font_09.ttf","font/font_09.ttf",
				"font/font_09.ttf", "font/font_09.ttf", "font/font_09.ttf","font/font_09.ttf",
				"font/font_09.ttf"));
		
		fonts.add(new FontTheme("font/font_10.ttf", "font/font_10.ttf","font/font_10.ttf",
				"font/font_10.ttf", "font/font_10.ttf", "font/font_10.ttf","font/font_10.ttf",
				"font/font_10.ttf"));
		
		fonts.add(new FontTheme("font/font_11.ttf", "font/font_11.ttf","font/font_11.ttf",
				"font/font_11.ttf", "font/font_11.ttf", "font/font_11.ttf","font/font_11.ttf",
				"font/font_11.ttf"));

		fonts.add(new FontTheme("font/font_12.ttf", "font/font_12.ttf","font/font_12.ttf",
				"font/font_12.ttf", "font/font_12.ttf", "font/font_12.ttf","font/font_12.ttf",
				"font/font_12.ttf"));	
		
		fonts.add(new FontTheme("font/font_13.ttf", "font/font_13.ttf","font/font_13.ttf",
				"font/font_13.ttf", "font/font_13.ttf", "font/font_13.ttf","font/font_13.ttf",
				"font/font_13.ttf"));
		
		fonts.add(new FontTheme("font/font_14.ttf", "font/font_14.ttf","font/font_14.ttf",
				"font/font_14.ttf", "font/font_14.ttf", "font/font_14.ttf","font/font_14.ttf",
				"font/font_14.ttf"));
		
		fonts.add(new FontTheme("font/font_15.ttf", "font/font_15.ttf","font/font_15.ttf",
				"font/font_15.ttf", "font/font_15.ttf", "font/font_15.ttf","font/font_15.ttf",
				"font/font_15.ttf"));
		
		fonts.add(new FontTheme("font/font_16.ttf", "font/font_16.ttf","font/font_16.ttf",
				"font/font_16.ttf", "font/font_16.ttf", "font/font_16.ttf","font/font_16.ttf",
				"font/font_16.ttf"));
		
		fonts.add(new FontTheme("font/font_17.ttf", "font/font_17.ttf","font/font_17.ttf",
				"font/font_17.ttf", "font/font_17.ttf", "font/font_17.ttf","font/font_17.ttf",
				"font/font_17.ttf"));
		
		fonts.add(new FontTheme("font/font_18.ttf", "font/font_18.ttf","font/font_18.ttf",
				"font/font_18.ttf", "font/font_18.ttf", "font/font_18.ttf","font/font_18.ttf",
				"font/font_18.ttf"));
		
		fonts.add(new FontTheme("font/font_19.ttf", "font/font_19.ttf","font/font_19.ttf",
				"font/font_19.ttf", "font/font_19.ttf", "font/font_19.ttf","font/font_19.ttf",
				"font/font_19.ttf"));
		
		// Last entry, at index 19. Adding or reordering entries shifts the indexes that callers
		// use to select a theme.
		fonts.add(new FontTheme("font/font_20.ttf", "font/font_20.ttf","font/font_20.ttf",
				"font/font_20.ttf", "font/font_20.ttf", "font/font_20.ttf","font/font_20.ttf",
				"font/font_20.ttf"));
		
	}
}
