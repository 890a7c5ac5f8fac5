/*
 * Plain stored-name entity holding an id and text; its getters and setters only read and write
 * those two fields, with no checks.
 */
package com.velnelin.android.fng.domain.Name;

import com.velnelin.android.fng.domain.Entity;

/**
 * A name stored by NameDataSource.
 */
public class Name implements Entity {

	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
