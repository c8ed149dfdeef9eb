package com.gt.youxigt.sildingmenu;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

// SKELETON: to be written for real
public class SlidingMenu extends RelativeLayout {
    public SlidingMenu(Context c) { super(c); }
    public void addIgnoredView(View v) {  }
    public boolean isMenuShowing() { return false; }
    public void setBehindOffsetRes(int resId) {  }
    public void setBehindScrollScale(float f) {  }
    public void setShadowDrawable(int resId) {  }
    public void setShadowWidthRes(int resId) {  }
    public void setTouchModeAbove(int mode) {  }
}
