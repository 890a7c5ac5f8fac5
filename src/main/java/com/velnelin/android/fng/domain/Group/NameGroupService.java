/*
 * Builds groups of names from text files in an assets folder and answers lookups, random picks and
 * filters over them. loadAssets must run first: it adds the blank group at index 0. Then, for each
 * file, it drops ignored lines and, unless useUnique, unique-marked lines, and strips carriage
 * returns. createGroup then reads the type and sex marker lines before removing them from the
 * names. The filters return new lists, except filterList and remove, which edit the list they are
 * given.
 */
package com.velnelin.android.fng.domain.Group;

import com.velnelin.android.util.AssetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NameGroupService {
	private final AssetUtils assetUtils;
	/**
	 * Removed from every line, so lines ending in a carriage return compare and display without
	 * it.
	 */
	private final String LINE_BREAK = "\r";

	private List<Group> nameGroups;
	private String markAsUnique = "*";
	private String markAsIgnore = "#";
	private String markAsTag = "%";
	private String markAsType = "%type=";
	private String markAsSource = "%Source=";
	private String markAsSex = "%sex=";
	/**
	 * When false, loadAssets drops every line containing the unique mark; when true those lines
	 * stay, mark included.
	 */
	private boolean useUnique = false;

	public NameGroupService(AssetUtils assetUtils, boolean useUnique) {
		this.assetUtils = assetUtils;
		this.useUnique = useUnique;
		nameGroups = new ArrayList<Group>();
	}
	
	public void addGroup(Group nameGroup) {
		if(nameGroups == null) {
			nameGroups = new ArrayList<Group>();
		}
		nameGroups.add(nameGroup);
	}

	public List<String> getGroupNames() {
		List<String> groupnames = new ArrayList<String>();
		for (Group nameGroup : nameGroups) {
			groupnames.add(nameGroup.getGroupname());
		}

		return groupnames;
	}
	
	public List<Group> getAllNameGroups() {
		return nameGroups;
	}

	public Group findGroup(String selectedGroup) {
		for (Iterator<Group> iterator = nameGroups.iterator(); iterator
				.hasNext();) {
			Group group = iterator.next();
			if (group.getGroupname().equals(selectedGroup)) {
				return group;
			}
		}

		return null;
	}

	/**
	 * Returns the index of the last group whose title matches ignoring case, or 0 when none does.
	 * After loadAssets, 0 is also the blank group's index.
	 */
	public int findNameGroupId(String selectedGroup) {
		int id = 0;

		for (Group nameGroup : nameGroups) {
			if (nameGroup.getGroupname().equalsIgnoreCase(selectedGroup)) {
				id = nameGroups.indexOf(nameGroup);
			}
		}

		return id;
	}

	public String randomNameFrom(String selectedGroup) {
		Group nameGroup = findGroup(selectedGroup);

		return nameGroup != null ? nameGroup.randomName() : "";
	}

	public void loadAssets(String folderInAssets) {
		List<String> files = assetUtils.getAssetsFrom(folderInAssets);

		addGroup(makeBlankGroup());
		
		for (String filename : files) {
			List<String> fileContent = assetUtils.loadFile(folderInAssets,
					filename);

			// Marker matching here ignores case, so a line with '#' anywhere in it is dropped, not
			// only when it starts with '#'.
			fileContent = removeItemFromListThatContains(fileContent,
					markAsIgnore);

			if (!useUnique) {
				fileContent = removeItemFromListThatContains(fileContent,
						markAsUnique);
			}

			fileContent = replaceOnAllItems(LINE_BREAK, "", fileContent);

			Group nameGroup = createGroup(filename, fileContent);

			addGroup(nameGroup);
		}
	}

	protected List<String> replaceOnAllItems(String removeString,
			String replaceWith, List<String> strings) {
		List<String> newList = new ArrayList<String>();

		for (String item : strings) {
			String name = item.replace(removeString, replaceWith);

			newList.add(name);
		}

		return newList;
	}

	private Group makeBlankGroup() {
		Group nameGroup = new Group();

		nameGroup.setGroupname(NameGroupTable.GROUP_BLANK);
		nameGroup.setFilename(NameGroupTable.GROUP_BLANK);
		nameGroup.setGroupType(NameGroupType.None);
		nameGroup.setNameData(null);

		return nameGroup;
	}

	private Group createGroup(String filename, List<String> fileContent) {
		Group nameGroup = new Group();

		// The title is the lowercased filename without '.txt', so 'Dwarf Male.txt' becomes 'dwarf
		// male'.
		nameGroup
				.setGroupname(filename.toLowerCase().replace(".txt",
						""));
		nameGroup.setFilename(filename);
		nameGroup.setGroupType(getGroupType(fileContent));
		nameGroup.setSex(getSexType(fileContent));
		// Type and sex are read from the full content above; type, source and sex lines are then
		// removed so they are not picked as names.
		nameGroup.setNameData(removeItemFromListThatContains(
				removeItemFromListThatContains(
						removeItemFromListThatContains(fileContent, markAsType),
						markAsSource), markAsSex));

		return nameGroup;
	}

	protected NameGroupType getGroupType(List<String> fileContent) {
		for (String s : fileContent) {
			if (s.contains(markAsType)) {
				// A line like '%type=Given%' yields 'Given'. valueOf throws
				// IllegalArgumentException when what remains is not an exact constant name. Unlike
				// the removal in createGroup, this contains check is case-sensitive.
				return NameGroupType.valueOf(s.replace(markAsType, "")
						.replace(markAsTag, "").trim());
			}
		}

		return NameGroupType.All;
	}
	
	protected Sex getSexType(List<String> fileContent) {
		for (String s : fileContent) {
			if (s.contains(markAsSex)) {
				return Sex.fromString(s.replace(markAsSex, "")
						.replace(markAsTag, "").trim());
			}
		}

		return Sex.None;
	}

	private List<String> removeItemFromListThatContains(List<String> strings,
			String removeString) {
		List<String> newList = new ArrayList<String>();

		for (String item : strings) {
			if (!item.toUpperCase().contains(removeString.toUpperCase())) {
				newList.add(item);
			}
		}
		return newList;
	}

	public List<Group> getGroup() {
		return nameGroups;
	}

	public List<Group> getGroupOfType(NameGroupType type) {
		List<Group> groupWithType = new ArrayList<Group>();

		for (Group group : nameGroups) {
			if (group.getGroupType().equals(type)) {
				groupWithType.add(group);
			}
		}

		return groupWithType;
	}
	
	public List<Group> filterList(List<Group> list, NameGroupFilter filter) {
		if (!filter.IncludeFemale) {
			remove(Sex.Female, list);
		}

		if (!filter.IncludeMale) {
			remove(Sex.Male, list);
		}
		
		return list;
	}

	public void remove(Sex sex, List<Group> list) {
		// Iterator.remove lets entries be dropped during the loop without a
		// ConcurrentModificationException.
		for (Iterator<Group> iterator = list.iterator(); iterator.hasNext();) {
		    Group value = iterator.next();
		    // the blank group has no sex set
		    if(value.getSex() == sex) {
		        iterator.remove();
		    }
		}
	}

	public List<Group> filterNameGroupBy(NameGroupType type) {
		List<Group> nameGroups = new ArrayList<Group>();

		if (type.equals(NameGroupType.All)) {
			// A copy, so filterList can remove from the result without changing the loaded groups.
			nameGroups = new ArrayList<Group>(getGroup());
		} else if (type.equals(NameGroupType.None)) {
			nameGroups.add(findGroup(NameGroupTable.GROUP_BLANK));
		} else {
			nameGroups = getGroupOfType(type);

			// The blank group goes first; if it was never added, findGroup yields null and null is
			// inserted.
			nameGroups.add(0, findGroup(NameGroupTable.GROUP_BLANK));
		}

		return nameGroups;
	}
}
