/*
 * Most fields are public and also have getters. des is public with no getter, and isJoin is
 * private and readable only through isJoin().
 */
package com.gt.youxigt.bean;

/**
 * A game group (圈子), filled by Gson from the server's group objects; the field names are the JSON keys.
 */
public class GroupInfo {
	public int id;
	public String name;
	public String imgPath;
	public int userCount;
	public int talkCount;
	public String des;
	// whether the requesting user has joined the group
	private boolean isJoin;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImgPath() {
		return imgPath;
	}
	public int getUserCount() {
		return userCount;
	}
	public int getTalkCount() {
		return talkCount;
	}
	public boolean isJoin() {
		return isJoin;
	}
}
