/*
 * Lists game groups page by page in a pull-to-refresh list and opens GameGroupDetail for a tapped
 * group. onCreate builds the adapter around groupInfos and calls loadData, which asks
 * GameDataRequest for a page. The answer comes back through onHttpResponseBack, which updates
 * pageInfo, fills groupInfos and refreshes the adapter. Pull-down refresh and pull-up loading both
 * reload after a two-second delay.
 */
package com.gt.youxigt.fargment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GameGroupAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

/**
 * 查找所有的游戏机圈子
 */
public class FindGameGroupActivity extends Activity implements
	JsonHttpResponseHandlerInterface,XListView.IXListViewListener {

	private String TAG = "FindGameGroupActivity";
	private GTAppInfo			mAppInfo;
	private UserSettingInfo		mUserInfo;
	private ArrayList<GroupInfo> groupInfos;
	private Handler				mHandler;
	private XListView 			groupListView;
	private Context				mContext;
	private GameGroupAdapter 	gameGroupAdapter;
	private PageInfo			pageInfo;
	
	private Button		btn_cancel;
	private Button		btn_ok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_allgroup);
		mAppInfo = (GTAppInfo) getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();
		groupInfos = new ArrayList<GroupInfo>();
		gameGroupAdapter = new GameGroupAdapter(this, groupInfos,true);
		mHandler = new Handler();
		mContext = this;
		initView();
		loadData();
	}
	
	
	void initView() {
		groupListView = (XListView) findViewById(R.id.lv_find_GameGroup);
		btn_cancel	= (Button) findViewById(R.id.btn_cancel);
		btn_ok		= (Button) findViewById(R.id.btn_ok); 
		// 标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if(tv_title!=null)
			tv_title.setText(getString(R.string.gameGroup));
	    if(btn_ok != null){
	    	btn_ok.setVisibility(View.GONE);
	    }
		if(btn_ok!=null)
		{
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getId()==R.id.btn_cancel)
					{
						FindGameGroupActivity.this.finish();
					}
				}
			});
		}
		groupListView.setAdapter(gameGroupAdapter);
		groupListView.setPullLoadEnable(true);
		groupListView.setXListViewListener(this);
		groupListView.setDivider(null);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG, "点击了游戏机圈子"+position);
				Intent myIntent = new Intent();
				myIntent.setClass(mContext, GameGroupDetail.class);
				// List positions run one ahead of groupInfos here: position 1 opens
				// groupInfos.get(0).
				myIntent.putExtra("GROUP_ID", groupInfos.get(position-1).id);
				mContext.startActivity(myIntent);
			}
		});
	}
	
	private void loadData() {
		// pageInfo is created once, with 10 passed to PageInfo, on the first load; onRefresh
		// depends on that first load having run in onCreate.
		if (pageInfo == null) 
			pageInfo = new PageInfo(10);
		
		GameDataRequest.getSingleton().getMoreGameGroup(mUserInfo, groupInfos, pageInfo,
				new gtJsonHttpResponseHandler(this));
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		// A failed result, or one without data, is dropped and leaves the list as it was.
		if (jsonResult.success) {
			if (jsonResult.getData() != null) {
				JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
				jsonParse.getPageInfo(pageInfo);
				// Page index 1 means a fresh load, so the old groups are cleared before the new
				// page is appended; later pages are added after the existing ones.
				if (1 == pageInfo.getPageIndex()) {
					groupInfos.clear();
				}
				jsonParse.getGroup(groupInfos);
				// Once the last page is reached, pull-up loading is turned off until onRefresh
				// turns it on again.
				if (pageInfo.EOF()) {
					groupListView.setPullLoadEnable(false);
					Log.i(TAG, "已经全部加载了!");
				}
				gameGroupAdapter.setData(groupInfos);
				gameGroupAdapter.notifyDataSetChanged();	
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// The page position is reset and pull-up loading re-enabled before the delayed reload, so
		// a list that had reached its end can load more again.
		pageInfo.resetCurrentPage();
		groupListView.setPullLoadEnable(true);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				// onLoad runs right after the request is sent, so the refresh header stops before
				// the response has arrived.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				onLoad();
			}
		}, 2000);
	}
	
	private void onLoad() {
		groupListView.stopRefresh();
		groupListView.stopLoadMore();
		groupListView.setRefreshTime("刚刚");
	}
}
