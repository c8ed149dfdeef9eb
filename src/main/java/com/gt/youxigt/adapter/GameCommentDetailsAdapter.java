/*
 * Binds a game comment's detail list. Row 0 shows the comment itself, taken from the
 * Game_Details_CommentBean given at construction. Each later row shows one reply from
 * mListComments at index position-1. refreshList swaps in replies while the header bean stays
 * fixed. A tap on a reply's icon reaches the caller's Handler as a Message with type 1 and the raw
 * row position.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.bean.Game_Details_CommentBean;
import com.gt.youxigt.bean.commentReplyBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GameCommentDetailsAdapter extends BaseAdapter {
	public static final String BUNDLE_KEY_LIDATA = "GAME_COMMENTS_REPLY_LIST";

	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private Game_Details_CommentBean mComment;
	private ArrayList<commentReplyBean> mListComments;

	private final int TYPE_TOP = 0;
	private final int TYPE_ITEM = 1;
	private Bitmap iconbit;
	private Handler mHandle;


	/**
	 * The reply list starts empty, so only the header row shows until refreshList is called.
	 */
	public GameCommentDetailsAdapter(Context con, Handler handle, Game_Details_CommentBean details)
	{
		mImageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(con);
		mListComments = new ArrayList<commentReplyBean>();

		mHandle = handle;
		mContext = con;
		mComment = details;
	}

	/**
	 * Replaces the list by reference, so later changes the caller makes to that list appear on the
	 * next redraw.
	 */
	public void refreshList(ArrayList<commentReplyBean> data)
	{
		mListComments = data;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position)
	{
		return (position == 0) ? TYPE_TOP : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount()
	{

		return 2;
	}

	@Override
	public int getCount()
	{

		// One header row comes before the replies; for example, 4 replies give 5 rows.
		return mListComments.size()+1;
	}

	@Override
	public Object getItem(int position)
	{
		// No row object is exposed here; clicks reach the caller through Handler messages instead.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder_Top holder_top = null;
		ViewHolder_Item holder_Item = null;
		int Type = getItemViewType(position);

		// Child views are cached per type in a tag holder; with two view types, recycled header
		// and reply views never swap, so the tag casts hold.
		if (convertView == null) {
			// 根据当前索引取出当前类型标识
			switch (Type) {
			case TYPE_TOP:
				holder_top = new ViewHolder_Top();
				convertView = inflater.inflate(R.layout.game_detail_comment_item, null);
				holder_top.game_user_avatar = (ImageView) convertView.findViewById(R.id.game_user_avatar);
				holder_top.game_comment_like = (TextView) convertView.findViewById(R.id.game_comment_like);
				holder_top.game_comment_more = (TextView) convertView.findViewById(R.id.game_comment_more);
				holder_top.game_comment_text = (TextView) convertView.findViewById(R.id.game_comment_text);
				holder_top.game_time = (TextView) convertView.findViewById(R.id.game_time);
				holder_top.game_comment_count = (TextView) convertView.findViewById(R.id.game_comment_count);
				holder_top.game_user_name = (TextView) convertView.findViewById(R.id.game_user_name);
				holder_top.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
				holder_top.line = convertView.findViewById(R.id.line);


				convertView.setTag(holder_top);
				break;
			case TYPE_ITEM:
				holder_Item = new ViewHolder_Item();
				convertView = inflater.inflate(R.layout.replay_details_item_layout, null);
				holder_Item.msg_username1 = (TextView) convertView.findViewById(R.id.msg_username1);
				holder_Item.msg1 = (TextView) convertView.findViewById(R.id.msg1);
				holder_Item.msg_time1 = (TextView) convertView.findViewById(R.id.msg_time1);
				holder_Item.msg_comment1 = (ImageView) convertView.findViewById(R.id.msg_comment1);
				
				convertView.setTag(holder_Item);
				break;
			}
		} else {
			switch (Type) {
			case TYPE_TOP:
				holder_top = (ViewHolder_Top) convertView.getTag();
				break;
			case TYPE_ITEM:
				holder_Item = (ViewHolder_Item) convertView.getTag();
				break;
			}
		}
		// 给View添加数据
		switch (Type) {
		case TYPE_TOP:
			// The header is rebound from mComment on every call, not only when first inflated.
			mImageLoader.displayImage(mComment.getUserIcon().toString(), holder_top.game_user_avatar, GTAppInfo.optionsHeadImg);
			
			holder_top.game_comment_count.setText(String.valueOf(mComment.getCommentNum()));
			holder_top.game_comment_like.setText(String.valueOf(mComment.getLikeNum()));
			holder_top.game_comment_text.setText(Html.fromHtml(mComment.getComments()));
			
			// Clearing ellipsizing and single-line mode lets the full comment text show in the
			// header.
			holder_top.game_comment_text.setEllipsize(null);
			holder_top.game_comment_text.setSingleLine(false);
			
			holder_top.game_time.setText(mComment.getCommentTime());
			holder_top.game_user_name.setText(Html.fromHtml(mComment.getUserName()));
			// Hides the "more" view and the separator, and gives the header a white background.
			holder_top.game_comment_more.setVisibility(View.GONE);
			holder_top.line.setVisibility(View.GONE);
			holder_top.ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"));

			break;
		case TYPE_ITEM:
			// arg1 carries the raw list position rather than the reply index; the reply index is
			// arg1 - 1, so row 3 maps to reply 2.
			holder_Item.msg_comment1.setOnClickListener(new OnItemChildClickListener(1, position));
			
			// position-1 stays in range because getCount adds exactly one header row.
			commentReplyBean reply = mListComments.get(position - 1);
			
			// The reply author's name is rendered from HTML, then a colon is appended.
			holder_Item.msg_username1.setText(Html.fromHtml(reply.getRepName())+ ":");
			holder_Item.msg_time1.setText(reply.getReplyTime());
			holder_Item.msg1.setText(Html.fromHtml(reply.getReplyComment()));
			break;
		}

		return convertView;
	}

	class ViewHolder_Top {
		
		private ImageView game_user_avatar;
		private TextView game_user_name;
		private TextView game_time;
		private TextView game_comment_text;
		private TextView game_comment_count;
		private TextView game_comment_more;
		private TextView game_comment_like;
		private View line;
		public LinearLayout ll_item;
	};

	/**
	 * Sends only the type and position; arg2 stays 0 and no Bundle is attached.
	 */
	private class OnItemChildClickListener implements View.OnClickListener {
		private int position;
		private int clickType;

		public OnItemChildClickListener(int type, int pos)
		{
			clickType = type;
			position = pos;
		}

		@Override
		public void onClick(View v) {

			Message msg = new Message();
			msg.what = clickType;
			msg.arg1 = position;
			mHandle.sendMessage(msg);
		}
	}

	/**
	 * Caches a reply row's child views on the row tag.
	 */
	class ViewHolder_Item {
		private TextView msg_username1;
		private TextView msg1;
		private TextView msg_time1;
		private ImageView msg_comment1;

	}

}
