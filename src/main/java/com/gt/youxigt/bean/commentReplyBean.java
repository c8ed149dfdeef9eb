package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class commentReplyBean {
    public String getRepName() { return null; }
    public String getReplyComment() { return null; }
    public String getReplyTime() { return null; }
}
