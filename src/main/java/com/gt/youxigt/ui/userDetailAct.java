/*
 * Shows another user's profile: onCreate binds the views and sends one GET for the user named by
 * the USER_ID extra, with this activity as the callback target through gtJsonHttpResponseHandler.
 * onHttpResponseBack fills the texts and the avatar from the reply's data. A failed reply and a
 * reply missing any field both end in the same toast with the reply's message.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.URL;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.utils.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他用户的资料页，由 String extra "USER_ID" 指定用户
 */
public class userDetailAct extends Activity implements JsonHttpResponseHandlerInterface {

	private CircleImageView iv_user_avatar;
	private TextView tv_nickname, tv_level, tv_fans, tv_attention, tv_comments, tv_topic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdetails);

		((TextView) findViewById(R.id.tv_title)).setText("用户资料");
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_user_avatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_level = (TextView) findViewById(R.id.tv_gander);
		tv_fans = (TextView) findViewById(R.id.tv_fans);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		tv_comments = (TextView) findViewById(R.id.tv_comments);
		tv_topic = (TextView) findViewById(R.id.tv_topic);

		// A missing extra is concatenated as the text "null" into the query.
		GameDataRequest.mHttpClient.get(URL.GET_OTHER_USER_INFO + "&userId="
				+ getIntent().getStringExtra("USER_ID"), new gtJsonHttpResponseHandler(this));
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			try {
				// Parsed from the text form of getData().
				JSONObject json = new JSONObject(jsonResult.getData().toString());
				// getString throws on a missing key, which skips the remaining fields and the
				// return, so some views may be filled before the failure toast shows.
				tv_nickname.setText(json.getString("nike"));
				tv_level.setText(json.getString("lv"));
				tv_fans.setText(json.getString("fansNum"));
				tv_attention.setText(json.getString("attentionNum"));
				tv_comments.setText(json.getString("commentNum"));
				tv_topic.setText(json.getString("topicNum"));
				ImageLoader.getInstance().displayImage(json.getString("headImg"),
						iv_user_avatar, GTAppInfo.optionsHeadImg);
				// Returning here is what keeps the toast for the failure paths only.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached when success is false or any field could not be read.
		Toast.makeText(this, "获取信息失败 " + jsonResult.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
