/*
 * Shows one game's news as a paged pull-to-refresh list. The game id travels as a string argument
 * set by newInstance. Each load builds a request from that id plus the next page's parameters and
 * puts it on a Volley queue owned by the view. The JSON data field is then parsed into mPage and
 * mArrayList before the list is handed to the adapter. Pull-to-load-more is switched on only while
 * the page info says more pages remain, and tapping a row opens the news screen for that item.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gt.youxigt.R;
import com.gt.youxigt.adapter.NewsAdapter;
import com.gt.youxigt.bean.NewsBean;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.ui.NewsActivity;
import com.gt.youxigt.ui.base.BaseFragment;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Game_Detail_News_List extends BaseFragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private static String TAG = "Game_Detail_Walkthrough_List";	//日志
	private RequestQueue mQueue;
	private ArrayList<NewsBean> mArrayList;//新闻集合
	private LayoutInflater miInflater;
	private View mView;
	private XListView mListView;
	private NewsAdapter mAdapter;
	private Context mContext;
	private Handler mHandler;
	private PageInfo mPage;
	private String mGameID;
	
	/**
	 * The int id is stored as a string and read back unchanged in onCreateView to build each
	 * request.
	 */
	public static BaseFragment newInstance(int gameId) {
		Log.i(TAG, "newInstance");
		BaseFragment fragment = new Game_Detail_News_List();

		Bundle args = new Bundle();
		args.putString("GAME_ID", gameId+"");
		fragment.setArguments(args);
		return fragment;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		miInflater = inflater;
		mContext = getActivity();
		mArrayList = new ArrayList<NewsBean>();
		mHandler = new Handler();
		// Built with 15; parseData updates it from each reply, and loadData appends its next-page
		// query.
		mPage = new PageInfo(15);
		mView = miInflater.inflate(R.layout.list_walkthrough, container, false);
		mGameID = this.getArguments().getString("GAME_ID");
		InitView(mView);
		mQueue = Volley.newRequestQueue(getActivity());
		return mView;
	}

	/**
	 * The queue made in onCreateView ends with its view, so a recreated view leaves no threads behind.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mQueue.stop();
	}

	/**
	 * Runs on every start, not only the first one, and loads from the first page again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mPage.resetCurrentPage();
		loadData();
	}

	private void InitView(View view) {
		mListView = (XListView) view.findViewById(R.id.lv_WT_List);

		mAdapter = new NewsAdapter(miInflater);
		mListView.setPullRefreshEnable(true);
		// Load-more starts off; parseData turns it on once a reply shows that more pages remain.
		mListView.setPullLoadEnable(false);
		mListView.SetForScrollView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
	}

    /***
     * 通过GameID获取游戏的新闻
     */
	private void loadData() {
		// The query ends with whatever getNextPage returns, so the page state must be reset before
		// any load that should start over.
		String httpRequestStr = "http://mobile.gamehub.example/game.do?act=viewNews";
		httpRequestStr += "&gameId=" + mGameID;
		httpRequestStr += mPage.getNextPage();

		JsonObjectRequest jsonRequest = new JsonObjectRequest(httpRequestStr, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					parseData(response.getString("data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The reply can arrive after the fragment has left its activity, and then no toast
				// is shown.
				if (getActivity() != null) {
					if (error instanceof TimeoutError) {
						Toast.makeText(getActivity(), getActivity().getString(R.string.error_TimeoutError),Toast.LENGTH_SHORT).show();
					}  else if (error instanceof NoConnectionError) {
						Toast.makeText(getActivity(), getActivity().getString(R.string.error_NoConnectionError),Toast.LENGTH_SHORT).show();
					} else if (error instanceof NetworkError) {
						Toast.makeText(getActivity(), getActivity().getString(R.string.error_NetworkError),Toast.LENGTH_SHORT).show();
					} else if (error instanceof ParseError) {
						Toast.makeText(getActivity(), getActivity().getString(R.string.error_ParseError),Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), getActivity().getString(R.string.error_UnknowError),Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

		mQueue.add(jsonRequest);
	}
    
	private void parseData(String data) {
		JsonParse jsonParse = new JsonParse(data);
		if (!jsonParse.isEmpty()) {
			jsonParse.getPageInfo(mPage);
			// Page 1 (a start or a refresh) replaces the list; later pages are appended.
			if (1 == mPage.getPageIndex()) {
				mArrayList.clear();
			}
			jsonParse.getNewsInfoList(mArrayList);
			if(mPage.EOF()){
				mListView.setPullLoadEnable(false);
			}else{
				Log.i(TAG, "启用下拉加载!");				
				mListView.setPullLoadEnable(true);
			}
			mAdapter.setData(mArrayList);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(TAG, "position=" + position + ",id=" + id);
		
		Intent mIntent = new Intent(getActivity(),NewsActivity.class);
		// Indexes the list by the row id rather than by position.
		mIntent.putExtra("News_ID", mArrayList.get((int)id).getNewsId()+"");
		getActivity().startActivity(mIntent);
	}

	/**
	 * Called right after the request is queued, so the indicators stop before the reply arrives.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Going back to page one makes parseData clear the list; the 2000 ms delay runs on the
		// main-thread handler before the load.
		mPage.resetCurrentPage();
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
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				loadData();
				onLoad();
			}
		}, 2000);
	}
}
