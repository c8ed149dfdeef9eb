package com.gt.youxigt.utils;

import android.app.Activity;
import java.util.HashMap;

// SKELETON: to be written for real
public class BaiduShareUtil {
    public static void baiduShareMethod(Activity activity, HashMap<String, String> content) {  }
}
