/*
 * Both flags default to true; filterList drops groups of a sex whose flag is false.
 */
package com.velnelin.android.fng.domain.Group;

public class NameGroupFilter {

	public boolean IncludeMale = true;
	public boolean IncludeFemale = true;
}
