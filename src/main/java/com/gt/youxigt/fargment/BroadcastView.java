/*
 * Shows a bar of up to two broadcast entries, each with a type tag and a title that opens
 * DetailsActivity when tapped. The constructor inflates the row layout, looks up its views, then
 * calls refresh while the list is still empty, so the bar starts hidden. setData later swaps in a
 * list and refreshes again. refresh chooses how many rows to show from the list size, and
 * setTypeFlag fills each tag.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.ui.DetailsActivity;

import java.util.ArrayList;

/**
 * 广播栏，最多显示两条广播
 */
public class BroadcastView extends LinearLayout implements DialogInterface.OnClickListener  {

	private String TAG = "BroadcastView";
	
	private View view;
	private LinearLayout mLinearLayout;
	private LinearLayout mLinearLayout1;
	private LinearLayout mLinearLayout2;
	private TextView	mTag1;
	private TextView	mTag2;
	private TextView mTitle1;
	private TextView mTitle2;
	
	/**
	 * Holds the list handed to setData itself, not a copy. The click listeners read it when
	 * tapped, so they open whatever entries sit at index 0 and 1 at that moment.
	 */
	private ArrayList<ThemeInfo> mBoradcasts;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public BroadcastView(Context context) {
		super(context);
		mContext = context;
		mInflater = 
		 	 (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.item_broadcast, null);
		mBoradcasts = new ArrayList<ThemeInfo>();
		setVisibility(View.GONE);
		// initView must run before refresh, because refresh touches mLinearLayout and the row
		// views that initView looks up.
		initView();
		refresh();
		this.addView(view);
	}
	
	private void initView()
	{
		mLinearLayout1 = (LinearLayout) view.findViewById(R.id.rl_Group_Broadcast_One);
		mLinearLayout2 = (LinearLayout) view.findViewById(R.id.rl_Group_Broadcast_Two);
		mLinearLayout  = (LinearLayout) view.findViewById(R.id.ll_Group_Broadcast);
		
		mTag1 = (TextView) view.findViewById(R.id.tv_tag1);
		mTag2 = (TextView) view.findViewById(R.id.tv_tag2);
		mTitle1 = (TextView) view.findViewById(R.id.tv_title1);
		mTitle2 = (TextView) view.findViewById(R.id.tv_title2);
	}
	
	public void setData(ArrayList<ThemeInfo> broadcasts)
	{
		// A null list is ignored, leaving the previous entries and visibility as they were.
		if(broadcasts!=null)
		{
			this.mBoradcasts = broadcasts;
			refresh();
		}
	}
	/**
	 * 根据广播数量刷新显示
	 */
	private void refresh() {
		// Sizes of two or more all take the default branch, which shows only the first two
		// entries; with three broadcasts, index 2 is never displayed.
		switch (mBoradcasts.size()) {
		case 0:
			// With no entries both the whole view and the inner group are hidden, so an empty bar
			// takes no space.
			setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.GONE);
			break;
		case 1:	//显示一条
			mLinearLayout.setVisibility(View.VISIBLE);
			// The second row is hidden explicitly, since an earlier refresh with two entries may
			// have left it visible.
			mLinearLayout2.setVisibility(View.GONE);
			mLinearLayout1.setVisibility(View.VISIBLE);
			setTypeFlag(mBoradcasts.get(0).talkTypeInt,mTag1);
			mTitle1.setText(mBoradcasts.get(0).title+"                                                                                                                      ");
			mTitle1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, DetailsActivity.class);
					mIntent.putExtra("THEME_ID", mBoradcasts.get(0).id);
					mContext.startActivity(mIntent);
				}
			});
			setVisibility(View.VISIBLE);
			break;
		default: 	//两个显示
			mLinearLayout.setVisibility(View.VISIBLE);
			setTypeFlag(mBoradcasts.get(0).talkTypeInt,mTag1);
			setTypeFlag(mBoradcasts.get(1).talkTypeInt,mTag2);
			mTitle1.setText(mBoradcasts.get(0).title+"                                                                                                                      ");
			mTitle2.setText(mBoradcasts.get(1).title+"                                                                                                                      ");
			
			mTitle1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, DetailsActivity.class);
					mIntent.putExtra("THEME_ID", mBoradcasts.get(0).id);
					mContext.startActivity(mIntent);
				}
			});
			
			mTitle2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, DetailsActivity.class);
					mIntent.putExtra("THEME_ID", mBoradcasts.get(1).id);
					mContext.startActivity(mIntent);
				}
			});
			
			mLinearLayout1.setVisibility(View.VISIBLE);
			mLinearLayout2.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * 设置类型标签
	 * @param talkType
	 * @param tv
	 */
	private void setTypeFlag(int talkType,TextView tv)
	{
		// Only types 4 and 5 change the tag; any other value leaves the TextView's text and
		// background as the layout or an earlier refresh set them.
		switch (talkType) {
		case 4:tv.setText(mContext.getString(R.string.broadcastType_Action));tv.setBackgroundResource(R.drawable.tag_action_background); break;
		case 5:tv.setText(mContext.getString(R.string.broadcastType_Set));tv.setBackgroundResource(R.drawable.tag_set_background); break;
		default:break;
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
