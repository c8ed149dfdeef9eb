/*
 * Caches section data as strings in one private SharedPreferences file, with one key per section.
 * A single shared instance is built on the application context. Each setter goes through one
 * Editor: it removes its key, puts the new string and commits at once, and each getter reads its
 * key back.
 */
package com.gt.youxigt.widgets;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheData {

	/**
	 * Name of the preferences file that holds every key below, so renaming it leaves earlier
	 * cached data unread.
	 */
	private static final String CACHEDATA="gt_cache_data";
	private static final String RECOMMEND_THEME="recommend_theme";//主题精选缓存数据
	private static final String APP_HOME="app_home";  //首页缓存数据
	private static final String ZONE_INFO="zone_info";//游戏专区
	private static final String GAME_HOT="game_hot";//热门游戏
	private static final String GAME_NEW="game_new";//最新游戏
	private static final String GAME_CATE="game_cate";//游戏分类
	private static final String GAME_RECOMMEND="game_recommend";//游戏馆中的推荐游戏
	private static final String GAME_RANK="game_rank";//游戏圈的排行榜
	
	/**
	 * Not synchronized; the first caller of getCacheSingle creates it and later callers share it.
	 */
	private static CacheData mCacheData=null;
	private SharedPreferences cache;
	private Context mContext=null;
	private SharedPreferences.Editor editor;
	
	public static CacheData getCacheSingle(Context context){
		if(mCacheData==null){
			// Keeping the application context avoids holding an Activity; after the first call the
			// context argument is not used.
			mCacheData=new CacheData(context.getApplicationContext());
		}
		return mCacheData;
	}
	
	/**
	 * Public, so code can build extra instances; each gets its own Editor on the same file.
	 */
	public CacheData(Context context) {
		mContext=context;
		cache=mContext.getSharedPreferences(CACHEDATA, Context.MODE_PRIVATE);
		// This one Editor is reused by every setter for the life of the instance.
		editor=cache.edit();
	}
	
	public String getRecommendTheme(){
		return cache.getString(RECOMMEND_THEME, "");
	}
	
	public void setRecommendTheme(String msg){
		// The put on the same Editor replaces this pending remove, so after commit the key holds
		// msg.
		editor.remove(RECOMMEND_THEME);
		editor.putString(RECOMMEND_THEME, msg);
		// commit writes to disk on the calling thread and returns a success flag, which is not
		// checked here.
		editor.commit();
	}
	
	public String getAppHome(){
		return cache.getString(APP_HOME, "");
	}
	
	public void setAppHome(String msg){
		editor.remove(APP_HOME);
		editor.putString(APP_HOME, msg);
		editor.commit();
	}
	
	
	
	public String getZoneInfo(){
		return cache.getString(ZONE_INFO, "");
	}
	
	public void setZoneInfo(String msg){
		editor.remove(ZONE_INFO);
		editor.putString(ZONE_INFO, msg);
		editor.commit();
	}
	
	
	/**
	 * 缓存热门游戏列表
	 * @return 缓存内容，无缓存时为空字符串
	 */
	public String getHotGameCache() {
		return cache.getString(GAME_HOT, "");
	}

	public void setHotGameCache(String msg) {
		editor.remove(GAME_HOT);
		editor.putString(GAME_HOT, msg);
		editor.commit();
	}
	

	
	/**
	 * 缓存最新游戏列表
	 * @return 缓存内容，无缓存时为空字符串
	 */

	public String getNewGameCache() {
		return cache.getString(GAME_NEW, "");
	}

	public void setNewGameCache(String msg) {
		editor.remove(GAME_NEW);
		editor.putString(GAME_NEW, msg);
		editor.commit();
	}
	
	/**
	 * 缓存游戏分类
	 * @return 缓存内容，无缓存时为空字符串
	 */

	public String getGameCateCache() {
		return cache.getString(GAME_CATE, "");
	}

	public void setGameCateCache(String msg) {
		editor.remove(GAME_CATE);
		editor.putString(GAME_CATE, msg);
		editor.commit();
	}
	
	/**
	 * 缓存推荐游戏
	 * @return 缓存内容，无缓存时为空字符串
	 */
	public String getRecommendGameCache() {
		return cache.getString(GAME_RECOMMEND, "");
	}

	public void setRecommendGameCache(String msg) {
		editor.remove(GAME_RECOMMEND);
		editor.putString(GAME_RECOMMEND, msg);
		editor.commit();
	}
	
	
	/**
	 * 缓存游戏圈的排行榜
	 * @return 缓存内容，无缓存时为空字符串
	 */
	public String getGameRank() {
		return cache.getString(GAME_RANK, "");
	}

	/**
	 * Same remove, put and commit sequence as the other setters, for the ranking key.
	 */
	public void setGameRank(String msg) {
		editor.remove(GAME_RANK);
		editor.putString(GAME_RANK, msg);
		editor.commit();
	}
	
	
	
}
