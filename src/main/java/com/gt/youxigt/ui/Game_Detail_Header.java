/*
 * A header view that shows a game's cover, name, operator, tags, score and popularity above a
 * three-button radio switcher. It holds no game state: showView fills the views from whatever bean
 * is passed. Each tab change is reported to the handler given in the constructor as a what 3389
 * message, and the owner decides which content to show.
 */
package com.gt.youxigt.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.GameTempBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Game_Detail_Header extends LinearLayout implements
		RadioGroup.OnCheckedChangeListener {
	private static final String TAG = "GameDetail_Header";
	private Context mContext;
	private Handler mHandler;
	private LayoutInflater mInflater;

	private TextView tv_GameName, tv_Operators, tv_Tags, tv_Score,
			tv_Popularity;
	private ImageView iv_GameCover;

	/**
	 * The image loader's shared instance is used to load the cover from the game's icon address.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private RadioGroup rg_Switcher;
	private RadioButton rb_GameDetail, rb_GameComment, rb_GameWorkthrough;

	/**
	 * The inflater is used once, in initView, during construction; the handler receives every tab
	 * change for the life of the view.
	 */
	public Game_Detail_Header(Context context, LayoutInflater inflater,
			Handler handler) {
		super(context);
		mHandler = handler;
		mInflater = inflater;
		mContext = context;
		initView();
	}

	/**
	 * A null game leaves every view as it was.
	 */
	public void showView(GameTempBean game) {
		if (game != null) {
			mImageLoader.displayImage(game.getIcon(), iv_GameCover,
					GTAppInfo.optionsNormal);
			tv_GameName.setText(game.getGameName());
			tv_Operators.setText(mContext.getString(R.string.gameOperatorsName)
					+ game.getCorpName());
			tv_Tags.setText(mContext.getString(R.string.gameTags)
					+ game.getLabel());
			tv_Score.setText(mContext.getString(R.string.gameScore) + " "
					+ game.getStr_score());
			// Below 100000 the raw count is shown. From 100000 up it becomes whole ten-thousands
			// with 万, by integer division: 123456 shows 12万 and 100000 shows 10万.
			if (100000 > game.getViewNum()) {
				tv_Popularity.setText(mContext
						.getString(R.string.gamePopularity)
						+ " "
						+ game.getViewNum());
			} else {
				tv_Popularity.setText(mContext.getString(R.string.gamePopularity)
						+ " " + (game.getViewNum() / 10000) + "万");
			}

		}
	}

	private void initView() {
		// Inflated with this as the root for its layout params (not attached), then added as this
		// layout's only child, as wide as the list.
		View view = mInflater.inflate(R.layout.header_game_detail, this, false);
		tv_GameName = (TextView) view.findViewById(R.id.tv_GameInfo_GameName);
		tv_Operators = (TextView) view.findViewById(R.id.tv_GameInfo_Operators);
		tv_Tags = (TextView) view.findViewById(R.id.tv_GameInfo_Tags);
		tv_Score = (TextView) view.findViewById(R.id.tv_Score);
		tv_Popularity = (TextView) view.findViewById(R.id.tv_Popularity);
		iv_GameCover = (ImageView) view.findViewById(R.id.iv_GameCover);
		rg_Switcher = (RadioGroup) view.findViewById(R.id.rg_Switcher);
		rb_GameDetail = (RadioButton) view.findViewById(R.id.rb_GameDetail);
		rb_GameComment = (RadioButton) view.findViewById(R.id.rb_GameComment);
		rb_GameWorkthrough = (RadioButton) view
				.findViewById(R.id.rb_GameWorkthrough);
		// Tab changes come back through onCheckedChanged.
		rg_Switcher.setOnCheckedChangeListener(this);
		addView(view);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new Message is built for each change, because a message handed to sendMessage belongs
		// to the queue and cannot be reused.
		Message msg = new Message();
		// 3389 is the what that Game_Detail's handler matches; arg1 0 marks a tab change and
		// arg2 1 to 3 names the tab.
		msg.what = 3389;
		switch (checkedId) {
		case R.id.rb_GameDetail:
			Log.i(TAG, "游戏详情");
			// The checked tab is colored red and the other two gray. A checkedId that matches none
			// of the three ids recolors nothing and sends no message.
			rb_GameComment.setTextColor(Color.GRAY);
			rb_GameWorkthrough.setTextColor(Color.GRAY);
			rb_GameDetail.setTextColor(Color.RED);
			msg.arg1 = 0;
			msg.arg2 = 1;
			mHandler.sendMessage(msg);
			break;
		case R.id.rb_GameComment:
			Log.i(TAG, "游戏点评");
			rb_GameComment.setTextColor(Color.RED);
			rb_GameDetail.setTextColor(Color.GRAY);
			rb_GameWorkthrough.setTextColor(Color.GRAY);
			msg.arg1 = 0;
			msg.arg2 = 2;
			mHandler.sendMessage(msg);
			break;
		case R.id.rb_GameWorkthrough:
			Log.i(TAG, "游戏攻略");
			rb_GameComment.setTextColor(Color.GRAY);
			rb_GameDetail.setTextColor(Color.GRAY);
			rb_GameWorkthrough.setTextColor(Color.RED);
			msg.arg1 = 0;
			msg.arg2 = 3;
			mHandler.sendMessage(msg);
			break;
		}

	}

}
