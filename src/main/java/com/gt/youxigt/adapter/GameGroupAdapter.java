/*
 * Binds a list of GroupInfo records to rows of item_group_layout for a list widget. The
 * constructor stores the list, gets an inflater from the context and initialises the shared
 * ImageLoader singleton. getView inflates a row only once and caches its child views in a
 * Group_ViewHolder kept as the row's tag. On every call it refills those views from the GroupInfo
 * at that position and attaches that GroupInfo to the go-to-group image as its tag. setData can
 * replace the list later.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.utils.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class GameGroupAdapter extends BaseAdapter {

	private ArrayList<GroupInfo> groupInfos;
	private RelativeLayout rl_findGroup_Item;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Unboxed in getView, so it must be non-null; when false, every row hides its description.
	 */
	private Boolean mShowDes; // 是否展示简介
	private String TAG = GameGroupAdapter.class.getSimpleName();

	public GameGroupAdapter(Context context, ArrayList<GroupInfo> gInfos,
			Boolean showDes) {
		super();
		mContext = context;
		groupInfos = gInfos;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mShowDes = showDes;

		// Most adapters here pass the same settings to the shared loader singleton. Images are
		// capped at 75x75, and disc copies are JPEG at quality 70. Memory cache is 2*1024*1024 =
		// 2,097,152 bytes; disc cache is 52,428,800 bytes and at most 300 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext)
				.memoryCacheExtraOptions(75, 75)
				.discCacheExtraOptions(75, 75, Bitmap.CompressFormat.JPEG, 70, null) // 本地缓存
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(300).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// The loader is a process-wide singleton, and Universal Image Loader keeps the
		// configuration from its first init and ignores later ones, so whichever adapter is built
		// first decides the cache setup.
		mImageLoader.init(config);
	}

	/**
	 * Only swaps the list reference and does not notify observers, so the rows change on screen
	 * only after notifyDataSetChanged is called; passing null makes getCount throw.
	 */
	public void setData(ArrayList<GroupInfo> groups) {

		groupInfos = groups;
	}

	@Override
	public int getCount() {
		return groupInfos.size();
	}

	@Override
	public Object getItem(int position) {

		return groupInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a group when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GroupInfo groupInfo = groupInfos.get(position);
		Group_ViewHolder group_ViewHolder;

		// Inflation and the findViewById lookups run only for a new row; a recycled row brings its
		// holder back through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group_layout, null);
			group_ViewHolder = new Group_ViewHolder();
			group_ViewHolder.iv_cover = (CircleImageView) convertView
					.findViewById(R.id.iv_Item_GroupCover);
			group_ViewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_Item_GroupName);
			group_ViewHolder.tv_themeCoun = (TextView) convertView
					.findViewById(R.id.tv_Item_Group_ThemeCount);
			group_ViewHolder.tv_memberCount = (TextView) convertView
					.findViewById(R.id.tv_Item_Group_MemberCount);
			group_ViewHolder.tv_description = (TextView) convertView
					.findViewById(R.id.tv_Item_Group_Description);
			group_ViewHolder.btn_AddToGroup = (TextView) convertView
					.findViewById(R.id.tv_JoinGroup);
			group_ViewHolder.btn_GoToGroup = (ImageView) convertView
					.findViewById(R.id.iv_GoToGroup);
			group_ViewHolder.rl_group = (RelativeLayout) convertView
					.findViewById(R.id.ll_groupHeader);

			// Set only at inflation, since a recycled row keeps its background.
			group_ViewHolder.rl_group.setBackgroundResource(R.color.page_background);
			convertView.setTag(group_ViewHolder);
		} else {
			group_ViewHolder = (Group_ViewHolder) convertView.getTag();
		}

		// Runs on every bind, recycled or not, so a reused row is refilled with the current
		// group's cover and frame.
		mImageLoader.displayImage(groupInfo.imgPath,
				group_ViewHolder.iv_cover, GTAppInfo.optionsRounded);
		group_ViewHolder.iv_cover.setBackgroundResource(R.drawable.frame_group_cover);
		group_ViewHolder.tv_name.setText(groupInfo.name);
		group_ViewHolder.tv_themeCoun.setText("话题：" + groupInfo.talkCount);
		group_ViewHolder.tv_memberCount.setText("成员：" + groupInfo.userCount);
		// Both branches set visibility because a recycled row may still carry a previous group's
		// state; a null des or a false mShowDes gives GONE, which also removes the view's space.
		if (groupInfo.des != null && mShowDes) {
			group_ViewHolder.tv_description.setText(groupInfo.des);
			group_ViewHolder.tv_description.setVisibility(View.VISIBLE);
		} else {
			group_ViewHolder.tv_description.setVisibility(View.GONE);
		}

		// The tag carries the row's GroupInfo and is reset on every bind, so a reused row points
		// at its current group.
		group_ViewHolder.btn_GoToGroup.setTag(groupInfo);

		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so binding skips the lookups.
	 */
	class Group_ViewHolder {
		RelativeLayout rl_group;
		CircleImageView iv_cover;
		TextView tv_name;
		TextView tv_themeCoun;
		TextView tv_memberCount;
		TextView tv_description;
		TextView btn_AddToGroup;
		ImageView btn_GoToGroup;
	}

	class FindGroup_ViewHolder {
		public RelativeLayout rl_FindGroup_item;
	}

}
