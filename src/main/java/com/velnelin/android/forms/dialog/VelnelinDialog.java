/*
 * Dialog with two text views filled from raw resource files, whose content is rendered as HTML
 * with white, clickable links. The text views are found in onCreate, which runs when the dialog is
 * first shown, so setTopText and setMainText only fill them after show.
 */
package com.velnelin.android.forms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.widget.TextView;

import com.velnelin.android.fng.R;
import com.velnelin.android.util.FileServiceImpl;

import java.io.IOException;
import java.io.InputStream;

public class VelnelinDialog extends Dialog {
	
	private TextView txtTop;
	private TextView txtMain;
	private FileServiceImpl fileService;
	
	public VelnelinDialog(String appName, Context context) { 
		super(context);
		fileService = new FileServiceImpl("",appName);
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.axehighdialog);
		txtTop = (TextView) findViewById(R.id.text_top);
		txtMain = (TextView) findViewById(R.id.text_main);
	}
	
	private String readRawTextFile(int id) {
		// try-with-resources closes the raw stream, since readRawTextFile only reads it.
		try (InputStream inputStream = getContext().getResources().openRawResource(id)) {
			return fileService.readRawTextFile(inputStream);
		} catch (IOException e) {
			// As for a read error, the caller gets null.
			return null;
		}
	}
	
	public void setMainText(int id) {
		setText(id, txtMain);
	}
	
	public void setTopText(int id) {
		setText(id, txtTop);
	}

	private void setText(int id, TextView txtView) {
		String source = readRawTextFile(id);
		Spanned text = Html.fromHtml(source);
		// A null view, as before onCreate has run, skips the text without error.
		if (txtView != null) {
			txtView.setText(text);
			txtView.setLinkTextColor(Color.WHITE);
			Linkify.addLinks(txtView, Linkify.ALL);
		}
	}
}
