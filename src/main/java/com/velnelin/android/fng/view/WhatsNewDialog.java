/*
 * Shows a what's-new dialog once for each rise in the app's version code. show compares the
 * installed package's version code with the one last stored in the private preferences. When the
 * installed code is higher, it shows the dialog built from the given layout and stores the new
 * code. The dialog's Rate button opens the app's store page in a viewer the system picks.
 */
package com.velnelin.android.fng.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.velnelin.android.fng.MainActivity;

public class WhatsNewDialog  {

	private final String PRIVATE_PREF = MainActivity.APP_NAME;
	private final String VERSION_KEY = "version_number";

	private int layoutId;
	private Context context;
	
	public WhatsNewDialog (Context context, int layoutId) {
		this.layoutId = layoutId;
		this.context = context;
	}
	
	public void show() {
		
		SharedPreferences sharedPref = context.getSharedPreferences(PRIVATE_PREF, Context.MODE_PRIVATE);
		int savedVersionNumber = sharedPref.getInt(VERSION_KEY, 0);
		
		// If the package lookup fails the code stays 0, which is not above the default of 0 or any
		// code stored here, so nothing is shown.
		int currentVersionNumber = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    currentVersionNumber = pi.versionCode;
		} catch (Exception e) {
			
		}

		// On first run the saved value defaults to 0, so version code 12 shows the dialog and
		// stores 12; the next call finds 12 > 12 false.
		if (currentVersionNumber > savedVersionNumber) {
			showWhatsNewDialog(context);
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putInt(VERSION_KEY, currentVersionNumber);
            editor.commit();
		}
	}
	
	private void showWhatsNewDialog(Context context) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(layoutId, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view)
		.setTitle("What's New")
		.setNeutralButton("Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startRating();
				dialog.dismiss();
			}

		}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		
		// Get the AlertDialog from create()
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void startRating() {
		String myUrl = "https://play.google.com/store/apps/details?id=com.velnelin.android.fng";
		Intent goToMarket = new Intent(Intent.ACTION_VIEW)
		    .setData(Uri.parse(myUrl));
		context.startActivity(goToMarket);
	}
	
}
