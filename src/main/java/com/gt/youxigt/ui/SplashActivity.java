/*
 * Shows a splash screen for three seconds and then opens MainActivity. onCreate sets up Frontia
 * and the device info, and initSharedPreferences reads the first-run flag from the "first_pref"
 * preferences. It then schedules GO_HOME or GO_GUIDE on mHandler after the delay and reports a
 * start or an install to the server. On GO_GUIDE the handler also stores isFirstIn as false, so
 * later launches report starts. onDestroy drops pending messages, so a splash that has closed
 * opens nothing.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.gt.youxigt.R;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.utils.DeviceUtil;

public class SplashActivity extends Activity implements
JsonHttpResponseHandlerInterface{
	
	/**
	 * This flag is read from preferences and is true when the key has never been written, as on
	 * the first launch.
	 */
	boolean isFirstIn = false;
	
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	/**
	 * The delay before leaving the splash, in milliseconds.
	 */
	private static final long SPLASH_DELAY_MILLIS = 3000;
	private DeviceUtil deviceUtil = null; 
	
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * Handler:跳转到不同界面
	 */
	private Handler mHandler = new Handler() {
		
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GO_HOME:
                goHome();                
                break;
            case GO_GUIDE:
            	goHome();
            	// Marks the first run as done, so the next launch takes the GO_HOME path.
            	setGuided();
                break;
            }
            super.handleMessage(msg);
        }
    };
    private void setGuided(){
    	
    	   SharedPreferences preferences = getSharedPreferences(
    		SHAREDPREFERENCES_NAME, MODE_PRIVATE);
    	               SharedPreferences.Editor editor = preferences.edit();
    	               editor.putBoolean("isFirstIn", false);
    	               // commit writes the flag synchronously before returning.
    	               editor.commit();
    	}

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrontiaApplication.initFrontiaApplication(this);
        setContentView(R.layout.splash);
        
        // This must be set before initSharedPreferences, which reads the model, sign and version
        // name for the report.
        deviceUtil = DeviceUtil.getDeviceUtil(this);
        
//      初始化SharedPreferences      
        initSharedPreferences();

        String phoneName = deviceUtil.GetModel();
        String phoneIMEI = deviceUtil.getSign();
        String phoneVersion = deviceUtil.getVersionName();
        
        final String url="http://mobile.app.example/applog.do?act=install&type=-1&name="+phoneName+"&imei="+phoneIMEI+"&version="+phoneVersion;
        
    }    
    
    private void initSharedPreferences() {
		// 根据SHAREDPREFERENCES_NAME,获得SharedPreferences对象
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // 取得相应的值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        
        // A returning user gets GO_HOME and a start report; a first launch gets GO_GUIDE and an
        // install report.
        if (!isFirstIn) {
        	 mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        	 
        	 //上报启动信息
        	 Log.i("ReportToServer", "上报,启动信息!");
        	 // The report runs alongside the timer, and its answer neither delays nor changes
        	 // navigation.
        	 GameDataRequest.getSingleton().ReportStartApp(deviceUtil.GetModel(), deviceUtil.getSign(), deviceUtil.getVersionName(),  new gtJsonHttpResponseHandler(this));
		
        }else 
        {
        	 mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);	
        	 //上报安装信息
        	 Log.i("ReportToServer", "上报,安装信息!");
        	 GameDataRequest.getSingleton().ReportInstall(deviceUtil.GetModel(), deviceUtil.getSign(), deviceUtil.getVersionName(),  new gtJsonHttpResponseHandler(this));
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);// 离开后不再跳转
		super.onDestroy();
	}

	/**
	 * Finishing the splash keeps Back in MainActivity from returning to it.
	 */
	private void goHome(){   	   
    	   Intent intent = new Intent(SplashActivity.this,MainActivity.class);
    	    startActivity(intent);
    	    SplashActivity.this.finish();
    	
    	}
    /**
     * Opens GuideActivity and finishes the splash in the same way goHome does.
     */
    private void goGuide(){   	   
    	   Intent intent = new Intent(SplashActivity.this,GuideActivity.class);
    	   startActivity(intent);
    	   SplashActivity.this.finish();
    	       
    	}

	/**
	 * Report responses are ignored; only the timer decides where the app goes.
	 */
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		
	}
	
	private native void inithellojni(String name);
}
