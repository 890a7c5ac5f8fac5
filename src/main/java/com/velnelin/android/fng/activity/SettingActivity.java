/*
 * Shows the preference screen defined in R.layout.preferences. If the content holds a view with
 * the id keynumber, that view is limited to numeric input.
 */
package com.velnelin.android.fng.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.TextView;

import com.velnelin.android.fng.R;

public class SettingActivity extends PreferenceActivity {
	
	private String NAME = "SettingActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		addPreferencesFromResource(R.layout.preferences);		
		TextView pref = (TextView) findViewById(R.id.keynumber);
		// findViewById returns null when no view with that id is in the content, and the check
		// skips the input-type change in that case.
		if(pref != null){
			pref.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();	
		actionBar.setTitle(getResources().getString(R.string.app_name));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.grey_brown_dark));			
	}
	/**
	 * The switch has only a default branch, so every item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	

}
