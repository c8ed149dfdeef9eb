/*
 * Shows a user's feed, fetched page by page over HTTP with Volley and parsed with Gson into
 * UserContentNewAppBean rows. LoadNextPage picks the feed (1 or 2), resets the list when the feed
 * changes or a refresh is asked for, and builds the URL from the page counter. initList queues a
 * request tagged with this adapter, and showList appends the parsed rows and redraws. getView
 * binds each row through Holder, loads images through a 20-entry bitmap cache, and forwards taps
 * to the Handler as Messages. One static RequestQueue is shared by all instances, created by the
 * first one.
 */
package com.gt.youxigt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.UserContentNewAppBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**帖子适配器
 */
public class ZoneAdapter extends BaseAdapter{
	/**
	 * Next page number to request. It starts at 1 and is post-incremented when each request is
	 * built, so it is one past the last page asked for; a failed page is stepped back to.
	 */
	private int page = 1;  
	private String TAG = "ZoneAdapter";
	/**
	 * Static, so every adapter shares one queue; it is built from the application context rather
	 * than the Context passed in.
	 */
	private static RequestQueue mQueue;
	/**
	 * Rows in load order, indexed by list position. showList only appends to it and LoadNextPage
	 * only clears it, so pages pile up until a reset.
	 */
	private final List<UserContentNewAppBean> mList = new ArrayList<UserContentNewAppBean>();
	private ImageLoader mImageLoader;
	/**
	 * With the default entry size of 1, this holds at most 20 bitmaps, keyed by the keys Volley's
	 * ImageLoader passes in.
	 */
	private final LruCache<String, Bitmap> mImageCache = new LruCache<String, Bitmap>(20);


	private LayoutInflater inflater;
	private Context mContext;
	
	//接口
	private Handler mHandle;
	
	//用户ID
	private String mUserID;
	
	//消息类型   动态/消息
	private int mType;
	
	/**
	 * Loads page 1 of feed 1 at once. mType starts at 0, so the reset branch would run even
	 * without bRefresh.
	 */
	public ZoneAdapter(Context con , Handler handle ,String userId){
		this.mContext = con;
		inflater = LayoutInflater.from(con);
		mHandle = handle;
		mUserID = userId;
		
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {  
            @Override  
            public void putBitmap(String key, Bitmap value) {  
                mImageCache.put(key, value);  
            }  
  
            @Override  
            public Bitmap getBitmap(String key) {  
                return mImageCache.get(key);  
            }  
        }; 
		// The queue must exist before the ImageLoader below and the first load use it.
		if (mQueue == null)// 所有适配器共用一个请求队列
			mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        mImageLoader = new ImageLoader(mQueue, imageCache);  
		
		LoadNextPage(1,true);
		
	}
	
	/**获取更多
	 */
	public void LoadNextPage(int iType,boolean bRefresh){
		// Example: feed 1 has pages 1 to 3 loaded (page is 4). Switching to feed 2 cancels,
		// clears, sets page to 1, requests page 1 and leaves page at 2. Calling again with the
		// same feed and no refresh just asks for the next page.
		if (iType != mType || bRefresh) {
			// Matches the tag set in initList, so a late reply for the old feed cannot append to
			// the cleared list.
			mQueue.cancelAll(this);// 丢弃旧类型或旧页的未完成请求
			mList.clear();
			notifyDataSetChanged();
			page = 1;
		}
		
		mType = iType;
		
		// A feed other than 1 or 2 still becomes mType, but no request is sent and page is not
		// advanced.
		if(mType==1){
			// The post-increment puts the current page in the URL, then advances the counter.
			String url = "http://mobile.gamecircle.example/user.do?act=userDynamic&userId=" + mUserID + "&page="+ page++;
			initList(url);
		}else if (mType==2){
			String url = "http://mobile.gamecircle.example/user.do?act=userMessage&userId=" + mUserID + "&page="+ page++;
			initList(url);
		}
		
	}
	
	/**
	 * Volley delivers callbacks on the main thread. An error leaves the list as it is and steps
	 * page back, so the next load asks for the failed page again.
	 */
	private void initList(String url){
		Log.i(TAG, url);
		// A null request body makes Volley send this as a GET.
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Only the "data" field goes to showList. If it is missing, the
							// JSONException is just printed: nothing is added and page stays
							// advanced.
							showList(response.getString("data"));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						page--;
						Toast.makeText(mContext, R.string.error_NetworkError, Toast.LENGTH_SHORT).show();
					}
				});
		// This tag is what cancelAll(this) in LoadNextPage matches.
		request.setTag(this);
		mQueue.add(request);
	}
	
	/**
	 * The TypeToken keeps the generic element type so Gson builds UserContentNewAppBean objects. A
	 * null result, such as JSON null, is ignored; otherwise the rows are appended after earlier
	 * pages.
	 */
	private void showList(String json){
		Gson gson = new Gson();
        Type listType = new TypeToken<List<UserContentNewAppBean>>() {
        }.getType();
        List<UserContentNewAppBean> list = gson.fromJson(json, listType);
		if (list != null) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public UserContentNewAppBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is whatever hashCode UserContentNewAppBean gives.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows keep their Holder in the view tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zone_item, null);
		}

		Holder h = Holder.get(convertView);
		// New listeners are made on every bind so they carry this row's position: type 1 for the
		// reply count, type 3 for the avatar and the name.
		h.sendreplay.setOnClickListener(new OnItemChildClickListener(1,position));
		h.user_avatar.setOnClickListener(new OnItemChildClickListener(3,position));
		h.user_name.setOnClickListener(new OnItemChildClickListener(3,position));
		
		// The listener shows the default drawable while the image loads and again if loading
		// fails.
		String imgUrl = getItem(position).getHeadImg();
		// 设置默认加载的图片和加载错误的图片。  
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(h.user_avatar, R.drawable.user_avatar, R.drawable.user_avatar );  
        // 调用ImageLoader的get()方法。  
        mImageLoader.get(imgUrl, listener);  
        
		h.user_name.setText(Html.fromHtml(getItem(position).getUserNike()));
		// Appending "" turns the value into text; an int passed straight to setText would be read
		// as a resource id.
		h.gander.setText((getItem(position).getLevel())+"");
		h.sendlike.setText((getItem(position).getLikeCont())+"");
		h.sendreplay.setText((getItem(position).getReplyNum())+"");
		h.time.setText(getItem(position).getPubTime());
		h.infomations.setText(setTextColor(getItem(position).getType(),getItem(position).getContentShowName(),getItem(position).getReplyContent()));
		
		String imgUrl1 = getItem(position).getImgPath();
		ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(h.msg_pic, R.drawable.default_gameico, R.drawable.default_gameico);  
        // 调用ImageLoader的get()方法。  
        mImageLoader.get(imgUrl1, listener1);
		
		h.msg.setText(getItem(position).getContentText());
		
		//针对评论消息 不显示赞
		if(mType==2){
			h.sendlike.setVisibility(View.GONE);
		}else{
			h.sendlike.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Chooses an HTML fragment from the item's type code under the current mType and inserts name
	 * and content into it. A code or mType with no match leaves res empty, so the row shows no
	 * text.
	 */
	private Spanned setTextColor(String type,String name,String content){
		
		String res = "";
		
		if(mType==1){
			if(type.equals("cdca") ){
				res = "<font color=#8C8C8C>点评了</font> <font color=#329AE3>"+name+"</font>";
			}else if(type.equals("cdcr")){
				res = "<font color=#8C8C8C>回复了</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的点评:</font> <font color=#424242>"+ content +"</font>";
			}else if(type.equals("cdcn")){
				res = "<font color=#8C8C8C>赞了</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的点评</font>";
			}else if(type.equals("g_t_add")){
				res = "<font color=#8C8C8C>在</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>发布了新话题</font>";
			}else if(type.equals("g_join")){
				res = "<font color=#8C8C8C>加入游戏圈</font>";
			}else if(type.equals("g_t_follow")){
				res = "<font color=#8C8C8C>回复了</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的话题:</font> <font color=#424242>"+ content +"</font>";
			}
		}else if(mType==2){
			// These two codes share one text, as do cmtf and cmtr below.
			if(type.equals("cmcr") || type.equals("cmcrr")){
				res = "<font color=#8C8C8C>回复了</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的点评:</font> <font color=#424242>"+ content +"</font>";
			}else if(type.equals("cmcn")){
				res = "<font color=#8C8C8C>赞了</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的点评</font>";
			}else if(type.equals("cmcj")){
				res = "<font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的点评</font> 被管理员设置为精彩点评";
			}else if(type.equals("cmtf") || type.equals("cmtr")){
				res = "<font color=#8C8C8C>回复了</font> <font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的话题:</font> <font color=#424242>"+ content +"</font>";
			}else if(type.equals("cmtp")){
				res = "<font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的话题</font> 被管理员推荐至首页";
			}else if(type.equals("cmcp")){
				res = "<font color=#329AE3>"+name+"</font> <font color=#8C8C8C>的点评</font> 被管理员推荐至首页";
			}
		}
		
		return Html.fromHtml(res);
	}
	

	//点击事件
	private class OnItemChildClickListener implements View.OnClickListener{
		private int position;
		private int clkType;
		
		public OnItemChildClickListener(int clkType,int pos){
			this.clkType = clkType;
			position = pos;
		}
		@Override
		public void onClick(View v) {

			// what is the click type and arg1 the row position, so the receiver can look up the
			// row itself.
			Message msg = new Message();
			msg.what = clkType;
			msg.arg1 = position;
			// Only types above 1 attach the row's bean. The bean is Serializable.
			if(clkType>1){
				Bundle b = new Bundle();
				// Stored under the key "ZONE_ITEM_DATA".
				b.putSerializable("ZONE_ITEM_DATA", mList.get(position));
				msg.setData(b);
			}
			
			mHandle.sendMessage(msg);
		}
		
	}
	
	 /**
	  * Looks up a row's child views once and stores itself as the row's tag. get returns that
	  * stored Holder, or builds one for a freshly inflated view.
	  */
	 private static final class Holder {

		public final ImageView user_avatar;
		public final ImageView msg_pic;
		
		public final TextView user_name;
		public final TextView time;
		public final TextView gander;
		public final TextView sendreplay;
		public final TextView sendlike;
		public final TextView infomations;
		public final TextView msg;
		
		public final LinearLayout ll_comment;

		private Holder(View v) {
			user_avatar = (ImageView) v.findViewById(R.id.user_avatar);
			msg_pic = (ImageView) v.findViewById(R.id.msg_pic);
			user_name = (TextView) v.findViewById(R.id.user_name);
			time = (TextView) v.findViewById(R.id.time);
			gander = (TextView) v.findViewById(R.id.gander);
			sendreplay = (TextView) v.findViewById(R.id.sendreplay);
			sendlike = (TextView) v.findViewById(R.id.sendlike);
			infomations = (TextView) v.findViewById(R.id.infomations);
			msg = (TextView) v.findViewById(R.id.msg);
			
			ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);

			// Setting the tag lets Holder.get find this instance when the view is recycled.
			v.setTag(this);
		}

		public static Holder get(View v) {
			return (v.getTag() instanceof Holder) ? (Holder) v.getTag() : new Holder(v);
		}
	}
	 
}
