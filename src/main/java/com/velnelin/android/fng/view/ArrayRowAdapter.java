/*
 * Wraps a list in an ArrayAdapter whose rows alternate between two background drawables, picked by
 * row position. The base adapter builds each row view from the given resource, and getView only
 * swaps that view's background.
 */
package com.velnelin.android.fng.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velnelin.android.util.VelnelinAndroidUtils;

import java.util.List;

public class ArrayRowAdapter<T> extends ArrayAdapter {

	private Drawable[] background = new Drawable[2];

	@SuppressWarnings("unchecked")
	public ArrayRowAdapter(Context context, int textViewResourceId, List<T> objects,
			Drawable back1, Drawable back2) {
		super(context, textViewResourceId, objects);

		background[0] = back1;
		background[1] = back2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		// Even positions take the first drawable and odd ones the second; position 5 gives 5 % 2 =
		// 1, so back2.
		int backgroundId = position % background.length;

		/**
		 * Method setBackground is only available from API Level 16 (Jelly Bean)
		 */
        if (VelnelinAndroidUtils.isAndroidVersionHigherThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
        	view.setBackground(background[backgroundId]);
        }
		return view;
	}
	
}
