package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

// SKELETON: to be written for real
public class FrontiaApplication extends Application {
    public static void initFrontiaApplication(Context c) {  }
}
