/*
 * Shows one game comment together with its paged list of replies, and lets the user like the
 * comment. The comment arrives as a serialized intent extra; its id keys every request.
 * refreshData asks the server for the current page, and the reply reaches onHttpResponseBack. That
 * method tells a like reply from a reply page, and InitCommentList appends the decoded replies to
 * mList. The same mList is then pushed to the adapter. Refresh and load-more gestures change page
 * and call refreshData again after a two-second delay on mHandler.
 */
package com.gt.youxigt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GameCommentDetailsAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.Game_Details_CommentBean;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.bean.commentReplyBean;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseActivity;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game_Comment_DetailsActivity extends BaseActivity implements View.OnClickListener,
		JsonHttpResponseHandlerInterface, XListView.IXListViewListener {
	/**
	 * The comment whose replies are listed, read from the "GAME_COMMENTS_REPLY_LIST" extra; its id
	 * keys both requests and its like count is raised locally after a like.
	 */
	private Game_Details_CommentBean item;
	private XListView lv;
	private ArrayList<commentReplyBean> mList;
	private GameCommentDetailsAdapter mAdapter = null;
	private int start = 0;
	private static int refreshCnt = 0;
	private final int pagesize = 10;
	private Handler mHandler;
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;

	/**
	 * A 1-based page sent with each request: reset to 1 on refresh, raised on load more, and
	 * multiplied by pagesize in InitCommentList to decide whether more pages remain.
	 */
	private int page = 1;

	private Button btn_like, btn_discuss;
	private Button btn_ok, btn_cancel;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_comment_details_layout);
		mAppInfo = (GTAppInfo) this.getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();
		mList = new ArrayList<commentReplyBean>();

		item = (Game_Details_CommentBean) this.getIntent()
				.getSerializableExtra("GAME_COMMENTS_REPLY_LIST");
		btn_like = (Button) this.findViewById(R.id.btn_like);
		btn_discuss = (Button) this.findViewById(R.id.btn_discuss);
		btn_like.setOnClickListener(this);
		btn_discuss.setOnClickListener(this);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		btn_ok = (Button) this.findViewById(R.id.btn_ok);
		title = (TextView) this.findViewById(R.id.tv_title);
		btn_ok.setVisibility(View.GONE);
		btn_cancel.setOnClickListener(this);
		title.setText("点评详情");
		lv = (XListView) findViewById(R.id.lvitems);
		lv.setPullLoadEnable(true);
		// The adapter gets mhandle and the comment itself; the reply rows reach it later through
		// refreshList(mList).
		mAdapter = new GameCommentDetailsAdapter(this, mhandle, item);
		refreshData();
		lv.setAdapter(mAdapter);
		lv.setXListViewListener(this);
		// Pull-to-load stays off until InitCommentList reads a count larger than the replies
		// fetched so far.
		lv.setPullLoadEnable(false);
		mHandler = new Handler();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@SuppressLint("HandlerLeak")
	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToastInfo("点评功能完善中!");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// After two seconds this returns to page 1 and clears mList, so the new first page
		// replaces the shown replies instead of being appended to them.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = ++refreshCnt;
				page = 1;
				mList.clear();
				refreshData();
				mAdapter.refreshList(mList);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before refreshData so that the request asks for the next
				// page, whose rows InitCommentList appends to mList.
				page++;
				refreshData();
				mAdapter.refreshList(mList);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_like:
			SendCommentSupport();
			break;
		case R.id.btn_discuss:
			ToastInfo("点评功能完善中!");
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	private void SendCommentSupport() {
		// Liking needs a logged-in user; the server's answer comes back through
		// onHttpResponseBack.
		if (mUserInfo.isLogined()) {
			GameDataRequest.getSingleton().SendCommentSupport(
					item.getId(),
					(int) mUserInfo.getUserId(),
					new gtJsonHttpResponseHandler(
							Game_Comment_DetailsActivity.this));
		} else {
			ToastInfo("请登录后再操作");
		}
	}

	private void showSendAct(int idx) {
		Intent intent = new Intent(Game_Comment_DetailsActivity.this,
				SendAct.class);
		startActivity(intent);
	}

	// 显示回复列表内容
	private void InitCommentList(String response) {
		// Each element of "commentReply" is decoded with Gson and appended. Without that key
		// nothing is added, but "count" is still read; a missing "count" or malformed JSON lands
		// in the catch and leaves pull-load as it was.
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("commentReply")) {
				JSONArray ja = new JSONArray(jsonObject.getString(
						"commentReply"));
				commentReplyBean mcommentReplyBean;
				Gson gson = new Gson();
				for (int i = 0; i < ja.length(); i++) {
					mcommentReplyBean = gson.fromJson(ja.getJSONObject(i)
							.toString(), commentReplyBean.class);
					mList.add(mcommentReplyBean);
				}
				mAdapter.refreshList(mList);
			}
			int totalitems = jsonObject.getInt("count");
			// More pages remain while page * pagesize < count: count 25 gives page 2 (20) on,
			// page 3 (30) off; count 20 turns it off at page 2.
			lv.setPullLoadEnable(page * pagesize < totalitems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void refreshData() {
		Log.i("qxf", "要显示的回复列表ID:" + item.getId());
		GameDataRequest.getSingleton().getGameCommentsReplayList(item.getId(),
				page, pagesize,
				new gtJsonHttpResponseHandler(this));
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			// The like request and the reply-list request both answer here, and only the data
			// string's length tells them apart. A length of 2 or 5 is taken as the like reply: it
			// is toasted and the like count goes up by one. Any other length is parsed as a reply
			// page.
			if (jsonResult.getData().toString().length() == 2
					|| jsonResult.getData().toString().length() == 5) {
				ToastInfo(jsonResult.getData().toString());
				item.setLikeNum(item.getLikeNum() + 1);
				mAdapter.notifyDataSetChanged();
			} else {
				InitCommentList(jsonResult.getData().toString());
			}
		} else {
			// 获取信息失败
			Toast.makeText(Game_Comment_DetailsActivity.this,
					"获取信息失败" + jsonResult.message, Toast.LENGTH_SHORT).show();
		}
	}
}
