package com.velnelin.android.fng.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Builds its data in the background through the subclass's buildList, keeps the last result,
 * and loads again when its content changes.
 */
public abstract class AbstractDataLoader<T> extends AsyncTaskLoader<T> {

	private T mData;

	public AbstractDataLoader(Context context) {
		super(context);
	}

	protected abstract T buildList();

	@Override
	public T loadInBackground() {
		return buildList();
	}

	@Override
	public void deliverResult(T data) {
		mData = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (mData != null) {
			deliverResult(mData);
		}
		if (takeContentChanged() || mData == null) {
			forceLoad();
		}
	}
}
