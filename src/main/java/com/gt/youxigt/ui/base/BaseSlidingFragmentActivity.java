package com.gt.youxigt.ui.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import com.gt.youxigt.sildingmenu.SlidingActivityBase;
import com.gt.youxigt.sildingmenu.SlidingMenu;

// SKELETON: to be written for real
public class BaseSlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {
    public void setBehindContentView(View v, ViewGroup.LayoutParams l) {  }
    public void setBehindContentView(View v) {  }
    public void setBehindContentView(int layoutResID) {  }
    public SlidingMenu getSlidingMenu() { return null; }
    public void toggle() {  }
    public void showMenu() {  }
    public void showSecondaryMenu() {  }
    public void showContent() {  }
    public void setSlidingActionBarEnabled(boolean b) {  }
}
