/*
 * Shows a paged ranking of games for one of two categories in a pull-to-refresh list, and lets a
 * logged-in user follow a game from a row. Requests go through GameDataRequest with this fragment
 * as the callback. onHttpResponseBack passes page data to showlist, which parses it into mGames,
 * the list the adapter shares, and passes data-less replies to the follow handling. Page state
 * lives in mPageInfo, which refresh resets and each parsed reply updates. Follow taps arrive as
 * messages on mhandle, which records the row in currentPostion so the later reply can mark that
 * row.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GameRankListAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GameTempBean;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.Game_Detail;
import com.gt.youxigt.ui.base.BaseFragment;
import com.gt.youxigt.utils.IntentUtil;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.CacheData;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ShowToast")
public class GameRankFragment extends BaseFragment implements
		XListView.IXListViewListener, RadioGroup.OnCheckedChangeListener,
		JsonHttpResponseHandlerInterface {

	/**
	 * Set from getActivity() each time the view is built and used as the context for the
	 * adapter and the follow-reply toast.
	 */
	private Context mContext;
	private String TAG = "GameRankView";
	private View gameRankView;
	private XListView mListView;

	private LayoutInflater mInflater;

	private RadioGroup mRadioGroup;

	private Handler mHandler;
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;
	private ArrayList<GameTempBean> mGames;
	private GameRankListAdapter mAdapter;

	private PageInfo mPageInfo;
	/**
	 * Rows per page. showlist writes this back into the page info after each parse, so the item
	 * count stays at 30 whatever the parse set.
	 */
	private final int PAGE_SIZE = 30;

	/**
	 * This is true only from first creation until the next showlist call, so one raw reply string
	 * is written to the cache per fragment instance; the cached string shown at creation is not
	 * written back.
	 */
	private boolean allowCache = false;

	/**
	 * loadData sends nothing while this is false; refresh and load-more set it back to true first.
	 */
	private boolean mLoadStat = true;

	private String gameType = "dj";

	/**
	 * Row index of the last follow request, set in mhandle and read when the reply comes back.
	 */
	private int currentPostion = -1;

	public GameRankFragment(){
		super.setTitle("排行");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i(TAG, "onCreateView");
		initView(inflater, container);
		return gameRankView;
	}

	@SuppressLint("NewApi")
	private void initView(LayoutInflater inflater, ViewGroup container) {
		mContext = getActivity();
		mAppInfo = (GTAppInfo) mContext.getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();

		gameRankView = inflater.inflate(R.layout.game_rank_layout, container,
				false);
		mListView = (XListView) gameRankView.findViewById(R.id.listView);

		mRadioGroup = (RadioGroup) gameRankView.findViewById(R.id.rg_gamecate);
		mRadioGroup.setOnCheckedChangeListener(this);

		// The adapter, list, page state and first load are created only once per fragment
		// instance. A recreated view reuses them, re-attaches the adapter and sets load-more from
		// the page info.
		if (mAdapter == null) {

			mPageInfo = new PageInfo(PAGE_SIZE);
			mGames = new ArrayList<GameTempBean>();

			mAdapter = new GameRankListAdapter(mContext, mhandle, mGames);

			loadData();

			// A string cached earlier is shown at once; an empty string means nothing was cached,
			// and the network reply to loadData arrives through the callback later.
			String str = CacheData.getCacheSingle(getActivity()).getGameRank();
			if (!str.isEmpty()) {
				showlist(str);
			}
			allowCache = true;
		}

		mHandler = new Handler();
		mListView.setAdapter(mAdapter);
		// Load-more is offered only once a page has been parsed (index above 0) and the page info
		// does not report the end.
		mListView.setPullLoadEnable(mPageInfo.getPageIndex() > 0 && !mPageInfo.EOF());

		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 of the list is not a data row, so position - 1 maps a click to its index
				// in mGames.
				IntentUtil.start_activity(
						getActivity(),
						Game_Detail.class,
						new BasicNameValuePair("GAME_ID",
								String.valueOf(mGames.get(position - 1).getId())));
			}
		});
	}

	private void loadData() {
		if (!mLoadStat) {
			return;
		}
		// Logged-in users send their id with the request; guests send an empty string in its
		// place.
		if(mUserInfo.isLogined()){
			GameDataRequest.getSingleton().getGameRankList(mPageInfo,
					new gtJsonHttpResponseHandler(this), gameType,String.valueOf(mUserInfo.getUserId()));
		}else{
			GameDataRequest.getSingleton().getGameRankList(mPageInfo,
					new gtJsonHttpResponseHandler(this), gameType,"");
		}
	}

	/**
	 * This runs right after a request is issued, so the refresh and load-more indicators stop
	 * before the reply arrives.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	@SuppressLint("NewApi")
	public void onHttpResponseBack(JsonResult jsonResult) {

		// Failed replies are ignored. A success with no data is taken as the reply to a follow
		// request, and anything else as a page of ranks.
		if (jsonResult.success) {
			if (null == jsonResult.getData()) {
				// 关注或取消关注操作反馈可能没有data
				changeAttentionStatus(jsonResult.getMessage().toString());
				Toast.makeText(
						mContext.getApplicationContext(),
						jsonResult.getMessage().toString(),
						Toast.LENGTH_SHORT).show();
			} else {
				showlist(jsonResult.getData().toString());
			}

		}
	}

	private void changeAttentionStatus(String str) {
		// A value of -1 means no row has been chosen, or page 1 has replaced the list since, so a
		// matching message changes nothing.
		if ("关注成功".equals(str) && currentPostion >= 0) {
			mGames.get(currentPostion).setIsCollect(1);
			mAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("NewApi")
	private void showlist(String dt) {

		if (!dt.isEmpty()) {
			JsonParse jp = new JsonParse(dt);

			// Page index and end flag come from the reply. Page 1 empties the list first, while
			// later pages keep the rows already there.
			jp.getPageInfo(mPageInfo);
			mPageInfo.SetItemCount(PAGE_SIZE);

			if (1 == mPageInfo.getPageIndex()) {
				mGames.clear();
				currentPostion = -1;
			}

			if (mPageInfo.EOF()) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}

			jp.getGameRankList(mGames);
			mAdapter.setData(mGames);

			if (1 == mPageInfo.getPageIndex()) {
				// A new first page invalidates the whole list; later pages only report a change.
				mAdapter.notifyDataSetInvalidated();
			} else {
				mAdapter.notifyDataSetChanged();
			}

			if (allowCache) {
				CacheData.getCacheSingle(getActivity()).setGameRank(dt);
				allowCache = false;
			}
		} else {
			// An empty string leaves mGames as it is but invalidates the views and turns off
			// load-more.
			mAdapter.notifyDataSetInvalidated();
			mListView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onRefresh() {
		mLoadStat = true;
		mPageInfo.resetCurrentPage();
		// The request runs 500 ms later on the handler made in initView.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mLoadStat = true;
		if (!mPageInfo.EOF()) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
					onLoad();
				}
			}, 500);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id keeps the current category, but the list is still refreshed.
		switch (checkedId) {
		case R.id.radio_gamecate_0:
			gameType = "dj";
			break;
		case R.id.radio_gamecate_1:
			gameType = "wl";
			break;
		default:
			break;
		}
		onRefresh();
	}
	
	 /**
	  * Messages come from the adapter: what 0 is a follow tap with the row index in arg1. Guests
	  * get a login prompt and no request is sent.
	  */
	 private Handler mhandle=new Handler(){
	    	@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					
					if (!mUserInfo.isLogined()) {
						Toast.makeText(getActivity().getApplicationContext(),
								"请登录后再操作", Toast.LENGTH_SHORT).show();
						break;
					}				
					currentPostion = msg.arg1;
					SendAttentionGame(mGames.get(currentPostion).getId());

					break;
				}
	    	}
		};
	private void SendAttentionGame(int gameId) {
		GameDataRequest.getSingleton().SendAttentionGame(gameId,
				(int) mUserInfo.getUserId(),
				new gtJsonHttpResponseHandler(this));
	}

}
