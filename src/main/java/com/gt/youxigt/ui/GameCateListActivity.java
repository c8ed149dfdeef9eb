/*
 * Shows a paged list of games for the category pair passed in the intent, fetched with
 * GameDataRequest into mGameList, which the inner adapter renders by reference. Replies to list
 * requests and to attention requests both arrive in onHttpResponseBack: a reply without data is
 * read as an attention result, any other successful reply as a page of games. Pull-to-refresh and
 * load-more each wait 2000 ms and then request again; refresh first empties the list and goes back
 * to page 1, while load-more moves to the next page and appends. A row's attention button posts a
 * message to mhandle with the row position, which is kept in currentPostion until the reply marks
 * that game as collected.
 */
package com.gt.youxigt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.AppCateGroiesList;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseActivity;
import com.gt.youxigt.utils.IntentUtil;
import com.gt.youxigt.widgets.XListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class GameCateListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, JsonHttpResponseHandlerInterface, AdapterView.OnItemClickListener {
	private GameCateListAdapter mAdapter;
	
	private String mSmallCateId, mBigCateId, mCateName;
	private XListView lv;
	private UserSettingInfo mUserInfo;
	private GTAppInfo mAppInfo;
	private Handler mHandler;
	/**
	 * Static, so the count carries over between instances of this activity; each refresh
	 * increments it and copies it into start.
	 */
	private static int refreshCnt = 0;
	private TextView tv_Title;
	private TextView tv_gametype;
	private Button btn_cancel, btn_ok;
	private ArrayList<AppCateGroiesList> mGameList;
	/**
	 * 1-based page number sent with pagesize; refresh sets it back to 1 and load-more increments
	 * it before requesting.
	 */
	private int page = 1;
	private final int pagesize = 10;
	private int start = 0;
	
	/**
	 * Index in mGameList of the game whose attention request was last sent; -1 means no row is
	 * pending.
	 */
	private int currentPostion = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_cate_list);
		// The cast requires the application class to be GTAppInfo, or it throws
		// ClassCastException.
		mAppInfo = (GTAppInfo) getApplication();
		mUserInfo = mAppInfo.getUserInfo();
		// getExtras returns null when the intent carries no extras, so the getString calls below
		// would then throw NullPointerException.
		Bundle extras = getIntent().getExtras();
		mSmallCateId = extras.getString("smallCateId");
		mBigCateId = extras.getString("bigCateId");
		mCateName = extras.getString("GameCateName");
		tv_Title = (TextView) findViewById(R.id.tv_title);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_Title.setText("游戏");
		btn_ok.setVisibility(View.GONE);
		btn_cancel.setOnClickListener(this);
		mHandler = new Handler();

		tv_gametype = (TextView) findViewById(R.id.tv_gametype);
		tv_gametype.setText(mCateName+"游戏");
		
		lv = (XListView) findViewById(R.id.xlv_gameCateList);
		lv.setEmptyView(findViewById(android.R.id.empty));
		mGameList = new ArrayList<AppCateGroiesList>();
		// mhandle is a field initializer, so it already exists when onCreate runs even though it
		// is declared further down.
		mAdapter = new GameCateListAdapter(this, mhandle, mGameList);
		
		// Sends the request for page 1 right away; its rows reach mGameList through
		// onHttpResponseBack and showlist.
		InitData();
		lv.setAdapter(mAdapter);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Logged-in users send their id as a string, guests send an empty string; either way the reply
	 * comes back to this activity's onHttpResponseBack.
	 */
	private void InitData() {
		if(mUserInfo.isLogined()){
			GameDataRequest.getSingleton().getGameCateList(mBigCateId, mSmallCateId, mUserInfo.getUserId()+"", page, pagesize, new gtJsonHttpResponseHandler(this));
		}
		else{
			GameDataRequest.getSingleton().getGameCateList(mBigCateId, mSmallCateId, "", page, pagesize, new gtJsonHttpResponseHandler(this));
		}
	}

	/**
	 * Called straight after a request is sent, not when its reply arrives, so the indicators stop
	 * before the new rows show up.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay runs on the main-thread Handler, so the list is changed on the UI
		// thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = ++refreshCnt;
				page = 1;
				mGameList.clear();
				// Resetting the pending index keeps a late attention reply from marking a row of
				// the cleared list.
				currentPostion = -1;
				// Notifying before the request removes the old rows at once, before page 1 comes
				// back.
				mAdapter.notifyDataSetChanged();
				InitData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: after page 1 (rows 1–10 with pagesize 10), load-more requests page 2
				// and showlist appends rows 11–20.
				++page;
				InitData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the activity's own list object, so rows added or cleared there show after
	 * notifyDataSetChanged.
	 */
	public class GameCateListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mContext;
		private Handler mHandle;
		private ArrayList<AppCateGroiesList> mList;
		private ImageLoader mImageLoader = ImageLoader.getInstance();
		
		public GameCateListAdapter(Context con, Handler handle, ArrayList<AppCateGroiesList> list) {
			mContext = con;
			mList = list;
			mHandle = handle;
			inflater = LayoutInflater.from(mContext);
			// Configures the shared ImageLoader singleton each time an adapter is built; cached
			// thumbnails are limited to 75×75, with 2 MB of memory and 50 MB or 300 files on disk.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
			.memoryCacheExtraOptions(75, 75).discCacheExtraOptions(75, 75, Bitmap.CompressFormat.JPEG, 70, null)
			.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
			.discCacheFileCount(300).threadPriority(3).denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
			mImageLoader.init(config);
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row and finds its views only when no recycled view is given; a recycled
			// view brings its ViewHolder through its tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.game_catelist_item, null);
				holder.gameico = (ImageView) convertView.findViewById(R.id.gameico); // 游戏图标
				holder.gamename = (TextView) convertView.findViewById(R.id.gamename); // 游戏名称
				holder.gamesign = (TextView) convertView.findViewById(R.id.gamesign); // 游戏标签
				holder.gamesource = (TextView) convertView.findViewById(R.id.gamesource); // 游戏积分
				holder.likeNum = (TextView) convertView.findViewById(R.id.likeNum); // 喜欢数
				holder.btn_Attention = (Button) convertView.findViewById(R.id.btn_Attention); // 关注
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A new listener is set on every bind, so a recycled button reports the position it is
			// now showing.
			holder.btn_Attention.setOnClickListener(new OnItemChildClickListener(position)); // 点击了关注按钮

			// Icon, name and label are read with toString, so a null field throws
			// NullPointerException here.
			mImageLoader.displayImage(mList.get(position).getIcon().toString(), holder.gameico, GTAppInfo.optionsNormal);
			holder.gamename.setText(mList.get(position).getGameName().toString());
			holder.gamesign.setText("标签: " + mList.get(position).getLabel().toString());
			holder.gamesource.setText(mList.get(position).getScore()+"");
			holder.likeNum.setText("人气: " + mList.get(position).getViewNum());
			int iAttention = mList.get(position).getIsCollect();
			// Both branches are needed because rows are recycled: a button disabled for a
			// collected game must be enabled again for one that is not.
			if(iAttention == 1){
				holder.btn_Attention.setEnabled(false);
			}
			else{
				holder.btn_Attention.setEnabled(true);
			}
			
			return convertView;
		}

		class ViewHolder {
			ImageView gameico;// 游戏图标
			TextView gamename; // 游戏名称
			TextView gamesign; // 游戏标签
			TextView gamesource; // 游戏积分
			TextView likeNum; // 喜欢数
			Button btn_Attention; // 关注
		}

		/**
		 * clkType stays 0, so every tap is routed to case 0 of mhandle with the row position in
		 * arg1.
		 */
		private class OnItemChildClickListener implements View.OnClickListener {
			private int position;
			private int clkType = 0;
			public OnItemChildClickListener(int pos) {
				position = pos;
			}
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = clkType;
				msg.arg1 = position;
				mHandle.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Created with the activity on the main thread, so follow taps are handled there.
	 */
	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A guest only gets a toast; no position is recorded and no request is sent.
				if(!mUserInfo.isLogined()){
					ToastInfo("请登录后再操作");
				}
				else{
					// arg1 is the adapter position, which indexes mGameList directly with no
					// header offset.
					currentPostion = msg.arg1;
					SendAttentionGame(mGameList.get(currentPostion).getId());
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Parses the data part of a reply, turns each element of gameArray into an AppCateGroiesList
	 * with Gson and appends it; a missing count or bad JSON lands in the catch and shows a toast.
	 */
	private void showlist(String strjson) {
		try {
			
			JSONObject jb = new JSONObject(strjson);
			// An absent or JSON-null gameArray adds no rows, but count is still read to set
			// load-more.
			if (jb.has("gameArray") && ! jb.get("gameArray").equals(JSONObject.NULL)) {
				JSONArray ja = new JSONArray(jb.get("gameArray").toString());
				Gson mGson = new Gson();
				AppCateGroiesList mAppCateGroiesList;
				for (int i = 0; i < ja.length(); i++) {
					JSONObject job = ja.getJSONObject(i);
					mAppCateGroiesList = mGson.fromJson(job.toString(), AppCateGroiesList.class);
					mGameList.add(mAppCateGroiesList);
				}
				mAdapter.notifyDataSetChanged();
			}
			int totalCount = jb.getInt("count");
			// More pages are offered while page*pagesize is below count. Page 3 of size 10
			// with count 25 gives 30 >= 25, so load-more is turned off; with count 30 it is turned
			// off too, as page 3 already holds the last game.
			boolean bIsLoadMore = page*pagesize < totalCount;//计算是否还有更多页面可以加载
			lv.setPullLoadEnable(bIsLoadMore);
		} catch (JSONException e) {
			ToastInfo("解析分类信息失败");
			e.printStackTrace();
		}
	}
	
	//响应
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			// Data being null is what separates an attention reply, which carries only a message,
			// from a page of games.
			if(null == jsonResult.getData())
			{
				changeAttentionStatus(jsonResult.getMessage().toString());
				Toast.makeText(this, jsonResult.getMessage().toString(),
						Toast.LENGTH_SHORT).show();
			}
			else{
				showlist(jsonResult.getData().toString());
			}
		} else {
			Toast.makeText(this, "获取信息失败" + jsonResult.message,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	private void changeAttentionStatus(String status)
	{
		// Relies on the server message text matching exactly, and on currentPostion having been
		// set by the follow tap; it is -1 until the first tap, and again once a refresh empties
		// the list.
		if("关注成功".equals(status) && currentPostion >=0)
		{
			mGameList.get(currentPostion).setIsCollect(1);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions passed here count the list view's header row, hence the minus one when
		// indexing mGameList.
		IntentUtil.start_activity(this, Game_Detail.class, new BasicNameValuePair("GAME_ID", mGameList.get(position-1).getId()+""));
	}
	
	//发起关注
	private void SendAttentionGame(int gameId)
	{
		// The user id is cast to int for the request.
		GameDataRequest.getSingleton().SendAttentionGame(gameId, (int) mUserInfo.getUserId(), new gtJsonHttpResponseHandler(this));
	}
}
