/*
 * Shows an alert dialog with a text field prefilled with one list entry's name and, on OK, puts a
 * new GeneratedName with the edited text in that entry's place. showDialog stores the list and
 * adapter in static fields, and replaceName reads them when OK is pressed. A later showDialog call
 * therefore replaces them for any dialog still open.
 */
package com.velnelin.android.fng.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.velnelin.android.fng.R;
import com.velnelin.android.fng.domain.GeneratedName.GeneratedName;

import java.util.List;

/**
 *
 *                              	DialogEdit
 *                             <code>DialogEdit</code>		
 *
 *                          For editing names
 *
 */
public class DialogEdit {
	
	private static List<GeneratedName> listOfNames;
	private static BaseAdapter adapter;
    
    public static void showDialog(final Activity activity, List<GeneratedName> list, final int position, BaseAdapter adapterNew) {
    	
    	listOfNames = list;
		adapter = adapterNew;
    	
    	final GeneratedName nameToChange = list.get(position);

		final EditText input = new EditText(activity);
		input.setText(nameToChange.getName());

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setTitle(activity.getString(R.string.menu_item_edit));
		alert.setView(input);
		
		alert.setPositiveButton(activity.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				replaceName(position, input.getText().toString());
			}
		});
		alert.setNegativeButton(activity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();
	}

	private static void replaceName(int thisPosition, String name) {
		// Inserting at the position shifts the old entry to position+1, which is then removed;
		// with size 4 and position 3, the add makes size 5 and index 4 is removed.
		listOfNames.add(thisPosition, new GeneratedName(name));
		if (thisPosition+1 < listOfNames.size()) {
			listOfNames.remove(thisPosition+1);
			adapter.notifyDataSetChanged();
		}
	}
	
}
