/*
 * Holds one game's detail fields, and several getters transform the stored values on the way out.
 * The two description getters URL-decode as UTF-8. getIcon and getPicGame pass image URLs through
 * httpEncode, and getPicGame also splits a pipe-separated list into the caller's list. Setters
 * store raw values, so text stays encoded until it is read through a getter.
 */
package com.gt.youxigt.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GameTempBean {

	private int id;
	private String resId;
	private int isCollect;//是否关注
	private int score;
	private String gameName;
	private String shortDes;
	private int viewNum;
	private String label;
	private String icon;
	private String resCategory;
	private int sort;
	private String CorpName;
	private String desGame;
	private String picGame;
	private String str_score;
	/**
	 * URLDecoder also turns '+' into a space, so a stored "a+b%21" reads as "a b!". The fixed
	 * fallback text is kept only if decoding throws UnsupportedEncodingException.
	 */
	public String getShortDes() {
		String tmp = "游戏介绍";
		try {
			tmp= URLDecoder.decode(shortDes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	public void setShortDes(String shortDes) {
		this.shortDes = shortDes;
	}
	/**
	 * Fills the caller's list instead of returning one and clears nothing first, so two calls on
	 * the same list add every URL twice. The pipe is escaped because split takes a regex. "x|y"
	 * yields two entries, an empty piece between two pipes becomes "", and split drops trailing
	 * empty pieces.
	 */
	public void getPicGame(ArrayList<String> gamePics) {
		String[] gamePicUrl=picGame.split("\\|");
		for (int i = 0; i < gamePicUrl.length; i++) {
			gamePics.add(httpEncode(gamePicUrl[i]));
		}
	}
	private String httpEncode(String url){
		//保留协议和主机部分，对其后的每段路径做URL编码
		if(!url.isEmpty()){
			int position=url.indexOf("//");
			String encodedUrl=url.substring(0, position+2);
			String[] segments=url.substring(position+2).split("/");
			encodedUrl+=segments[0];
			for (int i = 1; i < segments.length; i++) {
				encodedUrl+="/"+URLEncoder.encode(segments[i]);
			}
			return encodedUrl.replaceAll("\\+", "%20");
		}
		return "";
	}
	public void setPicGame(String picGame) {
		this.picGame = picGame;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * Encodes on every read; the stored icon stays raw.
	 */
	public String getIcon() {
		return httpEncode(icon);
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getViewNum() {
		return viewNum;
	}
	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResCategory() {
		return resCategory;
	}
	public void setResCategory(String resCategory) {
		this.resCategory = resCategory;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getCorpName() {
		return CorpName;
	}
	public void setCorpName(String corpName) {
		CorpName = corpName;
	}
	/**
	 * Decodes the same way as getShortDes, with the same fallback text.
	 */
	public String getDesGame() {
		String tmp = "游戏介绍";
		try {
			tmp= URLDecoder.decode(desGame, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	public void setDesGame(String desGame) {
		this.desGame = desGame;
	}
	public String getStr_score() {
		return str_score;
	}
	public void setStr_score(String str_score) {
		this.str_score = str_score;
	}
}
