/*
 * Builds and sends every HTTP request the app makes to its game server, with one method per server
 * action, and hands each reply to a gtJsonHttpResponseHandler without blocking the caller. All
 * calls go through one static AsyncHttpClient whose pool has a single thread, so requests run one
 * after another in the order they were queued. Each endpoint is a constant formed from one base
 * URL plus an "act" query. Read methods either append "&name=value" pairs to a StringBuffer or
 * pass RequestParams, while write methods post form fields or a multipart body. Instances hold no
 * state of their own, and getSingleton hands out a shared one.
 */
package com.gt.youxigt.http;

import com.loopj.android.http.*;
import android.content.Context;
import android.util.Log;

import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.UserSettingInfo;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.ArrayList;

public class GameDataRequest {
	/**
	 * Base of every endpoint constant below. Each constant already ends in a "?act=..." query,
	 * which is why the URL-building methods join further values with "&" rather than "?".
	 */
	private static final String	domain					 = "http://mobile.gamehub.example/";
	/**
	 * Filled lazily by getSingleton and null until its first call.
	 */
	public static GameDataRequest mGameDataRequest;
	/**
	 * Shared by every method and every instance, so the single-thread pool set in the static block
	 * also orders requests coming from different callers.
	 */
	public static AsyncHttpClient mHttpClient = new AsyncHttpClient();
	static {
		// The client keeps one HttpContext for all its requests, so two running at once can read
		// each other's connection from it and fail; one thread runs them in turn.
		mHttpClient.setThreadPool((ThreadPoolExecutor) Executors.newFixedThreadPool(1));
	}
	
	//帖子列表
	public static final String FIND_MORE_GAMEGROUP = domain+"group.do?act=groupList";
	public static final String GAME_DETAIL = domain+"categroies.do?act=getGameDetail";
	public static final String GAME_GROUP = domain+"categroies.do?act=getGameGroup";
	public static final String GAME_NEWS = domain+"game.do?act=viewNews";
	public static final String JOIN_GROUP = domain+"group.do?act=joinIn";
	public static final String MY_GROUP = domain+"group.do?act=myGroup";//我的讨论组
	public static final String MY_GROUP_NEWTHEME = domain+"group.do?act=newTalks";//我的讨论组最新帖子
	public static final String GROUP_DETAIL = domain+"group.do?act=groupOne";//讨论组列表
	public static final String GROUP_DETAILS_INFO = domain+"group.do?act=talkOne";
	public static final String GROUP_REPLAY_DETAILS_INFO = domain+"group.do?act=talkReply";
	public static final String NEWS_DETAIL = domain+"news.do?act=one";//新闻详情
	public static final String SEND_CONTENT = domain+"group.do?act=addTalk";//post 发送帖子内容
	public static final String SEND_REPLY = domain+"group.do?act=reply";//post 发送主题帖回复内容
	public static final String GROUP_DETAILS_LIKE = domain+"group.do?act=nikeTalk";//post 给讨论组主题帖点赞
	public static final String GAME_ATTENTION = domain+"categroies.do?act=attention";//post  游戏关注
	public static final String RECOMMENDED_THEME = domain+"group.do?act=pubTalk";//推荐主题
	public static final String game_Reply_comment_list = domain+"categroies.do?act=getReviewDetail";//回复游戏评论的列表页
	public static final String GAME_DETAILS_COMMENT_SUPPORT_STRING = domain+"categroies.do?act=support";//post   游戏评论支持

	
	//分类游戏
	public static final String  GAME_RANK_LIST = domain + "categroies.do?act=gameRankList";
	public static final String game_getlist_url = domain + "categroies.do?act=getGameByCategory";
	public static final String gamecate_url = domain + "categroies.do?act=getCategroiesByType";
	public static final String user_feedback = domain + "app.do?act=feedback";
	public static final String game_search = domain + "search.do?act=app";
	public static final String game_getone = domain + "app.do?act=one";
	public static final String user_qq_login = domain + "user.do?act=qqlogin";
	public static final String user_sina_login = domain + "user.do?act=sinalogin";
	public static final String user_modify_info = domain + "user.do?act=moduser";
	public static final String USER_REG = domain+"user.do?act=register";//注册
	public static final String game_get_hotgamename = domain+"app.do?act=pushGames";
	/**
	 * Posts the name and password as form fields; with RequestParams on a POST the library puts
	 * them in the request body rather than the URL.
	 */
	public void regUser(String userName,String userPWD, gtJsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		params.add("userName", userName);
		params.add("password", userPWD);
		// the password is kept out of the log
		Log.i("请求的数据：", USER_REG + "&userName=" + userName);
		mHttpClient.post(USER_REG, params, responseHandler);
	}
	
	//积分，用户
	public static final String USER_GROUPS = domain+"group.do?act=userGroups";//post userID 用户已关注的游戏列表
	public static final String MENU_MSG_NUM = domain+"user.do?act=getMsgNum";//post userID获取用户是否有新消息
	public static final String ZONE_MESSAGE = domain+"user.do?act=getMessageCont";//post userID,page,index获取用户的消息
	public static final String SIGNIN_GROUP = domain+"group.do?act=signIn";//userID,groupID 签到
	
	//内容页面
	public void getGameDetailInfo(int gameId, gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		// The type value is fixed at 1 here and at 2 in getGameGroupInfo; for gameId 12 the URL
		// becomes GAME_DETAIL + "&gameId=12&type=1".
		url.append(GAME_DETAIL).append("&gameId=").append(gameId).append("&type=").append(1);
		Log.i("请求的数据：", url.toString());
		// Nothing is returned here: the handler is called back after the single worker thread has
		// sent this request and read the reply.
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	//游戏详情页面中有关讨论组的部分
	public void getGameGroupInfo(int gameId,int userid,gtJsonHttpResponseHandler responseHandler){
		StringBuffer url = new StringBuffer();
		// For gameId 12 and userid 7 this yields GAME_GROUP + "&gameId=12&userId=7&type=2".
		url.append(GAME_GROUP).append("&gameId=").append(gameId).append("&userId=").append(userid).append("&type=").append(2);
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	//游戏攻略，按gameId分页查询
	public void getGameWalkthrough(int gameId,PageInfo page,gtJsonHttpResponseHandler responseHandler){
		StringBuffer url = new StringBuffer();
		url.append(GAME_GROUP).append("&gameId=").append(gameId);
		// The text from getNextPage() is appended as is, with no separator added here, so the
		// paging fragment carries its own delimiters.
		url.append(page.getNextPage());
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void joinGameGroup(int userid,int groupid,gtJsonHttpResponseHandler responseHandler){
		StringBuffer url = new StringBuffer();
		// Both ids are appended as decimal text to the query of a GET request.
		url.append(JOIN_GROUP).append("&userId=").append(userid).append("&groupId=").append(groupid);
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void getMoreGameGroup(UserSettingInfo currentUser,ArrayList<GroupInfo> gameInfos,PageInfo pageInfo,gtJsonHttpResponseHandler responseHandler){
		StringBuffer url = new StringBuffer();
		// currentUser must be non-null, because getUserId() is called on it directly.
		url.append(FIND_MORE_GAMEGROUP).append("&userId=").append(currentUser.getUserId());
		url.append(pageInfo.getNextPage());
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void getMyGroup(int userId, PageInfo pageInfo, gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		url.append(MY_GROUP).append("&userId=").append(userId);
		// The paging fragment follows the user id, so the same PageInfo must be advanced by the
		// caller to fetch later pages.
		url.append(pageInfo.getNextPage());
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void getGroupNewTheme(int userId, PageInfo pageInfo, gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		url.append(MY_GROUP_NEWTHEME).append("&userId=").append(userId);
		url.append(pageInfo.getNextPage());
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void getGroupDetail(int groupId, int currentUserId,PageInfo pageInfo, gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		url.append(GROUP_DETAIL).append("&groupId=").append(groupId);
		url.append(pageInfo.getNextPage());
		// The user id is added only when it is positive, so a signed-out caller can pass 0. For
		// example, groupId 5 and currentUserId 0 give GROUP_DETAIL + "&groupId=5", then the paging
		// fragment and nothing after it.
		if(currentUserId>0)
			url.append("&userId=").append(currentUserId);
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void getAppHomeContext(gtJsonHttpResponseHandler responseHandler){
		// APP_HOEM is declared further down, which works because it is a compile-time constant.
		mHttpClient.get(APP_HOEM, responseHandler);
	}
	
	public static GameDataRequest getSingleton() {
		// Created on the first call and reused afterwards; since the class has no instance fields,
		// every instance behaves the same.
		if (mGameDataRequest == null) {
			mGameDataRequest = new GameDataRequest();
		}
		return mGameDataRequest;
	}
	
	//签到
	public void signinGroup(int userID,int groupID,gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		// Sign-in goes out as a GET with userId and groupId in the query.
		url.append(SIGNIN_GROUP).append("&userId=").append(userID);
		url.append("&groupId=").append(groupID);
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public static final String APP_HOEM = domain+"group.do?act=index";//主页数据
	public static final String REPORT_STARTAPP = domain+"applog.do?act=startApp";//应用开启
	/**
	 * The install and uninstall reports share one path and differ only in the type value built
	 * into the URL, 1 or -1. ReportInstall and ReportUnInstall send the same three fields.
	 */
	public static final String REPORT_INSATLL =domain+"applog.do?act=install&type=1";//应用下载安装
	public static final String REPORT_UNINSATLL = domain+"applog.do?act=install&type=-1";//应用删除
	
	public void ReportInstall(String name,String imei,String version,gtJsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// Each value is URL-encoded as UTF-8 before being added, and a null value makes
		// URLEncoder.encode throw NullPointerException before anything is posted. Every Java
		// runtime must support UTF-8, so the catch branch does not run in practice; if it did, the
		// remaining fields would be skipped and the request still sent.
		try {
			params.add("name",URLEncoder.encode(name,"UTF-8"));
			params.add("imei", URLEncoder.encode(imei,"UTF-8"));
			params.add("version", URLEncoder.encode(version,"UTF-8"));
	        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	        }
		mHttpClient.post(REPORT_INSATLL, params, responseHandler);
	}
	
	public void ReportStartApp(String name,String imei,String version,gtJsonHttpResponseHandler responseHandler) {
		// Same fields and encoding as ReportInstall, posted to the start-up log endpoint.
		RequestParams params = new RequestParams();
		try {
			params.add("name",URLEncoder.encode(name,"UTF-8"));
			params.add("imei", URLEncoder.encode(imei,"UTF-8"));
			params.add("version", URLEncoder.encode(version,"UTF-8"));
	        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	        }
		mHttpClient.post(REPORT_STARTAPP, params, responseHandler);
	}
	
	public void ReportUnInstall(String name,String imei,String version,gtJsonHttpResponseHandler responseHandler) {
		// Same fields and encoding as ReportInstall, posted to the uninstall endpoint.
		RequestParams params = new RequestParams();
		try {
			params.add("name",URLEncoder.encode(name,"UTF-8"));
			params.add("imei", URLEncoder.encode(imei,"UTF-8"));
			params.add("version", URLEncoder.encode(version,"UTF-8"));
	        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	        }
		mHttpClient.post(REPORT_UNINSATLL, params, responseHandler);
	}
	
	public void GetMsgNum(int userId,gtJsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		// The int becomes its decimal text through string concatenation, so 42 is sent as "42".
		params.add("userId", userId+"");
		mHttpClient.post(MENU_MSG_NUM, params, responseHandler);
	}
	
	public void GetUserGroups(int userId,gtJsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.add("userId", userId+"");
		mHttpClient.post(USER_GROUPS, params, responseHandler);
	}
	
	/**
	 * page and index are sent exactly as given, with no range check made here.
	 */
	public void GetZoneMessage(int userId,int page,int index,gtJsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.add("userId", userId+"");
		params.add("page", page+"");
		params.add("index", index+"");
		mHttpClient.post(ZONE_MESSAGE, params, responseHandler);
	}
	public void SendLike(int talkId,int userId,gtJsonHttpResponseHandler responseHandler) {
		// Posts the talk id and the liking user's id as form fields.
		RequestParams params = new RequestParams();
		params.add("talkId",talkId+"");
		params.add("userId", userId+"");
		mHttpClient.post(GROUP_DETAILS_LIKE, params, responseHandler);
	}
	
	public void SendAttentionGame(int gameId,int userId,gtJsonHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.add("gameId", gameId+"");
		params.add("userId", userId+"");
		// Logs the endpoint followed by the params' string form, before the post is queued.
		Log.i("请求的数据", GAME_ATTENTION + params);
		mHttpClient.post(GAME_ATTENTION, params, responseHandler);
	}
	
	public void SendCommentSupport(int comId,int userId,gtJsonHttpResponseHandler responseHandler) {
		// Posts the comment id and the supporting user's id as form fields.
		RequestParams params = new RequestParams();
		params.add("comId", comId+"");
		params.add("userId", userId+"");
		mHttpClient.post(GAME_DETAILS_COMMENT_SUPPORT_STRING, params, responseHandler);
	}
	
	public void SendContent(Context context,int GroupID,String Title,int isTalkId,String Content,int userId,ArrayList<InputStream> pics,gtJsonHttpResponseHandler responseHandler) {
		// A multipart body is used instead of RequestParams because the pictures are attached as
		// file parts.
		SimpleMultipartEntity entity = new SimpleMultipartEntity();
		try {
			// Title and Content are URL-encoded before becoming text parts, and a null for either
			// throws before the post.
			entity.addPart("title", URLEncoder.encode(Title, "UTF-8"));
			entity.addPart("content",URLEncoder.encode(Content, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		entity.addPart("groupId", String.valueOf(GroupID));
		entity.addPart("isTalk", String.valueOf(isTalkId));
		// typeId is always sent as "10".
		entity.addPart("typeId", "10");
		entity.addPart("userId", userId+"");
		// With a null or empty list only the text parts are sent. Otherwise each stream becomes a
		// "pics" part named by its index, so two pictures go out as img0.jpg and img1.jpg, both
		// labelled image/jpeg.
		if(pics!=null&&pics.size()>0)
		{
			for(int i = 0;i<pics.size();i++)
			{
				entity.addPart("pics", "img"+String.valueOf(i)+".jpg", pics.get(i), "image/jpeg", true);
			}
		}
		// The content type is read from the entity so that the header carries the same multipart
		// boundary as the body; the context is handed to the client together with the request.
		mHttpClient.post(context,SEND_CONTENT, entity,entity.getContentType().getValue(),responseHandler);
	}
	
	/**
	 * 发送帖子的回复内容
	 * @param groupId
	 * @param talkId  回复的帖子id
	 * @param repUserId 被回复评论的用户id
	 * @param replyId 被回复的帖子id
	 * @param userId 当前发送回复内容的用户
	 * @param reply 回复的内容
	 * @param responseHandler
	 */
	public void SendReply(int groupId,int talkId,int repUserId,int replyId,int userId,String reply,gtJsonHttpResponseHandler responseHandler) {
		// Every id is sent as decimal text and only reply is URL-encoded, so a null reply throws
		// before the post.
		RequestParams params = new RequestParams();
		params.add("groupId", String.valueOf(groupId));
		params.add("talkId", String.valueOf(talkId));
		params.add("replyId", String.valueOf(replyId));
		params.add("repUserId", String.valueOf(repUserId));
		params.add("userId", userId+"");
		try {
			params.add("reply", URLEncoder.encode(reply, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mHttpClient.post(SEND_REPLY, params, responseHandler);
	}
	
	/**
	 * 主题帖回复1级
	 * @param id
	 * @param page
	 * @param pageSize
	 * @param type
	 * @param responseHandler
	 */
	public void getTalkReplayDetailsInfo(int id,int page,int pageSize,int type,gtJsonHttpResponseHandler responseHandler) {
		// Takes the same four fields as getTalkOneDetailsInfo but sends them to the reply-list
		// endpoint; the library adds the params to the URL's existing query.
		RequestParams params = new RequestParams();
		params.add("id", String.valueOf(id));
		params.add("page", String.valueOf(page));
		params.add("pageSize", String.valueOf(pageSize));
		params.add("type", String.valueOf(type));
		mHttpClient.get(GROUP_REPLAY_DETAILS_INFO, params, responseHandler);
	}
	public void getGameCommentsReplayList(int commentId,int page,int pageSize,gtJsonHttpResponseHandler responseHandler) {
		// Pages through replies to one game comment, sending commentId, page and pageSize as query
		// values.
		RequestParams params = new RequestParams();
		params.add("commentId", String.valueOf(commentId));
		params.add("page", String.valueOf(page));
		params.add("pageSize", String.valueOf(pageSize));
		mHttpClient.get(game_Reply_comment_list, params, responseHandler);
	}
	
	/**
	 * 主题贴回复2级
	 * @param id
	 * @param page
	 * @param pageSize
	 * @param type
	 * @param responseHandler
	 */
	public void getTalkOneDetailsInfo(int id,int page,int pageSize,int type,gtJsonHttpResponseHandler responseHandler) {
		// Same fields as getTalkReplayDetailsInfo, sent to the single-talk endpoint.
		RequestParams params = new RequestParams();
		params.add("id", String.valueOf(id));
		params.add("page", String.valueOf(page));
		params.add("pageSize", String.valueOf(pageSize));
		params.add("type", String.valueOf(type));
		mHttpClient.get(GROUP_DETAILS_INFO, params, responseHandler);
	}
	
	/**
	 * 类别游戏列表
	 * @param type 类别
	 * @param cate 类别标签
	 * @param userId 用户id
	 * @param page 当前页  
	 * @param page_size 每页的长度
	 * @param responseHandler
	 */
	public void getGameCateList(String type,String cate,String userId, int page , int page_size ,gtJsonHttpResponseHandler responseHandler){
		// The strings are added unencoded. Page size travels as "psize", a name this endpoint
		// shares with getSearchGameList but not with getGameDetailsCommentList, which uses
		// "pagesize".
		RequestParams params = new RequestParams();
		params.add("type", type);
		params.add("categoryId", cate);
		params.add("userId", userId);
		params.add("page", page+"");
		params.add("psize", page_size+"");
		mHttpClient.get(game_getlist_url, params, responseHandler);
	}
	
	public void getSearchGameList(String key , int page , int page_size,gtJsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		try {
			// Only the search key is URL-encoded; page and psize are plain decimal text.
			params.add("key", URLEncoder.encode(key,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.add("page", String.valueOf( page));
		params.add("psize", String.valueOf( page_size));
		mHttpClient.get(game_search, params, responseHandler);
	}
	
	/**
	 * 获取游戏类别信息
	 * @param gametype 游戏类别的类型
	 * @param responseHandler
	 */
	public void getGameCateInfo(int gametype ,gtJsonHttpResponseHandler responseHandler ){
		RequestParams params = new RequestParams();
		// The category type is sent as its decimal text.
		params.add("type", gametype+"");
		mHttpClient.get(gamecate_url, params, responseHandler);
	}
	
	//获取讨论组的帖子
	public void getRecommendList(PageInfo pageInfo,gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		// No user or filter is added, so the URL is just the endpoint followed by the paging
		// fragment.
		url.append(RECOMMENDED_THEME);
		url.append(pageInfo.getNextPage());
		Log.i("收到的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}

	
	//获取推荐的游戏
	public static final String game_recom = domain + "push.do?act=day";

	
	public void getGameDetailsCommentList(String gameId,int page,int pagesize,gtJsonHttpResponseHandler responseHandler){
		RequestParams params = new RequestParams();
		// gameId is taken as a String here, and the key "pagesize" has to match this endpoint.
		params.add("gameId", gameId);
		params.add("page", page+"");
		params.add("pagesize", pagesize + "");
		mHttpClient.get(game_details_comment_list, params, responseHandler);
	}
	
	public static final String game_details_comment_list =  domain + "categroies.do?act=reviewList";
	public static final String user_email_login = domain + "user.do?act=login";

	public void getGameDetailInfo(String gameID,gtJsonHttpResponseHandler responseHandler){
		// This overload is chosen when the id is a String; it calls a different endpoint from the
		// int version and sends the id as "appid".
		RequestParams params = new RequestParams();
		params.add("appid", gameID);
		mHttpClient.get(game_getone, params, responseHandler);
	}
	
	public void getHotGameNameForSearch(gtJsonHttpResponseHandler responseHandler){
		// Plain GET with no parameters.
		mHttpClient.get(game_get_hotgamename,responseHandler);
	}
	
	public void sendFeedBack(String msg,String Contact,gtJsonHttpResponseHandler responseHandler){
		// Both the message and the contact are URL-encoded, so a null in either throws before the
		// post.
		RequestParams params = new RequestParams();
		try {
			params.add("content", URLEncoder.encode(msg,"UTF-8"));
			params.add("contact", URLEncoder.encode(Contact,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mHttpClient.post(user_feedback, params, responseHandler);
	}
	
	public void userlogin_Email(String username,String pwd,gtJsonHttpResponseHandler responseHandler){
		// Both fields are posted unencoded, as given.
		RequestParams params = new RequestParams();
		params.add("username", username);
		params.add("pwd", pwd);
		mHttpClient.post(user_email_login, params, responseHandler);
	}

	public void userlogin_QQ(String openID,String nickname,String sex,String avatarUrl,gtJsonHttpResponseHandler responseHandler){
		// openid and the avatar URL are sent raw, while nickname and sex are URL-encoded; the
		// nickname goes under the key "nike".
		RequestParams params = new RequestParams();
		params.add("openid", openID);
		params.add("headimg", avatarUrl);
		try {
			params.add("nike", URLEncoder.encode(nickname,"UTF-8"));
			params.add("sex", URLEncoder.encode(sex,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mHttpClient.post(user_qq_login, params, responseHandler);
	}
	
	public void userlogin_sina(String openID,String nickname,String sex,String profile_image_url,gtJsonHttpResponseHandler responseHandler){
		// Same fields and encoding as userlogin_QQ, posted to the other login endpoint.
		RequestParams params = new RequestParams();
		params.add("openid", openID);
		params.add("headimg", profile_image_url);
		try {
			params.add("nike", URLEncoder.encode(nickname,"UTF-8"));
			params.add("sex", URLEncoder.encode(sex,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mHttpClient.post(user_sina_login, params, responseHandler);
	}
	
	public void ModifyUserInfo(Context context,String nickname,String sex,InputStream imStream,String username,gtJsonHttpResponseHandler responseHandler ){
		// Multipart is used so that an avatar image can travel in the same request as the text
		// fields.
		SimpleMultipartEntity entity = new SimpleMultipartEntity();
		try {
			entity.addPart("nike", URLEncoder.encode(nickname, "UTF-8"));
			entity.addPart("sex", URLEncoder.encode(sex, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		entity.addPart("username", username );
		// Without a new picture an empty headimg text part is still sent, so the field is always
		// present; with one, the stream is sent as headimg.jpg.
		if(imStream!=null){
			entity.addPart("headimg", "headimg.jpg", imStream, "image/jpeg", true);
		}else{
			entity.addPart("headimg", "");
		}
		// Posted like SendContent, with the content type taken from the entity so the boundary
		// matches.
		mHttpClient.post(context,user_modify_info, entity,entity.getContentType().getValue(),responseHandler);
		
	}
	
	/**
	 * 游戏分类排行榜
	 * @param mPageInfo
	 * @param responseHandler
	 */
	public void getGameRankList(PageInfo mPageInfo,gtJsonHttpResponseHandler responseHandler,String gameType,String userId ){
		StringBuffer url = new StringBuffer();
		// gameType and userId are appended raw, and a null becomes the text "null" because
		// StringBuffer.append writes it that way. For example, gameType "3" and userId null give
		// "&gameType=3&userId=null".
		url.append(GAME_RANK_LIST).append("&gameType=").append(gameType).append("&userId=").append(userId);
		url.append(mPageInfo.getNextPage());
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
	
	public void getNewsDetailInfo(int newsId,gtJsonHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		// For newsId 9 the URL is NEWS_DETAIL + "&newsId=9".
		url.append(NEWS_DETAIL).append("&newsId=").append(newsId);
		Log.i("请求的数据：", url.toString());
		mHttpClient.get(url.toString(), responseHandler);
	}
}
