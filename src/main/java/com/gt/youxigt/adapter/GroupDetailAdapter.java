/*
 * Renders ThemeInfo topics as rows of item_theme, each with an optional cover image, an optional
 * round author avatar, a rank tag, title, author name, publish time and praise and reply counts.
 * The constructor stores the list and an inflater and initialises the shared ImageLoader
 * singleton. getView builds a Theme_ViewHolder once per inflated row and keeps it as the row's
 * tag. On every call it rewrites each field from the ThemeInfo at that position and hides an image
 * when its data is absent. setData replaces the list without notifying observers.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.utils.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class GroupDetailAdapter extends BaseAdapter {

	private ArrayList<ThemeInfo> themeInfos;
	private Context mContext;
	private String TAG = GroupDetailAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public GroupDetailAdapter(Context context, ArrayList<ThemeInfo> themes) {
		super();
		mContext = context;
		themeInfos = themes;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same shared loader settings as most adapters here: thumbnails capped at 75x75, 2 MB in
		// memory, 50 MB or 300 files on disc, newest requests first.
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
		// A second init on the already configured singleton keeps the first configuration, so the
		// adapter built first decides the cache setup.
		mImageLoader.init(config);
	}

	@Override
	public int getCount() {
		return themeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself rather than the ThemeInfo, so code that needs the
		// topic must read it from the list.
		return position;
	}

	/**
	 * Only swaps the reference, so notifyDataSetChanged must follow before the list redraws; null
	 * would make getCount throw.
	 */
	public void setData(ArrayList<ThemeInfo> themes) {

		themeInfos = themes;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a topic when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Theme_ViewHolder theme_ViewHolder;
		// Inflation and the lookups happen only for a new row; a recycled row returns its holder
		// through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_theme, null);
			theme_ViewHolder = new Theme_ViewHolder();
			theme_ViewHolder.iv_cover = (ImageView) convertView
					.findViewById(R.id.iv_cover);
			theme_ViewHolder.tv_rank = (TextView) convertView
					.findViewById(R.id.tv_rank);
			theme_ViewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_Theme_Title);
			theme_ViewHolder.tv_onwer = (TextView) convertView
					.findViewById(R.id.tv_owner);
			theme_ViewHolder.tv_publishtime = (TextView) convertView
					.findViewById(R.id.tv_publishTime);
			theme_ViewHolder.tv_praise = (TextView) convertView
					.findViewById(R.id.tv_praise);
			theme_ViewHolder.tv_repaly = (TextView) convertView
					.findViewById(R.id.tv_repaly);
			theme_ViewHolder.iv_userCover = (CircleImageView) convertView
					.findViewById(R.id.iv_userCover);

			convertView.setTag(theme_ViewHolder);
		} else {
			theme_ViewHolder = (Theme_ViewHolder) convertView.getTag();
		}

		// A cover is shown only when its string is non-null and longer than 27 characters: a
		// 27-character value hides the image and a 28-character one loads it. The null test comes
		// first, so length is never called on null.
		if (null != themeInfos.get(position).getCover()
				&& 27 < themeInfos.get(position).getCover().length()) {// 校验数据长度
			// Logs each cover string that passes the length check.
			Log.i(TAG,
					themeInfos.get(position).getCover());
			mImageLoader.displayImage(themeInfos.get(position).getCover(),
					theme_ViewHolder.iv_cover, GTAppInfo.optionsNormal);
			theme_ViewHolder.iv_cover.setVisibility(View.VISIBLE);
		} else {
			theme_ViewHolder.iv_cover.setVisibility(View.GONE);
		}
		// With an avatar present, the author name's left margin is set to 2 pixels and its other
		// margins are kept; the picture loads with the head-image options.
		if (null != themeInfos.get(position).userImg) {
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) theme_ViewHolder.tv_onwer.getLayoutParams();
			lParams.setMargins(2, lParams.topMargin, lParams.rightMargin, lParams.bottomMargin);
			theme_ViewHolder.tv_onwer.setLayoutParams(lParams);
			mImageLoader.displayImage(themeInfos.get(position).userImg,
					theme_ViewHolder.iv_userCover, GTAppInfo.optionsHeadImg);
			theme_ViewHolder.iv_userCover.setVisibility(View.VISIBLE);
		} else {
			// Hiding the avatar whenever userImg is null keeps a recycled row from showing another
			// author's picture.
			theme_ViewHolder.iv_userCover.setVisibility(View.GONE);

		}
		// Rank 1 shows the excellent tag and rank 2 the recommend tag; other values clear it.
		switch (themeInfos.get(position).rank) {
		case 1:
			theme_ViewHolder.tv_rank.setBackgroundResource(R.drawable.tag_excellent);
			theme_ViewHolder.tv_rank.setText(R.string.themeRank_Excellent);
			break;
		case 2:
			theme_ViewHolder.tv_rank.setBackgroundResource(R.drawable.tag_recommend);
			theme_ViewHolder.tv_rank.setText(R.string.themeRank_Recommend);
			break;
		default:
			// Resource id 0 removes the background, so a recycled row drops an earlier tag.
			theme_ViewHolder.tv_rank.setBackgroundResource(0);
			theme_ViewHolder.tv_rank.setText("");
			break;
		}
		theme_ViewHolder.tv_title.setText(themeInfos.get(position).title);
		theme_ViewHolder.tv_onwer.setText(themeInfos.get(position)
				.userNike);
		theme_ViewHolder.tv_publishtime.setText(themeInfos.get(position)
				.getInsertTime());
		// Both counts get a leading space, so 5 praises show as " 5".
		theme_ViewHolder.tv_praise.setText(" "
				+ themeInfos.get(position).nikeNum);
		theme_ViewHolder.tv_repaly.setText(" "
				+ themeInfos.get(position).replyNum);
		return convertView;
	}

	/**
	 * Caches the row's child views so each bind skips the findViewById calls.
	 */
	class Theme_ViewHolder {

		ImageView iv_cover;
		CircleImageView iv_userCover;
		TextView tv_title;
		TextView tv_rank;
		TextView tv_onwer;
		TextView tv_publishtime;
		TextView tv_praise;
		TextView tv_repaly;

	}
}
