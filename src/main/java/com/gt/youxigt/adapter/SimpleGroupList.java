/*
 * Wraps an inflated, horizontally scrolling strip of game-group cards and a show-all button in a
 * LinearLayout that stays hidden until showView gets at least one group. showView rebuilds the
 * strip from scratch, inflating one card per group. Each card keeps its GroupInfo on the cover
 * image's tag, so the click listener can open GameGroupDetail with that group's id. The button
 * opens FindGameGroupActivity. The constructor also passes its own cache settings to the
 * ImageLoader singleton.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.fargment.FindGameGroupActivity;
import com.gt.youxigt.ui.GameGroupDetail;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class SimpleGroupList extends LinearLayout
{
	private ArrayList<GroupInfo> mGroups;
	private LayoutInflater minflater;
	private Context mContext;
	private LinearLayout mLinearLayout;
	private HorizontalScrollView mhsGroupList;
	private LinearLayout mGroupList;
	private Button mShowAllGroup;
	/**
	 * Overwritten for each card built, so after showView it refers only to the last card's holder.
	 */
	private VH_GroupElement_Poor mGroup_PV;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private String TAG = "SimpleGroupList";

	public SimpleGroupList(Context context, LayoutInflater inflater)
	{
		super(context);

		mContext = context;
		mGroups = new ArrayList<GroupInfo>();
		minflater = inflater;
		mLinearLayout = (LinearLayout) minflater.inflate(R.layout.item_grouplist_poor, null);
		mGroupList = (LinearLayout) mLinearLayout.findViewById(R.id.ll_groupList);
		mShowAllGroup = (Button) mLinearLayout.findViewById(R.id.btn_allGroup);
		mhsGroupList = (HorizontalScrollView) mLinearLayout.findViewById(R.id.hsv_GroupList);
		mShowAllGroup.setOnClickListener(new onClickView());

		addView(mLinearLayout);
		// Stays GONE until showView receives a non-empty list.
		setVisibility(GONE);

		/* 初始化图片加载提供器 */
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).memoryCacheExtraOptions(75, 75)
				.discCacheExtraOptions(75, 75, Bitmap.CompressFormat.JPEG, 70, null).memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024).discCacheFileCount(300)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// The config keeps decoded images up to 75x75, caps memory cache at 2 MB and disc cache at
		// 50 MB or 300 files, and serves the newest queued request first (LIFO).
		mImageLoader.init(config);
	}

	public void showView(ArrayList<GroupInfo> groups)
	{
		// The field is replaced even for an empty list, but then the old cards and visibility stay
		// as they were.
		mGroups = groups;
		// Never assigned after this, so getView inflates a fresh card for every group, and no card
		// is reused.
		View convertView = null;
		if (groups.size() > 0)
		{
			// The strip is cleared only when new groups arrive, so an empty list leaves the
			// previous cards in place.
			mGroupList.removeAllViews();
			for (int i = 0; i < mGroups.size(); i++)
			{
				mGroupList.addView(getView(convertView, groups.get(i)));
			}
			setVisibility(View.VISIBLE);
		}
	}

	private View getView(View convertView, GroupInfo group)
	{
		if (convertView == null)
		{
			convertView = (RelativeLayout) minflater.inflate(R.layout.element_gamegroup_poor, null);
			mGroup_PV = new VH_GroupElement_Poor();
			mGroup_PV.iv_Cover = (ImageView) convertView.findViewById(R.id.iv_GroupCover);
			mGroup_PV.tv_Name = (TextView) convertView.findViewById(R.id.tv_GroupName);
			mGroup_PV.tv_MemberCount = (TextView) convertView.findViewById(R.id.tv_MemberCount);
			convertView.setTag(mGroup_PV);
			// Each card's click runs the default branch of onClickView, which reads the holder
			// back from this tag.
			convertView.setOnClickListener(new onClickView());
		}
		else
		{
			mGroup_PV = (VH_GroupElement_Poor) convertView.getTag();
		}

		mGroup_PV.tv_MemberCount.setText(String.valueOf(group.userCount));
		mGroup_PV.tv_Name.setText(String.valueOf(group.name));

		// Storing the group on the cover tag lets a click go from card tag to holder to cover tag
		// to GroupInfo.
		mGroup_PV.iv_Cover.setTag(group);
		mImageLoader.displayImage(group.imgPath, mGroup_PV.iv_Cover, GTAppInfo.optionsRounded);
		return convertView;
	}

	class VH_GroupElement_Poor
	{
		ImageView iv_Cover;
		TextView tv_Name;
		TextView tv_MemberCount;
	}

	class onClickView implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// The show-all button is matched by id; any other clicked view is treated as a group
			// card.
			switch (v.getId())
			{
			case R.id.btn_allGroup:

				Intent mIntent1 = new Intent(mContext, FindGameGroupActivity.class);
				mContext.startActivity(mIntent1);

				break;

			default:
				try
				{
					// If the view has no holder tag or the cover has no GroupInfo, the resulting
					// exception is caught and the click does nothing.
					VH_GroupElement_Poor gv = (VH_GroupElement_Poor) v.getTag();
					GroupInfo groupInfo = ((GroupInfo) gv.iv_Cover.getTag());
					Intent mIntent2 = new Intent(mContext, GameGroupDetail.class);
					// The detail screen receives the group id under the key "GROUP_ID".
					mIntent2.putExtra("GROUP_ID", groupInfo.id);
					mContext.startActivity(mIntent2);
				}
				catch (Exception e)
				{
					// 点击的视图没有群组信息时忽略
				}

				break;
			}
		}
	}
}
