/*
 * Header for the user's zone list: it shows the nickname, level and avatar, and reports which of
 * two radio buttons is checked to a Handler. RefreshInfo fills the text views and loads the avatar
 * with Universal Image Loader's shared instance, using the options held in GTAppInfo. A checked
 * change colours the chosen button red and the other gray, then sends a message with what 2 and
 * arg1 0 for the dynamic tab or 1 for the news tab.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.utils.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**用户基本信息，如头像，昵称，性别
 */
public class ZoneListHeaderView extends LinearLayout implements RadioGroup.OnCheckedChangeListener{

	private static final String TAG = "ZoneListHeaderView";
	private Context context;
	private Handler mHandler;
	private TextView tv_nickname;
	private TextView tv_level;
	private CircleImageView iv_uesr_avatar;
	private RadioGroup rg_zone_Switcher;
	private RadioButton rb_zone_dynamic;
	private RadioButton rb_zone_news;
	
	public ZoneListHeaderView(Context context,Handler handler) {
		super(context);
		this.context = context;
		this.mHandler = handler;
		// The layout is inflated without a parent and then added as the only child of this layout,
		// as wide as the list.
		View view = LayoutInflater.from(this.context).inflate(R.layout.zone_header, null);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
		// The level text goes into the view whose id is tv_gander.
		tv_level = (TextView) view.findViewById(R.id.tv_gander);
		iv_uesr_avatar = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
		rg_zone_Switcher = (RadioGroup) view.findViewById(R.id.rg_zone_Switcher);
		rb_zone_dynamic = (RadioButton) view.findViewById(R.id.rb_zone_dynamic);
		rb_zone_news =(RadioButton) view.findViewById(R.id.rb_zone_news);
		// Listening on the group means programmatic check changes also send messages.
		rg_zone_Switcher.setOnCheckedChangeListener(this);
		
	}
	
	public void RefreshInfo(String nickname,String level,String ImageUrl){
		tv_nickname.setText(nickname);
		tv_level.setText(level);
		
		ImageLoader.getInstance().displayImage(ImageUrl,iv_uesr_avatar, GTAppInfo.optionsHeadImg);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Message msg = new Message();
		// Both tabs send what 2 with arg2 1; only arg1 tells them apart.
		msg.what = 2;
		switch(checkedId){
			case R.id.rb_zone_dynamic:
				Log.i(TAG, "动态");
				rb_zone_news.setTextColor(Color.GRAY);
				rb_zone_dynamic.setTextColor(Color.RED);
				msg.arg1 = 0;
				msg.arg2 = 1;
				// The send sits inside each case, so any other checkedId, such as -1 when the
				// group is cleared, sends nothing and changes no colours.
				mHandler.sendMessage(msg);
			break;
			case R.id.rb_zone_news:
				Log.i(TAG, "消息");
				rb_zone_news.setTextColor(Color.RED);
				rb_zone_dynamic.setTextColor(Color.GRAY);
				msg.arg1 = 1;
				msg.arg2 = 1;
				
				mHandler.sendMessage(msg);
			break;
		}
	}

}
