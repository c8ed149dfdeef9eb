/*
 * Registers a new account with an e-mail-style username and a password typed twice. checkParameter
 * gates the request and shows one toast for the first rule that fails. The Reg button is disabled
 * while the request is in flight and re-enabled on failure. On success the returned profile is
 * written into the application's UserSettingInfo and marked logged in, and the activity finishes
 * with RESULT_OK and "result" set to true.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class RegActivity extends Activity implements View.OnClickListener, JsonHttpResponseHandlerInterface {

	private String TAG  = "RegActivity";
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;
	private EditText edt_UserName, edt_SetPWD, edt_VerifyPWD;
	private Button btn_Reg, btn_Ok, btn_cancel;
	private TextView tv_Title;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);

		initView();
		
		// Read after initView, but used only once a server reply arrives, so this order does not
		// affect the views.
		mAppInfo = (GTAppInfo) getApplication();
		mUserInfo = mAppInfo.getUserInfo();
	}
	
	private void initView(){
		edt_UserName = (EditText) findViewById(R.id.edt_username);
		edt_SetPWD = (EditText) findViewById(R.id.edt_password);
		edt_VerifyPWD = (EditText) findViewById(R.id.edt_verifyPassword);
		btn_Reg = (Button) findViewById(R.id.btn_Reg);
		btn_Ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		tv_Title = (TextView)findViewById(R.id.tv_title);
		
		// The e-mail input variation only changes the keyboard; the format itself is enforced in
		// checkParameter.
		edt_UserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		tv_Title.setText("注册");
		btn_Ok.setVisibility(View.GONE);
				
		btn_Reg.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	private void regUser() {
		if (checkParameter()) {
			// Disabled so repeated taps cannot send duplicate registrations; only the failure
			// branch of onHttpResponseBack enables it again.
			btn_Reg.setEnabled(false);
			// The confirmation field is sent as the password; checkParameter has already required
			// it to equal the first entry.
			GameDataRequest.getSingleton().regUser(
					edt_UserName.getText().toString(), edt_VerifyPWD.getText()
							.toString(), new gtJsonHttpResponseHandler(this));
		}
	}
	
	private boolean checkParameter(){
		boolean result = false;
		
		if(5 < edt_UserName.length()){
			if(5< edt_SetPWD.length()){
				if(edt_SetPWD.getText().toString().equals(edt_VerifyPWD.getText().toString())){
					if(edt_UserName.getText().toString().matches("\\w+@\\w+\\.\\w+")){
						result = true;
					}else{
						Toast.makeText(RegActivity.this, getResources().getString(R.string.error_UserNameFormatError), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(RegActivity.this, getResources().getString(R.string.error_VerifyFailure), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(RegActivity.this, getResources().getString(R.string.error_UserPwdTooShort), Toast.LENGTH_SHORT).show();
			}				
		}else{
			Toast.makeText(RegActivity.this, getResources().getString(R.string.error_UserNameTooShort), Toast.LENGTH_SHORT).show();
		}
		
		return result;
	}

	private void setLoginInfo(String data) {
		try {
			JSONObject json = new JSONObject(data);
			String status = json.getString("loginState");
			// Any other state leaves the user object unchanged; if a key is missing, the setters
			// that ran before the JSONException keep their new values.
			if ("ok".equals(status)) {
				mUserInfo.setUserId(json.getInt("userid"));
				mUserInfo.setUsername(json.getString("userName"));
				// The nickname starts as the username, and the gender is fixed to "女" rather than
				// read from the reply; the login time is java.sql.Date's yyyy-mm-dd text.
				mUserInfo.setNickname(json.getString("userName"));
				mUserInfo.setLevel(json.getString("lv"));
				mUserInfo.setUserGender("女");
				mUserInfo.setUseravata(json.getString("headImg"));
				mUserInfo.setLoginTime(String.valueOf(new Date(System.currentTimeMillis())));
				mUserInfo.setLogined(true);
				
			}  
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_Reg:
			regUser();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			setLoginInfo(jsonResult.getData().toString());
			Toast.makeText(RegActivity.this, getResources().getString(R.string.reg_SUCCESS), Toast.LENGTH_SHORT)
					.show();
			
			Intent intent = new Intent();
			intent.putExtra("result", true);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// On failure a toast appears only when the result's text form is longer than 10
			// characters: a message longer than 1 character is shown as is; otherwise the timeout
			// text is shown and the result is logged.
			if(10 < jsonResult.toString().length()){
				if(1 < jsonResult.getMessage().length()){
					Toast.makeText(RegActivity.this, jsonResult.getMessage(), Toast.LENGTH_SHORT).show();
				}else{
					Log.i(TAG, "jsonResult:"+jsonResult.toString());
					Toast.makeText(RegActivity.this, getResources().getString(R.string.error_TimeoutError), Toast.LENGTH_SHORT).show();
				}
			}

			btn_Reg.setEnabled(true);
		}
	}
}
