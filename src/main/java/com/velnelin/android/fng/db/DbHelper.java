/*
 * Opens the app's SQLite database through SQLiteOpenHelper and builds its schema from the
 * CREATE_COMMAND strings of the three data source classes.
 */
package com.velnelin.android.fng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gfn.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database the next
     * time it is opened.
     */
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL(NameDataSource.CREATE_COMMAND);
    	db.execSQL(GroupDataSource.CREATE_COMMAND);
    	db.execSQL(NameGroupDataSource.CREATE_COMMAND);
    	
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables with their rows, then recreates them empty
        // through onCreate, so no stored data survives an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + NameDataSource.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + GroupDataSource.TABLE_NAME);
    	db.execSQL("DROP TABLE IF EXISTS " + NameGroupDataSource.TABLE_NAME);
        onCreate(db);
    }
    
  
}
