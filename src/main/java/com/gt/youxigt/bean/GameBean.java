/*
 * Holds one game listing's fields behind plain getters and setters. Only getPubTime changes its
 * value on the way out: it reformats the stored timestamp for display. View count and attention
 * flag are kept as strings.
 */
package com.gt.youxigt.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameBean {
	private String PubTime;
	private int gameid;
	private String viewName;
	private String dvdPic;
	private String ViewNum;
	private String game_flag;
	private String str_score;
	private String isAttention;//是否关注
	
	/**
	 * Parses PubTime as yyyy-MM-dd HH:mm:ss and rewrites it as only month and day with 月 and 日,
	 * dropping the year and the time. New formatter objects are built on every call. If parsing
	 * throws ParseException, mDate keeps the current time set just above, so today's month and day
	 * are shown instead.
	 */
	public String getPubTime() {
		SimpleDateFormat msd = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat msd2 = new SimpleDateFormat(
				"MM月dd日");
		Date mDate = new Date();
		try {
			mDate = msd.parse(this.PubTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return msd2.format(mDate);
	}
	public void setPubTime(String pubTime) {
		PubTime = pubTime;
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getDvdPic() {
		return dvdPic;
	}

	public void setDvdPic(String dvdPic) {
		this.dvdPic = dvdPic;
	}

	public String getViewNum() {
		return ViewNum;
	}

	public void setViewNum(String viewNum) {
		ViewNum = viewNum;
	}

	public String getGame_flag() {
		return game_flag;
	}

	public void setGame_flag(String game_flag) {
		this.game_flag = game_flag;
	}

	public String getStr_score() {
		return str_score;
	}

	public void setStr_score(String str_score) {
		this.str_score = str_score;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

}
