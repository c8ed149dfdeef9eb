/*
 * Binds a list of ThemeInfo topics to rows showing an optional cover, a rank tag, the title, group
 * name, publish time and praise and reply counts. The list is held by reference and swapped
 * through setData, which triggers a redraw. getView reuses row views through a holder stored on
 * each view's tag. The constructor also configures the ImageLoader singleton that loads the
 * covers.
 */
package com.gt.youxigt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.widgets.XListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * 游戏专题
 */
public class ThemeListAdapter extends BaseAdapter
{
	private Context mContext;

	private String TAG = "ThemeListAdapter";

	/** 图片管理类：ImageLoader */
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * Must be non-null, because getCount calls size on it; setData can replace it.
	 */
	private ArrayList<ThemeInfo> themeInfos;

	private LayoutInflater inflater;

	public ThemeListAdapter(Context c, ArrayList<ThemeInfo> themeInfos)
	{
		this.mContext = c;
		this.themeInfos = themeInfos;
		// Same inflater that LayoutInflater.from would return for this context.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/* 初始化图片加载提供器 */
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).memoryCacheExtraOptions(200, 200).discCacheExtraOptions(75, 75, Bitmap.CompressFormat.JPEG, 75, null).memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(300).threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Keeps memory images up to 200x200 within 2 MB, writes 75x75 JPEGs at quality 75 to a
		// disc cache of at most 50 MB or 300 files, and loads the newest request first.
		mImageLoader.init(config);
	}

	public void setData(ArrayList<ThemeInfo> themes)
	{
		this.themeInfos = themes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return themeInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the ThemeInfo itself; a position outside the list throws
		// IndexOutOfBoundsException.
		return themeInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Theme_ViewHolder themeviewHolder = null;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_theme, null);

			themeviewHolder = new Theme_ViewHolder();

			themeviewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			themeviewHolder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			themeviewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_Theme_Title);
			themeviewHolder.tv_onwer = (TextView) convertView.findViewById(R.id.tv_owner);
			themeviewHolder.tv_publishtime = (TextView) convertView.findViewById(R.id.tv_publishTime);
			themeviewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
			themeviewHolder.tv_repaly = (TextView) convertView.findViewById(R.id.tv_repaly);

			convertView.setTag(themeviewHolder);
		}
		else
		{
			themeviewHolder = (Theme_ViewHolder) convertView.getTag();
		}

		// getItemId returns the position, so themeposition equals position, and the cast back to
		// int is lossless.
		int themeposition = (int) getItemId(position);

		// A cover loads only when its string is longer than 27 characters; for example, 28
		// characters load, while null or 27 characters hide the image.
		if (themeInfos.get(themeposition).getCover() != null && 27 < themeInfos.get(themeposition).getCover().length())
		{
			Log.i(TAG, "第" + (position + 1) + "条的图片：" + themeInfos.get(themeposition).getCover());
			// 通过URL，从网络上下载图片
			mImageLoader.displayImage(themeInfos.get(themeposition).getCover(), themeviewHolder.iv_cover, GTAppInfo.optionsNormal);
			// Visibility is set in both branches because a recycled row keeps whatever visibility
			// its previous item left.
			themeviewHolder.iv_cover.setVisibility(View.VISIBLE);
		}
		else
		{
			themeviewHolder.iv_cover.setVisibility(View.GONE);
		}

		// Only ranks 1 and 2 set a label and background; any other value clears tv_rank.
		switch (themeInfos.get(themeposition).rank)
		{
		case 1:
			themeviewHolder.tv_rank.setBackgroundResource(R.drawable.tag_excellent);
			themeviewHolder.tv_rank.setText(R.string.themeRank_Excellent);
			break;
		case 2:
			themeviewHolder.tv_rank.setBackgroundResource(R.drawable.tag_recommend);
			themeviewHolder.tv_rank.setText(R.string.themeRank_Recommend);
			break;
		// Clearing the tag matters because a recycled row may still show the last item's rank
		// label and background.
		default:
			themeviewHolder.tv_rank.setBackgroundResource(0);
			themeviewHolder.tv_rank.setText("");
			break;
		}

		// Calling toString directly means title must be non-null.
		themeviewHolder.tv_title.setText(themeInfos.get(themeposition).title.toString());
		themeviewHolder.tv_onwer.setText(themeInfos.get(themeposition).groupName);
		themeviewHolder.tv_publishtime.setText(themeInfos.get(themeposition).getInsertTime());
		// Counts get a leading space, for example nikeNum 12 shows as " 12".
		themeviewHolder.tv_praise.setText(" " + themeInfos.get(themeposition).nikeNum);
		themeviewHolder.tv_repaly.setText(" " + themeInfos.get(themeposition).replyNum);

		return convertView;
	}

	/**
	 * Holds a row's child views so a recycled row can be rebound without findViewById.
	 */
	class Theme_ViewHolder
	{
		/** 专题封面 */
		ImageView iv_cover;
		/** 排行标签 */
		TextView tv_rank;
		/** 帖子标题 */
		TextView tv_title;
		/** 点赞数 */
		TextView tv_praise;
		/** 所属群組 */
		TextView tv_onwer;

		XListView themeOwner;
		/** 发布时间 */
		TextView tv_publishtime;
		/** 评论数 */
		TextView tv_repaly;

	}

}
