/*
 * Shows game categories in a two-column grid, switches between two top-level category ids with a
 * radio group, and opens GameCateListActivity for a tapped category. The category list is filled
 * from three sources: the saved instance state in onCreate, the cached JSON string in init, or a
 * network request whose reply reaches onHttpResponseBack. showList parses the JSON array into
 * gameCateList, which the adapter shares. While allowCache is true, showList writes the string to
 * the cache, at most once per view creation.
 */
package com.gt.youxigt.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.AppCategroies;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.GameCateListActivity;
import com.gt.youxigt.ui.base.BaseFragment;
import com.gt.youxigt.utils.IntentUtil;
import com.gt.youxigt.widgets.CacheData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 游戏分类
 */
@SuppressLint("NewApi")
public class GameCateFragment extends BaseFragment implements
		JsonHttpResponseHandlerInterface,RadioGroup.OnCheckedChangeListener{

	private static final String TAG = "GameCateFragment";
	
	private GridView lv_gameCate = null;			//游戏分类列表
	private gameCateAdapter mCateAdapter = null;	//适配器
	private List<AppCategroies>	gameCateList = null;
	private JSONArray JSONgameCate = null;
	/**
	 * Row views kept by grid position for reuse by the adapter; the map lasts as long as the
	 * fragment and is only ever added to.
	 */
	private Map<Integer,View> mItemList = new HashMap<Integer,View>();
	
	/**
	 * Becomes true in onCreateView and false again once showList stores a result, so only the
	 * first parse after the view is built goes to the cache.
	 */
	protected boolean allowCache = false;//允许缓存
	
	private RadioGroup mRadioGroup;
	
	/**
	 * 2 is the id chosen for radio_gamecate_0 and 1 for radio_gamecate_1; the value goes out with
	 * each request and is passed on to the category list screen.
	 */
	private int		bigCateId = 2;		//默认分类
	
	public GameCateFragment(){
		super.setTitle("分类");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		@SuppressWarnings("unchecked")
		List<AppCategroies> cateList = (List<AppCategroies>) (savedInstanceState==null?null:savedInstanceState.getSerializable("gameCateList"));
		// A list saved under gameCateList in onSaveInstanceState skips the network request;
		// otherwise an empty list is made and bigCateId 2 is requested.
		if(cateList!=null)
		{
			Log.i("cdj", "游戏分类已经获取了，不再获取！");
			gameCateList = cateList;
			mCateAdapter = new gameCateAdapter(getActivity(), gameCateList);
		}else {
			gameCateList = new ArrayList<AppCategroies>();
			mCateAdapter = new gameCateAdapter(getActivity(), gameCateList);
			asyncRequestData(bigCateId);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	   super.onSaveInstanceState(outState);
	   // 将分类列表内容序列化
	   outState.putSerializable("gameCateList", (Serializable)gameCateList);
	 }
	
	/*创建返回显示的视图*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gamecate, container, false);//不附加到父容器中
		init(view);
		allowCache = true;
		return view;
	}

	private void init(View view) {
		String cacheStr = CacheData.getCacheSingle(getActivity()).getGameCateCache();
		// The cached string is parsed before the grid exists, which works because showList only
		// touches the list and the adapter. allowCache is still false here, so the cached copy is
		// not written back.
		if(!cacheStr.isEmpty())
			showList(cacheStr);
		
		mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_gamecate);
		mRadioGroup.setOnCheckedChangeListener(this);
		lv_gameCate = (GridView) view.findViewById(R.id.lv_gamecategories_cate);
		lv_gameCate.setAdapter(mCateAdapter);//mCateAdapter :内容适配器
		lv_gameCate.setNumColumns(2);
	    lv_gameCate.setOnItemClickListener(new ItemClickListener());//设置点击监听
	}

	/**
	 * 获取游戏分类信息
	 * @param gametype
	 */
	protected void asyncRequestData(int gametype) {
		GameDataRequest.getSingleton().getGameCateInfo(gametype,new gtJsonHttpResponseHandler(this));
		// The progress dialog is shown after the request is sent, and onHttpResponseBack closes it
		// on both success and failure.
		this.popupProgressDialog("正在获取分类信息,请稍后...");
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if(jsonResult.success	)
		{
			showList(jsonResult.getData().toString());
		}else {
			Toast.makeText(getActivity(), "获取分类失败"+jsonResult.message, Toast.LENGTH_SHORT).show();
		}
		this.cancelProgressDialog();
	}
	
	private void showList(String result)
	{
		try {
			JSONgameCate = new JSONArray(result);
			Gson gson = new Gson();
			// The list is cleared before parsing so a new category set replaces the old one rather
			// than adding to it. If the JSON fails partway, the entries parsed before the error
			// stay in the list.
			gameCateList.clear();
			for (int i = 0; i < JSONgameCate.length(); i++) {
				AppCategroies info = gson.fromJson(JSONgameCate.getJSONObject(i).toString(),
						AppCategroies.class);
					gameCateList.add(info);
			}
			mCateAdapter.notifyDataSetChanged();
			if(allowCache){
				CacheData.getCacheSingle(getActivity()).setGameCateCache(result);
				allowCache = false;
			}
		} catch (JSONException e) {
			Toast.makeText(getActivity(), "解析分类信息失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}		
	}
		
		
		private class gameCateAdapter extends BaseAdapter {

			private LayoutInflater mInflater;

			private List<AppCategroies>	  mGameCateList;

			private int selectedPosition = -1;

			public gameCateAdapter(Context context, List<AppCategroies> gameList) {
				this.mInflater = LayoutInflater.from(context);
				this.mGameCateList = gameList;
			}

			public void setSelectedPosition(int selectedPosition) {
				this.selectedPosition = selectedPosition;
			}

			public int getCount() {
				return mGameCateList.size();
			}
			public Object getItem(int position) {
				return null;
			}
			public long getItemId(int position) {
				return 0;
			}

			/**
			 * The convertView passed in is replaced by the view stored for this position, so each
			 * position inflates once and then reuses its own view, rebinding the text on every
			 * call.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// 按位置缓存条目视图
				convertView = mItemList.get(position);

				ViewHolder holder;

				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.item_gamecate_listview, null);
					holder = new ViewHolder();
					holder.layout = (RelativeLayout)convertView.findViewById(R.id.rl_gameCate_listview_itme);
					holder.tv_catename = (TextView) convertView.findViewById(R.id.tv_gamecate_name);
					holder.tv_catecount = (TextView) convertView.findViewById(R.id.tv_gamecate_count);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// 上面有标题，表示分类名字
				holder.tv_catename.setText(mGameCateList.get(position).getCategoryName());
				String gameNames = mGameCateList.get(position).getGameName();
					// Commas in the game name string become two spaces, so "A,B" shows as "A  B".
					holder.tv_catecount.setText(gameNames.replaceAll(",", "  "));
				
				mItemList.put(position, convertView);
				
				return convertView;
			}

			class ViewHolder {
					public RelativeLayout layout;
					public TextView tv_catename;
					public TextView tv_catecount;
			}
		}
		
	/**
	 * Starts the category list with the tapped category's id, the current bigCateId and the
	 * category name, all as strings. It reads gameCateList directly because getItem returns null.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, 
				int position, long id) {
			/**转到分类列表*/
			IntentUtil.start_activity(getActivity(),
					  GameCateListActivity.class, 
					  new BasicNameValuePair("smallCateId", 
							  String.valueOf(gameCateList.get(position).getCategoryId())),
					  new BasicNameValuePair("bigCateId", 
							  String.valueOf(bigCateId)),
					  new BasicNameValuePair("GameCateName",
							  gameCateList.get(position).getCategoryName())
					);
		}
	}
	
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other checked id keeps the current bigCateId, but a request is still sent.
			switch (checkedId) {
			case R.id.radio_gamecate_0:
				bigCateId = 2;
				break;
			case R.id.radio_gamecate_1:
				bigCateId = 1;
				break;
			default:
				break;
			}
			asyncRequestData(bigCateId);
		}
}
