/*
 * Polls the unread-message count on a Handler created with the service. onStartCommand reads the
 * user id, drops any pending poll and posts one at once; each run sends a request and schedules
 * itself again INTERVAL later, until onDestroy removes it. The answer arrives in
 * onHttpResponseBack, which parses data as JSON and posts or replaces one notification.
 */
package com.gt.youxigt.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.gt.youxigt.R;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送服务：运行期间定时查询用户 (int extra "USER_ID") 的未读消息数，大于零时发通知
 */
public class PushService extends Service implements JsonHttpResponseHandlerInterface {

	public static final long INTERVAL = 60 * 1000; // 查询间隔
	private static final int NOTIFY_ID = 1;

	private Handler mHandler = new Handler();
	private int mUserId;

	private Runnable mPoll = new Runnable() {
		@Override
		public void run() {
			GameDataRequest.getSingleton().GetMsgNum(mUserId, new gtJsonHttpResponseHandler(PushService.this));
			// The next poll is scheduled right after the request is sent, not when the answer
			// comes, so polls keep a 60-second rhythm even when a request fails or gets no answer.
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mUserId = intent.getIntExtra("USER_ID", 0);
		// Removing the pending run first keeps repeated starts from running two poll chains at
		// once.
		mHandler.removeCallbacks(mPoll);
		mHandler.post(mPoll);
		// If the system kills the service, it restarts it with the last intent, so the user id is
		// read again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mPoll);
		super.onDestroy();
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (!jsonResult.success) return;
		try {
			// Expects data like {"messageNum": 3}; a missing or non-numeric key throws
			// JSONException, which is only printed.
			int num = new JSONObject(jsonResult.getData().toString()).getInt("messageNum");
			// With the fixed NOTIFY_ID each poll that finds messages replaces the earlier
			// notification rather than adding one; a count of 0 leaves a shown notification in
			// place.
			if (num > 0) {
				PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
						.setSmallIcon(android.R.drawable.stat_notify_chat)
						.setContentTitle(getString(R.string.app_name))
						.setContentText("您有" + num + "条新消息")
						.setContentIntent(pi)
						.setAutoCancel(true);
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, builder.build());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
