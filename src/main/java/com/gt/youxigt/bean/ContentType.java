/*
 * String codes for the content types of group talk, user-centre dynamics and user-centre messages,
 * held as public static constants with no logic.
 */
package com.gt.youxigt.bean;

/**
 * Short codes for content types. Each value must match the sent type string exactly. The names
 * and values follow no shared pattern.
 */
public class ContentType {

	/**
	 * These are compile-time constants, so the compiler copies their values into every class that
	 * uses them; changing a value means recompiling those classes as well.
	 */
	public static final String GROUP_DYNAMIC_TALK_ADD="gdta";
	
	/**
	 * 用户中心动态返回类型
	 */
	public static final String CENTER_DYNAMIC_GROUP_TALK_FOLLOW="g_t_follow";
	
	/**
	 * All seventeen values in this class differ from one another, so a switch over them has no
	 * duplicate case labels.
	 */
	public static final String CENTER_DYNAMIC_GROUP_TALK_ADD="g_t_add";
	
	public static final String CENTER_DYNAMIC_GROUP_JOININ="g_join";
	
	public static final String CENTER_DYNAMIC_COMMENT_REPLY="cdcr";
	
	public static final String CENTER_DYNAMIC_COMMENT_ADD="cdca";
	
	public static final String CENTER_DYNAMIC_COMMENT_NIKE="cdcn";
	
	public static final String CENTER_DYNAMIC_GAME_DOWNlOAD="game_down";
	
	public static final String CENTER_DYNAMIC_USER_ATTENTION="u_atten";
	
	/**
	 * 用户中心消息返回类型
	 */
	
	public static final String CENTER_MESSAGE_TALK_FOLLOW="cmtf";
	public static final String CENTER_MESSAGE_COMMENT_NICK="cmcn";
	public static final String CENTER_MESSAGE_COMMENT_JING="cmcj";
	public static final String CENTER_MESSAGE_COMMENT_PUBINDEX="cmcp";
	public static final String CENTER_MESSAGE_COMMENT_REPLY="cmcr";
	/**
	 * "cmcrr" starts with "cmcr", so a prefix test such as startsWith("cmcr") matches both this
	 * code and CENTER_MESSAGE_COMMENT_REPLY; only a full equals check tells them apart.
	 */
	public static final String CENTER_MESSAGE_COMMENT_R_REPLY="cmcrr";
	
	public static final String CENTER_MESSAGE_TALK_REPLY="cmtr";
	
	public static final String CENTER_MESSAGE_TALK_PUBINDEX="cmtp";
	
}
