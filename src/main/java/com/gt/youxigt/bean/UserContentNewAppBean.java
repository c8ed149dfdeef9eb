package com.gt.youxigt.bean;

import java.io.Serializable;

/**
 * An item of a user's space (activity or message); type says what happened, jumpType/jumpId what a tap opens.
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
	private String type;
	private String contentShowName;
	private String replyContent;
	private String imgPath;
	private String contentText;
	private String jumpType;
	private int jumpId;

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
}
