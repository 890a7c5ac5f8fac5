/*
 * Declares an enum with no constants.
 */
package com.velnelin.android.fng.domain.Group;

public enum test {
	;
}
