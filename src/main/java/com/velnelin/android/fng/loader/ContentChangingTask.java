package com.velnelin.android.fng.loader;

import android.content.Loader;
import android.os.AsyncTask;

/**
 * A background change to a loader's data: when it finishes, the loader is told its content
 * changed, so it loads again.
 */
public abstract class ContentChangingTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {

	private Loader<?> loader;

	public ContentChangingTask(Loader<?> loader) {
		this.loader = loader;
	}

	@Override
	protected void onPostExecute(T3 result) {
		loader.onContentChanged();
	}
}
