/*
 * Shows one game group: a header with the group's data, a broadcast strip, a new-members strip,
 * and below them a paged list of themes, all filled from getGroupDetail replies. pageInfo carries
 * the paging state: refresh and the header's refresh message reset it before a request, and every
 * reply updates it from the JSON. A reply for page 1 rebuilds the three header views and clears
 * the themes; other pages pass the same theme list to getThemeList without clearing it. Tapping a
 * theme row opens DetailsActivity with its id, and the post button opens SendAct for this group.
 */
package com.gt.youxigt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GroupDetailAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.NewUsers;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.fargment.BroadcastView;
import com.gt.youxigt.fargment.GroupDetailHeader;
import com.gt.youxigt.fargment.NewMemberView;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

public class GameGroupDetail extends Activity implements JsonHttpResponseHandlerInterface, XListView.IXListViewListener, View.OnClickListener {
	private static final int PAGE_SIZE = 15;
	private Context mContext;
	private UserSettingInfo mUserInfo;
	private GTAppInfo mAppInfo;
	private XListView groupDetailListView;
	private GroupDetailAdapter groupDetailAdapter;
	private ArrayList<ThemeInfo> themeInfos;
	private ArrayList<ThemeInfo> broadcastInfos;
	private ArrayList<NewUsers> newUserInfos;
	private GroupDetailHeader vHeader;
	private BroadcastView vBroadcast;
	private NewMemberView vMember;
	private RegUserGroupBean regUserGroupBean;
	private GroupInfo groupInfo;
	private PageInfo pageInfo;
	private Button mSend, mButton_cancel, mSet;
	private TextView mTitle;

	private String TAG = "GroupDetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_group_deltail);
		mContext = this;
		groupInfo = new GroupInfo();
		// Falls back to 0 when the intent has no GROUP_ID.
		groupInfo.id = getIntent().getIntExtra("GROUP_ID", 0);
		Log.i(TAG, "获取到的游戏圈的ID为:" + groupInfo.id);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mSet = (Button) findViewById(R.id.btn_ok);
		mButton_cancel = (Button) findViewById(R.id.btn_cancel);
		mSend = (Button) findViewById(R.id.btn_post_new);
		mTitle.setText("游戏圈");
		mSet.setVisibility(View.GONE);
		mSend.setVisibility(View.VISIBLE);
		initView();
		loadData();

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mAppInfo = (GTAppInfo) getApplication();
		mUserInfo = mAppInfo.getUserInfo();
		regUserGroupBean = new RegUserGroupBean();
		regUserGroupBean.setUserId((int) mUserInfo.getUserId());

		pageInfo = new PageInfo(PAGE_SIZE);
		broadcastInfos = new ArrayList<ThemeInfo>();
		newUserInfos = new ArrayList<NewUsers>();
		themeInfos = new ArrayList<ThemeInfo>();
		// mHandler is a field initializer, so it is already set when the header gets it, even
		// though it is declared further down.
		vHeader = new GroupDetailHeader(mContext, mHandler);
		vBroadcast = new BroadcastView(mContext);
		vMember = new NewMemberView(mContext);
		mButton_cancel.setOnClickListener(this);
		mSend.setOnClickListener(this);
		vMember.setWidth(getwidth());
		groupDetailListView = (XListView) findViewById(R.id.lv_groupDetail);
		groupDetailAdapter = new GroupDetailAdapter(mContext, themeInfos);
		groupDetailListView.setPullLoadEnable(true);
		groupDetailListView.setXListViewListener(this);
		// Headers are added before setAdapter; together with the list's own rows they take the
		// positions the item listener skips.
		groupDetailListView.addHeaderView(vHeader);
		groupDetailListView.addHeaderView(vBroadcast);
		groupDetailListView.addHeaderView(vMember);
		groupDetailListView.setAdapter(groupDetailAdapter);
		groupDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 3 are not themes; for theme rows the item id, not the position,
				// is used as the index into themeInfos.
				if (3 < position) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, DetailsActivity.class);
					mIntent.putExtra("THEME_ID", themeInfos.get((int) id).id);
					startActivity(mIntent);
				}
			}
		});
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return 屏幕宽度
	 */
	private int getwidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Requests the page described by pageInfo for this group and user; this method does not
		// change pageInfo itself.
		GameDataRequest.getSingleton().getGroupDetail(groupInfo.id, (int) mUserInfo.getUserId(), pageInfo, new gtJsonHttpResponseHandler(this));
	}

	@Override
	public void onRefresh() {
		// Skipped while mIsLoading is true; otherwise the page is reset at once and the request
		// follows 2000 ms later.
		if (!mIsLoading) {
			pageInfo.resetCurrentPage();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
					onLoad();
				}
			}, 2000);
		}
	}

	@Override
	public void onLoadMore() {
		// pageInfo is left as the last reply set it, so the request asks for whatever page that
		// state names.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			// A successful reply must carry data, or toString throws NullPointerException.
			Log.i(TAG, jsonResult.getData().toString());
			JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
			if (!jsonParse.isEmpty()) {
				jsonParse.getPageInfo(pageInfo);
				// Once the last page is reached, pulling to load more is turned off; a refresh's
				// first page turns it on again.
				groupDetailListView.setPullLoadEnable(!pageInfo.EOF());
				// Page 1 means a full reload, so the broadcast and member lists are rebuilt from
				// scratch.
				if (1 == pageInfo.getPageIndex()) {
					Log.i(TAG, "取到的是第一页的信息，将做完整刷新");
					broadcastInfos.clear();
					newUserInfos.clear();
					groupInfo = jsonParse.getGroupBean();
					regUserGroupBean = jsonParse.getRegUserGroupBean();
					jsonParse.getBroadcast(broadcastInfos);
					jsonParse.getNewUsers(newUserInfos);
					// Clearing here lets getThemeList below refill page 1 instead of adding to the
					// old themes.
					themeInfos.clear();
					vHeader.setData(groupInfo, regUserGroupBean);
					vBroadcast.setData(broadcastInfos);
					vMember.setData(newUserInfos);
				}
				jsonParse.getThemeList(themeInfos);
				groupDetailAdapter.setData(themeInfos);
				groupDetailAdapter.notifyDataSetChanged();
			} else {
				// An empty parse closes the screen and then shows the toast.
				finish();
				Toast.makeText(mContext, "返回的数据不正确!", Toast.LENGTH_LONG).show();
			}
		}
	}

	private boolean mIsLoading = false;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The only message acted on is what 0, arg1 1, arg2 2 from the header's refresh, which
			// reloads page 1 without the 2000 ms delay.
			switch (msg.what) {
			case 0:
				if (1 == msg.arg1) {
					switch (msg.arg2) {
					case 2:// 刷新被点击
						pageInfo.resetCurrentPage();
						loadData();
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Called right after a request is sent, so the indicators stop before its reply is shown.
	 */
	private void onLoad() {
		groupDetailListView.stopRefresh();
		groupDetailListView.stopLoadMore();
		groupDetailListView.setRefreshTime("刚刚");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A refresh or load-more still waiting for its delay is dropped with the screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_post_new:
			showSendAct(groupInfo.id, 0);
			break;

		default:
			break;

		}
	}

	private void showSendAct(int groupId, int isTalkId) {

		Intent intent = new Intent(this, SendAct.class);
		// SHOWTYPE 2 together with isTalkId 0, as passed by the post button, tells SendAct what to
		// open.
		intent.putExtra("SHOWTYPE", 2);
		intent.putExtra("groupId", groupId);
		intent.putExtra("isTalkId", isTalkId);
		startActivity(intent);
	}
}
