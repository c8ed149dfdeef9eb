/*
 * Feeds the home banner's ViewPager from a list of ImageViews that the caller owns and swaps in
 * through setData. Each page object is the ImageView itself, so isViewFromObject compares
 * identity, destroyItem only detaches the view, and getItemPosition drops every page when the data
 * changes.
 */
package com.gt.youxigt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager adapter for the home banner: one page per ad picture, in order (AppHome turns back to the first
 * page itself).
 */
public class AdsAdapter extends PagerAdapter {

	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();

	/**
	 * Takes the list itself, not a copy, and rebuilds every page.
	 */
	public void setData(ArrayList<ImageView> views) {
		mImageViews = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = mImageViews.get(position);
		// The same ImageView may still hang in the container from an earlier instantiation; adding
		// a view that already has a parent would throw IllegalStateException.
		if (iv.getParent() != null) {
			((ViewGroup) iv.getParent()).removeView(iv);
		}
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// The pictures are new views after each load, so no page is kept.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
