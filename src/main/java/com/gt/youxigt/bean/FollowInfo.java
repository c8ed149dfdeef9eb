/*
 * Read-only floor record with author, content, time and reply count, plus a comments list that is
 * the only part that changes after the floor is read.
 */
package com.gt.youxigt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A floor under a topic. Serializable: it is passed in a Bundle to the screen of its replies.
 * comments is not sent by the server; JsonParse adds the floor's first replies to it, so it starts empty.
 */
public class FollowInfo implements Serializable {
	private long id;
	private int groupId;
	private int userId;
	private String userNike;
	private String userImg;
	private int userLevel;
	private String content;
	private String insertTime;
	private int replyNum;
	/**
	 * Initialised here, so getComments never returns null and callers can add to it directly; it
	 * is the list itself, and its Comments go with the floor when the floor is serialized.
	 */
	private List<Comments> comments = new ArrayList<Comments>();

	public long getId() {
		return id;
	}
	public int getGroupId() {
		return groupId;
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
	public String getContent() {
		return content;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public int getReplyNum() {
		return replyNum;
	}
	public List<Comments> getComments() {
		return comments;
	}
}
