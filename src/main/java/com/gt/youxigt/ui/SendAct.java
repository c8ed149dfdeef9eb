/*
 * Lets the user write and post either a reply (SHOWTYPE 1, the default) or, with SHOWTYPE 2, a new
 * topic or a comment with at most one picture. initview reads the target ids from the intent and
 * sets the labels for the mode. sendweibo checks login and input, starts SendReply or SendContent,
 * and shows a progress dialog. onHttpResponseBack closes the dialog and finishes the screen on
 * success. doclick starts the camera or the gallery under GET_PIC, and onActivityResult turns the
 * result into a file path kept in filepath, shown as a reduced preview.
 */
package com.gt.youxigt.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class SendAct extends BaseActivity implements JsonHttpResponseHandlerInterface {

	Button btsend;
	Button btcancle;
	EditText edt_title;
	/**
	 * In SHOWTYPE 2, 0 means a new topic with a title field; any other value posts a comment
	 * without a title.
	 */
	int isTalkId = 0;
	EditText etcontent;
	TextView tvclear;	
	RelativeLayout center_relat;
	TextView tvusername;	
	ImageView send_shoseimgview;
	RelativeLayout ll_addpic;
	TextView tvaddress;
	/**
	 * An empty string means no picture is attached.
	 */
	String filepath = "";
	Uri cameraUri; // 拍照前在媒体库建好的照片位置
	Location location;
	String lat = "";
	String lon = "";
	int showType;

	InputMethodManager inputmanger;
	UserSettingInfo mUserInfo;
	GTAppInfo mAppInfo;
	public static final int GET_PIC = 0x65;
	GridView gridView; // 表情展示列表
	int groupId, talkId, repUserId, replyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_layout);
		inputmanger = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mAppInfo = (GTAppInfo) getApplication();
		mUserInfo = mAppInfo.getUserInfo();		
		initview();
		loadlistener();		
	}

	private void initview() {
		
		tvusername = (TextView)findViewById(R.id.username);
		edt_title = (EditText) findViewById(R.id.etweibotitle);
		etcontent = (EditText) findViewById(R.id.etweibocontent);
		btsend = (Button) findViewById(R.id.btsendweibo);
		btcancle = (Button) findViewById(R.id.btcancle);
		send_shoseimgview = (ImageView)findViewById(R.id.send_shoseimgview);
		tvclear = (TextView) findViewById(R.id.send_tvclear);		
		center_relat = (RelativeLayout) findViewById(R.id.bottom_relative);
		gridView = (GridView) findViewById(R.id.emotions_gridview);
		ll_addpic = (RelativeLayout) findViewById(R.id.ll_addpic);	
		edt_title.setVisibility(View.GONE);
		
		// Callers that set no SHOWTYPE, such as the reply list, get reply mode. Any value other
		// than 1 or 2 leaves the ids at 0, and sendweibo then sends nothing.
		showType = getIntent().getIntExtra("SHOWTYPE", 1);
		
		//对回复主题进行回复
		if(showType == 1)
		{
			// Missing extras become 0; a replyId of 0 addresses the topic itself rather than a
			// single reply.
			groupId = getIntent().getIntExtra("groupId", 0);
			talkId = getIntent().getIntExtra("talkId", 0);
			repUserId = getIntent().getIntExtra("repUserId", 0);
			replyId = getIntent().getIntExtra("replyId", 0);
			
			// Reply mode offers no picture choice; only SHOWTYPE 2 uploads one.
			ll_addpic.setVisibility(View.GONE);
			tvusername.setText("发评论");
			btsend.setText("发送");
			etcontent.setHint("写评论...");
		}
		//发布一个主题
		else if (showType == 2)
		{
			groupId = getIntent().getIntExtra("groupId", 0);
			
			isTalkId = getIntent().getIntExtra("isTalkId", 0);
			if(isTalkId == 0)
			{
				edt_title.setVisibility(View.VISIBLE);
				tvusername.setText("发话题");
			}
			else
			{
				
				tvusername.setText("发评论");
			}
		
			btsend.setText("发布");
			etcontent.setHint("内容");
		}
		
	}

	
	private void sendweibo() {
		if (!mUserInfo.isLogined()) {
			ToastInfo("请先登录后,再操作");
			return;
			
		}

		if (showType == 1) {
			// Whitespace-only text counts as empty, but the text is sent as typed, without
			// trimming.
			if (etcontent.getText().toString().trim().length() < 1) {
				ToastInfo("请输入内容");
				return;
			}
			
			GameDataRequest.getSingleton().SendReply(groupId, talkId, repUserId, replyId, (int)mUserInfo.getUserId(), etcontent.getText().toString(), new gtJsonHttpResponseHandler(this));
			// The dialog stays up until onHttpResponseBack closes it, whichever way the request
			// ends.
			popupProgressDialog("发布中,请稍候...");
			
		} else if (showType == 2) {

			// The title is only required while its field is visible, which is the case for a new
			// topic.
			if (edt_title.getText().toString().trim().length() < 1 && edt_title.getVisibility() == View.VISIBLE ) {
				ToastInfo("请输入标题");
				return;
			}
			if (etcontent.getText().toString().trim().length() < 1) {
				ToastInfo("请输入内容");
				return;
			}	

			//添加一个内容主题，带一张图片
			ArrayList<InputStream> picArray = new  ArrayList<InputStream>();
			// If the file can no longer be opened, the error is printed and the post goes out with
			// an empty picture list.
			if (!"".equals(filepath)) {
				try {
					picArray.add(new FileInputStream(filepath));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}					
			}
			GameDataRequest.getSingleton().SendContent(this, groupId, edt_title.getText().toString(), isTalkId, etcontent.getText().toString(), (int)mUserInfo.getUserId(), picArray, new gtJsonHttpResponseHandler(this));
			popupProgressDialog("发布中,请稍候...");
		
		}

	}

	private void loadlistener() {
		tvclear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etcontent.setText("");
			}
		});
	
		
		etcontent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows 140 minus the current length, so 30 characters show 110.
				// Nothing here limits input, so longer text gives a negative number.
				tvclear.setText(140 - s.toString().length() + "");

			}
		});

		btsend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendweibo();
			}
		});

		btcancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		etcontent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the text field hides the bottom panel.
				center_relat.setVisibility(View.GONE);

			}
		});

	}

	/**
	 * Both buttons use GET_PIC, so onActivityResult tells them apart only by whether the result
	 * carries a Uri.
	 */
	public void doclick(View v) {
		switch (v.getId()) {
		case R.id.send_cose_camera:
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照片的储存位置，相机把照片写到这里
			cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(captureIntent, GET_PIC);
			break;
		case R.id.send_cose_photo:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// cameraUri is cleared so that a Uri left from an earlier camera attempt is not taken
			// for the gallery's choice.
			cameraUri = null;
			startActivityForResult(intent, GET_PIC);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == GET_PIC) {

			// The camera's result carries no Uri: its photo is at cameraUri. A missing Uri, or one
			// with no file path (no such column, no row or no value), leaves any earlier
			// chosen image in place.
			Uri uri = data == null || data.getData() == null ? cameraUri : data.getData();
			if (uri == null) {
				return;
			}
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null,
					null, null);
			if (cursor != null) {
				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				String path = column < 0 || !cursor.moveToFirst() ? null : cursor.getString(column);
				cursor.close();
				if (path == null) {
					return;
				}
				filepath = path;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The preview is decoded at a quarter of each side, so a 4000 by 3000 photo shows
				// at 1000 by 750, one sixteenth of the pixels. filepath still points to the
				// full-size file for the upload.
				options.inSampleSize = 4;
				send_shoseimgview.setImageBitmap(BitmapFactory.decodeFile(
						filepath, options));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showaddress() {

		// Without a location, lat and lon get fixed fallback strings; otherwise they get the
		// location's values as text.
		if (location == null) {
			lat = "39.97948";
			lon = "116.31635";
		} else {
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		}
		

	
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		// Success closes this screen after the toast. Failure keeps the screen open with the typed
		// text still in place.
		if(jsonResult.success)
		{
			ToastInfo("发布成功!");			
			finish();
		}
		else
		{
			ToastInfo("发布失败:" + jsonResult.message);
		}
		
		cancelProgressDialog();

	}	
}
