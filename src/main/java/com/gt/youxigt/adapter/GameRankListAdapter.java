/*
 * Shows a ranked list of GameTempBean games in rows of game_catelist_item and reports taps on each
 * row's attention button to a Handler passed in by the caller. The constructor keeps the list, the
 * handler and an inflater, and initialises the shared ImageLoader singleton. getView reuses a
 * cached GameRank_ViewHolder and fills in rank, icon, name, popularity, label and score. It also
 * attaches a fresh OnItemChildClickListener bound to that row's position, and a tap posts a
 * Message with the position to the handler. setData replaces the list and redraws it.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GameTempBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class GameRankListAdapter extends BaseAdapter {

	private ArrayList<GameTempBean> gameInfos;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Receives one Message per attention-button tap; it must be non-null, since onClick sends to
	 * it directly.
	 */
	private Handler mHandle;
	private String TAG = GameRankListAdapter.class.getSimpleName();

	public GameRankListAdapter(Context context, Handler handle,
			ArrayList<GameTempBean> gameInfos) {
		super();
		this.mContext = context;
		this.gameInfos = gameInfos;
		this.mHandle = handle;
		inflater = LayoutInflater.from(mContext);
		// The singleton keeps the configuration from its first init, so a later adapter's init
		// here leaves the earlier setup in place.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext)
				.memoryCacheExtraOptions(75, 75)
				.discCacheExtraOptions(75, 75, Bitmap.CompressFormat.JPEG, 70, null) // 本地缓存
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(300)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Same shared loader settings as most adapters here: 75x75 images, 2 MB memory cache, 50
		// MB and 300-file disc cache, LIFO loading.
		mImageLoader.init(config);

	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the list redraws at once; the
	 * list must be non-null because getCount calls size on it.
	 */
	public void setData(ArrayList<GameTempBean> gameInfos) {
		this.gameInfos = gameInfos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gameInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return gameInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a game when the list changes.
		return position;
	}

	class GameRank_ViewHolder {
		TextView game_rank;
		ImageView game_cover;
		TextView game_title;
		TextView game_renqi;
		TextView game_flag;
		TextView game_score;
		Button game_attention;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameTempBean gameBean = gameInfos.get(position);
		GameRank_ViewHolder gameRank_ViewHolder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.game_catelist_item, null);
			gameRank_ViewHolder = new GameRank_ViewHolder();
			gameRank_ViewHolder.game_rank = (TextView) convertView
					.findViewById(R.id.gamerank);
			gameRank_ViewHolder.game_cover = (ImageView) convertView
					.findViewById(R.id.gameico);
			gameRank_ViewHolder.game_title = (TextView) convertView
					.findViewById(R.id.gamename);
			gameRank_ViewHolder.game_renqi = (TextView) convertView
					.findViewById(R.id.likeNum);
			gameRank_ViewHolder.game_flag = (TextView) convertView
					.findViewById(R.id.gamesign);
			gameRank_ViewHolder.game_score = (TextView) convertView
					.findViewById(R.id.gamesource);
			gameRank_ViewHolder.game_attention = (Button) convertView
					.findViewById(R.id.btn_Attention);
			convertView.setTag(gameRank_ViewHolder);

		} else {
			gameRank_ViewHolder = (GameRank_ViewHolder) convertView.getTag();
		}
		// A new listener is made on every bind because a recycled button would otherwise report
		// the position of the row it was first built for.
		gameRank_ViewHolder.game_attention.setOnClickListener(new OnItemChildClickListener(position));
		mImageLoader.displayImage(gameBean.getIcon(),
				gameRank_ViewHolder.game_cover, GTAppInfo.optionsNormal);
		// The rank is the 1-based position with a leading space: position 0 shows " 1" and
		// position 9 shows " 10".
		gameRank_ViewHolder.game_rank
				.setText(" " + (position + 1));
		gameRank_ViewHolder.game_rank.setVisibility(View.VISIBLE);
		gameRank_ViewHolder.game_title.setText(gameBean.getGameName());
		gameRank_ViewHolder.game_renqi.setText("人气:" + gameBean.getViewNum());
		gameRank_ViewHolder.game_flag.setText("标签:"+ gameBean.getLabel());
		gameRank_ViewHolder.game_score.setText(gameBean.getStr_score());
		// A game whose isCollect is 1 gets a disabled button, and any other value, such as 0,
		// enables it; setting it on every bind resets recycled rows.
		gameRank_ViewHolder.game_attention.setEnabled(1 != gameBean.getIsCollect());
		return convertView;
		
	}
	
	/**
	 * Turns a tap into a Message for mHandle that carries the row position captured when the row
	 * was bound.
	 */
	private class OnItemChildClickListener implements View.OnClickListener { 
		/**
		 * Never changed, so every message has what equal to 0.
		 */
		private int clkType = 0;
		private int position;
	    public OnItemChildClickListener(int pos) { 
	         position = pos;
	    } 
	    @Override
	    public void onClick(View v) {  
	    	// arg1 holds the zero-based row position, which matches the index into the adapter's
	    	// list.
	    	Message msg = new Message();
	    	msg.what = this.clkType;
	    	msg.arg1 = position;
	        mHandle.sendMessage(msg);
	    } 
	}
}
