/*
 * Collects feedback text and a contact entry, checks both and submits them, showing a progress
 * dialog until the reply arrives. The checks run in order: empty text, text over 255 characters,
 * empty contact, contact over 50 characters. The first failing check shows a toast and returns, so
 * nothing is sent. On the reply, success shows a toast and closes the screen, and failure asks the
 * user to retry; both dismiss the dialog.
 */
package com.gt.youxigt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseActivity;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,JsonHttpResponseHandlerInterface{
	
	private EditText edt_feedbackcontent;
	private EditText edt_feedbackemail;
	private Button   btn_feedback;
	private Button   btn_cancel;
	private TextView tv_Title;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		
		edt_feedbackcontent = (EditText)findViewById(R.id.edt_feedbackcontent);
		edt_feedbackemail = (EditText)findViewById(R.id.edt_feedbackemail);
		btn_feedback = (Button)findViewById(R.id.btn_ok);
		tv_Title = (TextView)findViewById(R.id.tv_title);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		tv_Title.setText("反馈意见");
		btn_feedback.setText("提交");
		btn_cancel.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			// Only an exactly empty string is rejected; text made only of spaces passes.
			if("".equals(edt_feedbackcontent.getText().toString())){
				Toast.makeText(this, "请写上您的意见或建议", Toast.LENGTH_SHORT).show();
				return;
			}
			// Counts characters: 255 passes, 256 is rejected.
			if(edt_feedbackcontent.getText().length() > 255){
				Toast.makeText(this, "亲,你写得太多了点,可以精简些吗?", Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(edt_feedbackemail.getText().toString())){
				Toast.makeText(this, "请留下您的联系方式", Toast.LENGTH_SHORT).show();
				return;
			}
			// Uses the same too-long message as the feedback text.
			if(edt_feedbackemail.getText().length() > 50){
				Toast.makeText(this, "亲,你写得太多了点,可以精简些吗?", Toast.LENGTH_SHORT).show();
				return;
			}
			GameDataRequest.getSingleton().sendFeedBack(edt_feedbackcontent.getText().toString()
														, edt_feedbackemail.getText().toString()
														, new gtJsonHttpResponseHandler(this));
			// Shown after the request starts. gtJsonHttpResponseHandler also calls back on
			// failures, so onHttpResponseBack runs and dismisses it.
			popupProgressDialog("正在提交反馈,请稍候...");
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if(jsonResult.success){
			Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
			// finish does not return early, so the dialog below is still dismissed on success.
			finish();
		}
		else Toast.makeText(this, "发送失败,请重试", Toast.LENGTH_SHORT).show();
		cancelProgressDialog();
	}

	
}
