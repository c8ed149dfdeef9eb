/*
 * Sends the typed email and password through GameDataRequest and handles the answer in
 * onHttpResponseBack. On success, setLoginInfo copies the user fields into the application's
 * shared UserSettingInfo and the activity finishes with its result. On failure or bad JSON it
 * shows a toast and enables the login button again. Registration is started for a result, and a
 * successful one is passed straight up.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱登录。成功后保存用户信息，返回 RESULT_OK 和 "result"=true；注册成功同样返回。
 */
public class LoginActivity extends Activity implements View.OnClickListener, JsonHttpResponseHandlerInterface {

	private UserSettingInfo mUserInfo;
	private EditText edt_UserName, edt_PWD;
	private Button btn_Login, btn_Reg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mUserInfo = ((GTAppInfo) getApplication()).getUserInfo();

		edt_UserName = (EditText) findViewById(R.id.edt_username);
		edt_PWD = (EditText) findViewById(R.id.edt_password);
		btn_Login = (Button) findViewById(R.id.btn_Login);
		btn_Reg = (Button) findViewById(R.id.btn_Reg);

		btn_Login.setOnClickListener(this);
		btn_Reg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Login:
			// Disabled until the answer arrives so repeated taps don't send several logins;
			// onHttpResponseBack enables it again on failure.
			btn_Login.setEnabled(false);
			GameDataRequest.getSingleton().userlogin_Email(
					edt_UserName.getText().toString(),
					edt_PWD.getText().toString(),
					new gtJsonHttpResponseHandler(this));
			break;
		case R.id.btn_Reg:
			startActivityForResult(new Intent(this, RegActivity.class), 0);
			break;
		default:
			break;
		}
	}

	// 注册成功即已登录，把结果转交给调用者
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// data is the registration screen's result intent, passed on unchanged.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void setLoginInfo(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		// A missing key throws JSONException before setLogined(true), but fields set before it
		// keep their new values in the shared UserSettingInfo.
		mUserInfo.setUserId(json.getInt("userid"));
		mUserInfo.setUsername(json.getString("userName"));
		mUserInfo.setNickname(json.getString("nike"));
		mUserInfo.setLevel(json.getString("lv"));
		mUserInfo.setUserGender(json.getString("sex"));
		mUserInfo.setUseravata(json.getString("headImg"));
		// java.sql.Date prints as yyyy-mm-dd, so only the day of login is kept, not the time.
		mUserInfo.setLoginTime(String.valueOf(new Date(System.currentTimeMillis())));
		mUserInfo.setLogined(true);
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			try {
				setLoginInfo(jsonResult.getData().toString());
				Intent intent = new Intent();
				intent.putExtra("result", true);
				setResult(RESULT_OK, intent);
				finish();
				// return skips the failure toast below; after a successful answer, only a JSON
				// error reaches it.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(this, "登录失败 " + jsonResult.getMessage(), Toast.LENGTH_SHORT).show();
		btn_Login.setEnabled(true);
	}
}
