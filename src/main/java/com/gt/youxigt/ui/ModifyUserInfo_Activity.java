/*
 * Lets the signed-in user edit their nickname, gender and avatar, then submit them in one request.
 * The fields start from the UserSettingInfo held by the GTAppInfo application object. The gender
 * picker writes straight into tv_sex. The avatar goes through the camera or gallery, then the
 * system crop, and ends as a JPEG stream kept in mInputStream. Saving sends the text fields plus
 * that stream, and onHttpResponseBack copies the returned profile into the user object and
 * finishes with RESULT_OK and a "result" extra of true.
 */
package com.gt.youxigt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.gt.youxigt.ui.base.BaseActivity;
import com.gt.youxigt.utils.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfo_Activity extends BaseActivity implements
		View.OnClickListener, JsonHttpResponseHandlerInterface {

	/**
	 * Request codes that onActivityResult switches on; they must stay distinct so a crop result is
	 * never taken for a camera or gallery result.
	 */
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private final static int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private final static int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * Built once when the activity object is created, so every camera shot on this screen reuses
	 * the same external-storage path, named from the creation time in the form
	 * IMG_yyyyMMdd_HHmmss.jpg.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;

	private TextView tv_Title, tv_sex, tv_user_avatar;
	private EditText edt_nickname;
	private CircleImageView iv_user_avatar;
	private Button btn_ok, btn_cancel;
	/**
	 * JPEG bytes of the cropped avatar; it stays null until a crop returns a bitmap, and it is
	 * passed to the request as is, null included.
	 */
	private InputStream mInputStream = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifyuserinfo);

		// The cast holds only while the app's Application class is GTAppInfo; the user object read
		// from it supplies the starting field values and later receives the server's reply.
		mAppInfo = (GTAppInfo) getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();
		InitView();
	}

	private void InitView() {
		tv_Title = (TextView) findViewById(R.id.tv_title);
		iv_user_avatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
		tv_user_avatar = (TextView) findViewById(R.id.tv_user_avatar);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		edt_nickname = (EditText) findViewById(R.id.edt_nickname);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_ok.setText("保存");
		tv_Title.setText("资料修改");
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		iv_user_avatar.setOnClickListener(this);
		tv_user_avatar.setOnClickListener(this);
		tv_sex.setOnClickListener(this);

		edt_nickname.setText(mUserInfo.getNickname());
		// The avatar URL is loaded through Universal Image Loader with the shared head-image
		// options; a newly cropped bitmap later replaces it directly via setImageBitmap.
		ImageLoader.getInstance().displayImage(
				mUserInfo.getUseravata().toString(), iv_user_avatar,
				GTAppInfo.optionsHeadImg);
		tv_sex.setText(mUserInfo.getUserGender());
	}

	private void showDialogForSelectSex() {
		new AlertDialog.Builder(this).setItems(new String[] { "男", "女", "取消" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the list position: 0 and 1 set the gender text that btn_ok
						// later submits, and 2 (cancel) only closes the dialog, leaving the text
						// unchanged.
						switch (which) {
						case 0:
							dialog.dismiss();
							tv_sex.setText("男");
							break;
						case 1:
							dialog.dismiss();
							tv_sex.setText("女");
							break;
						default:
							dialog.dismiss();
							break;
						}
					}
				}).show();
	}

	private void showDialogForSelectHeadImg() {
		new AlertDialog.Builder(this).setItems(new String[] { "相机拍摄",
				"本地相册", "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.dismiss();
					
					// The camera writes the full image to tempFile instead of returning it, so
					// onActivityResult reads it back from that path when the result is OK.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                    // 指定调用相机拍照后照片的储存路径  
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,  
                            Uri.fromFile(tempFile));  
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);  
					
					break;
				case 1:
					dialog.dismiss();
					
					// A gallery pick returns the chosen image's content URI as the result Intent's
					// data, which feeds the crop step.
					Intent pickIntent = new Intent(Intent.ACTION_PICK, null);  
					pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
					startActivityForResult(pickIntent, PHOTO_REQUEST_GALLERY); 
					
					break;
				default:
					dialog.dismiss();
					break;
				}
			}
		}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			// Gender is read from the displayed text, so it is whatever the server last returned
			// or the picker last set.
			String nickname = edt_nickname.getText().toString();
			String username = mUserInfo.getUsername().toString();
			String userGender = tv_sex.getText().toString();

			// The request runs asynchronously; the reply reaches onHttpResponseBack through the
			// handler wrapping this activity, which also closes the progress dialog opened below.
			GameDataRequest.getSingleton().ModifyUserInfo(this, nickname,
					userGender, mInputStream, username,
					new gtJsonHttpResponseHandler(this));

			popupProgressDialog("正在提交数据,请稍候...");
			break;
		case R.id.iv_user_avatar:
		case R.id.tv_user_avatar:
			showDialogForSelectHeadImg();
			break;
		case R.id.tv_sex:
			showDialogForSelectSex();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开系统裁剪界面裁剪图片
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Uses the camera app's crop action with return-data set, so the cropped image comes back
		// as a Bitmap in the result extras under "data" rather than as a file; with size 150 it is
		// a 150x150 square.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 提取保存裁剪之后的图片数据，并设置头像部分的View
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		// Both the extras bundle and the "data" bitmap can be absent, for example when the crop
		// screen is backed out; then the previous avatar and stream are kept.
		if (extras != null && extras.getParcelable("data") != null) {
			Bitmap photo = extras.getParcelable("data");
			mInputStream = Bitmap2InputStream(photo);
			iv_user_avatar.setImageBitmap(photo);// 用ImageView显示出来
		}
	}

	public InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the JPEG at full quality; the whole encoded image is held in memory
		// and wrapped in a ByteArrayInputStream read from its start.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
			// The camera's success is known only from resultCode, because its image is in
			// tempFile, not in data.
			if (resultCode == RESULT_OK)// 取消拍照时没有照片可裁剪
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;
		case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
			// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
			if (data != null)
				startPhotoZoom(data.getData(), 150);
			break;
		case PHOTO_REQUEST_CUT:// 返回的结果
			// Only a null Intent is filtered here; setPicToView checks the extras itself.
			if (data != null)
				setPicToView(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showMineActivity() {
		Intent intent = new Intent();
		// The caller reads "result" as true to learn that the profile changed.
		intent.putExtra("result", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void analyModifyJson(String data) {
		try {
			JSONObject json = new JSONObject(data);
			// A missing key throws JSONException, which is caught below; any state other than "ok"
			// is shown to the user verbatim as a toast.
			String status = json.getString("loginState");
			if ("ok".equals(status)) {
				int userid = json.getInt("userid");
				String nickname = json.getString("nike");
				String username = json.getString("userName");
				String level = json.getString("lv");
				String headImg = json.getString("headImg");
				String sex = json.getString("sex");

				// Writes into the application's user object, so code reading it afterwards sees
				// the server-confirmed values, including the new avatar URL.
				mUserInfo.setUserId(userid);
				mUserInfo.setUsername(username);
				mUserInfo.setNickname(nickname);
				mUserInfo.setLevel(level);
				mUserInfo.setUserGender(sex);
				mUserInfo.setUseravata(headImg);

				showMineActivity();
			} else {

				Toast.makeText(ModifyUserInfo_Activity.this, status,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(ModifyUserInfo_Activity.this, "修改失败 " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			Log.i("qxf", jsonResult.getData().toString());
			analyModifyJson(jsonResult.getData().toString());
		} else {
			Toast.makeText(ModifyUserInfo_Activity.this,
					"修改失败 " + jsonResult.message, Toast.LENGTH_SHORT).show();
		}

		// Runs on both branches, so the dialog opened in onClick is closed whether the request
		// succeeded or failed.
		cancelProgressDialog();
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text in the pattern; the rest is the local time, giving
		// names of the form IMG_yyyyMMdd_HHmmss.jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
}
