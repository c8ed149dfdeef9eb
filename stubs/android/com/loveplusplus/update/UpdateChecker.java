package com.loveplusplus.update;

import android.content.Context;

// SKELETON: to be written for real
public class UpdateChecker {
    public static void checkForDialog(Context c) {  }
    public static void checkForNotification(Context c) {  }
}
