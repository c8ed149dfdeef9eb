/*
 * Shows the logged-in user's game groups in a pull-to-refresh list that fetches 15 groups per
 * page, but only while its owner has marked it visible. The owner drives it with show() and
 * hide(), which toggle mLoadable. loadData() sends a request only while that flag is set, and
 * onHttpResponseBack() fills the shared mGroups list and mPageInfo from the reply. Refresh and
 * load-more gestures reach loadData() after a two-second delay posted on the caller's Handler.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GameGroupAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

public class GroupView extends LinearLayout implements JsonHttpResponseHandlerInterface, XListView.IXListViewListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private XListView	mListView;
	private PageInfo	mPageInfo;
	private	ArrayList<GroupInfo>	mGroups;
	private	RegUserGroupBean		mRegUserGroupBean;
	private GameGroupAdapter		mAdapter;
	private Handler                 mHandler;
	
	/**
	 * Starts false, so the loadData() call in the constructor sends nothing; only show() makes
	 * requests possible.
	 */
	private boolean 				mLoadable = false;	//是否加载

	private String TAG = "GroupView";

	public GroupView(Context context,LayoutInflater inflater,Handler hander) {
		super(context);
		mContext = context;
		mInflater =inflater;
		mHandler     = hander;
		initView();
		loadData();
	}
	private void initView()
	{
		mGroups   = new ArrayList<GroupInfo>();
		// The application object must be a GTAppInfo, because the cast is how the current user's
		// settings are reached.
		GTAppInfo mAppInfo = (GTAppInfo)mContext.getApplicationContext();
		UserSettingInfo mUserInfo = mAppInfo.getUserInfo();
		
		mRegUserGroupBean = new RegUserGroupBean();
		// The user id is narrowed to int before it is stored for later requests.
		mRegUserGroupBean.setUserId((int)mUserInfo.getUserId());

		mPageInfo = new PageInfo(15);
		
		mAdapter = new GameGroupAdapter(mContext, mGroups,false);
		mListView = (XListView)mInflater.inflate(R.layout.list_mygamegroup_layout, null);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Log.i(TAG, "position="+position + " id="+id);
				
			}
        	
        });
        
		// This view holds exactly the inflated list and nothing else.
		this.removeAllViews();
		this.addView(mListView);
		
	}
	/*
	 * 
	 *  需要在外部调用
	 * 
	 * */
	public void show()
	{
		mLoadable = true;
		// Fetches only while no groups have arrived yet, so later calls to show() keep the list
		// already loaded.
		if(mGroups.size()==0)
			loadData();
	}
	public void hide()
	{
		mLoadable = false;
	}
	private	void loadData()
	{
		if(mLoadable)
		{
			Log.i(TAG, "当前可见，将发送请求");
			// The reply comes back to onHttpResponseBack() through the wrapping handler, for
			// whatever page mPageInfo currently points at.
			GameDataRequest.getSingleton().getMyGroup(mRegUserGroupBean.getUserId(), mPageInfo, new gtJsonHttpResponseHandler(this));
		}
	}
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if(jsonResult.success)
		{
			JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
			// The page asked for is already in mPageInfo: page 1 (the first load or a refresh)
			// replaces the groups, later pages are appended.
			if(1 == mPageInfo.getPageIndex())
			{
				mGroups.clear();
			}
			jsonParse.getGroup(mGroups);
			jsonParse.getPageInfo(mPageInfo);
			Log.i(TAG, "收到新数据");
			// Page info is parsed from the reply first. Pulling up to load more is on while it
			// reports pages left, and off at EOF.
			mListView.setPullLoadEnable(!mPageInfo.EOF());
			mAdapter.setData(mGroups);
			mAdapter.notifyDataSetChanged();
		}
	}
	private void onLoad() {
		// This runs right after a request is sent, so the pull indicators stop before the reply
		// arrives rather than when it does.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// Rewinds to the first page, so the reply replaces mGroups instead of adding to it.
		mPageInfo.resetCurrentPage();
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	loadData();
                onLoad();
                // Pull-up loading is turned back on after every refresh; the reply switches it off
                // again if it reports EOF.
                mListView.setPullLoadEnable(true);
            }
        }, 2000);
		
	}
	@Override
	public void onLoadMore() {
		Log.i(TAG, "收到加载更多");
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            	// When the view is hidden, loadData() sends nothing, yet onLoad() still clears the
            	// loading indicator.
            	loadData();
                onLoad();
            }
        }, 2000);
	}

}
