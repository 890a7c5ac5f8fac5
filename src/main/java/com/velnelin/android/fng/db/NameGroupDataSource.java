/*
 * Stores NameGroup links, each pairing a name id with a group id under its own id, in a
 * three-column table for the DataSource contract. Writes go through
 * generateContentValuesFromObject and reads rebuild objects with generateObjectFromCursor; both
 * must use the same columns as CREATE_COMMAND. No column is unique, non-null or tied to the Name
 * or Group tables, so any integers are accepted, and delete and update act on every row that
 * shares an id.
 */
package com.velnelin.android.fng.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnelin.android.fng.domain.Group.NameGroup;

import java.util.ArrayList;
import java.util.List;

public class NameGroupDataSource extends DataSource<NameGroup> {

	public static final String TABLE_NAME = "NameGroup"; 
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAMEID = "nameId";
	public static final String COLUMN_GROUPID = "groupId";
	
	
	public static final String CREATE_COMMAND = "create table " + TABLE_NAME + "(" 
			+ COLUMN_ID + " integer, "
			+ COLUMN_NAMEID + " integer, "
			+ COLUMN_GROUPID + " integer"
			+ ");";
	
	
	
	public NameGroupDataSource(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public boolean insert(NameGroup nameGroup) {
		boolean result = false;
		
		if (nameGroup != null) {
			long ret = mDatabase.insert(TABLE_NAME, null, generateContentValuesFromObject(nameGroup));
			result = (ret != -1);
		}
		return result;
	}

	@Override
	public boolean delete(NameGroup nameGroup) {
		boolean result = false;
		
		if (nameGroup != null) {
			// Matches on the link's own id, not on nameId or groupId; true when at least one row
			// was removed.
			int rows = mDatabase.delete(TABLE_NAME, COLUMN_ID + " = " + nameGroup.getId() , null);
			result  = (rows != 0);
		}
		
		return result;
	}

	@Override
	public boolean update(NameGroup nameGroup) {
		boolean result = false;
		
		if (nameGroup != null) {
			// Rewrites id, nameId and groupId of every row matching the current id; false for a
			// null link or no match.
			int rows = mDatabase.update(TABLE_NAME,  generateContentValuesFromObject(nameGroup), COLUMN_ID + " = " + nameGroup.getId() , null);
			result  = (rows != 0);
		}
		
		return result;		
	}

	@Override
	public List read() {
		Cursor cursor = mDatabase.query(TABLE_NAME,getAllColumns(), null, null, null, null, null);
		List nameGroups = new ArrayList();
		
		// An empty result makes moveToFirst false, so an empty list is returned rather than null.
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				nameGroups.add(generateObjectFromCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return nameGroups;
	}

	@Override
	public List read(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// A selection such as "groupId = ?" with args {"3"} returns the links of group 3; all
		// nulls behave like read().
		Cursor cursor = mDatabase.query(TABLE_NAME,getAllColumns(), selection, selectionArgs, groupBy, having, orderBy);
		List nameGroup = new ArrayList();
		

		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				nameGroup.add(generateObjectFromCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return nameGroup;
	
	}

	public String[] getAllColumns() {
		// The order differs from the table definition, which does no harm because
		// generateObjectFromCursor looks columns up by name.
		return new String[]{COLUMN_ID, COLUMN_GROUPID, COLUMN_NAMEID};
	}
		
	public NameGroup generateObjectFromCursor(Cursor cursor) {
		NameGroup entity = null;
		
		if (cursor != null) {
			
			entity = new NameGroup();
			entity.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
			entity.setGroupId(cursor.getInt(cursor.getColumnIndex(COLUMN_GROUPID)));
			entity.setNameId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAMEID)));
		}
		return entity;
	}
	
	public ContentValues generateContentValuesFromObject(NameGroup nameGroup) {
		ContentValues contentValues = null;
		if (nameGroup != null) {
			contentValues = new ContentValues();
			// Every field is written, so an update also overwrites nameId and groupId with the
			// object's values.
			contentValues.put(COLUMN_ID, nameGroup.getId());
			contentValues.put(COLUMN_NAMEID, nameGroup.getNameId());
			contentValues.put(COLUMN_GROUPID, nameGroup.getGroupId());
		}
		return contentValues;
	}	
}
