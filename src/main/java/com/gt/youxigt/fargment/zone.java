/*
 * Shows the logged-in user's zone: a header with the profile plus a list that ZoneAdapter fills
 * page by page through LoadNextPage. The header and the adapter both get mhandle, and send it
 * messages to open a reply screen, switch between the activity and message lists, or open a user's
 * page. Pull-to-refresh and load-more wait two seconds and then ask the adapter for a fresh first
 * page or the next page, using the list type in LoadType. Row taps open a theme, a game or a
 * group, depending on the row's jump type. The adapter is kept across view recreation until the
 * logged-in user changes.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.ZoneAdapter;
import com.gt.youxigt.adapter.ZoneListHeaderView;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserContentNewAppBean;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.Game_Detail;
import com.gt.youxigt.ui.SendAct;
import com.gt.youxigt.ui.userDetailAct;
import com.gt.youxigt.utils.IntentUtil;
import com.gt.youxigt.widgets.XListView;

import org.apache.http.message.BasicNameValuePair;

public class zone extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private UserSettingInfo mUserInfo;
	private GTAppInfo mAppInfo;
	private ZoneListHeaderView headview;
	private ZoneAdapter mAdapter;
	private Context mContext;
	private XListView lv;
	private Handler mHandler;
	/**
	 * Static, so it counts refreshes across every instance of this fragment.
	 */
	private static int refreshCnt = 0;
	// 个人用户动态还是消息
	private static int LoadType = 1;
	private int start = 0;
	/**
	 * The id of the user the current mAdapter was built for, checked on each new view.
	 */
	private long mAdapterUserId;
	private boolean allowCache=false;
	@SuppressLint("HandlerLeak")
	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what=1 is the reply control of row arg1: a reply to that row's user on the floor
			// the row concerns.
			case 1:
				UserContentNewAppBean row = mAdapter.getItem(msg.arg1);
				showReplyAct(row.getGroupId(), row.getTalkId(), row.getUserId(),
						row.getReplyId());
				break;
			case 2:
				// Only arg1 0 together with arg2 1 selects activities; any other pair selects
				// messages. The list then reloads with the same true flag that a refresh uses.
				if (msg.arg1 == 0 && 1 == msg.arg2) {
					Log.i("qxf", "跳转到动态");
					LoadType = 1;
				} else {
					Log.i("qxf", "跳转到消息");
					LoadType = 2;

				}
				mAdapter.LoadNextPage(LoadType, true);
				break;
			case 3:
				// what=3 carries the row in its Bundle under ZONE_ITEM_DATA, and opens that row's
				// user with the id passed as a string.
				UserContentNewAppBean item = (UserContentNewAppBean) msg
						.getData().getSerializable("ZONE_ITEM_DATA");
				IntentUtil.start_activity(getActivity(), userDetailAct.class,
						new BasicNameValuePair("USER_ID", item.getUserId() + ""));
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("cdj", "fragment onCreateView");
		mAppInfo = (GTAppInfo) getActivity().getApplication();
		mUserInfo = mAppInfo.getUserInfo();
		View view = inflater.inflate(R.layout.fargment_zone, container,
				false);
		mContext = getActivity();
		initlistview(view);
		return view;
	}

	@Override
	public void onResume() {
		Log.i("qxf", "用户头像:" + mUserInfo.getUseravata());
		// The header is redrawn from mUserInfo on each resume, so it shows the current nickname,
		// level and avatar.
		headview.RefreshInfo(mUserInfo.getNickname(), mUserInfo.getLevel() + "",
				mUserInfo.getUseravata());
		super.onResume();
	}

	private void initlistview(View v) {
		lv = (XListView) v.findViewById(R.id.lv_zone);
		// The empty view is shown while the adapter has no rows.
		lv.setEmptyView(v.findViewById(android.R.id.empty));
		headview = new ZoneListHeaderView(mContext, mhandle);
		lv.addHeaderView(headview);
		// The adapter outlives view recreation, keeping its pages, while the same user is logged
		// in. Each new ListView gets a new header and the same adapter. A new adapter starts with
		// the activity list.
		if (mAdapter == null || mAdapterUserId != mUserInfo.getUserId()) {
			mAdapterUserId = mUserInfo.getUserId();
			LoadType = 1;
			mAdapter = new ZoneAdapter(mContext, mhandle, mUserInfo.getUserId()
					+ "");
		}
		lv.setAdapter(mAdapter);
		lv.setXListViewListener(this);
		// Load-more is always on; whether another page exists is left to the adapter.
		lv.setPullLoadEnable(true);
		lv.setOnItemClickListener(this);
		mHandler = new Handler();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// start takes the new refresh count, so the first refresh after launch sets it to
				// 1.
				start = ++refreshCnt;
				// true asks the adapter for a fresh load, while load-more below passes false to
				// get the next page.
				mAdapter.LoadNextPage(LoadType, true);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.LoadNextPage(LoadType, false);
				onLoad();
			}
		}, 2000);

	}

	private void showReplyAct(int groupId, int taklId, int repUserId,
			int replyId) {
		Intent intent = new Intent(getActivity(), SendAct.class);
		intent.putExtra("SHOWTYPE", 1);
		intent.putExtra("groupId", groupId);
		intent.putExtra("talkId", taklId);
		intent.putExtra("repUserId", repUserId);
		intent.putExtra("replyId", replyId);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition accounts for header rows, which return null here, so tapping the
		// header does nothing.
		UserContentNewAppBean item = (UserContentNewAppBean) parent
				.getItemAtPosition(position);
		if (null != item) {
			// A jump type other than talk, comment or group opens nothing.
			if ("talk".equals(item.getJumpType())) {
				Intent intent = new Intent(getActivity(), DetailsActivity.class);
				intent.putExtra("THEME_ID", item.getJumpId());
				startActivity(intent);
			} else if ("comment".equals(item.getJumpType())) {
				// The game id goes out as a string through IntentUtil, while the theme and group
				// ids are put as they are.
				IntentUtil.start_activity(getActivity(), Game_Detail.class,
						new BasicNameValuePair("GAME_ID", item.getJumpId() + ""));
			} else if ("group".equals(item.getJumpType())) {
				Intent intent = new Intent(getActivity(), GameGroupDetail.class);
				intent.putExtra("GROUP_ID", item.getJumpId());
				startActivity(intent);
			}

		}
	}
}
