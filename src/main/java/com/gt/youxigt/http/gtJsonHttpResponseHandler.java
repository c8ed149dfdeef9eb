/*
 * Adapts the async HTTP library's JSON callbacks to a single result type. Object bodies, whether
 * from a success or an error response, are read key by key into a JsonResult; transport failures
 * get a status code chosen by exception type. Each result goes to the interface given at
 * construction. An array body is passed only to the superclass and produces no callback. Each
 * instance sits in a static set from construction until onFinish.
 */
package com.gt.youxigt.http;

import com.loopj.android.http.*;
import android.util.Log;

import java.io.IOException;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns every JSON-object response or failure into one JsonResult and hands it to the callback
 * interface. Each onSuccess(JSONObject) and onFailure handler below ends with exactly one
 * onHttpResponseBack call.
 */
public class gtJsonHttpResponseHandler extends JsonHttpResponseHandler{
	
	// The library's Handler holds a handler only weakly, so one nobody else holds could be collected
	// before its answer is delivered; each is held here until its request is finished.
	private static final Set<gtJsonHttpResponseHandler> running = Collections.synchronizedSet(new HashSet<gtJsonHttpResponseHandler>());

	/**
	 * Receives every result this handler builds; there is no null check, so a null interface fails
	 * only when a result is delivered.
	 */
	private JsonHttpResponseHandlerInterface responseInterface;
	public gtJsonHttpResponseHandler(JsonHttpResponseHandlerInterface callbackInterface) {
		responseInterface = callbackInterface;
		// Registered as soon as it is built, before any request uses it; only onFinish removes it.
		running.add(this);
	}

	@Override
	public void onFinish() {
		// After removal, nothing in this class keeps the handler reachable.
		running.remove(this);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// A fresh result for each response; a null body is delivered untouched, with whatever
		// defaults JsonResult sets.
		JsonResult jsonResult = new JsonResult();
		if(response != null){
			try {
				// Status 0 marks a parsed body. Absent keys leave their fields alone, and any
				// "state" other than "ok" gives success false.
				jsonResult.status = 0;
				if(response.has("data"))
					jsonResult.data = response.get("data");
				if(response.has("msg"))
					jsonResult.message = response.getString("msg");
				if(response.has("state"))
					jsonResult.success = "ok".equals(response.getString("state"));
				if(response.has("psize"))
					jsonResult.pagesize = response.getInt("psize");
				if(response.has("page"))
					jsonResult.page = response.getInt("page");
				if(response.has("allCount"))
					jsonResult.allcount = response.getInt("allCount");
			} catch (JSONException e) {
				// Parsing stops at the first bad key. For example, "page":"abc" makes getInt
				// throw; fields read before it stay set, and the exception text replaces any "msg"
				// already copied.
				jsonResult.status = 10001;
				jsonResult.message = e.getMessage();
				e.printStackTrace();
			}
		}
		responseInterface.onHttpResponseBack(jsonResult);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Log.i("cdj", "onFailure: " + content.toString());
		JsonResult jsonResult = new JsonResult();
		// The raw failure text becomes the message; the status code below carries the failure
		// type.
		jsonResult.message = content;
		// most specific exception types first, the later ones are subclasses of IOException
		if(error instanceof ConnectTimeoutException)
			jsonResult.status = 10008;
		else if(error instanceof HttpHostConnectException)
			jsonResult.status = 10007;
		else if(error instanceof SocketException)
			jsonResult.status = 10010;
		else if(error instanceof IOException)
			jsonResult.status = 10003;
		else 
			jsonResult.status = 10004;
		// A failure always reports false, whatever status was chosen.
		jsonResult.success = false;
		responseInterface.onHttpResponseBack(jsonResult);
	}

	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		super.onFailure(e, errorResponse);
		JsonResult jsonResult = new JsonResult();
		// Same reading as the success path, so an error body whose "state" is "ok" still reports
		// success true.
		if(errorResponse != null){
			try {
				jsonResult.status = 0;
				if(errorResponse.has("data"))
					jsonResult.data = errorResponse.get("data");
				if(errorResponse.has("msg"))
					jsonResult.message = errorResponse.getString("msg");
				if(errorResponse.has("state"))
					jsonResult.success = "ok".equals(errorResponse.getString("state"));
				if(errorResponse.has("psize"))
					jsonResult.pagesize = errorResponse.getInt("psize");
				if(errorResponse.has("page"))
					jsonResult.page = errorResponse.getInt("page");
				if(errorResponse.has("allCount"))
					jsonResult.allcount = errorResponse.getInt("allCount");
			} catch (JSONException jsone) {
				jsonResult.status = 10001;
				jsonResult.message = jsone.getMessage();
				jsone.printStackTrace();
			}
		}
		responseInterface.onHttpResponseBack(jsonResult);
	}
}
