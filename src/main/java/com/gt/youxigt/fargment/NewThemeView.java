/*
 * Shows the user's new group themes in a paged list inside a LinearLayout that is built in code
 * rather than by a fragment. The constructor builds the list and sends the first request right
 * away. Each refresh or load-more posts a delayed call to the caller's Handler, which sends
 * getGroupNewTheme with the shared mPageInfo. The reply reaches onHttpResponseBack, which fills
 * mThemes and sets load-more from the last-page flag. show() reloads only when nothing has been
 * loaded yet.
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
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

public class NewThemeView extends LinearLayout implements
			JsonHttpResponseHandlerInterface, XListView.IXListViewListener {
	private Context mContext;
    private LayoutInflater mInflater;
    private RegUserGroupBean mRegUserGroupBean;
    private ArrayList<ThemeInfo> mThemes;
    private ThemeListAdapter mAdapter;
    private XListView mListView;
    private PageInfo mPageInfo;
    private Handler mHandler;
    private boolean mLoadable = true;
    private String TAG = "NewThemeView";
    /**
     * The Handler comes from the caller, so the delayed loads run on that Handler's thread.
     */
    public NewThemeView(Context context, LayoutInflater inflater, Handler handler) {
      super(context);
      mContext = context;
      mInflater = inflater;
      mHandler = handler;
      initView();
      loadData();
    }
    private void initView(){
	    mThemes = new ArrayList<ThemeInfo>();
	    // Each page holds 15 themes.
	    mPageInfo = new PageInfo(15);
	    GTAppInfo appInfo = (GTAppInfo)(mContext.getApplicationContext());
        UserSettingInfo userInfo = appInfo.getUserInfo();
	    mRegUserGroupBean = new RegUserGroupBean();
		// The user id is narrowed to int before it is stored for requests.
		mRegUserGroupBean.setUserId((int)userInfo.getUserId());
	    mAdapter = new ThemeListAdapter(mContext,  mThemes);    
	    // The inflated layout root is the XListView itself, hence the cast. It is then made the
	    // only child of this layout.
	    mListView = (XListView) mInflater.inflate(R.layout.list_newtheme_group, null, true);
	    mListView.setAdapter(mAdapter);
	    mListView.setXListViewListener(this);
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	 		@Override
	 		public void onItemClick(AdapterView<?> parent, View view, int position,
	                    long id){
	 			// A tap only logs the row; it opens nothing.
	 			Log.i(TAG,"position="+position+"　id="+id);
			}
		});
	    removeAllViews();
	    addView(mListView);
	}
	public void show(){
		mLoadable = true;
		// Data is requested only when no theme is held yet, so showing the view again keeps the
		// loaded rows.
		if(mThemes.size() == 0)
			loadData();	
	}
	private void loadData(){
		if (mLoadable){
			// Each request goes through a new gtJsonHttpResponseHandler that calls back into
			// onHttpResponseBack.
			GameDataRequest.getSingleton().getGroupNewTheme(mRegUserGroupBean.getUserId(),
					mPageInfo, new gtJsonHttpResponseHandler(this));	
		}
	}
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		// A failed reply changes nothing.
		if(jsonResult.success){
			JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
			// The page asked for is already in mPageInfo: page 1 (the first load or a refresh)
			// replaces the themes, later pages are appended.
			if (1 == mPageInfo.getPageIndex()){
				mThemes.clear();
			}
			jsonParse.getThemeList(mThemes);
			jsonParse.getPageInfo(mPageInfo);
    		Log.i(TAG,"已收到新数据");
    		// Load-more is on while pages are left and off at the last page.
    		mListView.setPullLoadEnable(!mPageInfo.EOF());
			mAdapter.setData(mThemes);
			mAdapter.notifyDataSetChanged();
		}
	}
	private void onLoad() {
		// Both indicators are stopped, since either a refresh or a load-more may have started
		// this.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// Resetting before the delay makes the reload ask for page 1, so the reply replaces the
		// rows.
		mPageInfo.resetCurrentPage();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                onLoad();
                // Load-more is switched on before the reply arrives; the reply then turns it off
                // again if it is the last page.
                mListView.setPullLoadEnable(true);
            }
        }, 2000);		
	}
	@Override
	public void onLoadMore() {
		Log.i(TAG,"收到加载更多");
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	loadData();
            	onLoad();
            }
		}, 2000);
	}
}
