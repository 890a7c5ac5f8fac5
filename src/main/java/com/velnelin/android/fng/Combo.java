/*
 * Holds one named combination: an id, a name and two string lists. A Combo can only be created
 * through its nested Builder, which copies the values set by its chained calls into a new instance
 * when build() is called.
 */
package com.velnelin.android.fng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Combo {

	
	private int id;
	private String name;

	private List<String> list = new ArrayList<String>();
	private List<String> text = new ArrayList<String>();

	/**
	 * Unset builder fields carry over as id 0, a null name and empty lists.
	 */
	private Combo(Builder builder) {
		id = builder.id;
		name = builder.name;
		list = builder.list;
		text = builder.text;
	}

	public List<String> getList() {
		return list;
	}

	public List<String> getText() {
		return text;
	}
	public String getName() {
		return name;
	}
	
	public int getId() {
		return id;
	}


	/**
	 *	Use the Builder pattern 
	 *
	 */
	public static class Builder {
		private int id;
		private String name;
		private List<String> list = new ArrayList<String>();
		private List<String> text = new ArrayList<String>();

		public Builder id(int value) {
			this.id = value;
			return this;
		}
		
		public Builder name(String value) {
			this.name = value;
			return this;
		}

		/**
		 * Arrays.asList returns a fixed-size list backed by the given array, so getList() callers
		 * cannot add or remove entries.
		 */
		public Builder list(String[] values) {
			this.list = Arrays.asList(values);
			return this;
		}

		public Builder text(String[] values) {
			this.text = Arrays.asList(values);
			return this;
		}

		public Combo build() {
			return new Combo(this);
		}
	}
	
}
