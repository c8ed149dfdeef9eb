/*
 * Builds one plain-text ACTION_SEND intent and opens the system chooser for it; only the keys
 * "title" and "content" are read, and a missing one puts null into its extra.
 */
package com.gt.youxigt.utils;

import java.util.HashMap;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text through Android's own share chooser: the map's "title" is the subject and the chooser's
 * title, its "content" the text.
 */
public class BaiduShareUtil {
	public static void baiduShareMethod(Activity activity, HashMap<String, String> content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, content.get("title"));
		intent.putExtra(Intent.EXTRA_TEXT, content.get("content"));
		// Wrapped in a chooser, so the user picks the target app every time.
		activity.startActivity(Intent.createChooser(intent, content.get("title")));
	}
}
