package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class AppCategroies {
    public int getCategoryId() { return 0; }
    public String getCategoryName() { return null; }
    public String getGameName() { return null; }
}
