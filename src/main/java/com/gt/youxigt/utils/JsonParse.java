/*
 * Turns one JSON response string into the app's bean objects. The constructor parses the string
 * once into jsonObject. Each instance getter then reads one top-level key, usually an array, and
 * runs each element through Gson. Results are appended to a list the caller passes in, or fill or
 * replace a bean. Parse errors are printed and swallowed, so callers may get partial or empty
 * results instead of an exception; the static ParseStatuses parses its own string independently.
 */
package com.gt.youxigt.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gt.youxigt.bean.AdInfo;
import com.gt.youxigt.bean.Comments;
import com.gt.youxigt.bean.DetailsInfo;
import com.gt.youxigt.bean.FollowInfo;
import com.gt.youxigt.bean.GameBean;
import com.gt.youxigt.bean.GameHardWareBean;
import com.gt.youxigt.bean.GameTempBean;
import com.gt.youxigt.bean.GroupInfo;
import com.gt.youxigt.bean.NewUsers;
import com.gt.youxigt.bean.NewsBean;
import com.gt.youxigt.bean.PageInfo;
import com.gt.youxigt.bean.RegUserGroupBean;
import com.gt.youxigt.bean.ThemeInfo;
import com.gt.youxigt.bean.WalkthroughInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {
	/**
	 * Stays null when the no-argument constructor is used or parsing fails; every instance getter
	 * reads it without a null check.
	 */
	private JSONObject jsonObject = null;
	private String TAG = "JsonParse";
	
	public JsonParse() {

	}

	/**
	 * Malformed input is only printed, leaving jsonObject null rather than throwing, so callers
	 * should check isEmpty before any getter.
	 */
	public JsonParse(String httpResult) {
		try {
			jsonObject = new JSONObject(httpResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean isEmpty() {
		return jsonObject == null;
	}
	
	//解析翻页信息
	public void getPageInfo(PageInfo pageInfo) {
		//获取翻页信息
		if (jsonObject.has("page")) {
			// Both "page" and "nowPage" write the current page, and "nowPage" is read later, so it
			// wins: {"page":2,"nowPage":3} leaves page 3.
			try {
				pageInfo.setPage(jsonObject.getInt("page"));
			} catch (JSONException e) {
				Log.e(TAG, "获取当前页信息时出错");
				// A non-numeric "page" value falls back to page 1 instead of leaving the old
				// value.
				pageInfo.setPage(1);
			}
		}
		if (jsonObject.has("pageCount")) {
			try {
				// The new-version flag is set before the read, so it stays true even when
				// "pageCount" is not a number and the count falls back to 1.
				pageInfo.setIsNewVersion(true);//新版本
				pageInfo.setPageCount(jsonObject.getInt("pageCount"));
			} catch (JSONException e) {
				Log.e(TAG, "获取当前页信息时出错");
				pageInfo.setPageCount(1);
			}
		}
		if (jsonObject.has("nowPage")) {
			try {
				pageInfo.setIsNewVersion(true);//新版本
				pageInfo.setPage(jsonObject.getInt("nowPage"));
			} catch (Exception e) {
				pageInfo.setPage(1);
			}
		}
		// Unlike page and pageCount, a bad "pageSize" or "count" leaves pageInfo unchanged.
		if (jsonObject.has("pageSize")) {
			try {
				pageInfo.setPageSize(jsonObject.getInt("pageSize"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject.has("count")) {
			try {
				pageInfo.SetItemCount(jsonObject.getInt("count"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * The list is cleared only when "pubImages" exists and the list is non-null; a missing key
	 * keeps the old items, while a JSON null value leaves the list empty.
	 */
	public void getAdinfos(ArrayList<AdInfo> datas) {
		if (jsonObject.has("pubImages")) {
			if (datas != null) {
				datas.clear();
				try {
					if (!jsonObject.get("pubImages").equals(JSONObject.NULL)) {

						// The array is rebuilt from its string form, and each element is
						// serialised again so Gson can map it to AdInfo.
						JSONArray mArray = new JSONArray(jsonObject.get(
								"pubImages").toString());

						Gson gson = new Gson();

						for (int i = 0; i < mArray.length(); i++) {
							AdInfo item = gson.fromJson(mArray.getJSONObject(i)
									.toString(), AdInfo.class);
							datas.add(item);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	
	/**
	 * Skips the has() and null-list checks used elsewhere and clears first, so a missing
	 * "newGameArray" throws a JSONException that is caught, leaving an empty list.
	 */
	public void getNewGames(ArrayList<GameBean> newgames) {
		newgames.clear();
		try {
			if (!jsonObject.get("newGameArray").equals(JSONObject.NULL)) {
				JSONArray mArray = new JSONArray(jsonObject.get(
						"newGameArray").toString());
				Gson gson = new Gson();
				for (int i = 0; i < mArray.length(); i++) {
					GameBean item = gson.fromJson(mArray.getJSONObject(i)
							.toString(), GameBean.class);
					newgames.add(item);
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends without clearing, so calling it twice on the same list duplicates every group.
	 */
	public void getGroup(ArrayList<GroupInfo> infos) {
		if (jsonObject.has("groupArray")) {
			if (infos != null) {
				try {
					if (!jsonObject.get("groupArray").equals(JSONObject.NULL)) {

						JSONArray mArray = new JSONArray(jsonObject.get(
								"groupArray").toString());
						Gson gson = new Gson();
						for (int i = 0; i < mArray.length(); i++) {
							GroupInfo item = gson.fromJson(mArray
									.getJSONObject(i).toString(),
									GroupInfo.class);
							infos.add(item);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fields are copied in order, and the first missing or non-integer key throws and stops the
	 * copy. Setters already called keep their values, so info can be partly filled.
	 */
	public void getGameBaseInfo(GameTempBean info) {
		if (jsonObject.has("gameInfo")) {
			try {
				JSONObject mObject = new JSONObject(jsonObject
						.getString("gameInfo"));
				info.setId(mObject.getInt("gameId"));
				info.setIcon(mObject.getString("icon"));
				info.setGameName(mObject.getString("gameName"));
				// The JSON key here is "cropName" while the setter is setCorpName; both must stay
				// as written to match the server field.
				info.setCorpName(mObject.getString("cropName"));
				info.setLabel(mObject.getString("label"));
				info.setStr_score(mObject.getString("str_score"));
				info.setViewNum(mObject.getInt("viewNum"));
				info.setDesGame(mObject.getString("shortDes"));
				info.setPicGame(mObject.getString("gamePic"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void getGameHardWaveInfo(GameHardWareBean hardWareBean) {
		if (jsonObject.has("gameHard")) {
			try {
				JSONObject mObject = new JSONObject(jsonObject
						.getString("gameHard"));
				hardWareBean.setCpu(mObject.getString("CPU"));
				hardWareBean.setMemory(mObject.getString("memory"));
				// Commas between video cards become the character 或 for display, e.g. "A,B"
				// becomes "A或B".
				hardWareBean.setVideoCard(mObject.getString("videoCard").replace(",", "或"));
				hardWareBean.setVideoMemory(mObject.getString("videoMemory"));
				hardWareBean.setOpeSystem(mObject.getString("system"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * No Gson exception is caught here, so a JsonSyntaxException reaches the caller; a missing
	 * "data" key is caught and adds nothing.
	 */
	public void getGameGroup(ArrayList<GroupInfo> groups) {
		try {
			JSONArray mArray = new JSONArray(jsonObject.get("data").toString());
			GroupInfo item = null;
			Gson gson = new Gson();
			for (int i = 0; i < mArray.length(); i++) {
				item = gson.fromJson(mArray.getJSONObject(i).toString(),
						GroupInfo.class);
				groups.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses "data" the same way as getGameGroup, appending WalkthroughInfo items without clearing
	 * mList.
	 */
	public void getNewsList(ArrayList<WalkthroughInfo> mList, PageInfo pageInfo) {
		try {
			JSONArray mArray = new JSONArray(jsonObject.get("data").toString());
			WalkthroughInfo item = null;
			Gson gson = new Gson();
			for (int i = 0; i < mArray.length(); i++) {
				item = gson.fromJson(mArray.getJSONObject(i).toString(),
						WalkthroughInfo.class);
				mList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/************ 话题列表 ************/
	public void getThemeList(ArrayList<ThemeInfo> datas) {
		// Follows the getGroup pattern: the key must exist, the list must be non-null and the
		// value non-null, then items are appended.
		if (jsonObject.has("talkArray")) {
			if (datas != null) {
				try {
					if (!jsonObject.get("talkArray").equals(JSONObject.NULL)) {

						JSONArray mArray = new JSONArray(jsonObject.get(
								"talkArray").toString());
						Gson gson = new Gson();
						for (int i = 0; i < mArray.length(); i++) {
							ThemeInfo item = gson.fromJson(mArray
									.getJSONObject(i).toString(),
									ThemeInfo.class);
							datas.add(item);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/************ 注册完成信息 ************/
	public RegUserGroupBean getRegUserGroupBean() {
		// Starts from an empty bean so the caller gets an object back even when "loginUser" is
		// absent, null or fails to parse.
		RegUserGroupBean bean = new RegUserGroupBean();
		if (jsonObject.has("loginUser")) {
			try {
				if (!jsonObject.get("loginUser").equals(JSONObject.NULL)) {
					Gson gson = new Gson();
					bean = gson.fromJson(jsonObject.get("loginUser").toString(),
							RegUserGroupBean.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;

	}
	
	/************ 圈子信息 ************/
	public GroupInfo getGroupBean() {
		// Same fallback as getRegUserGroupBean: an empty GroupInfo is returned unless "groupBean"
		// holds a value Gson can map.
		GroupInfo bean = new GroupInfo();
		if (jsonObject.has("groupBean")) {
			try {
				if (!jsonObject.get("groupBean").equals(JSONObject.NULL)) {
					Gson gson = new Gson();
					bean = gson.fromJson(jsonObject.get("groupBean").toString(),
							GroupInfo.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;

	}

	/**
	 * Broadcast entries use the same ThemeInfo shape as the topic list and are appended without
	 * clearing.
	 */
	public void getBroadcast(ArrayList<ThemeInfo> datas) {
		if (jsonObject.has("broadcast")) {
			if (datas != null) {
				try {
					if (!jsonObject.get("broadcast").equals(JSONObject.NULL)) {

						JSONArray mArray = new JSONArray(jsonObject.get(
								"broadcast").toString());
						Gson gson = new Gson();
						for (int i = 0; i < mArray.length(); i++) {
							ThemeInfo item = gson.fromJson(mArray
									.getJSONObject(i).toString(),
									ThemeInfo.class);
							datas.add(item);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/************ 最新用户 ************/
	public void getNewUsers(ArrayList<NewUsers> datas) {
		// Reads "groupUsers" and appends one NewUsers per element; earlier list contents are kept.
		if (jsonObject.has("groupUsers")) {
			if (datas != null) {

				try {
					if (!jsonObject.get("groupUsers").equals(JSONObject.NULL)) {

						JSONArray mArray = new JSONArray(jsonObject.get(
								"groupUsers").toString());
						Gson gson = new Gson();
						for (int i = 0; i < mArray.length(); i++) {
							NewUsers item = gson.fromJson(mArray
									.getJSONObject(i).toString(),
									NewUsers.class);
							datas.add(item);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	public void getNewsInfoList(ArrayList<NewsBean> datas) {
		try {
			if (!jsonObject.equals(JSONObject.NULL)) {

				// A missing "data" key throws a JSONException that is caught, leaving datas
				// unchanged.
				JSONArray mArray = new JSONArray(jsonObject.get("data")
						.toString());
				Gson gson = new Gson();
				for (int i = 0; i < mArray.length(); i++) {
					NewsBean item = gson.fromJson(mArray.getJSONObject(i)
							.toString(), NewsBean.class);
					datas.add(item);
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/************ 解析详细信息 ************/
	public static DetailsInfo ParseStatuses(String result, DetailsInfo detailsInfo) {

		// Static, and takes its own string, so it does not use the instance's jsonObject. When
		// "gtBean" exists, the DetailsInfo passed in is replaced by a fresh Gson object, and that
		// object is the one returned.
		try {
			JSONObject jsonObject = new JSONObject(result);
			String rusultData = "";
			if (jsonObject.has("gtBean")) {
				rusultData = jsonObject.get("gtBean").toString();
				Gson gson = new Gson();
				detailsInfo = gson.fromJson(rusultData, DetailsInfo.class);
				// Read after the Gson mapping, so a missing "count" throws here. The catch then
				// skips all follow parsing, yet the new detailsInfo is still returned.
				detailsInfo.setReturncount(jsonObject.getInt("count"));
			}

			if (jsonObject.has("followArray")) {

				if (!jsonObject.get("followArray").equals(JSONObject.NULL)) {

					JSONArray mArray = new JSONArray(jsonObject.get(
							"followArray").toString());
					FollowInfo item;
					Gson gson = new Gson();
					// Each follow entry is mapped first. Its nested "replyJson" array is then
					// parsed separately into Comments and added to that entry's comment list.
					for (int i = 0; i < mArray.length(); i++) {
						item = gson.fromJson(mArray.getJSONObject(i).toString(),
								FollowInfo.class);

						if (mArray.getJSONObject(i).has("replyJson")) {
							if (!mArray.getJSONObject(i).get("replyJson")
									.equals(JSONObject.NULL)) {
								JSONArray CArray = new JSONArray(mArray
										.getJSONObject(i).get("replyJson")
										.toString());
								Comments comment;
								Gson gson1 = new Gson();
								for (int r = 0; r < CArray.length(); r++) {
									comment = gson1.fromJson(CArray
											.getJSONObject(r).toString(),
											Comments.class);
									// Requires getComments() to return a list ready for adding; a
									// null list would throw a NullPointerException, which this
									// method does not catch.
									item.getComments().add(comment);
								}
							}
						}

						// Each item is added only after all its replies, so the list order matches
						// followArray.
						detailsInfo.getItems().add(item);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailsInfo;
	}
	
	/************游戏列表排行榜***********/
	public void getGameRankList(ArrayList<GameTempBean> temps) {
		// Same guarded pattern as getThemeList: ranked games are appended in server order, and
		// earlier contents of temps are kept.
		if (jsonObject.has("gameRankArray")) {
			if (temps != null) {
				try {
					if (!jsonObject.get("gameRankArray").equals(
							JSONObject.NULL)) {
						JSONArray mArray = new JSONArray(jsonObject.get(
								"gameRankArray").toString());
						Gson gson = new Gson();
						for (int i = 0; i < mArray.length(); i++) {
							GameTempBean temp = gson.fromJson(mArray
									.getJSONObject(i).toString(),
									GameTempBean.class);
							temps.add(temp);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
