/*
 * Endpoint addresses on the mobile user service, each choosing an action through its act query
 * parameter. Each already contains a query string, so further parameters are appended with "&".
 */
package com.gt.youxigt.bean;

public class URL {
	public static final String GET_OTHER_MESSAGE_NUM =
			"http://mobile.gamesite.example/user.do?act=getMsgNum";
	public static final String GET_OTHER_USER_INFO=
			"http://mobile.gamesite.example/user.do?act=userMsg";

	public static final String GET_ZONE_USER_DYNANIC = 
			"http://mobile.gamesite.example/user.do?act=userDynamic";
	
	public static final String GET_ZONE_USER_MESSAGE =
			"http://mobile.gamesite.example/user.do?act=userMessage";
}
