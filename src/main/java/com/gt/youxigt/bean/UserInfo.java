/*
 * One user's id, face URL, names, level and score, as public fields.
 */
package com.gt.youxigt.bean;

public class UserInfo {
	public int id;
	public String faceUrl;
	public String name;
	public String nickName;
	public int level;
	public int score;
}
