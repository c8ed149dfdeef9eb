/*
 * Lists themes fetched with getGroupNewTheme for the current user in a plain ListView, asking for
 * one page of 15 when the screen is created. A successful reply with data is parsed into
 * themeInfos and pageInfo and the adapter redraws; any other reply leaves the list unchanged.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.ThemeListAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.utils.JsonParse;

import java.util.ArrayList;

public class GameGroupNewThemesActivity extends Activity implements JsonHttpResponseHandlerInterface {
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;
	private ListView newtheme;
	private ArrayList<ThemeInfo> themeInfos;
	private ThemeListAdapter themeListAdapter;
	private PageInfo pageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_newtheme_group);
		// The cast requires the application context to be GTAppInfo.
		mAppInfo = (GTAppInfo) getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();
		initView();
		loadData();
	}

	private void initView() {
		themeInfos = new ArrayList<ThemeInfo>();
		newtheme = (ListView) findViewById(R.id.lv_GameGroup_Theme_List);
		themeListAdapter = new ThemeListAdapter(this, themeInfos);
		newtheme.setAdapter(themeListAdapter);
	}

	private void loadData() {
		// Created only on the first load and reused afterwards, so later loads keep the paging
		// state the replies set.
		if (pageInfo == null) {
			pageInfo = new PageInfo(15);
		}
		GameDataRequest.getSingleton().getGroupNewTheme((int) mUserInfo.getUserId(), pageInfo, new gtJsonHttpResponseHandler(this));
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		Log.i("获取的话题数据：", jsonResult.toString());
		if (jsonResult.success && null != jsonResult.getData()) {
			JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
			jsonParse.getThemeList(themeInfos);
			jsonParse.getPageInfo(pageInfo);
			themeListAdapter.setData(themeInfos);
			themeListAdapter.notifyDataSetChanged();
		}
	}
}
