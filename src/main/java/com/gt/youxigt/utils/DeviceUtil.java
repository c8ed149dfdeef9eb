package com.gt.youxigt.utils;

import android.content.Context;

// SKELETON: to be written for real
public class DeviceUtil {
    public static DeviceUtil getDeviceUtil(Context c) { return null; }
    public String GetModel() { return null; }
    public String getSign() { return null; }
    public String getVersionName() { return null; }
}
