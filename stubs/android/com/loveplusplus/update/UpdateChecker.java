package com.loveplusplus.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.gt.youxigt.R;

/**
 * Stand-in for the update library (android-auto-update), which no public registry serves. It asks the
 * app's server for the newest version (GET app.do?act=version: data {versionCode, versionName, url,
 * updateMessage}) on a background thread and, only when that versionCode is newer than the installed
 * one, shows a dialog or posts a notification whose action opens the download url in a browser. It
 * downloads nothing itself.
 */
public class UpdateChecker {
	private static final String VERSION_URL = "http://mobile.app.example/app.do?act=version";
	private static final String CHANNEL_ID = "update";
	private static final int NOTIFICATION_ID = 0x7570;

	/** From an activity: a dialog when there is a newer version, else a "no new version" toast. */
	public static void checkForDialog(Context context) {
		Toast.makeText(context, R.string.checkUpdateVersion, Toast.LENGTH_SHORT).show();
		check(context, true);
	}

	/** A notification when there is a newer version, else nothing. */
	public static void checkForNotification(Context context) {
		check(context, false);
	}

	private static void check(final Context context, final boolean dialog) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final JSONObject version = new JSONObject(get(VERSION_URL)).getJSONObject("data");
					int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					final boolean newer = version.getInt("versionCode") > installed;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (newer && dialog) {
								showDialog(context, version.optString("updateMessage"), version.optString("url"));
							} else if (newer) {
								showNotification(context, version.optString("updateMessage"), version.optString("url"));
							} else if (dialog) {
								Toast.makeText(context, R.string.app_no_new_update, Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static Intent download(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	private static void showDialog(final Context context, String message, final String url) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(R.string.newUpdateAvailable).setMessage(message)
				.setPositiveButton(R.string.dialogPositiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						context.startActivity(download(url));
					}
				}).setNegativeButton(R.string.dialogNegativeButton, null).show();
	}

	private static void showNotification(Context context, String message, String url) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.newUpdateAvailable), NotificationManager.IMPORTANCE_DEFAULT));
		}
		PendingIntent intent = PendingIntent.getActivity(context, 0, download(url),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getString(R.string.newUpdateAvailable)).setContentText(message)
				.setContentIntent(intent).setAutoCancel(true).build());
	}
}
