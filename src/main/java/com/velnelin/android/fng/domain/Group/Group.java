/*
 * Holds one group of names loaded from a file, with its type, sex and id, and picks a random entry
 * from it. The blank group keeps a null name list, so randomName and getCount treat null the same
 * as an empty list.
 */
package com.velnelin.android.fng.domain.Group;

import com.velnelin.android.fng.domain.Entity;

import java.util.List;

public class Group implements Entity {

	private String title;
	private String filename;
	private List<String> names;
	private NameGroupType groupType;
	private Sex sex;
	private int id;
	private String source;

	public Group() {
	}

	/**
	 * Picks a uniform index in 0..size-1. With 3 names, a Math.random() of 0.99 gives 2.97, which
	 * truncates to 2. A null or empty list yields an empty string.
	 */
	public String randomName() {
		String result = "";

		if (names != null && names.size() > 0) {
			int randomNameId = (int) (Math.random() * names.size());

			result = names.get(randomNameId);
		}

		return result;
	}

	public String getGroupname() {
		return title;
	}

	public void setGroupname(String groupname) {
		this.title = groupname;
	}

	public List<String> getNames() {
		return names;
	}

	public void setNameData(List<String> names) {
		this.names = names;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getCount() {
		return names != null ? names.size() : 0;
	}

	public NameGroupType getGroupType() {
		return groupType;
	}

	public void setGroupType(NameGroupType groupType) {
		this.groupType = groupType;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	public Sex getSex() {
		return this.sex;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
