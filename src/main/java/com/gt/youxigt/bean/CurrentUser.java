/*
 * One user's avatar, sign-in record, type and group score and level, held as public fields.
 */
package com.gt.youxigt.bean;

public class CurrentUser {
	public int userId;
	public String headImg;
	public int continuousSignTimes;
	public String lastSignTime;
	public int type;
	public int groupScore;
	public int groupLevel;
}
