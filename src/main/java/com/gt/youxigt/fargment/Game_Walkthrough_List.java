/*
 * Shows one game's news list, loaded page by page as JSON through Volley, and opens NewsActivity
 * for a tapped item. newInstance stores the game id as a string argument. onCreateView builds the
 * list, adapter, page state and request queue, then starts the first load. Each response's "data"
 * string goes through parseData, which fills mPage and mArrayList via JsonParse, turns load-more
 * on while pages remain and hands the list to the adapter. Pull-to-refresh resets the page counter
 * first, and both refresh and load-more queue the next request after a two-second delay.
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class Game_Walkthrough_List extends BaseFragment
		implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private Context mContext;
	private NewsAdapter mAdapter;
	private XListView mListView;
	private LayoutInflater miInflater;
	private RequestQueue mQueue;
	private Handler mHandler;
	private PageInfo mPage;
	private static String TAG = "Game_Detail_Walkthrough_List";
    private View mView;
    private ArrayList<NewsBean> mArrayList;
	/**
	 * The id travels as a string, so 42 becomes "42", and loadData reads it back under the same
	 * "GAME_ID" key.
	 */
	public static BaseFragment newInstance(int gameId) {

		Log.i(TAG, "newInstance");
		BaseFragment fragment = new Game_Walkthrough_List();
		Bundle args = new Bundle();
		args.putString("GAME_ID", gameId + "");
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		miInflater = inflater;
		mContext=this.getActivity();
		// Each new view starts with an empty list and a fresh PageInfo object.
		mArrayList=new ArrayList<NewsBean>();
		mHandler = new Handler();
		mPage = new PageInfo(15);
		mView = miInflater.inflate(R.layout.list_walkthrough, container, false);
		// 初始化 listview
		InitView(mView);
		// 创建 一个RequestQueue对象
		mQueue = Volley.newRequestQueue(this.getActivity());
		// Runs last because it needs mQueue, mPage and the adapter created above.
		loadData();
		return mView;
	}

	private void InitView(View view) {
		mListView = (XListView) view.findViewById(R.id.lv_WT_List);
		mAdapter= new NewsAdapter(miInflater);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until a response shows that more pages exist.
		mListView.setPullLoadEnable(false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
	}

	private void loadData() {
		String httpRequestStr = "http://mobile.gamesite.example/game.do?act=viewNews";
		httpRequestStr += "&gameId=" + getArguments().getString("GAME_ID");
		// The paging part of the query is whatever mPage.getNextPage returns, appended as it is.
		httpRequestStr += mPage.getNextPage();
		JsonObjectRequest jsonRequest = new JsonObjectRequest(httpRequestStr,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Only the "data" field is used; if it is absent, the JSONException is
							// printed and the list is left as it was.
							parseData(response.getString("data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(Game_Walkthrough_List.this.getActivity(), error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
		mQueue.add(jsonRequest);
	}

	private void parseData(String data) {
		JsonParse jsonParse=new JsonParse(data);
		// An empty payload leaves page state, items and load-more unchanged.
		if(!jsonParse.isEmpty()){
			jsonParse.getPageInfo(mPage);
			jsonParse.getNewsInfoList(mArrayList);
			if(mPage.EOF()){
				mListView.setPullLoadEnable(false);
			}else{
				mListView.setPullLoadEnable(true);
			}
			mAdapter.setData(mArrayList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mArrayList is indexed by id, not position, so this relies on the adapter's item id being
		// the row's index in mArrayList.
		Log.i(TAG, "position=" + position + ",id=" + id + ",newsID=" + mArrayList.get((int) id).getNewsId());
		Intent mIntent = new Intent(this.getActivity(), NewsActivity.class);
		mIntent.putExtra("News_ID", mArrayList.get((int) id).getNewsId()+"");
		this.getActivity().startActivity(mIntent);
	}

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // The refresh time label is set to the fixed text "刚刚" rather than a clock time.
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {

        // Resetting the page makes the next loadData ask for the first page again.
        mPage.resetCurrentPage();
        // The reload waits two seconds on mHandler; onLoad then stops the indicators as soon as
        // the request is queued, before its response arrives.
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
               // Load-more keeps the page state, so this request asks for the page after the last
               // one parsed.
               loadData();
                onLoad();
            }
        }, 2000);
    }
	

}
