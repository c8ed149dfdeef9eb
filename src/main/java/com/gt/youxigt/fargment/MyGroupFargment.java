/*
 * Fragment that shows the logged-in user's game groups in a pull-to-refresh list, 15 per page,
 * with a footer row below the groups. onCreateView() builds the list, a main-thread Handler and
 * the paging state, then requests the first page. Requests go out only while the user is logged
 * in. Replies reach onHttpResponseBack(), which updates mPageInfo before filling mGroups, and
 * refresh or load-more gestures resend after a two-second delay.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gt.youxigt.R;
import com.gt.youxigt.adapter.GameGroupAdapter;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.utils.JsonParse;
import com.gt.youxigt.widgets.XListView;

import java.util.ArrayList;

/**
 * @ClassName: MyGroupFargment
 * @Description: 我的游戏群
 */
@SuppressLint("NewApi")
public class MyGroupFargment extends Fragment implements XListView.IXListViewListener, JsonHttpResponseHandlerInterface, AdapterView.OnItemClickListener {
    private final int PAGE_SIZE = 15;

    private Context mContext;
    private LayoutInflater mInflater;
    private XListView mListView;
    private PageInfo mPageInfo;
    private ArrayList<GroupInfo> mGroups;
    private RegUserGroupBean mRegUserGroupBean;
    private GameGroupAdapter mAdapter;
    private Handler mHandler;
    private UserSettingInfo mUserInfo;
    private GTAppInfo mAppInfo;

    private String TAG = "GroupView";

    public MyGroupFargment() {

    }

    /**
     * Must run after onCreateView(), where mGroups is created. It fetches only while no groups
     * have been loaded, so repeated calls do not reload a filled list.
     */
    public void setAllowLoad() {
        if (mGroups.isEmpty())
            loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContext = getActivity();
        mAppInfo = (GTAppInfo) mContext.getApplicationContext();
        mUserInfo = mAppInfo.getUserInfo();

        View view = mInflater.inflate(R.layout.list_mygamegroup_layout, null);
        view.setTag("MyGroup");
        // Created here on the main thread, so the delayed refresh and load-more tasks run there
        // and can touch the list.
        mHandler = new Handler();
        initView(view);
        Log.i(TAG, "onCreateView");
        loadData();

        return view;
    }

    private void initView(View v) {
        mGroups = new ArrayList<GroupInfo>();

        mRegUserGroupBean = new RegUserGroupBean();
        mRegUserGroupBean.setUserId((int) mUserInfo.getUserId());
        mPageInfo = new PageInfo(PAGE_SIZE);
        mAdapter = new GameGroupAdapter(mContext, mGroups, false);
        mListView = (XListView) v.findViewById(R.id.listview_MyGameGroup);
        // Pull-up loading stays off until the first refresh turns it on.
        mListView.setPullLoadEnable(false);

        GroupFooter gFooter = new GroupFooter(mContext);
        // The footer is added before setAdapter, because older ListView versions reject footers
        // added after the adapter is set. It opens the find screen itself and is no row of mGroups,
        // so the list does not select or click it.
        mListView.addFooterView(gFooter, null, false);

        mListView.setAdapter(mAdapter);
        mListView.setDivider(null); //这样才可以把divider去除掉
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void loadData() {
        // Logged-out users send nothing and the list stays empty, but the gesture callbacks still
        // stop their indicators.
        if (mUserInfo.isLogined()) {
            GameDataRequest.getSingleton().getMyGroup(mRegUserGroupBean.getUserId(), mPageInfo, new gtJsonHttpResponseHandler(this));
        }
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        mPageInfo.resetCurrentPage();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                onLoad();
                // Re-enabled after every refresh; if the reply then reports EOF,
                // onHttpResponseBack() turns it off again.
                mListView.setPullLoadEnable(true);
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        Log.i(TAG, "收到加载更多");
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
        // An empty data string is treated like a failure, so the list keeps its current rows.
        if (jsonResult.success && !jsonResult.getData().toString().isEmpty()) {
            JsonParse jsonParse = new JsonParse(jsonResult.getData().toString());
            // Page info is read from the reply before the page check, so the page the reply
            // reports decides what happens: page 1 clears mGroups, and later pages add to it.
            jsonParse.getPageInfo(mPageInfo);
            if (1 == mPageInfo.getPageIndex()) {
                mGroups.clear();
            }
            jsonParse.getGroup(mGroups);

            // Only EOF changes the pull setting here; a reply with pages left does not switch it
            // back on.
            if (mPageInfo.EOF()) {
                mListView.setPullLoadEnable(false);
            }
            mAdapter.setData(mGroups);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "position=" + position);
        Intent miIntent = new Intent(getActivity(), GameGroupDetail.class);

        //在mGroups里的数据是不含headview和footview的，所以这里应该剪掉一行
        miIntent.putExtra("GROUP_ID", mGroups.get(position - 1).id);
        getActivity().startActivity(miIntent);
    }
}
