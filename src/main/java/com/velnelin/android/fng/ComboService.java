/*
 * Builds the fixed catalogue of name combos and looks one up by its menu item id. setup() must run
 * before getSelectedCombo or getComboList return anything. Until then, the list is empty and every
 * lookup returns null. Each combo pairs a MENU_COMBO_n id with a display name and four group-table
 * constants, which are imported statically from NameGroupTable.
 */
package com.velnelin.android.fng;

import static com.velnelin.android.fng.domain.Group.NameGroupTable.*;

import java.util.ArrayList;
import java.util.List;

public class ComboService {

	/**
	 * Ids start at 1001 so that each one can double as a menu item id matched in getSelectedCombo.
	 */
	public static final int MENU_COMBO_1 = 1001;
	public static final int MENU_COMBO_2 = 1002;
	public static final int MENU_COMBO_3 = 1003;
	public static final int MENU_COMBO_4 = 1004;
	public static final int MENU_COMBO_5 = 1005;
	public static final int MENU_COMBO_6 = 1006;
	public static final int MENU_COMBO_7 = 1007;
	public static final int MENU_COMBO_8 = 1008;
	public static final int MENU_COMBO_9 = 1009;
	public static final int MENU_COMBO_10 = 1010;
	public static final int MENU_COMBO_11 = 1011;
	public static final int MENU_COMBO_12 = 1012;
	
	
	private List<Combo> comboList = new ArrayList<Combo>();

	
	/**
	 * Replacing the list first means repeated calls rebuild the catalogue rather than duplicate
	 * it. setup() adds eleven combos, with ids 1001 to 1011. Every list holds exactly four group
	 * constants. Combos that use fewer groups fill the trailing slots with GROUP_BLANK.
	 */
	public void setup() {
		comboList = new ArrayList<Combo>();
		
		Combo combo = new Combo.Builder()
		.id(MENU_COMBO_1)
		.name("Commoner")
		.list(new String[] { GROUP_ENGLISH_MALE, GROUP_PROFESSION,
				GROUP_BLANK, GROUP_BLANK }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_2)
		.name("Dwarf")
		.list(new String[] { GROUP_DWARF_MALE, GROUP_DWARF_SURNAME1,
				GROUP_DWARF_SURNAME2, GROUP_BLANK }).build();
		comboList.add(combo);		
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_3)
		.name("Elven")
		.list(new String[] { GROUP_ELVEN_MALE, GROUP_ELVEN_SURNAME, GROUP_BLANK,
				GROUP_BLANK }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_4)
		.name("Elven female")
		.list(new String[] { GROUP_ELVEN_FEMALE, GROUP_COLOR, GROUP_BIRDS,
				GROUP_BLANK }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_5)
		.name("Halfling, male")
		.list(new String[] { GROUP_HALFLING_MALE, GROUP_HALFLING_SURNAME,
				GROUP_BLANK, GROUP_BLANK }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_6)
		.name("Wizard")
		.list(new String[] { GROUP_TITLE_WIZARD, GROUP_ENGLISH_MALE,
				GROUP_ELEMENTAL, GROUP_WEATHER }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_7)
		.name("Adventurer")
		.list(new String[] { GROUP_ENGLISH_MALE, GROUP_COLOR,
				GROUP_ELEMENTAL, GROUP_BLANK }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_8)
		.name("Fighter")
		.list(new String[] { GROUP_TITLE_WARRIOR, GROUP_ENGLISH_MALE,
				GROUP_METAL, GROUP_WEAPON }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_9)
		.name("German Female warrior")
		.list(new String[] { GROUP_TITLE_WARRIOR_FEMALE, GROUP_GERMAN_FEMALE,
				GROUP_COLOR, GROUP_WEATHER }).build();
		comboList.add(combo);
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_10)
		.name("Castles")
		.list(new String[] { GROUP_CASTLE, GROUP_COLOR,
				GROUP_WEAPON, GROUP_BLANK }).build();
		comboList.add(combo);	
		
		combo = new Combo.Builder()
		.id(MENU_COMBO_11)
		.name("Taverns")
		.list(new String[] { GROUP_TAVERN_TITLE, GROUP_TAVERN_NAME,
				GROUP_TAVERN_TYPE, GROUP_BLANK }).build();
		comboList.add(combo);
	}

	/**
	 * This is a linear search that returns the first combo whose id matches. For example, 1003
	 * yields "Elven", while an id with no combo, such as 1012, yields null. Callers must handle
	 * null.
	 */
	public Combo getSelectedCombo(int itemId) {
		Combo selectedCombo = null;
		for (Combo combo : comboList) {
			if (itemId == combo.getId()) {
				selectedCombo = combo;
				break;
			}
		}
		return selectedCombo;
	}
	/**
	 * The list returned is the service's own field, not a copy.
	 */
	public List<Combo> getComboList() {
		return comboList;
	}
}
