/*
 * Only cont is private and has no setter, so once the object is filled the tap target can be read
 * but not changed.
 */
package com.gt.youxigt.bean;

/**
 * A home-page ad: url is its picture; type says what a tap opens (1 game, 2 group, 3 news, 4 special, 5 topic)
 * and cont is the id of that target.
 */
public class AdInfo {
	public String url;
	public int type;
	private String cont;

	public String getCont() {
		return cont;
	}
}
