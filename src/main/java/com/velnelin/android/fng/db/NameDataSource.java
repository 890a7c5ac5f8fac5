/*
 * Persists Name entities, an id plus text, in a two-column table under the DataSource contract.
 * Each write converts the Name with generateContentValuesFromObject and each read turns cursor
 * rows back into Names with generateObjectFromCursor, so the column constants, getAllColumns and
 * both converters change together. Rows are matched by id, which the table does not declare
 * unique.
 */
package com.velnelin.android.fng.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnelin.android.fng.domain.Name.Name;

import java.util.ArrayList;
import java.util.List;

public class NameDataSource extends DataSource<Name> {

	/**
	 * DbHelper uses this name both to create the table and to drop it on upgrade.
	 */
	public static final String TABLE_NAME = "Name"; 
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_TEXT = "text";
	
	/**
	 * Only text rejects null, so inserting a Name whose text is null fails and insert returns
	 * false.
	 */
	public static final String CREATE_COMMAND = "create table " + TABLE_NAME + "(" 
			+ COLUMN_ID + " integer, "
			+ COLUMN_TEXT + " text not null"
			+ ");";
	
	
	
	public NameDataSource(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public boolean insert(Name name) {
		boolean result = false;
		
		if (name != null) {
			long ret = mDatabase.insert(TABLE_NAME, null, generateContentValuesFromObject(name));
			result = (ret != -1);
		}
		return result;
	}

	@Override
	public boolean delete(Name name) {
		boolean result = false;
		
		if (name != null) {
			// Removes every row with this id; true if at least one went, false for a null Name or
			// no match.
			int rows = mDatabase.delete(TABLE_NAME, COLUMN_ID + " = " + name.getId() , null);
			result  = (rows != 0);
		}
		
		return result;
	}

	@Override
	public boolean update(Name name) {
		boolean result = false;
		
		if (name != null) {
			// Overwrites id and text of all rows matching the Name's current id.
			int rows = mDatabase.update(TABLE_NAME,  generateContentValuesFromObject(name), COLUMN_ID + " = " + name.getId() , null);
			result  = (rows != 0);
		}
		
		return result;		
	}

	@Override
	public List read() {
		Cursor cursor = mDatabase.query(TABLE_NAME,getAllColumns(), null, null, null, null, null);
		List names = new ArrayList();
		
		// An empty table makes moveToFirst false, so the result is an empty list, never null.
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				names.add(generateObjectFromCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return names;
	}

	@Override
	public List read(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// Arguments go unchanged to SQLiteDatabase.query; selection "text = ?" with args {"Anna"}
		// returns only those rows, and all nulls behave like read().
		Cursor cursor = mDatabase.query(TABLE_NAME,getAllColumns(), selection, selectionArgs, groupBy, having, orderBy);
		List names = new ArrayList();
		
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				names.add(generateObjectFromCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return names;	
	}

	public String[] getAllColumns() 
	{
		return new String[]{COLUMN_ID, COLUMN_TEXT};
	}
		
	public Name generateObjectFromCursor(Cursor cursor) {
		Name entity = null;
		
		if (cursor != null) {
			
			entity = new Name();
			// Columns are looked up by name, so the order in getAllColumns does not matter.
			entity.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
			entity.setText(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
		}
		return entity;
	}
	
	public ContentValues generateContentValuesFromObject(Name name) {
		ContentValues contentValues = null;
		if (name != null) {
			contentValues = new ContentValues();
			contentValues.put(COLUMN_ID, name.getId());
			contentValues.put(COLUMN_TEXT, name.getText());
		}
		return contentValues;
	}	
}
