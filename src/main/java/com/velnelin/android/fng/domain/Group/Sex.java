package com.velnelin.android.fng.domain.Group;

/**
 * The sex a name group is for, read from its "%sex=...%" line. Groups without one are None.
 */
public enum Sex {
	Male,
	Female,
	None;

	/**
	 * "Male" or "Female", in any case, gives that sex; anything else gives None.
	 */
	public static Sex fromString(String text) {
		for (Sex sex : values()) {
			if (sex.name().equalsIgnoreCase(text)) {
				return sex;
			}
		}
		return None;
	}
}
