/*
 * Persists Group entities for the DataSource contract. Writes go through
 * generateContentValuesFromObject and reads build each row with generateObjectFromCursor, so the
 * column constants, getAllColumns and both converters must change together. Rows are addressed by
 * the id column, which the table does not declare unique, so delete and update act on every row
 * that shares an id.
 */
package com.velnelin.android.fng.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnelin.android.fng.domain.Group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Group objects to their table; every column is written, only id and title are read back.
 */
public class GroupDataSource extends DataSource<Group>{

	public static final String TABLE_NAME = "GroupTable"; // not Group: that is an SQL keyword
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_SEX = "sex";
	public static final String COLUMN_SOURCE = "source";
	public static final String COLUMN_TYPE = "type";
	
	/**
	 * The id column carries no key or uniqueness constraint, so ids come only from the Group
	 * objects; the other four columns reject null.
	 */
	public static final String CREATE_COMMAND = "create table " + TABLE_NAME + "(" 
			+ COLUMN_ID + " integer, "
			+ COLUMN_TITLE + " text not null, "
			+ COLUMN_SEX + " text not null, "
			+ COLUMN_SOURCE + " text not null, "
			+ COLUMN_TYPE + " text not null"
			+ ");";
	
	
	
	public GroupDataSource(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public boolean insert(Group group) {
		boolean result = false;
		
		if (group != null) {
			// SQLiteDatabase.insert returns -1 when the row is rejected, for instance when title
			// or source receives null; that maps to false.
			long ret = mDatabase.insert(TABLE_NAME, null, generateContentValuesFromObject(group));
			result = (ret != -1);
		}
		return result;
	}

	@Override
	public boolean delete(Group group) {
		boolean result = false;
		
		if (group != null) {
			// The id is built into the where clause text; the result is true when at least one row
			// was removed, and false for a null group or no match.
			int rows = mDatabase.delete(TABLE_NAME, COLUMN_ID + " = " + group.getId() , null);
			result  = (rows != 0);
		}
		
		return result;
	}

	@Override
	public boolean update(Group group) {
		boolean result = false;
		
		if (group != null) {
			// Rewrites all five columns, id included, of every row whose id matches; true when one
			// or more rows changed.
			int rows = mDatabase.update(TABLE_NAME,  generateContentValuesFromObject(group), COLUMN_ID + " = " + group.getId() , null);
			result  = (rows != 0);
		}
		
		return result;		
	}

	@Override
	public List read() {
		Cursor cursor = mDatabase.query(TABLE_NAME,getAllColumns(), null, null, null, null, null);
		List groups = new ArrayList();
		
		// moveToFirst is false on an empty result, so an empty table yields an empty list, never
		// null.
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				groups.add(generateObjectFromCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return groups;
	}

	@Override
	public List read(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		
		// Arguments go unchanged to SQLiteDatabase.query; selection "title = ?" with selectionArgs
		// {"x"} returns only the groups titled x, and all nulls behave like read().
		Cursor cursor = mDatabase.query(TABLE_NAME,getAllColumns(), selection, selectionArgs, groupBy, having, orderBy);
		List group = new ArrayList();
		
		if (cursor != null && cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				group.add(generateObjectFromCursor(cursor));
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		return group;	
	}

	public String[] getAllColumns() {
		return new String[]{COLUMN_ID, COLUMN_TITLE, COLUMN_SEX, COLUMN_SOURCE, COLUMN_TYPE};
	}
		
	public Group generateObjectFromCursor(Cursor cursor) {
		Group entity = null;
		
		if (cursor != null) {
			
			entity = new Group();
			// Columns are found by name through getColumnIndex, so the order in getAllColumns does
			// not matter here.
			entity.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
			entity.setGroupname(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
		}
		return entity;
	}
	
	/**
	 * Returns null for a null group. The group's file is its source.
	 */
	public ContentValues generateContentValuesFromObject(Group group) {
		ContentValues contentValues = null;
		if (group != null) {
			contentValues = new ContentValues();
			contentValues.put(COLUMN_ID, group.getId());
			contentValues.put(COLUMN_TITLE, group.getGroupname());
			// Sex and type are stored as their String.valueOf text, whatever their Java type, to
			// fit the text columns.
			contentValues.put(COLUMN_SEX, String.valueOf(group.getSex()));
			contentValues.put(COLUMN_SOURCE, group.getFilename());
			contentValues.put(COLUMN_TYPE, String.valueOf(group.getGroupType()));
		}
		return contentValues;
	}	
}
