/*
 * Read-only topic header (group, author with image and level, title, content, time, like and reply
 * counts) plus a floor count and a floor list, which are the only parts that change after the
 * topic is read. getItems returns the live list, so the parser appends floors to it directly.
 */
package com.gt.youxigt.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic with its floors. The topic fields come from the server's gtBean; returncount (the number of
 * floors) and items (the floors) are filled by JsonParse.ParseStatuses.
 */
public class DetailsInfo {
	private long id;
	private int groupId;
	private String groupName;
	private int userId;
	private String userNike;
	private String userImg;
	private int userLevel;
	private String title;
	private String content;
	private String insertTime;
	private int nikeNum;
	private int replyNum;
	private int returncount;
	/**
	 * Starts empty rather than null, so floors can be added through getItems without a check; the
	 * getter hands out this same list, so changes made through it show up in this object.
	 */
	private List<FollowInfo> items = new ArrayList<FollowInfo>();

	public long getId() {
		return id;
	}
	public int getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserNike() {
		return userNike;
	}
	public String getUserImg() {
		return userImg;
	}
	public int getUserLevel() {
		return userLevel;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public int getNikeNum() {
		return nikeNum;
	}
	public int getReplyNum() {
		return replyNum;
	}
	public int getReturncount() {
		return returncount;
	}
	public void setReturncount(int returncount) {
		this.returncount = returncount;
	}
	public List<FollowInfo> getItems() {
		return items;
	}
}
