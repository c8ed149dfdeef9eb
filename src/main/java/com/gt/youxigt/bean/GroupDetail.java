/*
 * One page of a group's detail: paging numbers, the group and current user, new members, themes
 * and broadcasts.
 */
package com.gt.youxigt.bean;

import java.util.ArrayList;

public class GroupDetail {

	public int page;
	public int pageSize;
	public int pageCount;

	public GroupInfo groupInfo;
	public CurrentUser currentUser;
	public ArrayList<UserInfo> newUsersInfo;
	public ArrayList<ThemeInfo> themesInfo;
	public ArrayList<BroadcastInfo> broadcastsInfo;
}
