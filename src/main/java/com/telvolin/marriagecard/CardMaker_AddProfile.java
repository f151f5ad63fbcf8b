/*
 * Reuses the profile form that the parent screen's onCreate builds and gives its save button a
 * listener that adds a new profile row. The row is built from the six form fields, and only when
 * validation passes; the screen then closes.
 */
package com.telvolin.marriagecard;

import android.os.Bundle;
import android.view.View;

/**
 * The profile form of CardMaker_EditProfile, opened without a row id: Save adds a new row.
 */
public class CardMaker_AddProfile extends CardMaker_EditProfile {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so it replaces whatever click listener the parent set on
		// the same button. Save therefore inserts a new row instead of running the parent's
		// action.
		addButton.setOnClickListener(new InsertClickListener());
	}

	class InsertClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// hasErrors is read right after validateInputs. The insert and the return to the
			// previous screen happen only when that check left it false; on errors the user stays
			// on the form.
			validateInputs();
			if (!hasErrors) {
				cardDatabase.insertProfile(boyNameEdit.getText().toString(),
						girlNameEdit.getText().toString(),
						dateText.getText().toString(),
						timeText.getText().toString(),
						messageEdit.getText().toString(),
						locationEdit.getText().toString());
				onBackPressed();
			}
		}
	}
}
