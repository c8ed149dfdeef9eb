/*
 * Target kind codes: 0 for ads, 1 for groups, 2 for themes. They are instance fields, so callers
 * need an instance to read them.
 */
package com.gt.youxigt.bean;

public class TargetType {

	public final int TYPE_AD=0;
	
	public final int TYPE_GROUP=1;
	
	public final int TYPE_THEME=2;
	
	public int getADType(){
		return TYPE_AD;
	}
	
	public int getThemeType(){
		return TYPE_THEME;
	}
	
	public int getGroupType(){
		return TYPE_GROUP;
	}
}
