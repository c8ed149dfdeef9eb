/*
 * Horizontal strip of new-game covers that stays hidden until data arrives. setData() rebuilds the
 * strip from a list of games, making one card per game through getView(). Each cover loads over
 * the network with a Volley ImageLoader backed by an in-memory LruCache. Each card carries its
 * game id in a tag, and tapping it opens that game's detail screen.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.GameBean;
import com.gt.youxigt.ui.Game_Detail;

import java.util.ArrayList;

public class NewGamesView extends LinearLayout {
	private Context mContext;
	private LinearLayout mNewGameRoot;
	private HorizontalScrollView mHSV;
	private LayoutInflater mInflater;
	private ArrayList<GameBean> mNewGames;
	private NewGame_ViewHolder ng_vh;

	private ImageLoader.ImageListener mListener;
	private ImageLoader mLoader;
	/**
	 * Static, so every instance in the process shares one queue, built from the application
	 * context.
	 */
	private static RequestQueue mQueue;

	private String TAG = "NewGamesView";
	private int mWidth;

	public NewGamesView(Context context,LayoutInflater inflater,int screemWidth) {
		super(context);
		mContext = context;
		mInflater = inflater;
		mWidth = screemWidth;
		
		//NewGamesView里才加载了具体的view，下面保存的项目是从item_newgames_list.xml传过来的
		View view = mInflater.inflate(R.layout.item_newgames_list, null);
		mNewGameRoot = (LinearLayout) view
				.findViewById(R.id.ll_NewGames_Root);
		mHSV = (HorizontalScrollView) view
				.findViewById(R.id.hsv_NewGames_Root);
		addView(view);
		this.setVisibility(GONE);

	}

	public void setData(ArrayList<GameBean> games) {
		if (games != null && games.size() > 0) {
			mNewGames = games;
			
			// One request queue serves every strip; each strip builds its bitmap cache at its first call.
			if (mQueue == null)
				mQueue=Volley.newRequestQueue(mContext.getApplicationContext());
			if (mLoader == null)
				mLoader=new ImageLoader(mQueue, new BitmapCache());
			
			// Always null, so getView() inflates a fresh card for each game instead of reusing
			// one.
			View convertView = null;
			mNewGameRoot.removeAllViews();
			for (int i = 0; i < mNewGames.size(); i++) {
				mNewGameRoot.addView(getView(convertView, mNewGames.get(i)));
			}
		}
		// The strip is shown even when the input is null or empty, and it then keeps whatever
		// cards it already had.
		this.setVisibility(VISIBLE);
	}

	/*
	 * 
	 * 这个方法主要是获取每个项要显示的视图
	 */
	private View getView(View convertView, GameBean game) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.element_game_dvdcover,null);
			
			// The shared ng_vh field always points at the holder built last; each card keeps its
			// own holder in its tag.
			ng_vh=new NewGame_ViewHolder();

			ng_vh.niv_Game_DVDCover=(NetworkImageView)convertView.findViewById(R.id.niv_Game_Dvd_Cover);
			//按屏幕宽度设置封面尺寸
			if(720==mWidth)
			{
				RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams((int)(mWidth*0.1388*1.05), (int)(mWidth*0.1806*1.05));
				ng_vh.niv_Game_DVDCover.setLayoutParams(lp);
			}
			else if(1080==mWidth)
			{
				RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams((int)(mWidth*0.1388*1.09), (int)(mWidth*0.1806*1.09));
				ng_vh.niv_Game_DVDCover.setLayoutParams(lp);
			}
			
			ng_vh.tv_Game_PubTime=(TextView)convertView.findViewById(R.id.tv_NewGame_PubTime);
			ng_vh.tv_GameName = (TextView) convertView.findViewById(R.id.tv_NewGame_Name);

			convertView.setTag(ng_vh);
			convertView.setOnClickListener(new onClickView());

		} else {
			ng_vh = (NewGame_ViewHolder) convertView.getTag();
		}

		ng_vh.tv_GameName.setText(game.getViewName());
		ng_vh.tv_Game_PubTime.setText(game.getPubTime());
		
		// The default and error images are set before the URL, so a missing or failed cover shows
		// the default game icon.
		ng_vh.niv_Game_DVDCover.setDefaultImageResId(R.drawable.default_gameico);
		ng_vh.niv_Game_DVDCover.setErrorImageResId(R.drawable.default_gameico);
		ng_vh.niv_Game_DVDCover.setImageUrl(game.getDvdPic(), mLoader);
		
		ng_vh.GameId=game.getGameid();
		return convertView;
	}

	class onClickView implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (R.id.ll_NewGames == v.getId()) {
				Log.i(TAG,"点击了最新游戏!");
			}
			// Every click opens the detail screen, whatever the id check above found. The game id
			// is sent as a string under GAME_ID.
			NewGame_ViewHolder ng_v = (NewGame_ViewHolder) v.getTag();
			int id=ng_v.GameId;
			Log.i(TAG,id+"");
			Intent mIntent=new Intent(mContext,Game_Detail.class);
			mIntent.putExtra("GAME_ID",id+"");
			mContext.startActivity(mIntent);
		}

	}

	public class BitmapCache implements ImageLoader.ImageCache
	{
		private LruCache<String, Bitmap> mCache;
		
		public BitmapCache()
		{
			// sizeOf() counts bytes, so the cache holds about 1 MiB of bitmaps. At 4 bytes per
			// pixel a 104 by 136 cover takes about 56,576 bytes, so roughly 18 fit before the
			// least recently used are dropped.
			int maxSize=1024*1024;
			mCache=new LruCache<String, Bitmap>(maxSize){
				@Override
				protected int sizeOf(String key,Bitmap bitmap) {
					return bitmap.getRowBytes()*bitmap.getHeight();
				}
			};
		}
		
		@Override
		public Bitmap getBitmap(String url) {
			return mCache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			mCache.put(url, bitmap);
		}

	}
	
	class NewGame_ViewHolder  {
		int 			GameId;
		NetworkImageView niv_Game_DVDCover;
		TextView 		tv_GameName;
		TextView 		tv_Game_PubTime;
	}

}
