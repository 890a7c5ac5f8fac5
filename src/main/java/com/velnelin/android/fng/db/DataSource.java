/*
 * Abstract base for table-specific data sources. Each subclass gets an open SQLiteDatabase through
 * the constructor and implements insert, delete and update, which return success flags, plus
 * raw-List reads of all rows or of rows matching query clauses.
 */
package com.velnelin.android.fng.db;

import android.database.sqlite.SQLiteDatabase;

import com.velnelin.android.fng.domain.Entity;

import java.util.List;

  public abstract class DataSource<T extends Entity> {
        

        /**
         * Shared handle that every subclass method runs its queries on; this class never opens or
         * closes it.
         */
        protected SQLiteDatabase mDatabase;
        
        public DataSource(SQLiteDatabase database) {
                mDatabase = database;
        }
        
        // Insert
        public abstract boolean insert(T entity);
        // Delete
        public abstract boolean delete(T entity);
        // Update
        public abstract boolean update(T entity);
        // Get All Rows.
        public abstract List read();
        // Select some rows.
        public abstract List read(String selection, String[] selectionArgs,String groupBy, String having, String orderBy);
        
        
        
}
