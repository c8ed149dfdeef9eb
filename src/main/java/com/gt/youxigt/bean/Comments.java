/*
 * Read-only record of one reply under a floor: its id, the author's id and nickname, the text, and
 * insertTime kept as the server's string; no field has a setter.
 */
package com.gt.youxigt.bean;

import java.io.Serializable;

/**
 * A comment on a floor of a topic. Serializable because FollowInfo, which holds a list of them, is.
 */
public class Comments implements Serializable {
	private long id;
	private int userId;
	private String userNike;
	private String reply;
	private String insertTime;

	public long getId() {
		return id;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserNike() {
		return userNike;
	}
	public String getReply() {
		return reply;
	}
	public String getInsertTime() {
		return insertTime;
	}
}
