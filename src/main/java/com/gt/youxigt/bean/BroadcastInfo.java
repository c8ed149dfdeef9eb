/*
 * Pairs an integer tag with a text; the constructor fills both public fields.
 */
package com.gt.youxigt.bean;

public class BroadcastInfo {
	public BroadcastInfo(int tag,String context) {
		this.tag=tag;
		this.contextString=context;
	}
	public int tag;
	public String contextString;
}
