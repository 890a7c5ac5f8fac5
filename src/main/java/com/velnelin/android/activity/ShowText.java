/*
 * Displays a text file's lines in a TextView under an action bar whose home button returns to
 * MainActivity. The file name arrives as an intent extra, FileServiceImpl loads the file as a list
 * of lines, and the lines are joined and set as the view's text. The text is loaded again on
 * create, on resume and on restart, so each return to the screen shows the file's current
 * contents.
 */
package com.velnelin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.velnelin.android.fng.MainActivity;
import com.velnelin.android.fng.R;
import com.velnelin.android.util.FileService;
import com.velnelin.android.util.FileServiceImpl;
import com.velnelin.android.view.profile.VelnelinColorProfile;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ShowText extends ActionBarActivity {

	private TextView textfield;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(VelnelinColorProfile.theme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showfavorites);
		setActionBarWithHomeButton();
		loadTextIntoField();
	}

	/**
	 * The TextView is looked up on every call and its whole text is replaced, so repeated loads
	 * never append.
	 */
	private void loadTextIntoField() {
		List<String> filetext = readFile();
		String text = convertListToString(filetext);
		textfield = (TextView) findViewById(R.id.textfile);
		textfield.setText(text);
	}

	/**
	 * Each line is followed by a newline, including the last: ["a", "b"] becomes "a\nb\n", and an
	 * empty list gives "".
	 */
	private String convertListToString(List<String> filetext) {
		StringBuilder builder = new StringBuilder();
		for (String s : filetext) {
			builder.append(s).append("\n");
		}
		return builder.toString();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadTextIntoField();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		loadTextIntoField();
	}

	/**
	 * The file name is read from the intent extras under the key "favorites.txt". If the file is
	 * not found, the method returns a one-line list holding a message, so the screen shows that
	 * message instead of failing.
	 */
	private List<String> readFile() {

		List<String> filetext = new ArrayList<String>();
		FileService fileService = new FileServiceImpl("", "GFnames");

		String filename = getIntent().getExtras().getString(
				"favorites.txt");

		try {
			filetext = fileService.loadFile(filename);
		} catch (FileNotFoundException e) {
			filetext.add("Did not find file");
		}

		return filetext;
	}


	// Show logo right of label ActionBar
	private void setActionBarWithHomeButton() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.ic_navigation_previous);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.color.blue_dark));
	}
	
	/**
	 * Home starts MainActivity with CLEAR_TOP and NEW_TASK and finishes this screen. Every item,
	 * home included, is then still passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent parentActivityIntent = new Intent(this, MainActivity.class);
			parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(parentActivityIntent);
			finish();
			break;
		default:

			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
