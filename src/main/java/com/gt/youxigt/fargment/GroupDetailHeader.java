/*
 * A header view for a group that shows the cover image, name, theme and member counts, the user's
 * level and score, and one action button. setData stores the group and membership beans and
 * redraws. The button's label, visibility and integer tag come from login and membership state,
 * and onClick picks its action from that tag. Join and sign-in go through GameDataRequest with
 * this view as callback, and mWhatToDo, set just before each request, tells onHttpResponseBack
 * which reply it is handling. A successful join or sign-in sends a message to the handler given at
 * construction so its owner can reload.
 */
package com.gt.youxigt.fargment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.UserSettingInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.LoginActivity;
import com.gt.youxigt.utils.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupDetailHeader extends LinearLayout implements View.OnClickListener,JsonHttpResponseHandlerInterface {
    private LayoutInflater mInflater;
    private View view;
    private Context mContext;
    private Handler mHandler;
    private CircleImageView mImageView;
    private ProgressBar mProgressBar;
    private Button mButton;
    private TextView mGroupName;
    private TextView mThemeCount;
    private TextView mMemberCount;
    private TextView mLevel;
    private GTAppInfo mAppInfo;
    private UserSettingInfo mUserInfo;
    private GroupInfo mGroupInfo;
    private RegUserGroupBean mRegUserGroupBean;
    private int mWhatToDo;
    private String TAG="GroupDetailHeader";
    /**
     * The handler must not be null, because SendRefresh posts to it after a successful join or
     * sign-in.
     */
    public GroupDetailHeader(Context context, Handler mHandler) {
        super(context);
        this.mContext=context;
        this.mHandler=mHandler;
        mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added as this layout's only child.
        view=mInflater.inflate(R.layout.item_groupheader,null);
        mImageView=(CircleImageView)view.findViewById(R.id.iv_groupCover);
        mProgressBar=(ProgressBar)view.findViewById(R.id.pb_score);
         mButton=(Button)view.findViewById(R.id.btn_sign);
        mGroupName=(TextView)view.findViewById(R.id.tv_Group_Name);
        mThemeCount=(TextView)view.findViewById(R.id.tv_Group_ThemeCount);
        mMemberCount=(TextView)view.findViewById(R.id.tv_Group_MemberCount);
        mLevel= (TextView) view.findViewById(R.id.tv_level);
        mButton.setOnClickListener(this);
        addView(view);

    }
    private void refresh(){
        // User info is read again on every redraw, so a login made since the last call shows up.
        mAppInfo=(GTAppInfo)mContext.getApplicationContext();
        mUserInfo=mAppInfo.getUserInfo();
        // With no group set, nothing is updated: the button stays hidden, as inflated, with no tag.
        if(mGroupInfo!=null){
            ImageLoader.getInstance().displayImage(mGroupInfo.imgPath, mImageView, GTAppInfo.optionsNormal);
            mGroupName.setText(mGroupInfo.name);
            // Counts are shown after a leading space, so 12 becomes " 12".
            mThemeCount.setText(" " + mGroupInfo.talkCount);
            mMemberCount.setText(" " + mGroupInfo.userCount);
            // A missing or logged-out user gets the login button (tag 3), whatever the membership.
            if(mUserInfo!=null&&mUserInfo.isLogined()){
                // From here the membership bean must be set, or this call fails.
                if(mRegUserGroupBean.isMember()){
                    mLevel.setText(mRegUserGroupBean.getGroupLevel()+"");
                    mProgressBar.setProgress(mRegUserGroupBean.getGroupScore());

                    // A signed-in member's button is hidden and given tag 0.
                    if(mRegUserGroupBean.isSigined()){
                        mButton.setText("退出");
                        mButton.setTag(0);
                        mButton.setVisibility(INVISIBLE);
                    }else{
                        mButton.setText("签到");
                        mButton.setTag(2);
                        mButton.setVisibility(VISIBLE);
                    }
                }else{
                    mButton.setText("加入");
                    mButton.setTag(1);
                    mButton.setVisibility(VISIBLE);
                }
            }else{
                mButton.setText("登录");
                mButton.setTag(3);
                mButton.setVisibility(VISIBLE);
            }

        }
    }
    public void setData(GroupInfo mGroup,RegUserGroupBean mRegUserGroupBean){
        this.mGroupInfo=mGroup;
        this.mRegUserGroupBean=mRegUserGroupBean;
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sign:
                // The tag is set by refresh, which also shows the button; until then it is hidden.
                int action=(Integer)v.getTag();
                // Tags map to actions: 0 exit, 1 join, 2 sign in, 3 open login; any other value
                // does nothing.
                switch (action){
                    case 0:
                        // mWhatToDo must be set before the request so the reply is matched to it;
                        // a second click before a reply overwrites it.
                        mWhatToDo=0;
                        exitGroup();
                        Log.i(TAG, "退出群组");
                        break;
                    case 1:
                        mWhatToDo=1;
                        Log.i(TAG,"加入群组");
                        joinGroup();
                        break;
                    case 2:
                        mWhatToDo=2;
                        Log.i(TAG,"签到");
                        signInGroup();
                        break;
                    case 3:
                        // Login needs no reply, so mWhatToDo is left as it was.
                        mContext.startActivity(new Intent(mContext,LoginActivity.class));
                        break;
                }
                break;
            default:break;
        }
    }

    private void joinGroup() {
        // Joins with the user id from the application's user info, narrowed to int.
        GameDataRequest.getSingleton().joinGameGroup((int)mUserInfo.getUserId(), mGroupInfo.getId(), new gtJsonHttpResponseHandler(this));
    }

    private void signInGroup() {
        // Sign-in takes the user id from the membership bean, not from mUserInfo as joinGroup
        // does.
        GameDataRequest.getSingleton().signinGroup(mRegUserGroupBean.getUserId(), mGroupInfo.id, new gtJsonHttpResponseHandler(this));
    }

    private void exitGroup() {
        Log.i(TAG, "退出圈子");
    }

    @Override
    public void onHttpResponseBack(JsonResult jsonResult) {
        // Failed replies, or ones without a message, are dropped with no toast.
        if(jsonResult.success&&jsonResult.getMessage()!=null){
             switch (mWhatToDo){
                 case 0:
                     //exit
                     Log.i(TAG, "退出圈子");
                     break;
                 case 1:
                     //joinGroup
                     if(jsonResult.getData()!=null){
                          Toast.makeText(mContext,"成功加入圈子", Toast.LENGTH_SHORT).show();
                          SendRefresh();

                     }else{
                         Toast.makeText(mContext.getApplicationContext(), "加入圈子失败", Toast.LENGTH_SHORT).show();
                     }
                     break;
                 case 2:
                     //signInGroup
                     if( (jsonResult.getData())!=null){
                          Toast.makeText(mContext,"签到成功", Toast.LENGTH_SHORT).show();
                         SendRefresh();
                     }else{
                         // On sign-in failure the server's own message is shown.
                         Toast.makeText(mContext.getApplicationContext(), jsonResult.getMessage(), Toast.LENGTH_SHORT).show();
                     }
                     break;
             }
        }

    }

    private void SendRefresh() {

        //发送刷新的提示
        Message message = new Message();
        message.what = 0;
        message.arg1 = 1;
        message.arg2 = 2;
        // sendMessage returns false when the message cannot be queued, and only a log line
        // follows.
        if(!mHandler.sendMessage(message)){
            Log.i(TAG,"发送刷新消息时失败!");
        }
    }
}
