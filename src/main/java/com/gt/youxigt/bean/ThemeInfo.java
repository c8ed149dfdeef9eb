/*
 * Holds one posted theme, with public fields and matching accessors. getCover chooses a single
 * cover image URL, getInsertTime drops the seconds from the stored timestamp, and the two image
 * getters strip spaces. getCover reads the raw fields directly, so its result keeps any spaces
 * that those getters would remove.
 */
package com.gt.youxigt.bean;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ThemeInfo {

	public int id;
	public int rank;// 推荐星级
	public int ownerType; // 发表主题的用户类型
	public int userId;
	public int groupId;
	public int talkTypeInt;// 主题类别
	public String userNike;
	public String userImg;
	public int nikeNum;// 喜欢人数
	public int replyNum;// 回复数
	public String title;
	public String groupName;
	public String home;
	public String insertTime;
	public String smallImgs;// 图片缩略图地址，用||分隔
	public String firstImg;// 主题第一张图片原图地址

	/**
	 * firstImg wins whenever it is non-null, even if it is empty; an empty value is returned as ""
	 * with no prefix. Otherwise smallImgs is used up to its first "||": "a.jpg||b.jpg" gives
	 * "a.jpg". When "||" is missing or at index 0, the whole string is kept. A non-empty result
	 * that does not start with "http" gets the fixed picture host prepended. If both fields are
	 * null, the result is null. The annotation silences lint's API-level warning for calls inside
	 * the method.
	 */
	@SuppressLint("NewApi")
	public String getCover() {
		String picurl = null;
		if (firstImg != null) {
			picurl = firstImg;
		} else if (smallImgs != null) {
			int pos = smallImgs.indexOf("||");
			if (pos > 0) {
				picurl = smallImgs.substring(0, pos);
			} else {
				picurl = smallImgs;
			}
		}

		if (picurl != null && !picurl.isEmpty() && picurl.indexOf("http") != 0) {
			picurl = "http://pic.gamesite.example/" + picurl;
			Log.i("ThemeInfo", "帖子图片格式不正确，补齐域名部分");
		}
		return picurl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;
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

	public int getTalkTypeInt() {
		return talkTypeInt;
	}

	public void setTalkTypeInt(int talkTypeInt) {
		this.talkTypeInt = talkTypeInt;
	}

	public String getUserNike() {
		return userNike;
	}

	public void setUserNike(String userNike) {
		this.userNike = userNike;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public int getNikeNum() {
		return nikeNum;
	}

	public void setNikeNum(int nikeNum) {
		this.nikeNum = nikeNum;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	/**
	 * If parsing throws ParseException, the current time is formatted instead.
	 */
	public String getInsertTime() {
		SimpleDateFormat msd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat msd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date mDate = new Date();
		try {
			mDate = msd.parse(insertTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return msd2.format(mDate);
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	/**
	 * Removes every space, including spaces inside the URLs, not only leading and trailing ones.
	 */
	public String getSmallImgs() {
		return smallImgs.replace(" ", "");
	}

	public void setSmallImgs(String smallImgs) {
		this.smallImgs = smallImgs;
	}

	public String getFirstImg() {
		return firstImg.replace(" ", "");
	}

	public void setFirstImg(String firstImg) {
		this.firstImg = firstImg;
	}
}
