/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnelin.android.fng.view;

public class ComponentService {
	
}
