/*
 * Opens the about and help dialogs, each a VelnelinDialog filled from raw text resources.
 */
package com.velnelin.android.util;

import android.app.Activity;

import com.velnelin.android.fng.R;
import com.velnelin.android.forms.dialog.VelnelinDialog;

public class VelnelinDialogHelper {

	public static void actionShowDialogAbout(String appName, Activity activity) {
		VelnelinDialog dialog = new VelnelinDialog(appName, activity);
		// show comes first because it runs onCreate, which finds the text views that setTopText
		// and setMainText fill.
		dialog.show();
		dialog.setTitle(activity.getString(R.string.title_about));
		dialog.setTopText(R.raw.nameversion);
		dialog.setMainText(R.raw.legal);
	}
	
	public static void actionShowDialogHelp(String appName, Activity activity) {
		VelnelinDialog dialog = new VelnelinDialog(appName, activity);
	    dialog.show();
		dialog.setTitle(activity.getString(R.string.title_help));
		dialog.setMainText(R.raw.help);
	}
	
}
