/*
 * Shows one thread, identified by the THEME_ID extra, as a pull-to-refresh list of ten replies per
 * page. It also turns adapter events and button taps into other screens. InitData sends the
 * current page and filter with this activity as callback. onHttpResponseBack parses the reply into
 * data and redraws the list. The adapter posts its events to mhandle. The fields page,
 * mOnlyLandLoadButtonShow and data are shared between that handler, the list callbacks and the
 * reply path.
 */
package com.gt.youxigt.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.DetailsAdapter;
import com.gt.youxigt.bean.DetailsInfo;
import com.gt.youxigt.bean.FollowInfo;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseActivity;
import com.gt.youxigt.utils.BaiduShareUtil;
import com.gt.youxigt.utils.IntentUtil;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class DetailsActivity extends BaseActivity implements View.OnClickListener,JsonHttpResponseHandlerInterface,XListView.IXListViewListener{

	/**
	 * Static, so the count keeps growing across every instance of this screen in the process; each
	 * refresh increments it and copies it into start.
	 */
	private static int refreshCnt = 0;
	private XListView lv;
	private Button btn_cancel,btn_post_new,btn_discuss,btn_like,btn_share;
	
	private DetailsAdapter mAdapter = null;
	private DetailsInfo data;
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;
	
	
	private int DetailsID = 0;
	private int start = 0;
	private Handler mHandler;
	/**
	 * While true the request sends filter value 0; after case 1 of mhandle flips it, it sends 1. A
	 * pull-to-refresh sets it back to true.
	 */
	private boolean mOnlyLandLoadButtonShow = true;
	
	private int page = 1;
	private final int pagesize=10;
	
	@SuppressLint("HandlerLeak") 
	private Handler mhandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showGroupDetail();
				break;
			case 1://切换只看楼主
				// Flips the filter and reloads from page 1.
				mOnlyLandLoadButtonShow = !mOnlyLandLoadButtonShow ;
				page = 1;
				InitData();
				break;
			case 2:
				Bundle bundle = msg.getData();
				FollowInfo info = (FollowInfo) bundle.getSerializable("youxigtdata");
				showReplayCommentList(info);
				break;
			case 3:
				Bundle bundl = msg.getData();
				FollowInfo follow = (FollowInfo) bundl.getSerializable("youxigtdata");
				int groupId = follow.getGroupId();
				int taklId = (int) follow.getId();
				// arg2 indexes the follow's comment list here; an index outside that list throws
				// IndexOutOfBoundsException.
				int repUserId = follow.getComments().get(msg.arg2).getUserId();
				int replyId =(int) follow.getComments().get(msg.arg2).getId();
				showReplyAct(groupId,taklId,repUserId,replyId);
				break;
			case 4:
				Bundle bd = msg.getData();
				FollowInfo floor = (FollowInfo) bd.getSerializable("youxigtdata");
				// Passes 0 as replyId, where case 3 passes the id of the chosen comment.
				showReplyAct(floor.getGroupId(), (int) floor.getId(), floor.getUserId(), 0);	
				break;
			case 5:
			case 6:
				showUserDetailsAct(msg.arg2);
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
		setContentView(R.layout.detail_layout);
		mAppInfo = (GTAppInfo)getApplication();
		mUserInfo = mAppInfo.getUserInfo();
		data = new DetailsInfo();
		DetailsID = getIntent().getIntExtra("THEME_ID", 0);
		lv = (XListView)findViewById(R.id.lvitems);
		lv.setEmptyView(findViewById(android.R.id.empty));
		lv.setPullLoadEnable(true);
		// The adapter shares the same data object and posts its events to mhandle.
		mAdapter = new DetailsAdapter(this,mhandle,data);
		lv.setAdapter(mAdapter);
		lv.setXListViewListener(this);
		// Separate from mhandle; used only to delay the refresh and load-more actions.
		mHandler = new Handler();
		//返回按钮事件
		btn_cancel = (Button)findViewById(R.id.btn_cancle);
		btn_post_new = (Button)findViewById(R.id.btn_post_new);
		btn_discuss = (Button)findViewById(R.id.btn_discuss);
		btn_like = (Button)findViewById(R.id.btn_like);
		btn_share = (Button)findViewById(R.id.btn_share);
		btn_cancel.setOnClickListener(this);
		btn_post_new.setOnClickListener(this);
		btn_discuss.setOnClickListener(this);
		btn_like.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		// First request, for page 1 with the filter flag true.
		InitData();
	}
	public DetailsActivity() {
		super();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		 // Runs two seconds later on the main thread, because mHandler was created in onCreate.
		 mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = ++refreshCnt;
				page = 1;
				mOnlyLandLoadButtonShow = true;
				mAdapter.mOnlyLoadButtonShow = true;
				// InitData only sends the request, so refreshList and onLoad below redraw the old
				// data and stop the spinner; the new page appears later through showlist.
				InitData();
				mAdapter.refreshList(data);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		 mHandler.postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 // The page is advanced before the request and never rolled back, so after a
				 // failed load the next load-more asks for the page after it.
				 page++;
				 InitData();
				 mAdapter.refreshList(data);
				 onLoad();
			 }
		 }, 2000);
	}
	public void InitData(){
		Log.i("qxf","加载第:" + String.valueOf(page) + " 页");
		// Each request gets its own handler with this activity as the callback.
		GameDataRequest.getSingleton().getTalkOneDetailsInfo(DetailsID,page,pagesize,mOnlyLandLoadButtonShow ? 0:1,new gtJsonHttpResponseHandler(this));
	}

	private void showReplayCommentList(FollowInfo info){
		Intent i = new Intent(this,ReplayDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("youxigtdata",info);
		i.putExtras(bundle);
		this.startActivity(i);
	}
	
	private void showGroupDetail(){
		Intent i = new Intent(this,GameGroupDetail.class);
		// Uses the group id from the last parsed reply; before any reply arrives, data is the
		// blank DetailsInfo made in onCreate.
		i.putExtra("GROUP_ID", data.getGroupId());
		startActivity(i);
	}
	private void showUserDetailsAct(int userId){
		IntentUtil.start_activity(this, userDetailAct.class, new BasicNameValuePair("USER_ID",String.valueOf(userId)));
	}
	private void showReplyAct(int groupId,int taklId,int repUserId,int replyId){
		Intent i = new Intent(this,SendAct.class);
		i.putExtra("SHOWTYPE", 1);
		i.putExtra("groupId", groupId);
		i.putExtra("talkId", taklId);
		i.putExtra("repUserId", repUserId);
		i.putExtra("replyId", replyId);
		startActivity(i);
	}
	private void showSendAct(int groupId,int isTalkId){
		Intent i = new Intent(this,SendAct.class);
		i.putExtra("SHOWTYPE", 2);
		i.putExtra("groupId", groupId);
		i.putExtra("isTalkId", isTalkId);
		startActivity(i);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post_new:
			showSendAct(data.getGroupId(), 0);
			break;
		case R.id.btn_cancle:
			finish();
			break;
		case R.id.btn_share:
			HashMap<String,String> hashmap = new HashMap<String,String>();
			hashmap.put("title", data.getTitle());
			// Html.fromHtml drops the markup, so the shared content is plain text.
			hashmap.put("content", Html.fromHtml(data.getContent()).toString());
			hashmap.put("LinkUrl", "");
			hashmap.put("ImageUri","");
			BaiduShareUtil.baiduShareMethod(this, hashmap);
			break;
		case R.id.btn_discuss:
			showSendAct(data.getGroupId(), (int) data.getId());
			break;
		case R.id.btn_like:
			if(!mUserInfo.isLogined()){
				this.ToastInfo("请先登录");
				return;
			}
			// The outcome is not shown: its handler ignores the reply, and the toast below appears
			// whatever the result.
			GameDataRequest.getSingleton().SendLike((int)data.getId(),(int)mUserInfo.getUserId(), new gtJsonHttpResponseHandler(new JsonHttpResponseHandlerInterface() {
				public void onHttpResponseBack(JsonResult jsonResult) {}
			}));
			this.ToastInfo("你赞了(" + data.getUserNike() + ")的贴子");
			break;
		default:
			break;
		}
	}
	
	private void showlist(String str){
		Log.i("qxf",str);
		// ParseStatuses receives the current data and returns the object used from now on; if it
		// returns null, the list is not redrawn.
		data = JsonParse.ParseStatuses(str,data);
		if(data != null){
			mAdapter.refreshList(data);
			// Loading more stays enabled while page*pagesize < returncount. For example, with 25
			// results, page 2 gives 20 < 25 and stays enabled, while page 3 gives 30 >= 25 and
			// turns it off; so does page 2 with 20 results.
			lv.setPullLoadEnable(page * pagesize < data.getReturncount());
		}
	}
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		// Only a successful result is parsed, from the string form of its "data" value; anything
		// else shows the result's message.
		if(jsonResult.success) showlist(jsonResult.getData().toString());
		else Toast.makeText(this, "获取信息失败" + jsonResult.message, Toast.LENGTH_SHORT).show();
	}

}
