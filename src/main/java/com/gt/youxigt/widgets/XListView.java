package com.gt.youxigt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// SKELETON: to be written for real
public class XListView extends ListView {
    public XListView(Context c) { super(c); }
    public XListView(Context c, AttributeSet a) { super(c, a); }
    public XListView(Context c, AttributeSet a, int s) { super(c, a, s); }
    public interface IXListViewListener { void onRefresh(); void onLoadMore(); }
    public void setPullLoadEnable(boolean enable) {  }
    public void setPullRefreshEnable(boolean enable) {  }
    public void setRefreshTime(String time) {  }
    public void setXListViewListener(IXListViewListener l) {  }
    public void stopLoadMore() {  }
    public void stopRefresh() {  }
    public void SetForScrollView() {  }
}
