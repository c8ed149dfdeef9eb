/*
 * Shows the comments on one game, ten per page, in a pull-to-refresh list where each row can
 * expand a long comment and a tap opens that comment's detail screen. The game id arrives as a
 * string argument from newInstance and is sent with every request. Replies come back to
 * onHttpResponseBack, which hands the data to showlist to parse with Gson and append to
 * mCommentList. That same list backs the inner adapter, so changes to it show after a notify call.
 * Refresh clears the list and asks for page 1 again, while load-more asks for the next page; both
 * wait two seconds first.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.Game_Details_CommentBean;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.Game_Comment_DetailsActivity;
import com.gt.youxigt.ui.base.BaseFragment;
import com.gt.youxigt.widgets.XListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情：游戏评论列表
 * 
 */
public class Game_Detail_Comment_List extends BaseFragment implements
		XListView.IXListViewListener, JsonHttpResponseHandlerInterface,
		AdapterView.OnItemClickListener {

	private static String TAG = "Game_Detail_Comment_List";
	private Handler mHandler;
	/**
	 * 注释文字展开收起事件封装
	 * 
	 */
	public class GameDetailCommentListAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<Game_Details_CommentBean> mList;
		/**
		 * ImageLoader.getInstance() is a process-wide singleton, so the configuration given to it
		 * in the constructor is shared by every user of the loader.
		 */
		private ImageLoader mImageLoader = ImageLoader.getInstance();
		private LayoutInflater inflater; // 能够描绘UI组件的对象
		/**
		 * Collapsed rows show at most this many lines, and the toggle compares getMaxLines against
		 * it to tell which state a row is in.
		 */
		private int maxLines = 5;// 最大显示行数

		public GameDetailCommentListAdapter(Context context,
				ArrayList<Game_Details_CommentBean> list) {
			mContext = context;
			mList = list;

			inflater = LayoutInflater.from(mContext);

			// This configuration tuning is custom. You can tune every option,
			// you may tune some of them,
			// or you can create default configuration by
			// ImageLoaderConfiguration.createDefault(this);
			// method.

			// 初始化ImageLoageer
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					mContext)
					.memoryCacheExtraOptions(75, 75) // default = device screen
														// dimensions'
					.discCacheExtraOptions(75, 75, Bitmap.CompressFormat.JPEG, 70, null) // 75*75
					.memoryCache(new WeakMemoryCache())
					.memoryCacheSize(2 * 1024 * 1024) // memory cache size
					.discCacheSize(50 * 1024 * 1024).discCacheFileCount(300) // 300
																				// files
																				// max
					.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();

			// Images are decoded at up to 75×75 pixels into a 2 MB weak-reference memory cache. On
			// disk they are stored as JPEG at quality 70 under MD5 file names, up to 300 files or
			// 50 MB. They load newest request first (LIFO), so rows just bound load before older
			// ones.
			mImageLoader.init(config);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int positon) {
			return mList.get(positon);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds a row's views after the first inflate, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			ImageView game_user_avatar;
			TextView game_user_name;
			TextView game_time;
			TextView game_comment_count;
			TextView game_comment_like;
			TextView game_comment_text;
			TextView game_comment_more;

		}

		@Override
		public View getView(int pos, View convertView, ViewGroup group) {
			final ViewHolder holder;

			// A null convertView means no row is being recycled, so a new one is inflated and its
			// views are cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.game_detail_comment_item, null);
				holder.game_user_avatar = (ImageView) convertView.findViewById(R.id.game_user_avatar);
				holder.game_user_name = (TextView) convertView.findViewById(R.id.game_user_name);
				holder.game_comment_count = (TextView) convertView.findViewById(R.id.game_comment_count);
				holder.game_comment_like = (TextView) convertView.findViewById(R.id.game_comment_like);
				holder.game_comment_more = (TextView) convertView.findViewById(R.id.game_comment_more);
				holder.game_comment_text = (TextView) convertView.findViewById(R.id.game_comment_text);
				holder.game_time = (TextView) convertView.findViewById(R.id.game_time);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// ImageLoader loads the avatar URL asynchronously with the shared head-image options
			// from GTAppInfo.
			mImageLoader.displayImage(mList.get(pos).getUserIcon()
					.toString(), holder.game_user_avatar,
					GTAppInfo.optionsHeadImg);
			holder.game_comment_count.setText(String.valueOf(
					mList.get(pos).getCommentNum()));
			holder.game_comment_like.setText(String.valueOf(
					mList.get(pos).getLikeNum()));
			// Comment text and user names are parsed as HTML, so markup in them is rendered rather
			// than shown.
			holder.game_comment_text
					.setText(Html.fromHtml(mList.get(pos).getComments()));
			holder.game_time.setText(mList.get(pos).getCommentTime());
			holder.game_user_name.setText(Html.fromHtml(mList.get(pos)
					.getUserName()));
			// Recycled rows may carry the visible or expanded state of a previous comment, so the
			// toggle is hidden and the text collapsed on every bind, as a new row starts.
			holder.game_comment_more.setVisibility(View.GONE);
			holder.game_comment_text.setEllipsize(TextUtils.TruncateAt.END);
			holder.game_comment_text.setMaxLines(maxLines);
			holder.game_comment_more.setText("更多");
			holder.game_comment_more.setCompoundDrawables(null, null, null, null);

			// The line count is only known after layout, so it is checked on a posted runnable.
			holder.game_comment_text.post(new Runnable() {
				@Override
				public void run() {

					// With maxLines at 5, a comment laid out on exactly five lines also shows the
					// toggle, since the test is >=.
					if (holder.game_comment_text.getLineCount() >= maxLines) {
						holder.game_comment_more.setVisibility(View.VISIBLE);
					}
				}
			});

			holder.game_comment_more.setOnClickListener(new View.OnClickListener() {
				@SuppressLint({ "InlinedApi", "NewApi" })
				@Override
				public void onClick(View v) {
					boolean isExpand;
					// A row whose limit still equals maxLines is collapsed, so this click expands
					// it.
					isExpand = (holder.game_comment_text.getMaxLines() == maxLines);
					if (isExpand) {
						holder.game_comment_text.setEllipsize(null); // 展开
						// isExpand is true here, so this is setSingleLine(false), which lifts the
						// line limit. getMaxLines then no longer equals maxLines, and the next
						// click takes the collapse branch.
						holder.game_comment_text.setSingleLine(!isExpand);
						holder.game_comment_more.setText("收起");
						/* 改变更多图片 */
						setDrawableLeftFromRes(2, holder.game_comment_more);

					} else {
						holder.game_comment_text.setEllipsize(TextUtils.TruncateAt.END); // 收缩
						holder.game_comment_text.setMaxLines(maxLines);
						holder.game_comment_more.setText("更多");
						/* 改变更多图片 */
						setDrawableLeftFromRes(1, holder.game_comment_more);
					}
				}
			});

			return convertView;
		}

		/**
		 * 更多收起图片
		 * 
		 * @param which
		 * @param tv
		 */
		private void setDrawableLeftFromRes(int which, TextView tv) {
			// A which of 1 picks the "more" icon and any other value picks the "less" icon.
			// getResources is the fragment's, so the fragment must be attached.
			Drawable drawable = null;
			if (which == 1)
				drawable = getResources().getDrawable(
						R.drawable.game_more);
			else
				drawable = getResources().getDrawable(
						R.drawable.game_less);

			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without them the icon would not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
		}

	}
	private static int refreshCnt = 0;
	private GameDetailCommentListAdapter mAdapter;
	/**
	 * Comments per request, also used with page to decide whether more pages remain.
	 */
	private final int pagesize = 10;
	private Context mContext;
	/**
	 * A 1-based page sent with each request. Load-more increments it before asking, and refresh
	 * sets it back to 1.
	 */
	private int page = 1;
	private int start = 0;
	private ArrayList<Game_Details_CommentBean> mCommentList;
	private String mGameId;

	
	/**
	 * onCreateView reads GAME_ID from the arguments, so a fragment created without the bundle
	 * built here fails there.
	 */
	public static BaseFragment newInstance(int id) {
		Log.i(TAG, "newInstance");
		BaseFragment fragment = new Game_Detail_Comment_List();
		Bundle bundle = new Bundle();
		bundle.putString("GAME_ID", String.valueOf(id));
		fragment.setArguments(bundle);
		return fragment;

	}

	private XListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.game_detail_comment_list,
				container, false);

		mContext = getActivity();
		mHandler = new Handler();
		mGameId = getArguments().getString("GAME_ID");

		InitView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 初始化View
	 */
	private void InitView(View v) {
		lv = (XListView) v.findViewById(R.id.xlv_game_detail_comment_List);

		View emptyView = v.findViewById(android.R.id.empty);
		// The empty view shows while the adapter has no rows, such as before the first reply.
		lv.setEmptyView(emptyView);
		lv.SetForScrollView();
		mCommentList = new ArrayList<Game_Details_CommentBean>();

		mAdapter = new GameDetailCommentListAdapter(mContext, mCommentList);

		// The first request goes out before the adapter is attached, and its reply fills
		// mCommentList later through the callback.
		InitData();

		lv.setAdapter(mAdapter);
		// Load-more starts enabled, and showlist then sets it from the total count.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);

	}

	private void InitData() {

		GameDataRequest.getSingleton().getGameDetailsCommentList(mGameId, page,
				pagesize, new gtJsonHttpResponseHandler(this));
	}

	/**
	 * Stops both indicators right after a request is sent, not when its reply arrives.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				refreshCnt++;
				start = refreshCnt;
				page = 1;
				// The list is emptied before page 1 is requested, since showlist only appends.
				mCommentList.clear();
				mAdapter.notifyDataSetChanged();
				InitData();
				onLoad();
			}
		}, 2000);
	}

	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// The page number advances before the request, so showlist's count test uses this
				// new page.
				page++;
				InitData();
				onLoad();
			}
		}, 2000);

	}

	private void showlist(String data) {

		try {
			// A reply body of the literal text null is skipped and leaves the list and load-more
			// unchanged.
			if (!"null".equals(data)) {
				JSONObject job = new JSONObject(data);

				if (job.has("comments")) {
					// A comments key holding JSON null adds nothing, but count is still read
					// below.
					if (!job.get("comments").equals(JSONObject.NULL)) {
						JSONArray jarray = new JSONArray(job.get("comments")
								.toString());

						Gson gs = new Gson();

						Game_Details_CommentBean comment;
						for (int i = 0; i < jarray.length(); i++) {
							// Gson maps each array element onto the bean, and it is appended after
							// earlier pages.
							comment = gs.fromJson(jarray.getJSONObject(i).toString(),
									Game_Details_CommentBean.class);
							mCommentList.add(comment);
						}

						mAdapter.notifyDataSetChanged();
					}

				}

				// Pull-to-load stays on while page * pagesize < count. For example, with count
				// 25, page 2 gives 20 < 25 (on) and page 3 gives 30 < 25 (off). A missing count
				// throws and leaves the current setting in place.
				int count = job.getInt("count");
				lv.setPullLoadEnable(page * pagesize < count);

			}

		} catch (JSONException e) {
			// Parse errors are only logged; comments appended before the error stay in
			// mCommentList.
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {

		// On success the data is passed on as text. A failure shows a toast with the server
		// message and changes nothing.
		if (jsonResult.success) {
			showlist(jsonResult.getData().toString());
		} else {
			Toast.makeText(mContext, "获取信息失败" + jsonResult.message, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 of the list is not a comment, so position - 1 gives the comment's index.
		showReplayCommentList(mCommentList.get(position - 1));

	}

	/**
	 * 点击单个评论通知Activity跳转
	 * 
	 */
	private void showReplayCommentList(Game_Details_CommentBean game_comment) {
		// The whole comment bean goes to the detail screen as a Serializable extra under
		// GAME_COMMENTS_REPLY_LIST.
		Intent intent = new Intent(getActivity(),
				Game_Comment_DetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("GAME_COMMENTS_REPLY_LIST", game_comment);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
