/*
 * Reads the device facts the app reports. Each getDeviceUtil call makes a new instance that holds
 * only the application context, so it may outlive the caller's activity; the fallback sign lives
 * in the "device" preferences file and is therefore shared by all instances.
 */
package com.gt.youxigt.utils;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.provider.Settings;

/**
 * What the app reports about the device: its model, an id that stays the same, and the app's version.
 */
public class DeviceUtil {
	private Context mContext;

	private DeviceUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static DeviceUtil getDeviceUtil(Context context) {
		return new DeviceUtil(context);
	}

	public String GetModel() {
		return Build.MODEL;
	}

	/** The device's ANDROID_ID; where it has none, an id made once and kept in the preferences. */
	public String getSign() {
		String sign = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (sign == null) {
			SharedPreferences preferences = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
			sign = preferences.getString("sign", null);
			if (sign == null) {
				sign = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is stored before it is returned and every
				// later call gets the same one.
				preferences.edit().putString("sign", sign).commit();
			}
		}
		return sign;
	}

	public String getVersionName() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// An empty name is returned when the package cannot be found.
			return "";
		}
	}
}
