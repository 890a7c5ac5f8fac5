package com.velnelin.android.fng.domain.Group;

import com.velnelin.android.fng.domain.Entity;

/**
 * A link between a name and a group, stored by NameGroupDataSource.
 */
public class NameGroup implements Entity {

	private int id;
	private int nameId;
	private int groupId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNameId() {
		return nameId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
