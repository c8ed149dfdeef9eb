/*
 * Holds one user's membership record in a group: score, level, post count and sign-in history. The
 * class is Serializable. Besides plain accessors, isMember reads type, and isSigined decides from
 * lastSignTime whether the last sign-in fell on today's calendar day. getLastSignTime reformats
 * that same stored timestamp for display. Both expect lastSignTime in yyyy-MM-dd HH:mm:ss form.
 */
package com.gt.youxigt.bean;

import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegUserGroupBean implements Serializable {
	private String userName;
	private String insertTime;
	private int type;
	private int groupScore;
	private String groupName;
	private int userId;
	private int groupId;
	private int talkNum;
	private int groupLevel;
	private String userNike;
	private String headImg;
	private int signTimes;
	private int continuousSignTimes ;
	private String lastSignTime;
	private int scoreTotal;

	
	public int getGroupLevel() {
		return groupLevel;
	}
	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}
	public String getUserNike() {
		return userNike;
	}
	public void setUserNike(String userNike) {
		this.userNike = userNike;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public int getScoreTotal() {
		return scoreTotal;
	}
	public void setScoreTotal(int scoreTotal) {
		this.scoreTotal = scoreTotal;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getTalkNum() {
		return talkNum;
	}
	public void setTalkNum(int talkNum) {
		this.talkNum = talkNum;
	}
	public int getGroupScore() {
		return groupScore;
	}
	public void setGroupScore(int groupScore) {
		this.groupScore = groupScore;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Any type above zero counts as a member; zero and negative types do not.
	 */
	public boolean isMember() {
		return type>0;
	}
	/**
	 * Null, the empty string and the literal text "null" all count as no sign-in and return false.
	 * Otherwise the year, month and day of month are compared through the deprecated Date getters,
	 * which use the device's default time zone. The hour is ignored, so a sign-in at 23:59 checked
	 * at 00:01 gives false.
	 */
	public boolean isSigined(){
		if(lastSignTime==null||"".equals(lastSignTime)||"null".equals(lastSignTime)){
			Log.i("RegUserGroupBean:", "没有签到信息!");//没有签到
			return false;
		}
		//比较时间，判断是否是今天
		SimpleDateFormat msd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currrDate=new Date();
		Date mdate=new Date();
		try {
			mdate = msd.parse(lastSignTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(currrDate.getYear()==mdate.getYear()
				&&currrDate.getMonth()==mdate.getMonth()
				&&currrDate.getDate()==mdate.getDate()){
			return true;
		}
		return false;//非今天，即再次签到
	}
	/**
	 * Unlike isSigined, only null returns "". An empty or "null" string reaches parse, and on
	 * ParseException the current time is formatted instead. The output uses 年, 月 and 日 and drops
	 * the seconds.
	 */
	public String getLastSignTime() {
		if(lastSignTime!=null){
			SimpleDateFormat msd = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat msd2 = new SimpleDateFormat(
					"yyyy年MM月dd日 HH:mm");
			Date mDate = new Date();
			try {
				mDate = msd.parse(lastSignTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return msd2.format(mDate);
		}
		return "";
	}
	public void setLastSignTime(String lastSignTime) {
		this.lastSignTime = lastSignTime;
	}
	public int getContinuousSignTimes() {
		return continuousSignTimes;
	}
	public void setContinuousSignTimes(int continuousSignTimes) {
		this.continuousSignTimes = continuousSignTimes;
	}
	public int getSignTimes() {
		return signTimes;
	}
	public void setSignTimes(int signTimes) {
		this.signTimes = signTimes;
	}
	
	
	
	
	
}
