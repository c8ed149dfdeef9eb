/*
 * Holds one game row of a category list with read-only id, name, icon, label, score and view
 * count. isCollect alone has a setter, so it is the only value that can change after the row is
 * filled.
 */
package com.gt.youxigt.bean;

/**
 * A game in the list of one category; isCollect is 1 when the user follows it.
 */
public class AppCateGroiesList {
	private int id;
	private String gameName;
	private String icon;
	private String label;
	private float score;
	private int viewNum;
	private int isCollect;

	public int getId() {
		return id;
	}
	public String getGameName() {
		return gameName;
	}
	public String getIcon() {
		return icon;
	}
	public String getLabel() {
		return label;
	}
	public float getScore() {
		return score;
	}
	public int getViewNum() {
		return viewNum;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
}
