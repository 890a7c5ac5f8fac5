/*
 * Group kinds; All is the default type and, with None, a special filter case.
 */
package com.velnelin.android.fng.domain.Group;

public enum NameGroupType {
	Title, 
	Given, 
	Sur, 
	Element, 
	All, 
	None;
}
