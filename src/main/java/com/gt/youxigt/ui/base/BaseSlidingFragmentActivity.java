/*
 * Wraps the activity's content in a SlidingMenu: the menu is made in onCreate, so subclasses call
 * super.onCreate before setBehindContentView or setSlidingActionBarEnabled, then set their content
 * view as usual. In onPostCreate the first child of the content frame, or of the whole decor view
 * when the flag is set, is moved into the menu as its above view. findViewById also searches the
 * menu view, so ids from either layout resolve through the activity.
 */
package com.gt.youxigt.ui.base;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import com.gt.youxigt.sildingmenu.SlidingActivityBase;
import com.gt.youxigt.sildingmenu.SlidingMenu;

/**
 * 带侧滑菜单的 FragmentActivity：onCreate 中设置菜单视图和内容视图，
 * onPostCreate 时把内容视图（或整个窗口）放到滑动菜单的上层。
 */
public class BaseSlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;
	private View mBehindView;
	/**
	 * Read only in onPostCreate, so setting it after that has no effect.
	 */
	private boolean mSlidingActionBarEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// With the flag the decor's first child holds the title bar as well as the content, so
		// both slide together.
		ViewGroup parent = (ViewGroup) (mSlidingActionBarEnabled ? getWindow().getDecorView()
				: findViewById(android.R.id.content));
		View above = parent.getChildAt(0);
		// A view can have only one parent, so it is detached before the menu takes it.
		parent.removeView(above);
		// 内容要盖住菜单，没有背景时用窗口背景
		if (above.getBackground() == null) {
			TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			// getResourceId gives 0 when the theme has no window background, which leaves the view
			// without one.
			above.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
		mSlidingMenu.setContent(above);
		// The menu now fills the place the content had.
		parent.addView(mSlidingMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** 内容视图中找不到时到菜单视图中找 */
	@Override
	public <T extends View> T findViewById(int id) {
		T v = super.findViewById(id);
		// mBehindView is null until setBehindContentView runs, so before that only the window's
		// views are searched.
		if (v == null && mBehindView != null) {
			v = mBehindView.findViewById(id);
		}
		return v;
	}

	public void setBehindContentView(View v, ViewGroup.LayoutParams l) {
		// Kept for the findViewById fallback.
		mBehindView = v;
		mSlidingMenu.setMenu(v, l);
	}

	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(int layoutResID) {
		// Inflated without a parent, so the layout root's own layout params are dropped and
		// MATCH_PARENT on both sides is used instead.
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	/** 只有左边一个菜单 */
	public void showSecondaryMenu() {
		mSlidingMenu.showMenu();
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	/** 在 onCreate 中调用：true 时连同标题栏一起滑动 */
	public void setSlidingActionBarEnabled(boolean b) {
		mSlidingActionBarEnabled = b;
	}
}
