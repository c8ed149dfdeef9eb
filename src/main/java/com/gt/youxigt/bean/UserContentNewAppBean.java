/*
 * Read-only record of one space entry: the author (id, nickname, head image, level), like and
 * reply counts, pubTime, the display name, reply text, image path and body text, plus the type and
 * target fields that decide how the entry is shown and where it leads.
 */
package com.gt.youxigt.bean;

import java.io.Serializable;

/**
 * An item of a user's space (activity or message); type says what happened, jumpType/jumpId what a tap opens,
 * groupId/talkId/replyId the floor and comment its reply control answers (0 when it concerns none).
 * Serializable: it is passed in a Bundle.
 */
public class UserContentNewAppBean implements Serializable {
	private int userId;
	private String userNike;
	private String headImg;
	private int level;
	private int likeCont;
	private int replyNum;
	private String pubTime;
	/**
	 * type and jumpType are Strings, not ints, so code that branches on them has to compare with
	 * equals.
	 */
	private String type;
	private String contentShowName;
	private String replyContent;
	private String imgPath;
	private String contentText;
	private String jumpType;
	/**
	 * jumpId is an int while jumpType is a String, so the kind of target and its id arrive as
	 * different types.
	 */
	private int jumpId;
	private int groupId;
	private int talkId;
	private int replyId;

	public int getUserId() {
		return userId;
	}
	public String getUserNike() {
		return userNike;
	}
	public String getHeadImg() {
		return headImg;
	}
	public int getLevel() {
		return level;
	}
	public int getLikeCont() {
		return likeCont;
	}
	public int getReplyNum() {
		return replyNum;
	}
	public String getPubTime() {
		return pubTime;
	}
	public String getType() {
		return type;
	}
	public String getContentShowName() {
		return contentShowName;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public String getImgPath() {
		return imgPath;
	}
	public String getContentText() {
		return contentText;
	}
	public String getJumpType() {
		return jumpType;
	}
	public int getJumpId() {
		return jumpId;
	}
	public int getGroupId() {
		return groupId;
	}
	public int getTalkId() {
		return talkId;
	}
	public int getReplyId() {
		return replyId;
	}
}
