/*
 * Shows two on/off switches, download only over Wi-Fi and install after download, stored as flags
 * on the user settings object taken from GTAppInfo. bindSwitchImg draws each switch from its flag.
 * One listener class handles both switches, the back button and the update check, and for a switch
 * it flips the flag and then redraws the image.
 */
package com.gt.youxigt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.ui.base.BaseFragmentActivity;
import com.loveplusplus.update.UpdateChecker;

public class SettingActivity extends BaseFragmentActivity
{
	private GTAppInfo mAppInfo;
	private UserSettingInfo mSettingInfo;

	TextView tv_titleTextView = null;
	TextView tv_checkupdate = null;

	Button btn_cancel = null;
	Button btn_ok = null;
	ImageView iv_OnlyWIFI = null;
	ImageView iv_AutoInstall = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		
		init();
	}
	
	
	private void init()
	{
		mAppInfo = (GTAppInfo)getApplicationContext();
		// Toggles change this object directly; nothing in this screen saves it anywhere else.
		mSettingInfo = mAppInfo.getUserInfo();
		
		tv_titleTextView = (TextView)findViewById(R.id.tv_title);
		
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		
		iv_OnlyWIFI = (ImageView)findViewById(R.id.iv_NetSetting_WIFI_Only_Switch);
		iv_AutoInstall = (ImageView)findViewById(R.id.iv_InstallSetting_AutoInstall_Switch);
		tv_checkupdate = (TextView)findViewById(R.id.tv_checkupdate);
		
		tv_titleTextView.setText(getString(R.string.setting_Title));
		
		// Both switches are drawn before the listeners are set, so the screen opens showing the
		// stored state.
		bindSwitchImg(R.id.iv_NetSetting_WIFI_Only_Switch);
		bindSwitchImg(R.id.iv_InstallSetting_AutoInstall_Switch);
		
		
		iv_AutoInstall.setOnClickListener(new imageClickListener());
		iv_OnlyWIFI.setOnClickListener(new imageClickListener());
		btn_cancel.setOnClickListener(new imageClickListener());
		tv_checkupdate.setOnClickListener(new imageClickListener());
		
		btn_ok.setVisibility(View.GONE);
	}
	
	/**
	 * One class serves all four views and chooses the action by view id.
	 */
	private class imageClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.btn_cancel:		
				finish();
				break;
			case R.id.iv_NetSetting_WIFI_Only_Switch:
				
				// The flag is flipped first and redrawn second, so the image shows the new value.
				mSettingInfo.setOnlyWiFiDownload(!mSettingInfo.isOnlyWiFiDownload());	
				bindSwitchImg(R.id.iv_NetSetting_WIFI_Only_Switch);
				break;
			case R.id.iv_InstallSetting_AutoInstall_Switch:
				mSettingInfo.setAfterDownloadInstall(!mSettingInfo.isAfterDownloadInstall());
				bindSwitchImg(R.id.iv_InstallSetting_AutoInstall_Switch);
				break;
			case R.id.tv_checkupdate:
				// Runs the update check with this activity as context. It then falls into the
				// default case, which does nothing.
				UpdateChecker.checkForDialog(SettingActivity.this);
			default:
				break;
			}			
		}	
	}; 
	/**
	 * A true flag draws the open image and a false flag draws the off image; ids other than the
	 * two switches are ignored.
	 */
	private void bindSwitchImg(int switchId)
	{
		switch (switchId)
		{
		case R.id.iv_NetSetting_WIFI_Only_Switch:
		
			if ( mSettingInfo.isOnlyWiFiDownload() )
			{
				iv_OnlyWIFI.setBackgroundResource(R.drawable.open);
			}
			else
			{
				iv_OnlyWIFI.setBackgroundResource(R.drawable.off);
			}
			break;
		case R.id.iv_InstallSetting_AutoInstall_Switch:
			if ( mSettingInfo.isAfterDownloadInstall() )
			{
				iv_AutoInstall.setBackgroundResource(R.drawable.open);
			}
			else
			{
				iv_AutoInstall.setBackgroundResource(R.drawable.off);
			}
			break;
			
		default:
			break;
		}
	}
}
