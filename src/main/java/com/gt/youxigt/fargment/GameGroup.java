package com.gt.youxigt.fargment;

import android.support.v4.app.Fragment;

// SKELETON: to be written for real
public class GameGroup extends Fragment {
    public interface OnHeadlineSelectedListener { void onTabShowed(int currentTab, Fragment fragment); }
}
