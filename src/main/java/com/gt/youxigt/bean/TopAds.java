/*
 * One top advertisement: its own id, image URL, jump target id and URL, and text.
 */
package com.gt.youxigt.bean;

public class TopAds {

	public int linkId;//广告跳转目标Id
	public String picUrl;//广告图片url
	public String linkUrl;//广告跳转目标Url
	public int adId;//自身id
	public String adText;//描述
	
	public TopAds() {
		super();
	}
	
	/**
	 * The first argument fills adId, not linkId; linkId comes second.
	 */
	public TopAds(int id,int linkId,String picUrl,String linkUrl,String adText) {
		super();
		this.adId=id;
		this.linkId=linkId;
		this.picUrl=picUrl;
		this.linkUrl=linkUrl;
		this.adText=adText;
	}
}
