/*
 * Composes the group header, broadcast view and new-member view in that order and forwards group
 * data to all three. refresh runs only from setData, so the default beans and empty lists made in
 * the constructor are never passed to the children.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.NewUsers;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.ThemeInfo;

import java.util.ArrayList;

public class GroupDetailTop extends LinearLayout {

    private GroupDetailHeader mHeader;
    private BroadcastView mBroadcast;
    private NewMemberView mNewUser;
    private Context mContext;
    private Handler mHandler;
    private ArrayList<ThemeInfo> mBroadcasts;
    private ArrayList<NewUsers> mNewUsers;
    private GroupInfo mGroup;
    private RegUserGroupBean mRegUserGroupBean;
    /**
     * The handler gets the header's refresh message after a join or sign-in.
     */
    public GroupDetailTop(Context context, Handler handler) {
        super(context);
        this.mContext=context;
        this.mHandler=handler;
        // The header gets the same handler, so its refresh message reaches the owner of this view.
        mHeader=new GroupDetailHeader(mContext,mHandler);
        mBroadcast=new BroadcastView(mContext);
        mNewUser=new NewMemberView(mContext);
        mBroadcasts=new ArrayList<>();
        mNewUsers=new ArrayList<>();
        mGroup=new GroupInfo();
        mRegUserGroupBean=new RegUserGroupBean();
        initView();
    }

    private void initView() {
addView(mHeader);
        addView(mBroadcast);
        addView(mNewUser);
    }
    private void refresh(){
        // Each child redraws from its own setData call.
        mHeader.setData(mGroup,mRegUserGroupBean);
        mBroadcast.setData(mBroadcasts);
        mNewUser.setData(mNewUsers);
    }

    public void setData(GroupInfo mGroup,RegUserGroupBean mRegUserGroupBean,ArrayList<ThemeInfo> mBroadcasts,ArrayList<NewUsers> mNewUsers){
    this.mGroup=mGroup;
        this.mRegUserGroupBean=mRegUserGroupBean;
        // The lists are kept by reference and handed on as they are.
        this.mBroadcasts=mBroadcasts;
        this.mNewUsers=mNewUsers;
        refresh();
}
}
