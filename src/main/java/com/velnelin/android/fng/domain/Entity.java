package com.velnelin.android.fng.domain;

/**
 * Marker type; DataSource only accepts classes implementing it.
 */
public interface Entity {
	// Empty interface all data objects should have.
}
