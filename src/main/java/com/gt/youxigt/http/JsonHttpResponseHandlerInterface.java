/*
 * Declares one callback that hands a JsonResult to its implementer.
 */
package com.gt.youxigt.http;

public interface JsonHttpResponseHandlerInterface {
	public abstract void onHttpResponseBack(JsonResult jsonResult);
}
