/*
 * Builds a tab strip and a ViewPager over two BaseFragment pages, and each page's getTitle names
 * its tab. A tap on a tab moves the pager to that tab's index, and each page change calls showTab,
 * so tabs and pages stay in step whichever one the user touches.
 */
package com.gt.youxigt.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.ui.base.BaseFragment;

/**
 * 游戏中心：分类和排行两页，标签与滑动页联动
 */
public class GameCateTabsFragment extends Fragment implements View.OnClickListener {

	private LinearLayout mTabs;
	private ViewPager mViewPager;
	private BaseFragment[] mPages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, not onCreateView, so a recreated view reuses the same page
		// instances instead of making new ones.
		mPages = new BaseFragment[] { new GameCateFragment(), new GameRankFragment() };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs, container, false);
		mTabs = (LinearLayout) view.findViewById(android.R.id.tabs);
		for (int i = 0; i < mPages.length; i++) {
			View tab = inflater.inflate(R.layout.game_tab_indicator1, mTabs, false);
			((TextView) tab.findViewById(R.id.tv_tab)).setText(mPages[i].getTitle());
			// onClick unboxes this Integer as the page index, so tabs must be added in the same
			// order as mPages.
			tab.setTag(i);
			tab.setOnClickListener(this);
			mTabs.addView(tab);
		}

		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		// 子页由子FragmentManager保存，标签页切回时不再新建
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mPages[position];
			}

			@Override
			public int getCount() {
				return mPages.length;
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
		// The pager sends no page-change event for its starting page, so that page's tab is marked
		// here.
		showTab(mViewPager.getCurrentItem());
		return view;
	}

	@Override
	public void onClick(View v) {
		mViewPager.setCurrentItem((Integer) v.getTag());
	}

	/** 当前页的标签显示为选中 */
	private void showTab(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setSelected(i == position);
		}
	}
}
