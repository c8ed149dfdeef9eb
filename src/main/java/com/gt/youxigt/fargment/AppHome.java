/*
 * Builds the home screen: a pull-to-refresh list of themes headed by an auto-rotating ad banner
 * with dot indicators, a new-games strip and a group strip. onCreateView creates a Volley queue,
 * the shared collections and the views. initView then queues a network fetch and shows any cached
 * JSON at once; both paths end in showlist(), which parses into the collections, feeds every
 * adapter, and saves the raw string to CacheData when mAllowWriteCache is set. Banner rotation
 * runs on message 1 of mADHandler, which is started in onResume, re-armed in onPageSelected and
 * cancelled in onStop.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.gt.youxigt.adapter.AdsAdapter;
import com.gt.youxigt.adapter.SimpleGroupList;
import com.gt.youxigt.adapter.ThemeListAdapter;
import com.gt.youxigt.bean.AdInfo;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GameBean;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.Game_Detail;
import com.gt.youxigt.ui.MainActivity;
import com.gt.youxigt.ui.NewsActivity;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.CacheData;
import com.gt.youxigt.widgets.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for list refresh, row clicks, ad image clicks and banner page changes,
 * so all these callbacks share the fields below.
 */
@SuppressLint("NewApi")
public class AppHome extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {

	private View mAppHomeView;// Fragment根布局
	private XListView mThemeList = null;// Fragment主列表
	private RelativeLayout mADView = null;// 广告控件
	private LinearLayout mIndicator;// Banner指示器布局
	private ViewPager mADPager = null;// 广告滚动控件
	private SimpleGroupList mGroupList;// 贴贴子圈
	private NewGamesView mGamesView;// 最新游戏上新单元
	private ThemeListAdapter mThemeListAdapter = null;// 主列表适配器
	private AdsAdapter mAdAdapter = null; // 广告适配器
	private ArrayList<ThemeInfo> mThemeInfos;// 主列表数据内容
	private ArrayList<GroupInfo> groupInfos;// 贴子圈数据内容列表
	private ArrayList<GameBean> mGamesInfo;// 新游数据
	private ArrayList<ImageView> mImageViews;// 广告封面图片控件集合
	private ArrayList<AdInfo> adInfos;// 广告数据内容集合
	private Context mContext;// 上下文
	/**
	 * Used only to delay refresh loads; created once in initAdapter.
	 */
	private Handler mHandler;
	private String TAG = "AppHome";
	/**
	 * Read and cleared by showlist(): while true, the next JSON shown is written to the cache,
	 * after which the flag drops back to false.
	 */
	private boolean mAllowWriteCache = false;//是否允许写入缓存
	private int mWidth;// 屏幕宽度
	private ImageLoader mImageLoader = ImageLoader.getInstance();// 图片加载器
	/**
	 * Created anew in each onCreateView and cancelled and stopped in onDestroyView.
	 */
	private RequestQueue mQueue;
	
	/** 广告轮播 */
	private Handler mADHandler = new Handler() {// 广告轮询
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 轮播
				// Advances one page with wrap-around: with 3 images on page 2, 2 + 1 == 3, so it
				// returns to 0. The handler never re-posts itself; the page change triggers
				// onPageSelected, which schedules the next message. With 0 or 1 image nothing
				// moves and the chain stops.
				int totalcount = mImageViews.size();
				if (1 < totalcount) {
					int currentItem = mADPager.getCurrentItem();
					int item = currentItem + 1 == totalcount ? 0 : currentItem + 1;
					mADPager.setCurrentItem(item, true);// 平滑滚动
				}
				break;
			}
		}
	};

	/**JSON 请求*/
	private void loadData() {
		String httpRequestStr = "http://mobile.example/group.do?act=index";// 请求地址
		// A null body makes this a GET; Volley delivers both listeners on the main thread, so they
		// can touch views directly.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(httpRequestStr,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							mAllowWriteCache = true;// 网络数据都写入缓存
							// getString throws JSONException when the response lacks a data field;
							// the catch then only stops the refresh spinner, leaving the shown
							// content and the cache as they were.
							showlist(response.getString("data"));
							onLoad();
						} catch (JSONException e) {
							mThemeList.stopRefresh();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override 
					public void onErrorResponse(VolleyError error) {
						// The refresh header is stopped first, for every kind of error.
						mThemeList.stopRefresh();
						if (error instanceof TimeoutError) {
							Toast
									.makeText(
											getActivity(),
											getString(R.string.error_TimeoutError),
											Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
							// NoConnectionError is a Volley subclass of NetworkError, so it is
							// excluded here to reach its own message below.
							Toast.makeText(getActivity(),
									getString(R.string.error_NetworkError),
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast
									.makeText(
											getActivity(),
											getString(R.string.error_NoConnectionError),
											Toast.LENGTH_SHORT).show();
						} else if (error instanceof ParseError) {
							Toast.makeText(getActivity(),
									getString(R.string.error_ParseError),
									Toast.LENGTH_SHORT).show();
						} else {
							// Any other Volley error, such as a server or auth failure, gets the
							// generic message.
							Toast.makeText(getActivity(),
									getString(R.string.error_UnknowError),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The response is posted to the main thread, which is still running initView, so the
		// cached content from loadCache() is always shown before this response.
		mQueue.add(jsonRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mQueue = Volley.newRequestQueue(getActivity());
		initAdapter();
		initView(inflater, container);
		return mAppHomeView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The filter matches every request; stop() then ends the queue's threads, and a recreated
		// view gets a fresh queue from onCreateView.
		mQueue.cancelAll(request -> true);// 视图已销毁，不再回调
		mQueue.stop();
	}

	/**
	 * 初始化所有的集合和适配器
	 */
	private void initAdapter() {
		// The null check keeps collections, adapters and parsed data across view re-creation;
		// mContext is set only on the first pass.
		if (mThemeListAdapter == null) {
			mContext = getActivity();
			mThemeInfos = new ArrayList<ThemeInfo>();
			adInfos = new ArrayList<AdInfo>();
			groupInfos = new ArrayList<GroupInfo>();
			mImageViews = new ArrayList<ImageView>();
			mGamesInfo = new ArrayList<GameBean>();
			mHandler = new Handler();
			mAdAdapter = new AdsAdapter();
			mThemeListAdapter = new ThemeListAdapter(mContext, mThemeInfos);
		}
	}

	void initView(LayoutInflater inflater, ViewGroup container) {
		mAppHomeView = inflater.inflate(R.layout.theme_list, container, false);
		mThemeList = (XListView) mAppHomeView.findViewById(R.id.xlv_ThemeList);
		
		// Inflated without a parent because it becomes a list header; setAdSize() later gives it
		// AbsListView params.
		mADView = (RelativeLayout) inflater.inflate(R.layout.ads_viewpaper,null);//Banner布局
		mADPager = (ViewPager) mADView.findViewById(R.id.vp_ADS);
		mIndicator = (LinearLayout) mADView.findViewById(R.id.ll_Indicator);
		

		mGroupList = new SimpleGroupList(mContext, inflater);//贴贴子圈
		mGamesView = new NewGamesView(mContext, inflater,getWidth());
		
		// The network request is queued first, then the cache is shown synchronously, leaving
		// mAllowWriteCache true for the response.
		loadData();
		loadCache();//加载缓存

		mThemeList.setPullLoadEnable(false);// 禁用底部加载更多
		mADPager.setAdapter(mAdAdapter);//设置广告适配器
		mADPager.setOnPageChangeListener(this);// 广告滚动监听器
		// Headers show in the order added, banner, new games, then groups, above the theme rows,
		// and they shift the row positions seen by onItemClick.
		mThemeList.addHeaderView(mADView);// 广告
		mThemeList.addHeaderView(mGamesView);
		mThemeList.addHeaderView(mGroupList);// 在最新上新添加贴子圈
		setAdSize();
		// Requires the static MainActivity.mSlidingMenu to be non-null when this view is built.
		MainActivity.mSlidingMenu.addIgnoredView(mADView);// 排除滑动
		MainActivity.mSlidingMenu.addIgnoredView(mGroupList);
		MainActivity.mSlidingMenu.addIgnoredView(mGamesView);
		mThemeList.setAdapter(mThemeListAdapter);//对主列表设置适配器
		mThemeList.setXListViewListener(this);//设置刷新监听器
		mThemeList.setOnItemClickListener(this);
	}

	/**ViewPaper设置高度*/
	@SuppressLint("NewApi")
	private void setAdSize() {
		int width = getWidth();
		// Example: a width of 1080 px gives 1080 × 0.405556 ≈ 438.0, cast down to a height of 438
		// px.
		float height = (float) (width * 0.405556);// 广告图片宽高比1：2.466
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
				(int) height);// 根据宽度的比例设置高度
		mADView.setLayoutParams(params);
	}

	@SuppressWarnings("deprecation")
	private int getWidth() {
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Full display width in pixels, not the fragment's own width.
		return display.getWidth();
	}

	/**加载缓存*/
	private void loadCache() {
		String cache = CacheData.getCacheSingle(getActivity()).getAppHome();
		// Assumes getAppHome() never returns null; an empty string skips display.
		if (!cache.isEmpty()) {// 有缓存时先显示缓存
			Log.i(TAG, "读取缓存!");
			showlist(cache);
		}
		// Left true so that the next showlist(), normally the network response, writes the cache;
		// the cached copy just shown is not rewritten because the flag was still false then.
		mAllowWriteCache = true;
	}
	
	/**刷新列表*/
	private void showlist(String list) {
		// Parsing refills the same list instances the adapters already hold, then each adapter is
		// told to refresh.
		parseData(list);// 解析数据
		mThemeListAdapter.setData(mThemeInfos);
		mAdAdapter.setData(mImageViews);// 设置图片数据
		mGroupList.showView(groupInfos);// 刷新贴贴子圈
		mGamesView.setData(mGamesInfo);
		// 写缓存
		if (mAllowWriteCache) {
			// Saves exactly the string just displayed, then clears the flag so later displays do
			// not rewrite it.
			CacheData.getCacheSingle(getActivity()).setAppHome(list);
			mAllowWriteCache = false;
		}
	}
	
	/**解析数据*/
	private void parseData(String json) {
		// Clearing makes each JSON replace rather than append; mImageViews is cleared only inside
		// loadImage() when at least one ad parses, so a response without ads keeps the previous
		// banner images.
		mThemeInfos.clear();
		adInfos.clear();
		groupInfos.clear();
		mGamesInfo.clear();
		JsonParse jsonParse = new JsonParse(json);
		jsonParse.getNewGames(mGamesInfo);//最新游戏上新
		jsonParse.getGroup(groupInfos);// 组
		jsonParse.getThemeList(mThemeInfos);
		jsonParse.getAdinfos(adInfos);
		// Both steps read adInfos, so they must follow getAdinfos().
		setIndicator();// 指示器
		loadImage();// 图片加载
	}

	/**设置指示器*/
	private void setIndicator() {
		// With 0 or 1 ad no dots are built, and any earlier dots remain.
		if (1 < adInfos.size()) {// 广告大于一个，才显示指示器
			ImageView iv;// 指示器
			// One 10 × 10 px params object with 5 px side margins is shared by every dot.
			LinearLayout.LayoutParams ind_params = new LinearLayout.LayoutParams(
					10, 10);
			mIndicator.removeAllViews();
			for (int i = 0; i < adInfos.size(); i++) {
				iv = new ImageView(mContext);
				if (i == 0) {// 默认选中第一个
					iv.setBackgroundResource(R.drawable.dot_focused);
					Log.i(TAG, "选中");
				} else {
					iv.setBackgroundResource(R.drawable.dot_normal);
				}
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ind_params.setMargins(5, 0, 5, 0);
				iv.setLayoutParams(ind_params);
				mIndicator.addView(iv);
			}
		}
	}

	/**加载图片*/
	private void loadImage() {
		if(adInfos.size()>0){
			mImageViews.clear();
			ImageView iv;
			for (int i = 0; i < adInfos.size(); i++) {
				iv = new ImageView(mContext);
				// The AdInfo tag is how onClick() learns which ad was tapped.
				iv.setTag(adInfos.get(i));
				iv.setOnClickListener(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
	
				// The image loads asynchronously; the view is added at once and filled in when the
				// image arrives.
				mImageLoader.displayImage(adInfos.get(i).url, iv,
							GTAppInfo.optionsNormal);
				mImageViews.add(iv);
			}
		}
	}

	/**停止刷新*/
	private void onLoad() {
		// Called only after a successful response; the error paths stop the refresh themselves.
		mThemeList.stopRefresh();
		mThemeList.stopLoadMore();
		mThemeList.setRefreshTime("刚刚");
	}

	/**下拉刷新*/
	@Override
	public void onRefresh() {
		// Waits 2 s before requesting; the spinner stays until one of loadData's listeners stops
		// it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 2000);
	}

	/**上拉刷新*/
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "position=" + position + ",id=" + id);
		// Skips position 0 and negative ids, then uses id as the index into mThemeInfos, so this
		// relies on the list adapter returning each theme's index as its id.
		if (position > 0 && 0 <= id && mThemeInfos.size() >= id) {
			Intent mIntent = new Intent(getActivity(), DetailsActivity.class);
			mIntent.putExtra("THEME_ID", mThemeInfos.get((int) id).id);
			getActivity().startActivity(mIntent);
		}
	}

	/**点击广告进入游戏，组，新闻，专题，帖子*/
	@Override
	public void onClick(View v) {
		AdInfo adInfo = null;
		try {
			// A view without a tag yields null; a tag of another type throws ClassCastException,
			// which is swallowed, so only views tagged with an AdInfo get past this point.
			adInfo = (AdInfo) v.getTag();
		} catch (Exception e) {
		}

		if (adInfo != null) {
			Log.i(TAG, "点击了广告");
			// Extra types differ: GAME_ID and News_ID are Strings, while GROUP_ID and THEME_ID are
			// Integers, so the target activities must read them with matching types. Types 4 and 5
			// open the same screen, and unknown types are ignored.
			switch (adInfo.type) {
			case 1:// 游戏详情
				Intent mIntent = new Intent(mContext, Game_Detail.class);
				mIntent
						.putExtra("GAME_ID", adInfo.getCont()+ "");
				mContext.startActivity(mIntent);
				break;
			case 2:// 组列表
				Intent mIntentGroup = new Intent(mContext,
						GameGroupDetail.class);
				mIntentGroup.putExtra("GROUP_ID",
						Integer.valueOf(adInfo.getCont()));
				mContext.startActivity(mIntentGroup);
				break;
			case 3:// 新闻详情
				Intent mIntentNews = new Intent(mContext, NewsActivity.class);
				mIntentNews.putExtra("News_ID", adInfo.getCont()  + "");
				mContext.startActivity(mIntentNews);
				break;
				case 4:// 专题
					Intent mIntentThemeList = new Intent(mContext, DetailsActivity.class);
					mIntentThemeList.putExtra("THEME_ID",
							Integer.valueOf(adInfo.getCont()));
					mContext.startActivity(mIntentThemeList);
					break;
			case 5:// 贴子详情
				Intent mIntentThemeDetail = new Intent(mContext, DetailsActivity.class);
				mIntentThemeDetail.putExtra("THEME_ID",
						Integer.valueOf(adInfo.getCont()));
				mContext.startActivity(mIntentThemeDetail);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the rotation chain; each page change re-arms it until onStop removes the message.
		mADHandler.sendEmptyMessageDelayed(1, 3000);// 发送广告无限轮播消息
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops any pending rotation so the banner does not scroll while the fragment is stopped.
		mADHandler.removeMessages(1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Repaints every dot as normal, then marks the selected one as focused.
		int count = mIndicator.getChildCount();// 获取指示器
		for (int i = 0; i < count; i++) {
			mIndicator.getChildAt(i).setBackgroundResource(
					R.drawable.dot_normal);
		}
		mIndicator.getChildAt(position).setBackgroundResource(
				R.drawable.dot_focused);// 选中项

		// Restarting the 3 s timer gives a manual swipe a full interval before the automatic chain
		// continues.
		mADHandler.removeMessages(1);// 重新开始轮询
		mADHandler.sendEmptyMessageDelayed(1, 3000);
	}

}
