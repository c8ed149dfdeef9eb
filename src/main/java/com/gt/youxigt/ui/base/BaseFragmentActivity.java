package com.gt.youxigt.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the activities that hold support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
