/*
 * One poster's id, name, type, images, link URL, game id, page and content, as public fields.
 */
package com.gt.youxigt.bean;

public class PosterEntity {
	
	public String id;
	public String name;
	public int type;
	public String cover;
	public String picture;
	public String url;
	public String game_id;
	public int page;
	public String content;
}
