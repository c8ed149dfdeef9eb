package com.gt.youxigt.ui.base;

import android.app.Activity;

// SKELETON: to be written for real
public class BaseActivity extends Activity {
    public void ToastInfo(String msg) {  }
    public void popupProgressDialog(String msg) {  }
    public void cancelProgressDialog() {  }
}
