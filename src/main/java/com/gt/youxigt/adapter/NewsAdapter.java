/*
 * Lists NewsBean entries as item_walkthrough_info rows showing title, game name and publish time.
 * The list starts empty, so no rows appear until setData supplies entries and triggers a redraw.
 */
package com.gt.youxigt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.NewsBean;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

	private ArrayList<NewsBean> mArrayList;
	private LayoutInflater mInflater;

	public NewsAdapter(LayoutInflater inflater) {
		mInflater = inflater;
		// Starting with an empty list lets getCount return 0 before any data arrives.
		mArrayList = new ArrayList<NewsBean>();
	}

	/**
	 * Must not be null, since getCount calls size on the stored list.
	 */
	public void setData(ArrayList<NewsBean> walkthroughInfos) {
		mArrayList = walkthroughInfos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Wokthrough_VH {
		TextView mTitle;
		TextView mGameName;
		TextView mPublishTime;
		LinearLayout mItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a recycled row this holder is replaced by the one returned from getTag, so only a
		// new row uses it.
		Wokthrough_VH wh = new Wokthrough_VH();
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.item_walkthrough_info, null);
			wh.mTitle = (TextView) convertView.findViewById(R.id.tv_WT_Title);
			wh.mGameName = (TextView) convertView
					.findViewById(R.id.tv_WT_GameName);
			wh.mPublishTime = (TextView) convertView
					.findViewById(R.id.tv_WT_PublishTime);
			wh.mItem = (LinearLayout) convertView.findViewById(R.id.ll_WT_Item);

			convertView.setTag(wh);
		} else {
			wh = (Wokthrough_VH) convertView.getTag();
		}
		wh.mTitle.setText(mArrayList.get(position).getTitle());
		wh.mGameName.setText(mArrayList.get(position).getGameName());
		wh.mPublishTime.setText(mArrayList.get(position).getPubTime());
		// The news id is stored as an Integer tag on the row's outer layout and reset on every
		// bind, so a reused row carries its current entry's id.
		wh.mItem.setTag(Integer.valueOf(mArrayList.get(position).getNewsId()));

		return convertView;
	}
}
