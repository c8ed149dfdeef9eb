/*
 * Holds the parsed answer in public fields. The screens shown read success first, then turn data
 * into a string with toString and parse it as JSON, or show message when it fails.
 */
package com.gt.youxigt.http;

/**
 * One server answer (or failure) as gtJsonHttpResponseHandler hands it to the screens: the envelope's
 * state, msg, data and paging values, and status, 0 or the code of the failure.
 */
public class JsonResult {
	public int status;
	public Object data;
	public String message;
	public boolean success;
	public int pagesize;
	public int page;
	public int allcount;

	public Object getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	/** Empty when there is no message at all, e.g. when no answer came; callers test its length. */
	@Override
	public String toString() {
		if (message == null)
			return "";
		return "JsonResult [status=" + status + ", success=" + success + ", message=" + message + "]";
	}
}
