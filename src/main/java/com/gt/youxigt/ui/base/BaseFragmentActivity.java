package com.gt.youxigt.ui.base;

import android.support.v4.app.FragmentActivity;

// SKELETON: to be written for real
public class BaseFragmentActivity extends FragmentActivity {
}
