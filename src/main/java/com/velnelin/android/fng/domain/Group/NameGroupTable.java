/*
 * Holds group title strings as shared static constants. GROUP_BLANK names the placeholder group
 * that NameGroupService creates in loadAssets and looks up in filterNameGroupBy.
 */
package com.velnelin.android.fng.domain.Group;

public class NameGroupTable {
	public static String GROUP_TEXT = "TEXT";

	public static String GROUP_ANIMAL = "Animal";
	/**
	 * findGroup compares titles with case-sensitive equals, so a lookup by one of these mixed-case
	 * strings matches only a title spelled in the same case, such as this blank group. Titles made
	 * from filenames are lowercased.
	 */
	public static String GROUP_BLANK = "Blank";
	public static String GROUP_HALFLING_MALE = "Halfling Male";
	public static String GROUP_HALFLING_SURNAME = "Halfling surname";
	public static String GROUP_DWARF_MALE = "Dwarf Male";
	public static String GROUP_DWARF_SURNAME1 = "Dwarf Surname1";
	public static String GROUP_DWARF_SURNAME2 = "Dwarf Surname2";
	public static String GROUP_PROFESSION = "Profession";
	public static String GROUP_COLOR = "Color";
	public static String GROUP_ENGLISH_MALE = "English Male";
	public static String GROUP_CASTLE = "Castle";
	public static String GROUP_ENGLISH_FEMALE = "English Female";
	public static String GROUP_GERMAN_FEMALE = "German Female";
	public static String GROUP_GERMAN_MALE = "German male";
	public static String GROUP_FRENCH_MALE = "French Male";
	public static String GROUP_FRENCH_FEMALE = "French Female";
	public static String GROUP_METAL = "Metal";
	public static String GROUP_TERRAIN = "Terrain";
	public static String GROUP_TITLE_WARRIOR = "Title Warrior";
	public static String GROUP_TITLE_WARRIOR_FEMALE = "Title Warrior Female";
	public static String GROUP_TITLE_WIZARD = "Title Wizard";
	public static String GROUP_WEAPON = "Weapon";
	public static String GROUP_WEATHER = "Weather";
	public static String GROUP_ELVEN_MALE = "Elven male";
	public static String GROUP_ELVEN_FEMALE = "Elven female";
	public static String GROUP_ELVEN_SURNAME = "Elven Surname";
	public static String GROUP_BIRDS = "Birds";
	public static String GROUP_ELEMENTAL = "Elemental";
	public static String GROUP_TAVERN_TITLE = "Tavern Title";
	public static String GROUP_TAVERN_NAME = "Tavern Name";
	public static String GROUP_TAVERN_TYPE = "Tavern Type";
}
