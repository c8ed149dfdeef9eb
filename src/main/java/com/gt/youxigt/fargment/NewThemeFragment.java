/*
 * Shows the logged-in user's new group themes as a paged pull-to-refresh list. A request goes out
 * when the view is created, and again on each refresh or load-more, always through
 * getGroupNewTheme with the shared mPageInfo. Replies come back to onHttpResponseBack through a
 * gtJsonHttpResponseHandler wrapping this fragment. There the returned page number decides whether
 * mThemes is replaced or extended, and the last-page flag decides whether load-more stays on.
 * Tapping a row opens DetailsActivity for that theme.
 */
package com.gt.youxigt.fargment;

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
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.ThemeListAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

public class NewThemeFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, JsonHttpResponseHandlerInterface{

    private LayoutInflater mInflater;
    private Context mContext;
    private UserSettingInfo mUserInfo;
    private RegUserGroupBean mRegUserGroupBean;    
    private ArrayList<ThemeInfo> mThemes;
    private ThemeListAdapter mAdapter;
    private XListView mListView;
    private PageInfo mPageInfo;
    private GTAppInfo mAppInfo;
    private Handler mHandler;
    private View mRootView;
    private boolean mAllowLoadData = false;
    private final int PAGE_SIZE = 15;
    private String TAG = "NewThemeView";
    /**
     * mThemes is created in initView, so this must run after onCreateView. It requests data only
     * while the list is still empty.
     */
    public void setAllowLoad() {mAllowLoadData = true;
        if (mThemes.isEmpty()){loadData();}
    }
    @Override
    public View onCreateView(LayoutInflater inflater, 
    		ViewGroup container, Bundle savedInstanceSate) {
    	mInflater = inflater;
    	mContext = getActivity();
    	mRootView = mInflater.inflate(R.layout.list_newtheme_group, null);
    	mRootView.setTag("NewTheme");
	    // The cast only works when the application object is a GTAppInfo.
	    mAppInfo = (GTAppInfo)mContext.getApplicationContext();
	    mUserInfo = mAppInfo.getUserInfo();
        mHandler = new Handler();
	    // initView must run before loadData, because loadData reads mUserInfo, mRegUserGroupBean,
	    // mPageInfo, mListView and mAdapter.
	    initView(mRootView);
	    loadData();
	    Log.i(TAG,"onCreateView");        
        return mRootView;
    }

	private void initView(View v){
        mThemes = new ArrayList<ThemeInfo>();
	    mPageInfo = new PageInfo(PAGE_SIZE);

	    mRegUserGroupBean = new RegUserGroupBean();
		mRegUserGroupBean.setUserId((int)mUserInfo.getUserId());
	    mListView = (XListView) v.findViewById(R.id.lv_GameGroup_Theme_List);
	    mListView.setOnItemClickListener(this);
	    mAdapter = new ThemeListAdapter(mContext,mThemes);
	    mListView.setXListViewListener(this);
	    // Load-more stays off until a reply reports that more pages remain.
	    mListView.setPullLoadEnable(false);
	    mListView.setAdapter(mAdapter);
	}
	
	private void loadData(){
		// Without a login no request is sent: the list keeps its rows, and only pull-to-refresh is
		// left on so the user can try again.
		if(mUserInfo.isLogined()){
			GameDataRequest.getSingleton().getGroupNewTheme(mRegUserGroupBean.getUserId(),
					mPageInfo, new gtJsonHttpResponseHandler(this));	
		}
		else{
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(true);
			mAdapter.notifyDataSetChanged();
		}
	}
    
    private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	  
	//加载新数据
	@Override
    public void onRefresh() {
		// Resetting before the delay makes the reload ask for the first page, so the reply clears
		// the old rows instead of appending to them.
		mPageInfo.resetCurrentPage();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                // The refresh indicators stop right after the request is sent, not when the reply
                // arrives.
                onLoad();               
            }
        }, 2000);				
	}
	//加载更多数据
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
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	Intent intent = new Intent();
    	intent.setClass(mContext,DetailsActivity.class);
    	// The clicked position runs one ahead of mThemes, so position 1 opens mThemes[0].
    	intent.putExtra("THEME_ID", mThemes.get(position-1).id);
    	mContext.startActivity(intent);
    }
    @Override
    public void onHttpResponseBack(JsonResult jsonResult) {
        // A failed reply is dropped, and the list stays as it was.
        if(jsonResult.success){
    		JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
    		if(!jsonParse.isEmpty()){
    			// Page info is read first, so the page the server returned decides what follows:
    			// page 1 replaces the rows, while page 2 and later append.
    			jsonParse.getPageInfo(mPageInfo);
    			if (1 == mPageInfo.getPageIndex()){
    				mThemes.clear();
    			}
    			jsonParse.getThemeList(mThemes);
    			if (mPageInfo.EOF()){
    				mListView.setPullLoadEnable(false);
    			}
    			else{
    				mListView.setPullLoadEnable(true);
    			}
    			mAdapter.setData(mThemes);
    			mAdapter.notifyDataSetChanged();	
    		}	
    		else{
    			// An empty payload keeps the current rows, shows a toast and turns load-more off.
    			Toast mToast = Toast.makeText(mContext, "没有内容!", Toast.LENGTH_LONG);
    			mListView.setPullLoadEnable(false);
    	        mToast.show();		    	
    		}
    	}
    }
}
