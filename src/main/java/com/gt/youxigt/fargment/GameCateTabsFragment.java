package com.gt.youxigt.fargment;

import android.support.v4.app.Fragment;

// SKELETON: to be written for real
public class GameCateTabsFragment extends Fragment {
}
