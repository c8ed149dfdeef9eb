/*
 * Stores the signed-in user's profile, third-party login tokens, level data, cached ad JSON and
 * two download switches as separate entries of one private SharedPreferences file named by
 * SAVE_SETTING. Every public getter and setter is a thin wrapper over one of four typed private
 * writers or four typed readers, and each of those reopens that file through the held Context on
 * every call. Because all keys share the one file, clear() wipes profile data and preferences
 * together, while loginout() drops only the account, session and level entries.
 * checkLoginedValidate() judges a login from the stored user id, account and session.
 */
package com.gt.youxigt.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class UserSettingInfo {
	/**
	 * Keys under which each value is stored; renaming a string leaves any value already saved
	 * under the old key unreachable on existing installs.
	 */
	private final static String USER_ACCOUNT = "account";
	private final static String USER_NAME = "username";
	private final static String USER_PASSWORD = "password";
	private final static String USER_ID = "userId";
	private final static String USER_GENDER = "usergender";
	private final static String USER_LOGINTIME = "userlogintime";
	private final static String USER_SIGNATURE = "signature";
	private final static String USER_SELECTEDDEVICEID = "selectedDeviceID";
	private static final String USER_EMAIL = "email";
	private static final String USER_NICKNAME = "usernickname";
	private static final String USER_MOBILE = "mobile";
	private static final String USER_AVATAR = "useravatar";
	private static final String USER_GROUPS = "usergroups";
	private static final String USER_SESSION = "session";
	private static final String USER_LoginType = "userloginType";
	private static final String CATEGORY = "category";
	private final static String CONF_UPLOAD = "upload";
	private final static String CONF_DOWNLOAD = "download";
	private final static String CONF_VERIFYKEY = "VerifyKey";
	private static final String USER_LOGINTYPE = "0"; // 登陆方式
	private static final String USER_ISLOGINED = "IsLogined";
	private static final String USER_ACCESSTOKEN = "AccessToken";
	private static final String USER_EXPIRESIN = "ExpiresIn";
	private static final String USER_OPENID = "openid";
	
	private static final String LEVELSTART = "LevelStart";
	private static final String LEVELNAME = "LevelName";
	private static final String LEVEL = "Level";
	private static final String UID = "Uid";
	private static final String MONEY = "Money";
	private static final String LEVELDESCRIPTION = "LevelDescription";
	private static final String LEVELSTOP = "LevelStop";
	
	private static final String ADS_data = "ads_data";

	/**
	 * Name of the single preferences file behind every key in this class; MODE_PRIVATE keeps it
	 * readable only by this app.
	 */
	private static final String SAVE_SETTING = "setting";
	private static final String OnlyWiFiDownload = "OnlyWiFiDownload";
	private static final String AfterDownloadInstall = "AfterDownloadInstall";

	/**
	 * Must be non-null, since every read and write calls getSharedPreferences on it.
	 */
	private Context context = null;

	
	
	public UserSettingInfo(Context context) {
		this.context = context;
	}

	/**
	 * commit() writes synchronously and its boolean result is dropped, so callers never learn of a
	 * failed write; putString with a null value acts as a removal, so the getter then returns
	 * null.
	 */
	private void setSetting(String KEY, String value) {
		SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(KEY);
		editor.putString(KEY, value);
		editor.commit();
	}

	/**
	 * Each key must keep one type: reading a key stored as an int through a getter of another type
	 * throws ClassCastException.
	 */
	private void setSetting(String KEY, int value) {
		SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(KEY);
		editor.putInt(KEY, value);
		editor.commit();
	}

	/**
	 * Long variant, used only for the user id.
	 */
	private void setSetting(String KEY, long value) {
		SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(KEY);
		editor.putLong(KEY, value);
		editor.commit();
	}

	/**
	 * Boolean variant, used for the two download switches and the login flag.
	 */
	private void setSetting(String KEY, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(KEY);
		editor.putBoolean(KEY, value);
		editor.commit();
	}

	/**
	 * 批量清空设置
	 */
	public void clear() {
		// Removes every key in the file, including OnlyWiFiDownload and AfterDownloadInstall, not
		// only login data.
		SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 退出登录
	 */
	public void loginout() {
		Log.d(UserSettingInfo.class.getName(), "loginout()......");
		SharedPreferences settings = context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE);
		// Removes the account, the session and the level and money entries in one commit;
		// password, userId, nickname, tokens, openid and IsLogined stay stored. Because account
		// and session are gone, checkLoginedValidate() returns false afterwards even though
		// getUserId() still reports the old id.
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(USER_ACCOUNT);
		editor.remove(USER_SESSION);
		editor.remove(LEVELDESCRIPTION);
		editor.remove(LEVEL);
		editor.remove(LEVELSTOP);
		editor.remove(MONEY);
		editor.remove(LEVELSTART);
		editor.remove(UID);
		editor.remove(LEVELNAME);
		editor.commit();
	}
	
	/**
	 * Returns null when the key was never written, was removed, or was set to null.
	 */
	private String getStringSetting(String KEY) {
		return context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE).getString(KEY, null);
	}

	/**
	 * Returns -1 when the key is absent, so callers cannot tell an unset value from a stored -1.
	 */
	private int getIntSetting(String KEY) {
		return context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE).getInt(KEY, -1);
	}

	/**
	 * Returns -1 when absent, which checkLoginedValidate relies on to fail its > 0 test.
	 */
	private long getLongSetting(String KEY) {
		return context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE).getLong(KEY, -1);
	}

	/**
	 * Returns false when absent, so the download switches and the login flag default to off.
	 */
	private boolean getBooleanSetting(String KEY) {
		return context.getSharedPreferences(SAVE_SETTING, Context.MODE_PRIVATE).getBoolean(KEY, false);
	}

	/** 设置页面设置选项相关 */
	public boolean isOnlyWiFiDownload() {
		return getBooleanSetting(OnlyWiFiDownload);
	}

	public void setOnlyWiFiDownload(boolean yes) {
		setSetting(OnlyWiFiDownload, yes);
	}

	public boolean isAfterDownloadInstall() {
		return getBooleanSetting(AfterDownloadInstall);
	}

	public void setAfterDownloadInstall(boolean yes) {
		setSetting(AfterDownloadInstall, yes);
	}
	
	
	public String getLevedescription() {
		return getStringSetting(LEVELDESCRIPTION);
	}

	public void setLevedescription(String Levedescription) {
		setSetting(LEVELDESCRIPTION, Levedescription);
	}
	
	public String getLevel() {
		return getStringSetting(LEVEL);
	}

	public void setLevel(String Level) {
		setSetting(LEVEL, Level);
	}
	
	public String getLevelStop() {
		return getStringSetting(LEVELSTOP);
	}

	public void setLevelStop(String LevelStop) {
		setSetting(LEVELSTOP, LevelStop);
	}
	
	public String getMoney() {
		return getStringSetting(MONEY);
	}

	public void setMoney(String Money) {
		setSetting(MONEY, Money);
	}
	
	
	
	public String getLevelStart() {
		return getStringSetting(LEVELSTART);
	}

	public void setLevelStart(String LevelStart) {
		setSetting(LEVELSTART, LevelStart);
	}
	
	
	public String getLevelName() {
		return getStringSetting(UID);
	}

	public void setLevelName(String LevelName) {
		setSetting(UID,LevelName );
	}
	
	public String getUid() {
		return getStringSetting(LEVELNAME);
	}

	public void setUid(String Uid) {
		setSetting(LEVELNAME, Uid);
	}
	

	/** 用户登录信息 */
	// 用户账号
	public void setAccount(String account) {
		setSetting(USER_ACCOUNT, account);
	}

	public String getAccount() {
		return getStringSetting(USER_ACCOUNT);
	}

	// 用户密码
	public void setPassword(String pass) {
		setSetting(USER_PASSWORD, pass);
	}

	public String getPassword() {
		return getStringSetting(USER_PASSWORD);
	}

	// 用户ID
	public void setUserId(long uid) {
		// Stored as a long; an id of 0 or less makes checkLoginedValidate return false.
		setSetting(USER_ID, uid);
	}

	public long getUserId() {
		return getLongSetting(USER_ID);
	}

	// 用户Session
	public void setSession(String session) {
		// Together with the account, this value must be non-empty for checkLoginedValidate to
		// pass.
		setSetting(USER_SESSION, session);
	}

	public String getUserSession() {
		return getStringSetting(USER_SESSION);
	}

	// 昵称
	public void setNickname(String nickname) {
		setSetting(USER_NICKNAME, nickname);
	}

	public String getNickname() {
		return getStringSetting(USER_NICKNAME);
	}

	// 性别
	public String getUserGender() {
		return getStringSetting(USER_GENDER);
	}

	public void setUserGender(String gender) {
		setSetting(USER_GENDER, gender);
	}

	// Username
	public void setUsername(String username) {
		setSetting(USER_NAME, username);
	}

	public String getUsername() {
		return getStringSetting(USER_NAME);
	}

	// user mobile
	public void setUserMobile(String mobile) {
		setSetting(USER_MOBILE, mobile);
	}

	public String getUserMobile() {
		return getStringSetting(USER_MOBILE);
	}

	// user email
	public void setUserEmail(String email) {
		setSetting(USER_EMAIL, email);
	}

	public String getUserEmail() {
		return getStringSetting(USER_EMAIL);
	}

	// user signature
	public void setSignature(String signature) {
		setSetting(USER_SIGNATURE, signature);
	}

	public String getSignature() {
		return getStringSetting(USER_SIGNATURE);
	}

	// user Avatar
	public void setUseravata(String useravatar) {
		setSetting(USER_AVATAR, useravatar);
	}

	public String getUseravata() {
		return getStringSetting(USER_AVATAR);
	}

	// user SelectedDeviceID
	public void setUserSelectedDeviceID(String selectedDeviceID) {
		setSetting(USER_SELECTEDDEVICEID, selectedDeviceID);
	}

	public String getUserSelectedDeviceID() {
		return getStringSetting(USER_SELECTEDDEVICEID);
	}

	// user category
	public void setCategory(String category) {
		setSetting(CATEGORY, category);
	}
	
	public String getCategory() {
		return getStringSetting(CATEGORY);
	}
	
	// conf upload
	public String getConfUpload() {
		return getStringSetting(CONF_UPLOAD);
	}
	
	public void setConfUpload(String upload) {
		setSetting(CONF_UPLOAD, upload);
	}
	
	// conf download
	public String getConfDownload() {
		return getStringSetting(CONF_DOWNLOAD);
	}
	
	public void setConfDownload(String download) {
		setSetting(CONF_DOWNLOAD, download);
	}
	
	public String getConfVerifykey() {
		return getStringSetting(CONF_VERIFYKEY);
	}
	
	public void setConfVerifykey(String verifyKey) {
		setSetting(CONF_VERIFYKEY, verifyKey);
	}
	
	
	
	// user login type
	public void setUserLoginType(int loginType) {
		// Uses a different key from setLoginType, so the two login-type values are stored
		// independently.
		setSetting(USER_LoginType, loginType);
	}

	public int getUserLoginType() {
		return getIntSetting(USER_LoginType);
	}

	public String getAdsData() {
	// Returns the raw string last saved by setAdsData, or null; no parsing happens here.
	return getStringSetting(ADS_data);
}

public void setAdsData(String adsString) {
	setSetting(ADS_data, adsString);
}

	public String getUserOpenID() {
		return getStringSetting(USER_OPENID);
	}

	/**
	 * 保存qq openid
	 * @param userQQKey
	 */
	public void setUserOpenID(String userQQKey) {
		setSetting(USER_OPENID, userQQKey);
	}

	//AccessToken
	public String getAccessToken() {
		return getStringSetting(USER_ACCESSTOKEN);
	}
	
	/**
	 * 保存qq AccessToken
	 * @param accessToken
	 */
	public void setAccessToken(String accessToken) {
		setSetting(USER_ACCESSTOKEN, accessToken);
	}
	
	//ExpiresIn
	public String getExpiresIn() {
		return getStringSetting(USER_EXPIRESIN);
	}
	
	/**
	 * 保存qq ExpiresIn
	 * @param expiresIn
	 */
	public void setExpiresIn(String expiresIn) {
		setSetting(USER_EXPIRESIN, expiresIn);
	}
	
	/**是否登录*/
	public boolean isLogined() {
		// Reads only the stored flag; it is independent of checkLoginedValidate and is not cleared
		// by loginout().
		return getBooleanSetting(USER_ISLOGINED);
	}
	
	/**
	 * 保存登录状态
	 * @param logined
	 */
	public void setLogined(boolean logined) {
		setSetting(USER_ISLOGINED,logined);
	}
	
	/**
	 * 获取用户登陆类型
	 */
	public int getLoginType() {
		return getIntSetting(USER_LOGINTYPE);
	}
	
	/**
	 * 保存登录类型
	 * @param LoginType
	 */
	public void setLoginType(int LoginType) {
		setSetting(USER_LOGINTYPE,LoginType);
	}
	
	/**
	 * 获取用户登陆时间
	 */
	public String getLoginTime() {
		return getStringSetting(USER_LOGINTIME);
	}
	
	/**
	 * 保存登录时间
	 * @param loginTime
	 */
	public void setLoginTime(String loginTime) {
		setSetting(USER_LOGINTIME,loginTime);
	}

	// user getUserGroups
	public String getUserGroups() {
		return getStringSetting(USER_GROUPS);
	}

	public void setUserGroups(String userGroups) {
		setSetting(USER_GROUPS, userGroups);
	}
	public boolean checkLoginedValidate() {
		// Evaluates left to right and stops at the first failure: a never-set userId (-1) returns
		// false without reading the account, and userId 42 with account "a" but session "" fails
		// at the last length test. The file is read up to five times.
		return getUserId() > 0 && getAccount() != null && getAccount().length() > 0 && getUserSession() != null && getUserSession().length() > 0;
	}
}
