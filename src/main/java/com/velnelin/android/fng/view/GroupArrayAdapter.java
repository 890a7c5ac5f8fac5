/*
 * Feeds Group objects to a spinner and relabels both the closed view and each drop-down row with
 * the group's name, replacing the item's toString text that ArrayAdapter would otherwise show.
 */
package com.velnelin.android.fng.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnelin.android.fng.domain.Group.Group;

import java.util.List;

/**
 * Spinner adapter whose items are the groups themselves; each row shows the group's name.
 */
public class GroupArrayAdapter extends ArrayAdapter<Group> {

	public GroupArrayAdapter(List<Group> groups, Context context) {
		super(context, android.R.layout.simple_spinner_item, groups);
		// Drop-down rows use the platform drop-down layout, while the closed spinner uses the
		// simple item layout passed to super.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return showGroupName(position, super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return showGroupName(position, super.getDropDownView(position, convertView, parent));
	}

	/**
	 * The cast to TextView holds because both platform layouts are a single TextView; the item at
	 * the position must be non-null for getGroupname.
	 */
	private View showGroupName(int position, View view) {
		((TextView) view).setText(getItem(position).getGroupname());
		return view;
	}
}
