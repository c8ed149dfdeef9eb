package com.gt.youxigt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import java.util.ArrayList;

// SKELETON: to be written for real
public class AdsAdapter extends PagerAdapter {
    public void setData(ArrayList<ImageView> views) {  }
    @Override public int getCount() { return 0; }
    @Override public boolean isViewFromObject(View v, Object o) { return false; }
}
