package com.gt.youxigt.ui.base;

import android.support.v4.app.Fragment;

// SKELETON: to be written for real
public class BaseFragment extends Fragment {
    public void setTitle(String title) {  }
    public void popupProgressDialog(String msg) {  }
    public void cancelProgressDialog() {  }
}
