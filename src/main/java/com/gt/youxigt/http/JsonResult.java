package com.gt.youxigt.http;



// SKELETON: to be written for real
public class JsonResult {
    public int status;
    public Object data;
    public String message;
    public boolean success;
    public int pagesize;
    public int page;
    public int allcount;
    public Object getData() { return null; }
    public String getMessage() { return null; }
}
