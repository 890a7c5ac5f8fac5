/*
 * Starts a plain-text send intent carrying the given text, letting the system pick the receiving
 * app.
 */
package com.velnelin.android.util;

import android.app.Activity;
import android.content.Intent;

public class XhiSend {

	public static void actionSend(String text, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType(MagicStrings.INTENT_TYPE);
		activity.startActivity(intent);
	}
	
}
