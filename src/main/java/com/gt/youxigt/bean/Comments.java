package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class Comments implements java.io.Serializable {
    public long getId() { return 0; }
    public int getUserId() { return 0; }
    public String getUserNike() { return null; }
    public String getReply() { return null; }
    public String getInsertTime() { return null; }
}
