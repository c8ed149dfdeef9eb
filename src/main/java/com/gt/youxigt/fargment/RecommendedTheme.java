/*
 * Shows recommended themes in a paged pull-to-refresh list, with the last saved reply shown at
 * once while a fresh one is fetched. The adapter, rows and page state are created only on the
 * first onCreateView and are kept across later view recreations, so a recreated view keeps its
 * rows. Every reply, cached or fetched, goes through showlist, which reads the page info, clears
 * or appends rows and sets load-more. Only the first fetched reply after creation is written back
 * to CacheData.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.ThemeListAdapter;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.CacheData;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

public class RecommendedTheme extends Fragment implements
		JsonHttpResponseHandlerInterface, XListView.IXListViewListener {
	private Context mContext;
	private View themeListView;
	private ArrayList<ThemeInfo> themeInfos;
	private ThemeListAdapter themeAdapter;
	private XListView listView = null;
	private PageInfo pageInfo;
	private Handler mHandler = null;
	private String TAG = "RecommendedTheme";
	private boolean allowCache = false;	    // 允许缓存
	private boolean mLoadStat = true;
	private final int PAGE_SIZE = 15;
	private final int USEFROM_RECOMMEND_THEME = 1;

	/**
	 * The reply is delivered to onHttpResponseBack through the wrapping handler.
	 */
	private void loadData() {
		Log.i(TAG, "loadData");
		GameDataRequest.getSingleton().getRecommendList(pageInfo,
				new gtJsonHttpResponseHandler(this));
	}

	private void onLoad() {
		// Both indicators are stopped, since either a refresh or a load-more may have started
		// this.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@SuppressLint("NewApi")
	void initView(LayoutInflater inflater, ViewGroup container) {
		Log.i(TAG, "initView");
		mContext = getActivity();
		themeListView = inflater.inflate(R.layout.theme_list, container, false);
		listView = (XListView) themeListView.findViewById(R.id.xlv_ThemeList);

		// A null adapter means this is the first view: the data objects are built once here and
		// reused by every later view.
		if (themeAdapter == null) {
			pageInfo = new PageInfo(PAGE_SIZE);
			themeInfos = new ArrayList<ThemeInfo>();
			themeAdapter = new ThemeListAdapter(mContext, themeInfos);
			
			// The request is sent first and the cached JSON is shown right after. allowCache is
			// still false at that point, so showing the cache does not write it back; the first
			// fetched reply then stores itself and turns allowCache off again.
			loadData();
			
			String cached = CacheData.getCacheSingle(getActivity())
					.getRecommendTheme();
			// This assumes getRecommendTheme never returns null.
			if (!cached.isEmpty()) {
				showlist(cached);
			}
			allowCache = true;
		}

		mHandler = new Handler();

		listView.setAdapter(themeAdapter);
		listView.setXListViewListener(this);
		// For a recreated view this brings back the load-more state: it is on only after some page
		// has been read (index above 0) and that page is not the last.
		listView.setPullLoadEnable(pageInfo.getPageIndex() > 0 && !pageInfo.EOF());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG, "position=" + position + ",id=" + id);
				Intent intent = new Intent();
				intent.setClass(mContext, DetailsActivity.class);
				Log.i(TAG,
						"THEME_ID="
								+ (themeInfos.get((int) id).id));
				intent.putExtra("THEME_ID",
						(themeInfos.get((int) id)).id);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle inInstanceState) {
		Log.i(TAG, "onCreateView");
		initView(inflater,container);
	
		return themeListView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		// Failed or empty replies are ignored, and the current rows stay.
		if (jsonResult.success && !jsonResult.getData().toString().isEmpty()) {
			showlist(jsonResult.getData().toString());
		}
	}

	@SuppressLint("NewApi")
	private void showlist(String json) {
		if (!json.isEmpty()) {
			JsonParse jsonParse = new JsonParse(json);
			// The page info is parsed before the rows, so its page index decides what happens:
			// page 1 clears themeInfos, and later pages append to it.
			jsonParse.getPageInfo(pageInfo);
			if (1 == pageInfo.getPageIndex()) {
				themeInfos.clear();
			}
			if (pageInfo.EOF()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}

			jsonParse.getThemeList(themeInfos);
			themeAdapter.setData(themeInfos);

			// Only one reply per creation is stored, because the flag is cleared after the first
			// write.
			if (allowCache) {
				CacheData.getCacheSingle(getActivity()).setRecommendTheme(json);
				allowCache = false;
			}
		} else {
			themeAdapter.notifyDataSetInvalidated();
			listView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onRefresh() {
		mLoadStat = true;
		// Resetting before the delay makes the reload ask for page 1, which replaces the rows.
		pageInfo.resetCurrentPage();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mLoadStat = true;
		// On the last page a load-more pull sends no request and leaves the indicator running.
		if (!pageInfo.EOF()) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
					onLoad();
				}
			}, 2000);
		}
	}
}
