/*
 * Lists the logged-in user's game groups in a plain ListView, filled by a single request made at
 * creation. onCreate() builds the list and its adapter over groupInfos, and then loadData() asks
 * for the first page. onHttpResponseBack() parses the groups into that same list and tells the
 * adapter to redraw. Tapping a row opens either the group's detail screen or the group search
 * screen.
 */
package com.gt.youxigt.fargment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GameGroupAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.utils.JsonParse;

import java.util.ArrayList;

public class MyGameGroupListActivity extends Activity implements JsonHttpResponseHandlerInterface{
	private ArrayList<GroupInfo> groupInfos;
	private GameGroupAdapter grouplistAdapter;
	private ListView groupListView;
	private PageInfo pageInfo;
	private final static int FROM_FINDGROUP=0;
	private final static int FROM_MYGROUP=1;
	private Context mContext;
	private LayoutInflater inflater;
	private GTAppInfo mAppInfo;
	private UserSettingInfo mUserInfo;
	private String TAG="MyGameGroupListActivity";
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_mygamegroup_layout);
		mContext=this;
		initView();
		loadData();
	}
	private void initView()
	{
		groupInfos=new ArrayList<GroupInfo>();
		// Requires the application to be a GTAppInfo, which holds the logged-in user's settings.
		mAppInfo = (GTAppInfo)getApplicationContext();
		mUserInfo = mAppInfo.getUserInfo();
		

		groupListView=(ListView)findViewById(R.id.listview_MyGameGroup);
		grouplistAdapter=new GameGroupAdapter(this, groupInfos,false);
		groupListView.setAdapter(grouplistAdapter);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The row id picks the target. With 3 groups, id 4 opens the search screen, and
				// any other id is used directly as an index into groupInfos.
				if(id==groupInfos.size()+1)
				{
					intent.setClass(mContext, FindGameGroupActivity.class);
					startActivity(intent);
				}
				else
				{
					intent.setClass(mContext, GameGroupDetail.class);
					intent.putExtra("GROUP_ID", groupInfos.get((int)id).id);
					startActivity(intent);
				}
				Log.i(TAG, "position:"+position+" id:"+id);
			}
        	
        });
	}
	private void loadData()
	{
		
		// PageInfo is made only once and then reused, so its paging state carries across calls.
		if(pageInfo==null) {
            pageInfo=new PageInfo(15);//每次加载15条数据
        }
        GameDataRequest.getSingleton().getMyGroup((int)mUserInfo.getUserId(),pageInfo , new gtJsonHttpResponseHandler(this));
	}
	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if(jsonResult.success )
		{
			// A successful reply with no data leaves the list unchanged.
			if(jsonResult.getData()!=null){
                JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
                // Parsed groups are added to groupInfos without clearing it first. The adapter
                // reads that same list, so notifying it is enough to show them.
                jsonParse.getGroup(groupInfos);
                Log.i(TAG,"获取到的圈子数："+groupInfos.size());
                grouplistAdapter.notifyDataSetChanged();
			}
			
		}
	}

}
