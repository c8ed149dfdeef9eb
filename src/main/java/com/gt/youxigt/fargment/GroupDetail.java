/*
 * Shows a group's themes in a paged list, loaded through GameDataRequest with this fragment as the
 * response callback. The first loadData call, marked by pageInfo still being null, reads the user
 * from the application object and the group id from the host activity's intent, and creates the
 * page state and lists. Each successful response replaces the group and membership beans, fills
 * the broadcast and new-user lists, adds the page's themes, updates paging and redraws the
 * adapter. Refresh resets the page before reloading, and both refresh and load-more wait two
 * seconds before requesting again.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GroupDetailAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.NewUsers;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

public class GroupDetail extends Fragment implements JsonHttpResponseHandlerInterface,XListView.IXListViewListener {

    private Context mContext;
    private GroupDetailAdapter groupDetailAdapter;
    private XListView groupDetailListView;
    private View  groupDetailView;
    private GroupInfo groupInfo;
    private ArrayList<ThemeInfo> themeInfos;
    private PageInfo pageInfo;
    private GTAppInfo mAppInfo;
    private UserSettingInfo mUserInfo;
    private RegUserGroupBean regUserGroupBean;
    private Handler mHandler;
    private ArrayList<ThemeInfo> broadcastInfos;
    private ArrayList<NewUsers> newUserInfos;
    private String TAG="GroupDetail";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 // Created before initView because the adapter is built around this list.
 themeInfos=new ArrayList<>();
        mHandler=new Handler();
        initView(inflater, container);
        loadData();
        return groupDetailView;
    }

    void  initView(LayoutInflater inflater, ViewGroup container){
        mContext=getActivity();
// Inflated with a null parent, so the layout's own root layout parameters are not applied.
groupDetailView= inflater.inflate(R.layout.list_group_deltail,null);
        groupDetailListView= (XListView) groupDetailView.findViewById(R.id.lv_groupDetail);
        groupDetailAdapter=new GroupDetailAdapter(mContext,themeInfos);
        groupDetailListView.setAdapter(groupDetailAdapter);
        // Load-more is not set here; onHttpResponseBack turns it on or off once page info arrives.
        groupDetailListView.setXListViewListener(this);
    }

    @Override
    public void onHttpResponseBack(JsonResult jsonResult) {
        // A failed result changes nothing, not even the list.
        if(jsonResult.success){
            JsonParse jsonParse=new JsonParse(jsonResult.getData().toString());
            // The parsed group replaces the one built from the intent, so later requests use the
            // id the server returned.
            groupInfo=jsonParse.getGroupBean();
            regUserGroupBean =jsonParse.getRegUserGroupBean();
            jsonParse.getBroadcast(broadcastInfos);
            jsonParse.getNewUsers(newUserInfos);
            // The page asked for is already in pageInfo: page 1 (the first load or a refresh)
            // replaces the themes, later pages are appended.
            if(1==pageInfo.getPageIndex()){
                themeInfos.clear();
            }
            jsonParse.getThemeList(themeInfos);
            jsonParse.getPageInfo(pageInfo);
            // Load-more is on while pages are left, so a refresh after the last page turns it on again.
            groupDetailListView.setPullLoadEnable(!pageInfo.EOF());
            // A user id of 0 in the membership bean is filled in with the logged-in user's id,
            // narrowed to int.
            if(regUserGroupBean.getUserId()==0){
                regUserGroupBean.setUserId((int)mUserInfo.getUserId());
            }
            // loadData's first call replaced the list that the adapter was created with.
            groupDetailAdapter.setData(themeInfos);
            groupDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
// Resetting here is what makes the next response take the branch that clears the themes.
pageInfo.resetCurrentPage();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request waits two seconds on mHandler; onLoad stops the indicators as soon
                // as it is queued.
                loadData();
                onLoad();
            }
        }, 2000);
}

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                onLoad();
            }
        }, 2000);
    }

    private void onLoad() {
        groupDetailListView.stopRefresh();
        groupDetailListView.stopLoadMore();
        groupDetailListView.setRefreshTime("刚刚");
    }

    private void loadData() {
        if(pageInfo==null){
            // The application object must be a GTAppInfo for this cast to succeed.
            mAppInfo=(GTAppInfo)getActivity().getApplication();
            mUserInfo=mAppInfo.getUserInfo();
regUserGroupBean=new RegUserGroupBean();
            regUserGroupBean.setUserId((int)mUserInfo.getUserId());
            pageInfo=new PageInfo(15);
            broadcastInfos=new ArrayList<>();
            newUserInfos=new ArrayList<>();
            themeInfos=new ArrayList<>();
            // The group comes from the host activity's intent, as GameGroupDetail reads it.
            groupInfo=new GroupInfo();
            // A missing extra gives group id 0.
            groupInfo.id=getActivity().getIntent().getIntExtra("GROUP_ID",0);
        }
// gtJsonHttpResponseHandler(this) routes the reply to onHttpResponseBack, and pageInfo is passed
// along for the page to ask for.
GameDataRequest.getSingleton().getGroupDetail(groupInfo.id,(int)mUserInfo.getUserId(),pageInfo,new gtJsonHttpResponseHandler(this));
    }


}
