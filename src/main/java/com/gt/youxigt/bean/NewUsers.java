/*
 * One new user's id, nickname and two image URLs, as public fields.
 */
package com.gt.youxigt.bean;

public class NewUsers {
	public int userid;
	public String nike;
	public String userImg;
	public String headImg; 
}
