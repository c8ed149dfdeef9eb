/*
 * Hosts the app's main screen: five tabs in a FragmentTabHost, switched by a bottom RadioGroup,
 * plus a sliding side menu that shows the login state and the message count and links to settings,
 * feedback, about, logout and exit. onCreate configures the sliding menu, sets the layout and then
 * wires every view in initControl. Tabs 2 and 3 require login; when logged out they open either a
 * dialog or LoginActivity with request code 1 or 0. onActivityResult then refreshes the menu, asks
 * for the message count (answered in onHttpResponseBack) and starts PushService. The shared
 * mUserInfo login flag decides the menu layout, tab access, the edit button's visibility and
 * whether PushService runs.
 */
package com.gt.youxigt.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.fargment.AppHome;
import com.gt.youxigt.fargment.GameCateTabsFragment;
import com.gt.youxigt.fargment.GameGroup;
import com.gt.youxigt.fargment.MyGroupFargment;
import com.gt.youxigt.fargment.NewThemeFragment;
import com.gt.youxigt.fargment.RecommendedTheme;
import com.gt.youxigt.fargment.zone;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.service.PushService;
import com.gt.youxigt.sildingmenu.SlidingMenu;
import com.gt.youxigt.ui.base.BaseSlidingFragmentActivity;
import com.gt.youxigt.utils.CircleImageView;
import com.gt.youxigt.utils.IntentUtil;
import com.loveplusplus.update.UpdateChecker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 主程序
 */

public class MainActivity extends BaseSlidingFragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		JsonHttpResponseHandlerInterface, DialogInterface.OnClickListener, GameGroup.OnHeadlineSelectedListener{

	private FragmentTabHost mTabHost;
	private RadioGroup mRadioGroup; // 底部的菜单

	private ImageView iv_SlidingMenu;// 自定义动作栏上菜单按钮（设置滑动菜单显示与否）
	public static SlidingMenu mSlidingMenu;// 滑动菜单组件实例
	private LinearLayout ll_logined, ll_unlogin,ll_msg; // 登陆当前用户信息、未登陆布局
	private TextView tv_nickname, tv_garding, tv_About, tv_login, tv_exit,tv_msg,tv_msg_num; // 当前用户昵称、等级,关于程序,点击登陆
	private TextView tv_logout, tv_feedback, tv_setting; // 注销登陆，用户反馈,设置
	private CircleImageView iv_user_avatar; // 用户头像

	private Button btn_zone_setting; // 动态界面的用户资料编辑按钮。右上角按钮

	private Bitmap defavatar; // 默认头像
	private AlertDialog.Builder mAlertDialog;// 提示对话框
	private GTAppInfo mAppInfo; // 应用配置信息，单例
	/**
	 * Counts back presses inside the three-second window that onKeyDown opens; it is volatile
	 * because a Timer thread resets it to zero.
	 */
	private volatile int keyBackClickCount = 0;// 点击返回按钮次数

	private UserSettingInfo mUserInfo;// 用户信息,设置信息

	public final int TYPE_AD = 0;
	public final int TYPE_GROUP = 1;
	public final int TYPE_THEME = 2;


	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private Handler mhandler;
	private boolean mDialogShowed = false;

	public MainActivity() {

		// The handler only logs what it receives; for 9998, arg1 holds the group id.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 9998:// 点击了某个圈子
					Log.i("MAIN", "收到点击圈子的消息，圈子ID=" + msg.arg1);
					break;
				case 9999:// 点击了所有圈子
					Log.i("MAIN", "收到点击所有圈子的消息");
					break;
				default:
					break;
				}

			}
		};
	}

	private int groupId;
	private int userId;
	/**
	 * Stores the ids in fields; no other code in this class reads them.
	 */
	public void setGroupDetailInfo(int groupId, int userId){
		this.groupId = groupId;
		this.userId = userId;
	}

	public void getGroupDetailInfo(int groupId, int userId){
		groupId = this.groupId;
		userId = this.userId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Side-menu views such as tv_login are later found through findViewById, so initControl
		// must run after both the behind view and the content view are set.
		initSlidingMenu();

		setContentView(R.layout.activity_main);

		// The Application object is cast, so the application class must be GTAppInfo; mUserInfo is
		// the shared object whose login flag the rest of this class reads.
		mAppInfo = (GTAppInfo) getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();

		initControl();

		// 设置默认用户头像
		defavatar = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_avatar);
		// The default avatar stays until showLoginInfo loads the user's image, and logout puts it
		// back.
		iv_user_avatar.setImageBitmap(defavatar);

		UpdateChecker.checkForNotification(this);

		// Starts the service only when a login already exists at launch.
		startPushService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 菜单里的用户信息随登录状态和资料修改更新
		if (mUserInfo.isLogined()) {
			showLoginInfo();
		}
	}

	@Override
	protected void onDestroy() {
		// PushService is started in onCreate and onLogined and stopped here and on logout.
		stopPushService();
		super.onDestroy();
	}
	
	
	/**
	 * 初始化控件
	 */
	private void initControl() {
		iv_SlidingMenu = (ImageView) findViewById(R.id.iv_SlidingMenu);
		iv_SlidingMenu.setOnClickListener(this);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup must come before addTab. Tab indexes follow the order of addition (0 AppHome, 1
		// RecommendedTheme, 2 GameGroup, 3 zone, 4 GameCateTabsFragment), and every setCurrentTab
		// call here relies on that order matching radio_button0 to radio_button4.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.addTab(mTabHost.newTabSpec("g1")
				.setIndicator("1"), AppHome.class, null);

		mTabHost.addTab(mTabHost.newTabSpec("g2")
				.setIndicator("2"),  RecommendedTheme.class, null);

		mTabHost.addTab(mTabHost.newTabSpec("g3")
				.setIndicator("3"), GameGroup.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("g4").setIndicator("4"),
				 zone.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("g5").setIndicator("5"),
				 GameCateTabsFragment.class , null);

		mRadioGroup = (RadioGroup) findViewById(R.id.rg_main);
		mRadioGroup.setOnCheckedChangeListener(this);

		btn_zone_setting = (Button) findViewById(R.id.btn_zone_setting);
		// Starts hidden; it is shown only when radio_button3 is checked and the user is logged in.
		btn_zone_setting.setVisibility(View.GONE);

		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_garding = (TextView) findViewById(R.id.tv_garding);
		tv_About = (TextView) findViewById(R.id.tv_about);
		iv_user_avatar = (CircleImageView) findViewById(R.id.iv_menu_user_avatar);
		ll_logined = (LinearLayout) findViewById(R.id.ll_Logined);
		ll_unlogin = (LinearLayout) findViewById(R.id.ll_unLogin);
		ll_msg = (LinearLayout)findViewById(R.id.ll_msg);
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_setting = (TextView) findViewById(R.id.tv_setting);
		tv_logout = (TextView) findViewById(R.id.tv_logout);
		tv_exit = (TextView) findViewById(R.id.tv_exit);

		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_msg_num = (TextView) findViewById(R.id.tv_msg_num);
		// The message badge starts hidden until onHttpResponseBack reports a count other than "0".
		tv_msg_num.setVisibility(View.GONE);

		iv_user_avatar.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_setting.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_About.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		tv_nickname.setOnClickListener(this);
		btn_zone_setting.setOnClickListener(this);
		tv_msg.setOnClickListener(this);
		ll_msg.setOnClickListener(this);
	}

	/**
	 * 初始化侧边栏
	 */
	private void initSlidingMenu() {
		// 设置滑动菜单的显示视图
		setBehindContentView(R.layout.behind_slidingmenu);
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width); // 设置渐变阴影宽度
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 设置主页显示菜单视图偏移的值
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); // 设置打开滑动菜单的方式
		mSlidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow); // 设置阴影背景图片
		mSlidingMenu.setBehindScrollScale(0.0f); // 设置显示菜单的时候页面拉伸比例，这里没有缩放
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_SlidingMenu:
			showMenu(); // 显示滑动菜单

			// The user info is refreshed each time the menu opens.
			if (mUserInfo.isLogined()) { // 判断是否登陆
				showLoginInfo();
			}
			break;
		case R.id.btn_zone_setting:
			IntentUtil.start_activity(this, ModifyUserInfo_Activity.class);
			break;
		case R.id.tv_nickname:
			IntentUtil.start_activity(this, ModifyUserInfo_Activity.class);
			break;
		case R.id.iv_menu_user_avatar: // 用户头像按钮

			if (mUserInfo.isLogined()) {
				this.toggle();
				// Switches the tab directly, so the bottom RadioGroup selection and the edit
				// button stay as they were.
				mTabHost.setCurrentTab(3);
			} else {
				// Request code 0 routes the result to the first case of onActivityResult.
				this.startActivityForResult(
						new Intent(this, LoginActivity.class), 0);
			}
			break;
		case R.id.tv_login:
			this.startActivityForResult(new Intent(this, LoginActivity.class),
					0);
			break;
		case R.id.ll_msg :
		// Both message entries share this branch and clear the badge before showing the space tab.
		case R.id.tv_msg:
			if (mUserInfo.isLogined()) {
				this.toggle();
				tv_msg_num.setVisibility(View.GONE);
				mTabHost.setCurrentTab(3);
			} else {
				Toast.makeText(this, "你还没有登录，我们为您转到了登录界面",
								Toast.LENGTH_SHORT).show();
				this.startActivityForResult(
						new Intent(this, LoginActivity.class), 0);
			}
			break;

		case R.id.tv_setting:
			IntentUtil.start_activity(this, SettingActivity.class);
			break;

		case R.id.tv_feedback: // 用户反馈
			IntentUtil.start_activity(this, FeedbackActivity.class);
			break;

		case R.id.tv_about:
			IntentUtil.start_activity(this, AboutActivity.class);
			break;

		case R.id.tv_logout: // 注销登陆
			LogoutDialog();
			break;
		case R.id.tv_exit: // 退出程序
			ExitDialog();
			break;
		default:
			break;

		}
	}

	/**
	 * @Description: 界面跳转数据处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if(resultCode == RESULT_OK){
				// With RESULT_OK, data must carry extras holding the boolean "result".
				boolean bIsAuth = data.getExtras().getBoolean("result"); //是否已完成登录

				// 登陆成功
				if (bIsAuth) {
					this.showContent(); // 设置登陆成功之后，默认关闭左边菜单；
					onLogined();

					// 如果当前位于游戏圈界面，则重新切换一次以刷新数据
					if (2 == mTabHost.getCurrentTab()) {
						mTabHost.setCurrentTab(0);
						mTabHost.setCurrentTab(2);
					}
					// 选中空间时（从空间按钮登录），进入空间，显示刚登录用户的数据
					if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button3) {
						mTabHost.setCurrentTab(0);
						mTabHost.setCurrentTab(3);
						btn_zone_setting.setVisibility(View.VISIBLE);
					}
				}
			}
			// 未登录（登录被拒或取消）时离开空间
			if (!mUserInfo.isLogined() && mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button3) {
				mRadioGroup.check(R.id.radio_button0);
			}
			break;

		// Code 1 comes from showLoginDialog; tab 2 is shown whether or not login succeeded,
		// matching radio_button2, which was checked to open that dialog.
		case 1: // 切换到游戏圈界面
			if (resultCode == RESULT_OK) {
				onLogined();
			}
			mTabHost.setCurrentTab(2);
			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 登录后显示用户信息，获取消息数量，开启消息推送服务
	 */
	private void onLogined() {
		showLoginInfo(); //显示用户信息

		// 获取消息数量
		GameDataRequest.getSingleton().GetMsgNum(
				(int) mUserInfo.getUserId(),
				new gtJsonHttpResponseHandler(this));

		startPushService();
	}

	/**
	 * @Description: 显示登陆用户的信息
	 */
	private void showLoginInfo() {
		// getNickname and getLevel must be non-null, since toString is called on both.
		tv_nickname.setText(mUserInfo.getNickname().toString()); // 设置用户昵称

		tv_garding.setText(mUserInfo.getLevel().toString()); // 设置用户等级

		mImageLoader.displayImage(mUserInfo.getUseravata(), iv_user_avatar,
				GTAppInfo.optionsHeadImg);

		ll_logined.setVisibility(View.VISIBLE);// 显示用户登录后的布局
		ll_unlogin.setVisibility(View.GONE); // 隐藏未登陆的布局

	}

	/**
	 * @Description: 导航栏点击事件处理
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.radio_button0:// 动态界面
			mTabHost.setCurrentTab(0);
			break;
		case R.id.radio_button1:// 发现界面
			mTabHost.setCurrentTab(1);
			break;
		case R.id.radio_button2: // 游戏圈
			if (mUserInfo.isLogined()) {
				mTabHost.setCurrentTab(2);
			} else {
				// radio_button2 stays checked while the dialog decides what happens; see
				// onClick(DialogInterface, int).
				showLoginDialog();
			}
			break;
		case R.id.radio_button3: // 空间
			if (mUserInfo.isLogined()) {
				mTabHost.setCurrentTab(3);
			} else {
				// radio_button3 stays checked until onActivityResult either shows the space or
				// checks radio_button0.
				Toast.makeText(this, "你还没有登录，我们为您转到了登录界面",
						Toast.LENGTH_SHORT).show();
				this.startActivityForResult(
						new Intent(this, LoginActivity.class), 0);
			}
			break;
		case R.id.radio_button4:// 游戏中心
			mTabHost.setCurrentTab(4);
			break;

		default:
			break;
		}

		// The edit button in the title bar follows the checked radio button and shows only when
		// logged in; the space is left (home checked) after a logout or a login that did not succeed.
		if (checkedId == R.id.radio_button3 && mUserInfo.isLogined()) {
			btn_zone_setting.setVisibility(View.VISIBLE);
		} else {
			btn_zone_setting.setVisibility(View.GONE);
		}
	}

	/**
	 * 退出登录
	 */
	private void LogoutDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("注销后将不能正常使用空间和游戏圈的功能,您确定要退出吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Restores the logged-out menu, the default avatar and the hidden
								// badge before clearing the login flag and stopping the push
								// service.
								ll_unlogin.setVisibility(View.VISIBLE);
								ll_logined.setVisibility(View.GONE);
								iv_user_avatar.setImageBitmap(defavatar);
								tv_msg_num.setVisibility(View.GONE);
								mUserInfo.setLogined(false);
								stopPushService();
								// 注销后离开空间
								if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button3) {
									mRadioGroup.check(R.id.radio_button0);
								}
							}
						})
				.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * 退出程序
	 */
	private void ExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确定要退出吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Ends the whole process rather than only finishing this activity.
								System.exit(0);
							}
						})
				.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The post-increment reads the old value. The first press reads 0, shows the toast and
			// arms a 3000 ms reset. A second press within that window reads 1 and exits. If the
			// first press is at 0 s, a press at 2 s exits, while a press at 4 s finds the count
			// reset and shows the toast again.
			switch (keyBackClickCount++) {
			case 0:
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						keyBackClickCount = 0;
						// Cancelling after the single run ends the Timer's background thread.
						timer.cancel();// 结束计时线程
					}
				}, 3000);
				break;
			case 1:
				System.exit(0);
				break;
			default:
				break;
			}
			handled = true;
		} else {
			// The menu key toggles the side menu, and the event still goes to super.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				if (mSlidingMenu.isMenuShowing()) {
					this.toggle();
				} else {
					showMenu();
				}
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			try {
				// The data is turned into a string and parsed again. A reply without "messageNum"
				// leaves the badge untouched, and a parse error is only printed.
				JSONObject json = new JSONObject(jsonResult.getData().toString());
				if (json.has("messageNum")) {
					String messageNum =  json.getString("messageNum");
					// A count of "0" leaves the badge as it was. The badge is hidden only in
					// initControl, on logout and when the message entry is opened.
					if (!"0".equals(messageNum)){ //如果消息数量不为零，则显示数量
						tv_msg_num.setVisibility(View.VISIBLE);
						tv_msg_num.setText(messageNum);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "获取消息数量失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void showLoginDialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("提示");
		mBuilder.setMessage("当前操作需要登录，是否登录？");
		// The activity itself is the listener, so both buttons arrive in onClick(DialogInterface,
		// int) and are told apart by the which value.
		mBuilder.setPositiveButton("登录", this);
		mBuilder.setNegativeButton("取消", this);

		mBuilder.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		// Login started from here uses request code 1, so onActivityResult switches to tab 2
		// whatever the login outcome.
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			this.startActivityForResult(new Intent(this, LoginActivity.class),
					1);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			// Cancel still switches to tab 2, now while logged out.
			mTabHost.setCurrentTab(2);
			dialog.dismiss();
			break;
		default:
			dialog.dismiss();
			break;

		}
	}

	/**
	 * @Description: 开启消息推送服务
	 */
	private void startPushService() {
		if (mUserInfo.isLogined()) {
			Intent intent = new Intent(this, PushService.class);
			// getUserId is turned into a string and parsed back, so the id must fit in an int, or
			// parseInt throws NumberFormatException.
			intent.putExtra("USER_ID", Integer.parseInt(mUserInfo.getUserId() + ""));
			startService(intent);
		}
	}

	/**
	 * @Description: 判断消息服务是否开启
	 */
	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Checks every running service that the system returns for PushService, matched by its
		// full class name; stopPushService calls stopService only when this finds one.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.gt.youxigt.service.PushService".equals(service.service
					.getClassName()))
				return true;
		}
		return false;
	}

	/**
	 * @Description: 停止消息推送服务
	 */
	private void stopPushService() {
		if (isServiceRunning()) {
			Intent intent = new Intent(this, PushService.class);
			stopService(intent);
		}
	}
	
	
	
	 @Override
	 public void onTabShowed(int currentTab, Fragment fragment) {
		 // Receives the index of the tab being shown. Index 0 lets the passed fragment start
		 // loading if one is given; index 1 looks up the fragment tagged "MyGroup" and does
		 // nothing if it is absent.
		 switch(currentTab){
		 case 0:
			  if(fragment != null ){
				  ((NewThemeFragment) fragment).setAllowLoad();
				  
			  }
			break;
		 case 1:
			 MyGroupFargment mgf = (MyGroupFargment)getSupportFragmentManager().findFragmentByTag("MyGroup");
			 if(mgf != null)
			 {
				 mgf.setAllowLoad();
			 }
			 break;
		 default:
			 break;
		 }
		}

	
}
