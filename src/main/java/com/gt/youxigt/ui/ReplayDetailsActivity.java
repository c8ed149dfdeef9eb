/*
 * Shows the replies under one topic, passed in as the "youxigtdata" extra, ten per page.
 * refreshData asks GameDataRequest for the current page, and the answer comes back through
 * onHttpResponseBack. That method parses it in InitCommentList, appends the rows to mList, pushes
 * them to the adapter and uses "count" to decide whether pull-up loading stays on. Pull-down
 * refresh resets to page 1 and clears mList, while load-more moves to the next page; both run
 * after a two second delay on mHandler. The adapter reports taps through mhandle, which opens
 * SendAct addressed either to the topic or to one reply.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.adapter.ReplayDetailsAdapter;
import com.gt.youxigt.bean.Comments;
import com.gt.youxigt.bean.FollowInfo;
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

public class ReplayDetailsActivity extends BaseActivity implements
		View.OnClickListener, JsonHttpResponseHandlerInterface, XListView.IXListViewListener {

	private ReplayDetailsAdapter mAdapter = null;
	private FollowInfo item;
	private Button btn_cancel, btn_ok;
	private XListView lv;
	private ArrayList<Comments> mList = null;
	private int start = 0;
	/**
	 * The page number is 1-based and is sent with each request; only onRefresh sets it back to 1.
	 */
	private int page = 1;
	private static int refreshCnt = 0;
	private final int pagesize = 10;
	private Handler mHandler;

	/**
	 * This handler is given to the adapter. A message with what 1 and the tapped position in arg1
	 * opens the reply screen, and other messages are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showSendAct(msg.arg1);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.replay_details_layout);

		mList = new ArrayList<Comments>();
		// This extra must be present, because refreshData and showSendAct both read it without a
		// null check.
		item = (FollowInfo) getIntent().getSerializableExtra("youxigtdata");

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setVisibility(View.GONE);
		btn_cancel.setOnClickListener(this);
		lv = (XListView) findViewById(R.id.lvitems);
		lv.setPullLoadEnable(true);
		// The adapter exists before the first request, so the response has somewhere to push its
		// rows.
		mAdapter = new ReplayDetailsAdapter(this, mhandle, item);
		refreshData();
		lv.setAdapter(mAdapter);
		lv.setXListViewListener(this);
		// Load-more stays off until a response's count shows that there are rows beyond the
		// current page.
		lv.setPullLoadEnable(false);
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
				start = ++refreshCnt;
				page = 1;
				// Clearing first makes the fresh first page replace the shown rows instead of
				// being appended to them.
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
				// mList is not cleared here, so the rows of the next page are appended after the
				// ones already shown.
				page = page + 1;
				refreshData();
				mAdapter.refreshList(mList);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Position 0 stands for the topic itself and replies to its author with replyId 0. Position n
	 * stands for mList entry n - 1, so position 3 replies to the third loaded reply.
	 */
	private void showSendAct(int idx) {
		Intent intent = new Intent(this, SendAct.class);
		intent.putExtra("groupId", item.getGroupId());
		intent.putExtra("talkId", (int) item.getId());
		if (idx == 0) {
			intent.putExtra("repUserId", item.getUserId());
			intent.putExtra("replyId", 0);
		} else {
			intent.putExtra("repUserId", mList.get(idx - 1).getUserId());
			intent.putExtra("replyId", (int) mList.get(idx - 1).getId());
		}
		startActivity(intent);
	}

	private void InitCommentList(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);

			// Without "replyArray" the list is left as it is. A missing "count" throws, the
			// exception is printed, and load-more keeps its previous state.
			if (json.has("replyArray")) {

				JSONArray array = new JSONArray(json.getString("replyArray"));
				Comments comment;

				Gson gson = new Gson();
				for (int i = 0; i < array.length(); i++) {
					comment = gson.fromJson(array.getJSONObject(i)
							.toString(), Comments.class);

					mList.add(comment);
				}
				mAdapter.refreshList(mList);
			}
			int count = json.getInt("count");

			// More pages exist while the rows requested so far are fewer than count. With count 25:
			// page 2 gives 20 < 25 and stays on, page 3 gives 30 >= 25 and turns off; so does
			// page 2 with count 20.
			lv.setPullLoadEnable(page * pagesize < count);

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	public void refreshData() {
		Log.i("qxf", "要显示的回复列表ID:" + item.getId());
		// The handler routes the server's answer back to onHttpResponseBack on this activity.
		GameDataRequest
				.getSingleton()
				.getTalkReplayDetailsInfo((int) item.getId(), page, pagesize, 0,
						new gtJsonHttpResponseHandler(this));

	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		// On success the data object is parsed; on failure a toast shows the server's message.
		if (jsonResult.success)

			InitCommentList(jsonResult.getData().toString());

		else
			Toast.makeText(this, "获取信息失败" + jsonResult.message, Toast.LENGTH_SHORT).show();
	}
}
