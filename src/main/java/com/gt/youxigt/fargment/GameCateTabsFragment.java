package com.gt.youxigt.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.ui.base.BaseFragment;

/**
 * 游戏中心：分类和排行两页，标签与滑动页联动
 */
public class GameCateTabsFragment extends Fragment implements
		TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	private TabHost mTabHost;
	private ViewPager mViewPager;
	private BaseFragment[] mPages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPages = new BaseFragment[] { new GameCateFragment(), new GameRankFragment() };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs, container, false);
		mTabHost = (TabHost) view.findViewById(android.R.id.tabhost);
		mTabHost.setup();
		for (BaseFragment page : mPages) {
			View tab = inflater.inflate(R.layout.game_tab_indicator1, mTabHost.getTabWidget(), false);
			((TextView) tab.findViewById(R.id.tv_tab)).setText(page.getTitle());
			mTabHost.addTab(mTabHost.newTabSpec(page.getTitle()).setIndicator(tab).setContent(this));
		}
		mTabHost.setOnTabChangedListener(this);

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
				mTabHost.setCurrentTab(position);
			}
		});
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		mViewPager.setCurrentItem(mTabHost.getCurrentTab());
	}

	/** 标签下不放内容，页面在ViewPager里 */
	@Override
	public View createTabContent(String tag) {
		return new View(getActivity());
	}
}
