/*
 * Read-only review record: author name and icon, text, time, and counts of replies and likes.
 * likeNum alone has a setter, so it is the one value that can change after parsing, and the change
 * is kept when the object is serialized.
 */
package com.gt.youxigt.bean;

import java.io.Serializable;

/**
 * A player's review of a game. Serializable: it is passed to the screen of its replies.
 */
public class Game_Details_CommentBean implements Serializable {
	private int id;
	private String userName;
	private String userIcon;
	private String comments;
	private String commentTime;
	private int commentNum;
	private int likeNum;

	public int getId() {
		return id;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public String getComments() {
		return comments;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public int getLikeNum() {
		return likeNum;
	}
	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}
}
