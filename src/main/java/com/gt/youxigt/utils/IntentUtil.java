package com.gt.youxigt.utils;

import android.app.Activity;
import org.apache.http.message.BasicNameValuePair;

// SKELETON: to be written for real
public class IntentUtil {
    public static void start_activity(Activity activity, Class<?> cls, BasicNameValuePair... extras) {  }
}
