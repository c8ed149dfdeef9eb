/*
 * Read-only holder of a category's id and name plus gameName, one string for all its games. With
 * no setters or constructor arguments, its fields can only be filled by reflection, as a JSON
 * mapper or Java deserialization does.
 */
package com.gt.youxigt.bean;

import java.io.Serializable;

/**
 * A game category with the names of its games. Serializable: the list is kept in the saved state.
 */
public class AppCategroies implements Serializable {
	private int categoryId;
	private String categoryName;
	private String gameName;

	public int getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public String getGameName() {
		return gameName;
	}
}
