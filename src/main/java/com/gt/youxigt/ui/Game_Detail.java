package com.gt.youxigt.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GameHardWareBean;
import com.gt.youxigt.bean.GameTempBean;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.fargment.Game_Detail_Comment_List;
import com.gt.youxigt.fargment.Game_Detail_Fragment;
import com.gt.youxigt.fargment.Game_Detail_News_List;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseFragment;
import com.gt.youxigt.ui.base.BaseFragmentActivity;
import com.gt.youxigt.utils.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public class Game_Detail extends BaseFragmentActivity implements
		View.OnClickListener, JsonHttpResponseHandlerInterface {
	private static final String TAG = "GameDetail";
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;
	private GameTempBean mGame;
	private GameHardWareBean mHardWares;
	/**
	 * One list reused for the whole screen; it is cleared on every group-info response and handed
	 * again to the detail fragment.
	 */
	private ArrayList<GroupInfo> mGroupInfos;
	/**
	 * Shared with the header and the detail fragment so that their events reach this activity's
	 * fragment switching and group reloads.
	 */
	private myHandle mHandle;

	private Button btn_Cancel, btn_Send;
	private TextView tv_Title;

	private LayoutInflater mInflater;
	private LinearLayout mHeaderLayout;
	private Game_Detail_Header mHeader;

	private BaseFragment mDetailFragment;
	private BaseFragment mCommentFragment;
	private BaseFragment mNewsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_detail);
		mInflater = getLayoutInflater();
		mAppInfo = (GTAppInfo) this.getApplication();
		mUserInfo = mAppInfo.getUserInfo();
		mHandle = new myHandle();
		mGame = new GameTempBean();
		mHardWares = new GameHardWareBean();
		mGroupInfos = new ArrayList<GroupInfo>();
		// GAME_ID arrives as a string. parseInt throws on null or non-numeric text, so the caller
		// must put a decimal id.
		mGame.setId(Integer.parseInt(getIntent().getStringExtra("GAME_ID")));
		Log.i(TAG, "游戏ID:" + mGame.getId());
		initView();
		// Type 0 asks for both the detail info and the group info.
		loadData(0);
	}

	@SuppressLint("NewApi")
	private void initView() {
		btn_Cancel = (Button) findViewById(R.id.btn_cancel);
		btn_Send = (Button) findViewById(R.id.btn_ok);
		// The hidden button still keeps its space in the title bar.
		btn_Send.setVisibility(View.INVISIBLE);
		tv_Title = (TextView) findViewById(R.id.tv_title);
		tv_Title.setText(getString(R.string.game_Title));
		mHeaderLayout = (LinearLayout) findViewById(R.id.ll_GameDetailHeader);
		// The header gets mHandle, so its radio changes come back here as what 3389 messages.
		mHeader = new Game_Detail_Header(this, mInflater, mHandle);
		mHeaderLayout.addView(mHeader);
		mDetailFragment = Game_Detail_Fragment.newInstance();
		mCommentFragment = Game_Detail_Comment_List.newInstance(mGame.getId());
		mNewsFragment = Game_Detail_News_List.newInstance(mGame.getId());
		FragmentTransaction mTransaction = getSupportFragmentManager()
				.beginTransaction();
		// All three fragments are added once to the same container and afterwards only shown or
		// hidden. Switching tabs therefore keeps each fragment's views and state instead of
		// recreating them, and the detail fragment is the one visible first.
		mTransaction.add(R.id.ll_GameDetailContext, mDetailFragment);
		mTransaction.add(R.id.ll_GameDetailContext, mCommentFragment);
		mTransaction.add(R.id.ll_GameDetailContext, mNewsFragment);
		mTransaction.show(mDetailFragment);
		mTransaction.hide(mCommentFragment);
		mTransaction.hide(mNewsFragment);
		mTransaction.commit();
		btn_Cancel.setOnClickListener(this);
	}

	private void loadData(int type) {
		// A logged-out user is sent as user id 0 in the group-info request.
		int userid = 0;
		if (mUserInfo.isLogined()) {
			userid = (int) mUserInfo.getUserId();
		}
		// Only type 0 asks for the detail info; any other type, such as the 2 used by myHandle,
		// refreshes the group info alone.
		if (type == 0) {
			GameDataRequest.getSingleton().getGameDetailInfo(mGame.getId(),
					new gtJsonHttpResponseHandler(this));
		}
		GameDataRequest.getSingleton().getGameGroupInfo(mGame.getId(), userid,
				new gtJsonHttpResponseHandler(Game_Detail.this));
	}

	@SuppressLint("HandlerLeak")
	class myHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A 3390 message reloads only the group info, for example after the detail fragment
			// changes something about a group.
			case 3390:
				loadData(2);
				break;
			// 3389 is the what sent by Game_Detail_Header; arg1 0 means a tab change and arg2 1,
			// 2 or 3 picks the fragment. Any other arg2 leaves the transaction uncommitted.
			case 3389:
				if (msg.arg1 == 0) {
					FragmentTransaction mTransaction = getSupportFragmentManager()
							.beginTransaction();
					switch (msg.arg2) {
					case 1:
						Log.i(TAG, "收到游戏详情的消息");
						mTransaction.hide(mCommentFragment);
						mTransaction.hide(mNewsFragment);
						mTransaction.show(mDetailFragment);
						mTransaction.commit();
						break;
					case 2:
						Log.i(TAG, "收到游戏点评的消息");
						mTransaction.hide(mDetailFragment);
						mTransaction.hide(mNewsFragment);
						mTransaction.show(mCommentFragment);
						mTransaction.commit();
						break;
					case 3:
						Log.i(TAG, "收到游戏攻略的消息");
						mTransaction.hide(mDetailFragment);
						mTransaction.hide(mCommentFragment);
						mTransaction.show(mNewsFragment);
						mTransaction.commit();
						break;
					}
				} else {
					// any other 3389 message reloads the group info like 3390
					loadData(2);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		// Sends a follow request with the current user's id; the answer goes through
		// onHttpResponseBack like every other request here.
		case R.id.btn_Make_Attention:
			GameDataRequest.getSingleton().SendAttentionGame(mGame.getId(),
					(int) mUserInfo.getUserId(),
					new gtJsonHttpResponseHandler(Game_Detail.this));
			break;
		}
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			// The response's message is parsed as an integer to pick the data's shape: 1 is the
			// game's detail object and 2 is an array of groups. Other numbers are shown as a
			// toast. A non-numeric message throws NumberFormatException here.
			switch (Integer.parseInt(jsonResult.getMessage().toString())) {

			case 1:
				// JsonParse fills mGame and mHardWares in place, so the header and the detail
				// fragment receive the same objects that were created in onCreate.
				JsonParse jsonParse = new JsonParse(jsonResult.getData()
						.toString());
				jsonParse.getGameBaseInfo(mGame);
				jsonParse.getGameHardWaveInfo(mHardWares);
				// 填充上面的头部游戏基础数据
				mHeader.showView(mGame);
				// 在这里设置数据
				((Game_Detail_Fragment) mDetailFragment).setData(mGame, mHardWares,
						(int) mUserInfo.getUserId(), mHandle);
				break;
			case 2:
				try {
					JSONArray array = new JSONArray(jsonResult.getData()
							.toString());
					Gson gson = new Gson();
					// Clearing first makes a reload replace the groups rather than append
					// duplicates of them.
					mGroupInfos.clear();
					for (int i = 0; i < array.length(); i++) {
						mGroupInfos.add(gson.fromJson(
								array.getJSONObject(i).toString(),
								GroupInfo.class));
					}
					((Game_Detail_Fragment) mDetailFragment).setData(mGroupInfos,
							(int) mUserInfo.getUserId(), mHandle);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(this, jsonResult.getMessage(), Toast.LENGTH_LONG)
						.show();
			}

		} else {
			// Any failed request, whether for detail, groups or follow, gives the same generic
			// toast.
			Toast.makeText(this, "数据不可用！", Toast.LENGTH_LONG).show();
		}
	}
}
