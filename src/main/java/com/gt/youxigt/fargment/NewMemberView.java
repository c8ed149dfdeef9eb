/*
 * Row of newly joined members, each shown as a head image and a nickname that opens that user's
 * detail screen when tapped. The constructor inflates the container and calls refresh() while the
 * list is still empty, which hides the view. setData() swaps in a non-empty list, and refresh()
 * then rebuilds one card per user.
 */
package com.gt.youxigt.fargment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.NewUsers;
import com.gt.youxigt.ui.userDetailAct;
import com.gt.youxigt.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class NewMemberView extends LinearLayout{
	private ArrayList<NewUsers> mNewUsers;
	private LinearLayout		mLinearLayout;
	private LayoutInflater mInflater;
	private Context mContext;
	private View view=null;
	private ImageLoader			mImageLoader = ImageLoader.getInstance();
	
	public NewMemberView(Context context) {
		super(context);
		mContext=context;
		mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mNewUsers=new ArrayList<NewUsers>();
		initVie();
		refresh();
		this.addView(view);
	}
	private void initVie()
	{
		view=mInflater.inflate(R.layout.list_newusers, null);
		mLinearLayout=(LinearLayout)view.findViewById(R.id.ll_newMembers);
		
	}
	public void setData(ArrayList<NewUsers> newUsers) {
		// Null or empty input is ignored, so the previous members stay on screen.
		if(newUsers!=null&&newUsers.size()>0){
			this.mNewUsers=newUsers;
			refresh();
		}
	}
	public void setWidth(int width)
	{
		 // Fixes the container's width, while its height follows the content.
		 mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
	}
	private void refresh() {
		if (mNewUsers.size() > 0) {
			View mNewUserView;
			int count = mNewUsers.size();
			mLinearLayout.removeAllViews();
			for (int i = 0; i < count; i++) {
				mNewUserView=mInflater.inflate(R.layout.element_newmember, null);

				ImageView iv_memberCover=(ImageView)mNewUserView.findViewById(R.id.iv_newMemberCover);
				TextView tv_memberName=(TextView)mNewUserView.findViewById(R.id.tv_newMemberName);
				// Head images load through the shared universal image loader with the app's
				// head-image options.
				mImageLoader.displayImage(mNewUsers.get(i).headImg, iv_memberCover, GTAppInfo.optionsHeadImg);
				tv_memberName.setText(mNewUsers.get(i).nike);
				mNewUserView.setTag(mNewUsers.get(i));
				mNewUserView.setOnClickListener(new myClickListemer());
				mLinearLayout.addView(mNewUserView);
			}
			this.setVisibility(View.VISIBLE);
		}else{
			this.setVisibility(View.GONE);
		}
	}
	class myClickListemer implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Acts only when the clicked view has the rl_NewMember_Root id. The context must be an
			// Activity for the cast below.
			if(R.id.rl_NewMember_Root==v.getId())
			{
				NewUsers user=(NewUsers) v.getTag();
				// The user id is passed as a string under USER_ID.
				IntentUtil.start_activity((Activity)mContext, userDetailAct.class,
						new BasicNameValuePair("USER_ID", user.userid+""));
			}
			
		}
		
	}
	
}
