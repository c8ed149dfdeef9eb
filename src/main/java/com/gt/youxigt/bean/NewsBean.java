/*
 * Article record in which only newsId has a setter. title, gameName, pubTime and cont are
 * read-only, and cont stays null for items that carry no body.
 */
package com.gt.youxigt.bean;

/**
 * A news or guide article of a game; cont (HTML) only comes with the article itself.
 */
public class NewsBean {
	private int newsId;
	private String title;
	private String gameName;
	private String pubTime;
	private String cont;

	public int getNewsId() {
		return newsId;
	}
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	public String getTitle() {
		return title;
	}
	public String getGameName() {
		return gameName;
	}
	public String getPubTime() {
		return pubTime;
	}
	public String getCont() {
		return cont;
	}
}
