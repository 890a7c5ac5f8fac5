/*
 * Implements loader callbacks for a list of entities. It creates a SQLiteGroupDataLoader from the
 * context and data source given to its constructor, and it iterates over the loaded list when
 * loading finishes.
 */
package com.velnelin.android.fng;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import com.velnelin.android.fng.db.DataSource;
import com.velnelin.android.fng.domain.Entity;
import com.velnelin.android.fng.loader.SQLiteGroupDataLoader;

import java.util.List;

public class SqlEntityLoader implements LoaderManager.LoaderCallbacks<List<Entity>> {

	private Context context;
	private DataSource dataSource;

	public SqlEntityLoader(Context context, DataSource dataSource) {
		this.context = context;
		this.dataSource = dataSource;
	}

	/**
	 * The loader gets the stored context and data source, followed by five null arguments. The
	 * cast goes through the raw Loader type so that the result is accepted as
	 * Loader<List<Entity>>.
	 */
	@Override
	public Loader<List<Entity>> onCreateLoader(int id, Bundle args) {
		return (Loader<List<Entity>>) (Loader) new SQLiteGroupDataLoader(context,
				dataSource, null, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<List<Entity>> loader, List<Entity> data) {
		int counter = 0;
		for(Entity entity : data){
			counter ++;
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Entity>> loader) {
	}

}
