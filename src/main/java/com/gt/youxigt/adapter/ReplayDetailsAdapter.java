/*
 * Backs a list whose first row shows a post and whose other rows show its replies. The post row
 * has the avatar, nickname, level, time and an HTML body with inline images, and the replies are
 * held in mListComments. getCount adds one row for the post, getItemViewType gives the two rows
 * different layouts, and getView maps row n (n ≥ 1) to reply n-1. Taps on the post's reply icon
 * and on each reply's comment icon go to the caller's Handler as messages carrying the row
 * position, so the owning screen decides what happens.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gt.youxigt.R;
import com.gt.youxigt.bean.Comments;
import com.gt.youxigt.bean.FollowInfo;
import com.gt.youxigt.bean.GTAppInfo;
import com.gt.youxigt.utils.URLImageGetter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 帖子所有回复的适配器
 */
public class ReplayDetailsAdapter extends BaseAdapter
{
	private ImageLoader mImageLoader;

	private LayoutInflater inflater;

	private ArrayList<Comments> mListComments;
	/** 第一条帖子的楼主 */
	private FollowInfo mFollow;

	private Context mContext;

	/**
	 * Holds the post body from the last header bind, after the "<<" substitution; it is only read
	 * inside that same bind.
	 */
	private String html;

	/**
	 * Receives every click message built by OnItemChildClickListener; the constructor sets it
	 * once.
	 */
	private Handler mHandle;

	/**
	 * details fills the header row. The reply list starts empty, so getCount is 1 and only the
	 * header is bound until refreshList supplies replies.
	 */
	public ReplayDetailsAdapter(Context con, Handler handle, FollowInfo details)
	{
		mImageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(con);
		this.mListComments = new ArrayList<Comments>();
		this.mHandle = handle;
		this.mContext = con;
		this.mFollow = details;
	}

	/**
	 * 替换回复列表并刷新
	 */
	public void refreshList(ArrayList<Comments> data)
	{
		// The list is kept by reference, so the caller's later edits show on the next redraw, and
		// null here would make getCount throw.
		this.mListComments = data;

		notifyDataSetChanged();
	}

	/**
	 * Both type values must stay in the range 0 to getViewTypeCount()-1, as BaseAdapter requires
	 * for view recycling.
	 */
	private final int TYPE_TOP = 0;
	private final int TYPE_ITEM = 1;

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? TYPE_TOP : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getCount()
	{
		// One extra row for the post, for example 3 replies give 4 rows, with positions 1 to 3
		// showing replies 0 to 2.
		return mListComments.size() + 1;
	}

	@Override
	public Object getItem(int position)
	{
		// No row object is exposed, so listeners must work from the position instead.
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
		// Because two view types are reported, a recycled view always comes from the same type as
		// this position, which keeps the tag casts below valid.
		if (convertView == null)
		{
			switch (Type)
			{
			case TYPE_TOP:
				holder_top = new ViewHolder_Top();
				convertView = inflater.inflate(R.layout.replay_details_top_layout, null);
				/* 楼主 */
				holder_top.user_avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
				holder_top.user_name = (TextView) convertView.findViewById(R.id.user_name);
				holder_top.time = (TextView) convertView.findViewById(R.id.time);
				holder_top.gander = (TextView) convertView.findViewById(R.id.gander);
				holder_top.infomations = (TextView) convertView.findViewById(R.id.infomations);

				holder_top.sendreplay = (ImageView) convertView.findViewById(R.id.sendreplay);

				convertView.setTag(holder_top);
				break;
			case TYPE_ITEM:
				holder_Item = new ViewHolder_Item();
				convertView = inflater.inflate(R.layout.replay_details_item_layout, null);
				/* 跟帖 */
				holder_Item.msg_username1 = (TextView) convertView.findViewById(R.id.msg_username1);
				holder_Item.msg1 = (TextView) convertView.findViewById(R.id.msg1);
				holder_Item.msg_time1 = (TextView) convertView.findViewById(R.id.msg_time1);
				holder_Item.msg_comment1 = (ImageView) convertView.findViewById(R.id.msg_comment1);
				convertView.setTag(holder_Item);
				break;
			}
		}
		else
		{
			switch (Type)
			{
			case TYPE_TOP:
				holder_top = (ViewHolder_Top) convertView.getTag();
				break;
			case TYPE_ITEM:
				holder_Item = (ViewHolder_Item) convertView.getTag();
				break;
			}
		}

		// The header row is bound even with no replies; reply rows exist only when there are
		// replies.
		if (Type == TYPE_TOP || mListComments.size() != 0)
		{
			switch (Type)
			{
			case TYPE_TOP:

				// The image URL and the body are dereferenced directly, so mFollow and those
				// fields must be non-null.
				mImageLoader.displayImage(mFollow.getUserImg().toString(), holder_top.user_avatar, GTAppInfo.optionsHeadImg);
				holder_top.user_name.setText(Html.fromHtml(mFollow.getUserNike()));
				holder_top.gander.setText(String.valueOf(mFollow.getUserLevel()));
				holder_top.time.setText(mFollow.getInsertTime());

				// A new getter is made on each header bind and tied to the body TextView, so
				// Html.fromHtml can resolve img tags into drawables for that view.
				URLImageGetter reviewImgGetter = new URLImageGetter(mContext, holder_top.infomations);
				// Each "<<" in the stored content becomes a double quote before parsing, for
				// example a<<b becomes a"b.
				html = mFollow.getContent().replaceAll("<<", "\"");

				holder_top.infomations.setText(Html.fromHtml(html, reviewImgGetter, null));

				// The header uses the same clickType 1 as reply rows, so the handler can tell them
				// apart only by arg1 being 0.
				holder_top.sendreplay.setOnClickListener(new OnItemChildClickListener(1, position));

				break;
			case TYPE_ITEM:
				holder_Item.msg_comment1.setOnClickListener(new OnItemChildClickListener(1, position));

				// Minus one because row 0 is the post, not a reply.
				Comments comment = mListComments.get(position - 1);

				// Adding ":" turns the parsed Spanned into a plain String, so only the nickname's
				// text is kept, not its styling.
				holder_Item.msg_username1.setText(Html.fromHtml(comment.getUserNike()) + ":");
				holder_Item.msg_time1.setText(comment.getInsertTime());
				holder_Item.msg1.setText(Html.fromHtml(comment.getReply()));

				break;
			}
		}
		return convertView;
	}

	/**
	 * Posts to the constructor's handler, with what = clickType and arg1 = row position.
	 */
	private class OnItemChildClickListener implements View.OnClickListener
	{
		private int clickType;
		private int position;

		public OnItemChildClickListener(int type, int pos)
		{
			this.clickType = type;
			this.position = pos;
		}

		@Override
		public void onClick(View v)
		{
			Message msg = new Message();
			msg.what = clickType;
			msg.arg1 = position;
			// The message is handled later on the Handler's own looper thread, not inside this
			// click call.
			mHandle.sendMessage(msg);
		}
	}

	/**
	 * Caches the header's child views, found once per inflation, so rebinding a recycled header
	 * skips findViewById.
	 */
	class ViewHolder_Top
	{
		/** 楼主 */
		ImageView user_avatar;
		TextView user_name;
		TextView time;
		TextView gander;
		TextView infomations;
		/** 跟帖按钮 */
		ImageView sendreplay;

	}

	/**
	 * Caches a reply row's child views in the same way, for reuse when the row is recycled.
	 */
	class ViewHolder_Item
	{
		/** 跟帖 */
		TextView msg_username1, msg1, msg_time1;
		ImageView msg_comment1;

	}

}
