/*
 * Fills the text-and-picture tab of a game's detail screen. It shows an HTML description that
 * folds to three lines, rows of hardware requirements, a horizontal strip of screenshots and a
 * list of the game's groups. The host calls one setData overload with the game and hardware beans
 * and another with the group list, and both must come after onCreateView has looked up the views.
 * Tapping the description toggles its folding. The follow button and each group's join label send
 * requests whose result comes back to onHttpResponseBack. A success there posts a refresh message
 * to the handler given in setData.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GameHardWareBean;
import com.gt.youxigt.bean.GameTempBean;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.base.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 游戏详情界面中显示游戏图文信息的tab界面
 */
@SuppressLint("NewApi")
public class Game_Detail_Fragment extends BaseFragment implements View.OnClickListener, JsonHttpResponseHandlerInterface {
	private static String TAG = "GameDetailFragment";	//日志

	//图文信息
	private GameTempBean mGame;
	private GameHardWareBean mHardWare;
	private ArrayList<GroupInfo> mGroupInfo;
	
	/**
	 * Full line count of the description, measured right after its text is set; reSize restores
	 * this many lines when unfolding.
	 */
	private int mTextLines;	//标记展示的内容多少行
	private Context mContext;	//父Activity所在上下文
	private LayoutInflater mInflater;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	
	/**
	 * Set by both setData overloads; the follow button treats a value above zero as a logged-in
	 * user.
	 */
	private int mUserId;
	/**
	 * Receives the refresh message from sendRefreshGroupInfo; it stays null until a setData call
	 * supplies it.
	 */
	private Handler mHandler;
	
	public static BaseFragment newInstance() {
		Log.i(TAG, "newInstance");
		return new Game_Detail_Fragment();
	}
	
	/**
	 * Writes straight to the views, so initView must already have run; a null game or hardware
	 * bean leaves everything unchanged. The tag is set to true just before reSize so that this
	 * first call folds a long description, e.g. six lines become three with the 展开 label.
	 */
	public void setData(GameTempBean game, GameHardWareBean hardWare, int userid, Handler handler){
		if(game == null || hardWare == null)
			return;
		mHandler = handler;
		mUserId = userid;
		mGame = game;
		mHardWare = hardWare;
		tv_GameIntroduction.setText(Html.fromHtml(game.getDesGame()));
		//设置tv_GameIntroductionControl状态，true=展开
		tv_GameIntroduction.setTag(true);
		mTextLines = tv_GameIntroduction.getLineCount() ;
        reSize();
		
		//设置硬件需求
		tv_CPU.setText(mContext.getString(R.string.hardwave_CPU)+mHardWare.getCpu());
		tv_MEM.setText(mContext.getString(R.string.hardwave_MEM)+mHardWare.getMemory());
		tv_GPU.setText(mContext.getString(R.string.hardwave_GPU)+mHardWare.getVideoCard());
		tv_GPU_MEM.setText(mContext.getString(R.string.hardwave_GPU_MEM)+mHardWare.getVideoMemory());
		tv_SYS.setText(mContext.getString(R.string.hardwave_SYS)+mHardWare.getOpeSystem());
		//设置游戏截图
		 showGamePics();
	}
	
	/**
	 * Replaces the groups and rebuilds their rows; a null list is ignored, and an empty one leaves
	 * the earlier rows and root visibility as they were.
	 */
	public void setData(ArrayList<GroupInfo> groupInfo, int userId, Handler handler)
	{
		if(groupInfo== null)
			return;
		mGroupInfo = groupInfo;
		mUserId = userId;
		mHandler = handler;
		
		showGameGroups();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the layoutView field is declared further down with the other
		// views.
		layoutView = (LinearLayout) inflater.inflate(R.layout.game_detail, null);
		mContext = getActivity();
		mInflater = inflater;
		Log.i(TAG, "onCreateView");
		
		initView();
		setListener();
		return layoutView;
	}

	private TextView tv_GameIntroduction;
	private TextView tv_GameIntroduction_Control;
	private TextView tv_MEM;	//内存
	private TextView tv_GPU;
	private TextView tv_GPU_MEM;
	private TextView tv_SYS;
	
	private HorizontalScrollView hsv_GamePics;
	private Button btn_Make_Attention;
	private LinearLayout ll_GamePics;
	private LinearLayout ll_GameIntroduction;	//点击展开的layout
	private LinearLayout ll_GameGroups;
	private LinearLayout ll_GameGroup_Root;
	private PicViewHolder vh;
	private LinearLayout layoutView;
	private TextView tv_CPU;

	
	private void setListener(){
		tv_GameIntroduction.setOnClickListener(this);
		ll_GameIntroduction.setOnClickListener(this);
		btn_Make_Attention.setOnClickListener(this);
	}

	/**
	 * Toggles the description between three lines and its full count, using the Boolean tag on
	 * tv_GameIntroduction as the state: true means unfolded, so the next call folds it. With three
	 * or fewer lines there is nothing to fold and the control is hidden. The tag must already be
	 * set before the first call with more than three lines, since unboxing a missing tag throws.
	 */
	private void reSize(){
		if(3 < mTextLines )
		{		

			if(tv_GameIntroduction_Control.getVisibility()!=View.VISIBLE)
			{
				tv_GameIntroduction_Control.setVisibility(View.VISIBLE);
			}
			boolean expanded = (Boolean) tv_GameIntroduction.getTag();
			if(expanded)
			{
				tv_GameIntroduction.setLines(3);
				tv_GameIntroduction.setTag(false);
				Drawable drawableLeft = getActivity().getResources().getDrawable(R.drawable.game_more); 
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's own minimum size.
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				tv_GameIntroduction_Control.setCompoundDrawables(drawableLeft, null, null, null);
				tv_GameIntroduction_Control.setText("展开");
			}else{
				tv_GameIntroduction.setLines(mTextLines);
				tv_GameIntroduction.setTag(true);
				Drawable drawableLeft = getActivity().getResources().getDrawable(R.drawable.game_less); 
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				tv_GameIntroduction_Control.setCompoundDrawables(drawableLeft, null, null, null);
				tv_GameIntroduction_Control.setText("收起");
			}
		}else{
			tv_GameIntroduction_Control.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化
	 */
	private void initView(){
		if(layoutView!=null){
			tv_GameIntroduction = (TextView) layoutView.findViewById(R.id.tv_GameIntroduction);
			tv_GameIntroduction_Control = (TextView) layoutView.findViewById(R.id.tv_GameIntroduction_Control);

			tv_CPU = (TextView) layoutView.findViewById(R.id.tv_CPU);
			tv_MEM = (TextView) layoutView.findViewById(R.id.tv_MEM);
			tv_GPU = (TextView) layoutView.findViewById(R.id.tv_GPU);
			tv_GPU_MEM = (TextView) layoutView.findViewById(R.id.tv_GPU_MEM);
			tv_SYS = (TextView) layoutView.findViewById(R.id.tv_SYS);
			btn_Make_Attention = (Button) layoutView.findViewById(R.id.btn_Make_Attention);
			ll_GamePics = (LinearLayout) layoutView.findViewById(R.id.ll_GamePics);
			ll_GameGroups = (LinearLayout) layoutView.findViewById(R.id.ll_GameGroups);
			ll_GameGroup_Root = (LinearLayout) layoutView.findViewById(R.id.ll_ItemGameGroups);
			ll_GameIntroduction = (LinearLayout) layoutView.findViewById(R.id.ll_GameIntroduction);
			hsv_GamePics = (HorizontalScrollView) layoutView.findViewById(R.id.hsv_GamePics);
		}

	}
	
	/**
	 * getPicGame fills the given list with screenshot URLs; with none, the strip keeps its earlier
	 * visibility. Old thumbnails are removed first so that repeated setData calls don't stack
	 * them.
	 */
	private void showGamePics(){
		ArrayList<String> mPics = new ArrayList<String>();
		mGame.getPicGame(mPics);
		if(mPics.size() > 0)
		{
			// Stays null, so getView inflates a fresh thumbnail for every URL.
			View convertView = null;
			ll_GamePics.removeAllViews();
			Log.i(TAG, "截图数量"+mPics.size());
			for(int i=0;i<mPics.size();i++){
				ll_GamePics.addView(getView(convertView,mPics.get(i)));
			}
			hsv_GamePics.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns one thumbnail view. The URL is kept as the image's tag so that onClick can tell
	 * which picture was tapped; the vh field ends up holding the holder of the last thumbnail
	 * built.
	 */
	private View getView(View convertView, String picurl){
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.element_theme_pic, null);
			vh = new PicViewHolder();
			vh.mImageView = (ImageView)convertView.findViewById(R.id.iv_Pic);
			convertView.setTag(vh);
		}else{
			vh = (PicViewHolder) convertView.getTag();
		}

		mImageLoader.displayImage(picurl,vh.mImageView,  GTAppInfo.optionsNormal);
		vh.mImageView.setTag(picurl);
		vh.mImageView.setOnClickListener(this);
		return convertView;
	}
	
	private void showGameGroups(){
		if(mGroupInfo.size()>0){
			Log.i(TAG, "圈子数量："+mGroupInfo.size());
			View convertView = null;
			ll_GameGroups.removeAllViews();
			for(int i=0;i<mGroupInfo.size();i++){
				ll_GameGroups.addView(getView(convertView,i));
			}
			ll_GameGroup_Root.setVisibility(View.VISIBLE);
		}
	}
	
	private GroupViewHolder gvh;
	/**
	 * Builds one group row. Its position is stored as the tag of both the header and the join
	 * label, and onClick uses that tag as an index into mGroupInfo, so the list must not change
	 * between building the rows and a click.
	 */
	private View getView(View convertView, int position){
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_group_layout, null);
			gvh = new GroupViewHolder();
			gvh.tv_GroupName = (TextView) convertView.findViewById(R.id.tv_Item_GroupName);
			gvh.tv_MemberCount = (TextView) convertView.findViewById(R.id.tv_Item_Group_MemberCount);
			gvh.tv_ThemeCount = (TextView) convertView.findViewById(R.id.tv_Item_Group_ThemeCount);
			gvh.tv_JoinGroup = (TextView) convertView.findViewById(R.id.tv_JoinGroup);
			gvh.iv_GroupCover = (ImageView) convertView.findViewById(R.id.iv_Item_GroupCover);
			gvh.iv_GotoGroup = (ImageView) convertView.findViewById(R.id.iv_GoToGroup);
			gvh.item_GameGroup = (RelativeLayout) convertView.findViewById(R.id.ll_groupHeader);
			convertView.setTag(gvh);
		}else{
			gvh=(GroupViewHolder) convertView.getTag();
		}

		mImageLoader.displayImage(mGroupInfo.get(position).getImgPath(),gvh.iv_GroupCover,  GTAppInfo.optionsRounded);	
		gvh.tv_GroupName.setText(mGroupInfo.get(position).getName());
		gvh.tv_MemberCount.setText(mContext.getString(R.string.group_MemberCount)+mGroupInfo.get(position).getUserCount());
		gvh.tv_ThemeCount.setText(mContext.getString(R.string.group_ThemeCount)+mGroupInfo.get(position).getTalkCount());
		// Joined groups show the go-to icon; the others show the join label instead.
		if(mGroupInfo.get(position).isJoin()){
			gvh.tv_JoinGroup.setVisibility(View.GONE);
			gvh.iv_GotoGroup.setVisibility(View.VISIBLE);
		}else{
			gvh.iv_GotoGroup.setVisibility(View.GONE);
			gvh.tv_JoinGroup.setVisibility(View.VISIBLE);
		}
		gvh.item_GameGroup.setTag(position);
		gvh.item_GameGroup.setOnClickListener(this);
		gvh.tv_JoinGroup.setTag(position);
		gvh.tv_JoinGroup.setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		
		// One listener serves every clickable view here, and the view id picks the action.
		switch (v.getId()) {
		case R.id.iv_Pic:
			Log.i(TAG, (String) v.getTag());
			break;
		case R.id.ll_GameIntroduction:
			reSize();
			break;
		case R.id.tv_GameIntroduction:
			reSize();
			break;
		case R.id.btn_Make_Attention:	//关注游戏
			// The follow request is sent only for a user id above zero; otherwise only a toast
			// appears.
			if(mUserId>0)
				GameDataRequest.getSingleton().SendAttentionGame(mGame.getId(), mUserId, new gtJsonHttpResponseHandler(this));
			else
				Toast.makeText(mContext, "未登录，不能关注游戏!", Toast.LENGTH_LONG).show();
			break;
		case R.id.ll_groupHeader:
			// Position stored by the group getView; it opens the group screen with that group's
			// id.
			int position = (Integer) v.getTag();
			GroupInfo groupInfo = mGroupInfo.get(position);
			Log.i(TAG, "已加入圈子："+groupInfo.getName());
			
			Intent mIntent = new Intent(getActivity(),GameGroupDetail.class);
			mIntent.putExtra("GROUP_ID", groupInfo.getId());
			getActivity().startActivity(mIntent);
			break;
		case R.id.tv_JoinGroup:	//加入圈子
			joinGroup(mGroupInfo.get((Integer) v.getTag()).getId());
			break;
		default:
			break;
		}
		
	}
	
	private void joinGroup(int groupId){
		GameDataRequest.getSingleton().joinGameGroup(mUserId, groupId, new gtJsonHttpResponseHandler(this));
	}

	/**
	 * Shared by the follow and join requests. On success both lead to the same refresh message; on
	 * failure the server's message is shown.
	 */
	public void onHttpResponseBack(JsonResult jsonResult) {
		if(jsonResult.success){
			sendRefreshGroupInfo();
		}else{
			Toast.makeText(mContext, jsonResult.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void sendRefreshGroupInfo(){
		// The message carries 3390 as what, 1 in arg1 and the user id in arg2, and goes to
		// whichever handler the last setData supplied.
		Message msg = new Message();
		msg.what = 3390;
		msg.arg1 = 1;
		msg.arg2 = mUserId;
		mHandler.sendMessage(msg);
	}

	//游戏截图
	class PicViewHolder{
		ImageView mImageView;
	}
	
	class GroupViewHolder{
		TextView tv_GroupName;
		TextView tv_MemberCount;
		TextView tv_ThemeCount;
		TextView tv_JoinGroup;
		ImageView iv_GotoGroup;
		ImageView iv_GroupCover;
		RelativeLayout item_GameGroup;
	}
}
