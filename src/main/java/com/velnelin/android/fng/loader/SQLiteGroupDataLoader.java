/*
 * Loads groups from a DataSource using stored query parts and changes them through tasks.
 * buildList forwards the selection, arguments, grouping, having and ordering given at
 * construction. insert, update and delete each start a new task, built with this loader, whose
 * doInBackground calls the matching DataSource method.
 */
package com.velnelin.android.fng.loader;

import android.content.Context;

import com.velnelin.android.fng.db.DataSource;
import com.velnelin.android.fng.domain.Group.Group;

import java.util.List;

public class SQLiteGroupDataLoader extends AbstractDataLoader<List<Group>> {
	private DataSource<Group> mDataSource;
	private String mSelection;
	private String[] mSelectionArgs;
	private String mGroupBy;
	private String mHaving;
	private String mOrderBy;

	public SQLiteGroupDataLoader(Context context, DataSource dataSource,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		super(context);

		mDataSource = dataSource;
		mSelection = selection;
		mSelectionArgs = selectionArgs;
		mGroupBy = groupBy;
		mHaving = having;
		mOrderBy = orderBy;
	}

	@Override
	protected List<Group> buildList() {
		return mDataSource.read(mSelection, mSelectionArgs,
				mGroupBy, mHaving, mOrderBy);
	}

	public void insert(Group entity) {
		new InsertTask().execute(entity);
	}

	private class InsertTask extends ContentChangingTask<Group, Void, Void> {
		InsertTask() {
			super(SQLiteGroupDataLoader.this);
		}

		@Override
		protected Void doInBackground(Group... params) {
			// Only the first entity passed is used; insert always passes exactly one, and the
			// update and delete tasks follow the same pattern.
			mDataSource.insert(params[0]);
			return null;
		}
	}

	public void update(Group entity) {
		new UpdateTask().execute(entity);
	}

	private class UpdateTask extends ContentChangingTask<Group, Void, Void> {
		UpdateTask() {
			super(SQLiteGroupDataLoader.this);
		}

		@Override
		protected Void doInBackground(Group... params) {
			mDataSource.update(params[0]);
			return null;
		}
	}

	public void delete(Group entity) {
		new DeleteTask().execute(entity);
	}

	private class DeleteTask extends ContentChangingTask<Group, Void, Void> {
		DeleteTask() {
			super(SQLiteGroupDataLoader.this);
		}

		@Override
		protected Void doInBackground(Group... params) {
			mDataSource.delete(params[0]);
			return null;
		}
	}
}
