package com.gt.youxigt.ui;

import android.app.Activity;

// SKELETON: to be written for real
public class LoginActivity extends Activity {
}
