/*
 * Binds a post-detail list with three kinds of row. Row 0 is a header with the title, group name,
 * time and like/reply counts. Row 1 shows the original post from the DetailsInfo itself. Each
 * later row shows one FollowInfo at index position-2, with up to two of its comments and a count
 * of the rest. Post and follow bodies render as HTML in a WebView inside each row. Clicks on child
 * views become Messages on the caller's Handler, carrying a click type, an index, and sometimes a
 * user id or a serialized FollowInfo, while mOnlyLoadButtonShow holds toggle state shared by rows
 * and listeners.
 */
package com.gt.youxigt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.Comments;
import com.gt.youxigt.bean.DetailsInfo;
import com.gt.youxigt.bean.FollowInfo;
import com.gt.youxigt.bean.GTAppInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

@SuppressLint("NewApi")
public class DetailsAdapter extends BaseAdapter {
	/**
	 * Bundle key under which the click listener stores the tapped FollowInfo for click types 2, 3
	 * and 4.
	 */
	public static final String BUNDLE_KEY_LIDATA = "youxigtdata";
	/**
	 * Holds the HTML built for the row currently being bound; it is rebuilt for every body row
	 * before that row's WebView loads it.
	 */
	private String html;
	private Handler mHandle;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	/**
	 * Starts as an empty DetailsInfo rather than the constructor argument, so rows stay unbound
	 * until refreshList supplies real data.
	 */
	private DetailsInfo mDetails;
	
	/**
	 * Row type ids must stay within 0..getViewTypeCount()-1, because ListView uses them to pick
	 * which recycled views to hand back.
	 */
	private final int TYPE_TOP = 0;
	private final int TYPE_ITEM = 1;
	
	public DetailsAdapter(Context con, Handler handle, DetailsInfo data) {
		mImageLoader = ImageLoader.getInstance();
		mContext = con;
		inflater = LayoutInflater.from(con);
		mDetails = new DetailsInfo();
		
		mHandle = handle;
		// Configures the shared ImageLoader singleton. Decoded images are kept in memory at up to
		// 75x75, and the disc cache is re-encoded as JPEG quality 70. Caches are a 2 MB weak
		// memory cache and a 50 MB, 300-file disc cache with MD5 file names, and LIFO order loads
		// the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
		
		.memoryCacheExtraOptions(75, 75)
				.threadPriority(3)
				.discCacheExtraOptions(75, 75,
						Bitmap.CompressFormat.JPEG, 70, null)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(300)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		mImageLoader.init(config);
	}

	/**
	 * Replaces the whole data object by reference and redraws; the header and original-post rows
	 * read from this same object.
	 */
	public void refreshList(DetailsInfo data) {
		mDetails = data;
		notifyDataSetChanged();
	}
	@Override
	public int getItemViewType(int position) {
		return  (position == 0) ? TYPE_TOP : TYPE_ITEM; 
	}
	
	@Override
	public int getViewTypeCount() {
		
		return 2;
	}
	@Override
	public int getCount() {
		
		// Two fixed rows (header and original post) come before the follow items; for example, 3
		// items give 5 rows, with the items at positions 2..4.
		return mDetails.getItems().size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Row data is never exposed through getItem; clicks deliver it through Handler messages
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSettings(WebView web) {
		WebSettings ws = web.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setJavaScriptEnabled(true);
		// 支持多窗口
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setPluginsEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);

		// 给webview增加app缓存
		web.getSettings().setAppCacheEnabled(true);
		// 设置缓存模式
		web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		web.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

		web.setWebChromeClient(new WebChromeClient());
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 拦截所有链接，不做跳转
				return true;
			}
		});
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder_Top holder_top = null;
		ViewHolder_Item holder_Item = null;
		
		int Type = getItemViewType(position);
		// New views are inflated per type, with their child views cached in a tag holder. Recycled
		// views reuse that holder, and the casts below hold because the two view types are never
		// mixed.
		if (convertView == null) {
		
			// 根据当前索引取出当前类型标识
			switch (Type) {
			case TYPE_TOP:
				holder_top = new ViewHolder_Top();
				convertView = inflater.inflate(R.layout.item_top_layout, null);
				holder_top.title = (TextView) convertView
						.findViewById(R.id.title);
				holder_top.owner = (TextView) convertView
						.findViewById(R.id.owner);

				holder_top.time = (TextView) convertView.findViewById(R.id.time);
				holder_top.likecount = (TextView) convertView
						.findViewById(R.id.likecount);

				holder_top.commentcount = (TextView) convertView
						.findViewById(R.id.commentcount);
				convertView.setTag(holder_top);
				break;
			case TYPE_ITEM:
				holder_Item = new ViewHolder_Item();
				convertView = inflater.inflate(R.layout.item_list_layout,
						null);
				holder_Item.user_avatar = (ImageView) convertView
						.findViewById(R.id.user_avatar);
				holder_Item.onlylandload = (Button) convertView.findViewById(R.id.onlylandload);
				
				holder_Item.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				holder_Item.time = (TextView) convertView.findViewById(R.id.time);
				holder_Item.gander = (TextView) convertView
						.findViewById(R.id.gander);

				holder_Item.islandload = (TextView) convertView
						.findViewById(R.id.islandload);
				holder_Item.infomations = (WebView) convertView
						.findViewById(R.id.infomations);
				setWebSettings(holder_Item.infomations);
			

				holder_Item.msg_username = (TextView) convertView
						.findViewById(R.id.msg_username);
				holder_Item.msg = (TextView) convertView
						.findViewById(R.id.msg);
				holder_Item.msg_time = (TextView) convertView
						.findViewById(R.id.msg_time);
				holder_Item.msg_comment = (ImageView) convertView
						.findViewById(R.id.msg_comment);

				holder_Item.msg_username1 = (TextView) convertView
						.findViewById(R.id.msg_username1);
				holder_Item.msg1 = (TextView) convertView
						.findViewById(R.id.msg1);
				holder_Item.msg_time1 = (TextView) convertView
						.findViewById(R.id.msg_time1);
				holder_Item.msg_comment1 = (ImageView) convertView
						.findViewById(R.id.msg_comment1);
				
				holder_Item.replaycount = (TextView) convertView.findViewById(R.id.replaycount);
				holder_Item.replay1 = (TextView) convertView.findViewById(R.id.replay1);
				holder_Item.replay2 = (TextView) convertView.findViewById(R.id.replay2);
				
				holder_Item.ll_comment = (LinearLayout) convertView
						.findViewById(R.id.ll_comment);
				holder_Item.rl_comment1  = (RelativeLayout) convertView
						.findViewById(R.id.rl_comment1);
				holder_Item.rl_comment2 = (RelativeLayout) convertView
						.findViewById(R.id.rl_comment2);
				holder_Item.rl_comment3  = (RelativeLayout) convertView
						.findViewById(R.id.rl_comment3);
				
				holder_Item.sendreplay  = (ImageView) convertView.findViewById(R.id.sendreplay);
				holder_Item.line1  = convertView.findViewById(R.id.line1);
				holder_Item.line2  = convertView.findViewById(R.id.line2);


				convertView.setTag(holder_Item);
				break;
			}
		} else {
			switch (Type) {
			case TYPE_TOP:
				holder_top = (ViewHolder_Top) convertView.getTag();
				break;
			case TYPE_ITEM:
				holder_Item = (ViewHolder_Item) convertView.getTag();
				break;
			}
		}
		// When both ids are zero the data counts as not loaded yet, and the inflated view is
		// returned without any binding.
		if (mDetails.getId() == 0 &&  mDetails.getGroupId() == 0) return convertView;

		// 给View添加数据
		switch (Type) {
		case TYPE_TOP:
			holder_top.title.setText(mDetails.getTitle());
			holder_top.owner.setText(" "+mDetails.getGroupName());
			holder_top.time.setText(mDetails.getInsertTime());
			holder_top.likecount.setText(" "+String.valueOf(mDetails.getNikeNum()));
			holder_top.commentcount.setText(" "+ String.valueOf(mDetails.getReplyNum()));
			
			// A click on the group name sends type 0 with the raw row position.
			holder_top.owner.setOnClickListener(new OnItemChildClickListener(0, position, 0));
			
			break;
		case TYPE_ITEM:
			//只看楼主
			holder_Item.onlylandload.setOnClickListener(new OnItemChildClickListener(1, position, 0));
			//用户图像
			holder_Item.user_name.setOnClickListener(new OnItemChildClickListener(5, position, 0));
			// These listeners are set for every body row, but follow rows overwrite the avatar and
			// name listeners with type 6 below. Only row 1 keeps type 5, while the toggle keeps
			// type 1 with the raw position on all rows.
			holder_Item.user_avatar.setOnClickListener(new OnItemChildClickListener(5, position, 0));
			
			// Row 1 renders the original post from mDetails itself. It shows the toggle and the
			// islandload label and hides the reply button and the comment block.
			if( position == 1 ){
				mImageLoader.displayImage(mDetails.getUserImg(), holder_Item.user_avatar, GTAppInfo.optionsHeadImg);
				holder_Item.user_name.setText(Html.fromHtml(mDetails.getUserNike()));
				holder_Item.time.setText(mDetails.getInsertTime());
				holder_Item.gander.setText(String.valueOf(mDetails.getUserLevel()));
				// Every "<<" in the content becomes a double quote before the content is wrapped
				// in a paragraph; the WebView then loads it with an empty base URL.
				html = "<p>" + mDetails.getContent().replaceAll("<<", "\"") + "</p>";
				
				holder_Item.infomations.loadDataWithBaseURL("", html, "text/html", "utf-8","");
				// The label follows the shared flag, which the listener flips on click; the new
				// text appears only on the next getView.
				if(mOnlyLoadButtonShow)
					holder_Item.onlylandload.setText("只看楼主");
				else
					holder_Item.onlylandload.setText("查看全部");
				holder_Item.onlylandload.setVisibility(View.VISIBLE);
				holder_Item.sendreplay.setVisibility(View.GONE);
				holder_Item.islandload.setVisibility(View.VISIBLE);
				holder_Item.ll_comment.setVisibility(View.GONE);
				
			}else{
				if(mDetails.getItems().size() != 0){
				// Follow rows pass position-2, so arg1 is an index into getItems(); for example,
				// row 4 sends index 2.
				holder_Item.replaycount.setOnClickListener(new OnItemChildClickListener(2, position - 2, 0));
				holder_Item.replay1.setOnClickListener(new OnItemChildClickListener(2, position - 2, 0));
				holder_Item.replay2.setOnClickListener(new OnItemChildClickListener(2, position - 2, 0));
				holder_Item.msg_comment1.setOnClickListener(new OnItemChildClickListener(3, position - 2, 0));
				// arg2 tells which shown comment was tapped: msg_comment1 belongs to the first
				// comment (index 0) and msg_comment to the second (index 1).
				holder_Item.msg_comment.setOnClickListener(new OnItemChildClickListener(3, position - 2, 1));
				holder_Item.sendreplay.setOnClickListener(new OnItemChildClickListener(4, position - 2, 0));
				
				holder_Item.user_name.setOnClickListener(new OnItemChildClickListener(6, position - 2, 0));
				holder_Item.user_avatar.setOnClickListener(new OnItemChildClickListener(6, position - 2, 0));
				
				// position-2 stays in range because getCount adds exactly two fixed rows ahead of
				// the items.
				FollowInfo follow = mDetails.getItems().get(position - 2);
				mImageLoader.displayImage(follow.getUserImg(), holder_Item.user_avatar, GTAppInfo.optionsHeadImg);
				holder_Item.user_name.setText(Html.fromHtml(follow.getUserNike()));
				holder_Item.time.setText(follow.getInsertTime());
				holder_Item.gander.setText(String.valueOf(follow.getUserLevel()));
				html = "<p>" + follow.getContent().replaceAll("<<", "\"") + "</p>";
				
				holder_Item.infomations.loadDataWithBaseURL("", html, "text/html", "utf-8","");
				// Visibilities are reset on every bind, since a recycled view may still show the
				// previous row's buttons.
				holder_Item.onlylandload.setVisibility(View.GONE);
				holder_Item.sendreplay.setVisibility(View.GONE);
				holder_Item.islandload.setVisibility(View.GONE);
				// Follows written by the original poster get the toggle and label as row 1 does;
				// other users' follows get the reply button instead.
				if(follow.getUserId() == mDetails.getUserId()){
					if(mOnlyLoadButtonShow)
						holder_Item.onlylandload.setText("只看楼主");
					else
						holder_Item.onlylandload.setText("查看全部");
					holder_Item.onlylandload.setVisibility(View.VISIBLE);
					holder_Item.islandload.setVisibility(View.VISIBLE);
				}else{
					holder_Item.sendreplay.setVisibility(View.VISIBLE);
				}
				
				if(position > 1){
					// All comment parts are hidden first and then shown only as the data allows,
					// so a recycled row never keeps another follow's comments.
					holder_Item.ll_comment.setVisibility(View.GONE);
					holder_Item.rl_comment1.setVisibility(View.GONE);
					holder_Item.rl_comment2.setVisibility(View.GONE);
					holder_Item.rl_comment3.setVisibility(View.GONE);
					holder_Item.line1.setVisibility(View.GONE);
					holder_Item.line2.setVisibility(View.GONE);
					if(follow.getComments().size() > 0){
						Comments commentinfo = follow.getComments().get(0);
						holder_Item.msg_username1.setText(commentinfo.getUserNike() + ":");
						holder_Item.msg_time1.setText(commentinfo.getInsertTime());
						holder_Item.msg1.setText(commentinfo.getReply());
						holder_Item.ll_comment.setVisibility(View.VISIBLE);
						holder_Item.rl_comment1.setVisibility(View.VISIBLE);
					}
					if(follow.getComments().size() > 1){
						Comments commentinfo = follow.getComments().get(1);
						holder_Item.msg_username.setText(commentinfo.getUserNike() + ":");
						holder_Item.msg_time.setText(commentinfo.getInsertTime());
						holder_Item.msg.setText(commentinfo.getReply());
						holder_Item.rl_comment2.setVisibility(View.VISIBLE);
						holder_Item.line1.setVisibility(View.VISIBLE);
						
					}
					// Shows how many comments exist beyond the two displayed; for example,
					// replyNum 5 shows "3" and makes the extra row and both separators visible.
					if(follow.getReplyNum() > 2){
						holder_Item.replaycount.setText(String.valueOf(follow.getReplyNum() - 2));
						holder_Item.rl_comment3.setVisibility(View.VISIBLE);
						holder_Item.line1.setVisibility(View.VISIBLE);
						holder_Item.line2.setVisibility(View.VISIBLE);
					}
				}
				}
			}
			break;
		}
		return convertView;
	}
	/**
	 * Caches the header row's child views on the row tag.
	 */
	class ViewHolder_Top {
		private TextView title;
		private TextView owner;
		private TextView time;
		private TextView likecount;
		private TextView commentcount;
	};

	
	/**
	 * Turns a child-view click into a Message. The types are 0 for the group name, 1 for the
	 * toggle, 2 for the reply count and texts, 3 for the comment icons, 4 for the reply button, 5
	 * for the original poster's name or avatar, and 6 for a follow author's name or avatar.
	 */
	private class OnItemChildClickListener implements View.OnClickListener {
		private int clkType;
		private int position;
		private int clickIdx;
		
	 //tp点击类型;pos点击时的索引;idx子节点点击索引
		public OnItemChildClickListener(int tp, int pos, int idx)
		{
			clkType = tp;
			position = pos;
			clickIdx = idx;
		}
		
		@Override
		public void onClick(View v) {
			// what is the click type, arg1 the index passed from getView, and arg2 the sub-index
			// unless it is replaced below.
			Message msg = new Message();
			msg.what = clkType;
			msg.arg1 = position;
			msg.arg2 = clickIdx;
			// The flag is flipped here before the handler runs; the adapter does not redraw itself
			// at this point.
			if(clkType == 1)
				mOnlyLoadButtonShow = !mOnlyLoadButtonShow;
			// Types 2, 3 and 4 attach the FollowInfo at arg1, which must be an item index, hence
			// position-2 in getView. Otherwise type 5 replaces arg2 with the poster's user id and
			// type 6 with that follow's user id, while types 0 and 1 keep the values they were
			// given.
			if(clkType != 0 && clkType != 1 && clkType != 5 && clkType != 6){
				Bundle b = new Bundle();
				b.putSerializable(BUNDLE_KEY_LIDATA, mDetails.getItems().get(position));
				msg.setData(b);
			}
			else
				if(clkType == 5)
					msg.arg2 = mDetails.getUserId();
				else 
					if(clkType == 6)
					msg.arg2 = mDetails.getItems().get(position).getUserId();
			
			// Delivered through the caller's Handler, whose receiver reads what, arg1 and arg2 as
			// described above.
			mHandle.sendMessage(msg);
		}
	}

	/**
	 * Shared by the label text in getView and the toggle in the listener; it starts true, so the
	 * toggle first reads "只看楼主".
	 */
	public boolean mOnlyLoadButtonShow = true;
	/**
	 * Caches a body row's child views, including the WebView that was configured once at inflate
	 * time.
	 */
	class ViewHolder_Item {
		private ImageView user_avatar;
		private Button onlylandload;
		private TextView user_name;
		private TextView time;
		private TextView gander;
		private TextView islandload;
		private WebView infomations;

		private TextView msg_username;
		private TextView msg;
		private TextView msg_time;
		private ImageView msg_comment;

		private TextView msg_username1;
		private TextView msg1;
		private TextView msg_time1;
		private ImageView msg_comment1;
		private TextView replaycount;
		private TextView replay1;
		private TextView replay2;
		
		private RelativeLayout rl_comment1;
		private RelativeLayout rl_comment2;
		private RelativeLayout rl_comment3;
		private LinearLayout ll_comment;
		private ImageView sendreplay;
		private View line1;
		private View line2;
	}
}
