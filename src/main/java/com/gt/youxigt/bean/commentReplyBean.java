/*
 * Read-only replier name, reply text and reply time, all strings; with no setters, the values come
 * only from parsing.
 */
package com.gt.youxigt.bean;

/**
 * A reply to a game review.
 */
public class commentReplyBean {
	private String repName;
	private String replyComment;
	private String replyTime;

	public String getRepName() {
		return repName;
	}
	public String getReplyComment() {
		return replyComment;
	}
	public String getReplyTime() {
		return replyTime;
	}
}
