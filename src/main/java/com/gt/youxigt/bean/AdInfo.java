package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class AdInfo {
    public String url;
    public int type;
    public String getCont() { return null; }
}
