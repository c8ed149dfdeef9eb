/*
 * Shows a screen with no title bar whose only text set in code is the version name from
 * DeviceUtil.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.utils.DeviceUtil;

/**
 * 关于：程序版本和介绍文字（介绍文字由布局显示 R.string.gt_abouttext）
 */
public class AboutActivity extends Activity {

	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);

		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("版本：" + DeviceUtil.getDeviceUtil(this).getVersionName());
	}
}
