package com.velnelin.android.fng.json;

import android.util.Log;

import com.velnelin.android.fng.domain.GeneratedName.GeneratedName;
import com.velnelin.android.util.MagicStrings;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a name as {"name": "..."} to the name service at MagicStrings.url_save, on the calling
 * thread. The system property gfnames.url_save points it at another address. A failure is only
 * logged.
 */
public class JsonPost {

	public static final String URL_PROPERTY = "gfnames.url_save";

	public void postData(GeneratedName name) {
		try {
			JSONObject json = new JSONObject();
			json.put("name", name.getName());
			URL url = new URL(System.getProperty(URL_PROPERTY, MagicStrings.url_save));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			Log.d(MagicStrings.APP_NAME_LOG, "Posted name, response " + connection.getResponseCode());
			connection.disconnect();
		} catch (Exception e) {
			Log.e(MagicStrings.APP_NAME_LOG, "Posting the name failed: " + e);
		}
	}
}
