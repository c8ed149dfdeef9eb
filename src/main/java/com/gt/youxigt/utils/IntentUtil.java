/*
 * Opens a screen with String extras in one call: each pair's name is the key and its value the
 * extra, applied in order, so a repeated name keeps the last value.
 */
package com.gt.youxigt.utils;

import android.app.Activity;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

/**
 * Starts an activity with the given name/value pairs as String extras.
 */
public class IntentUtil {
	public static void start_activity(Activity activity, Class<?> cls, BasicNameValuePair... extras) {
		Intent intent = new Intent(activity, cls);
		for (BasicNameValuePair extra : extras) {
			intent.putExtra(extra.getName(), extra.getValue());
		}
		activity.startActivity(intent);
	}
}
