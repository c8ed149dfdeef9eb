package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class AppCateGroiesList {
    public int getId() { return 0; }
    public String getGameName() { return null; }
    public String getIcon() { return null; }
    public String getLabel() { return null; }
    public float getScore() { return 0; }
    public int getViewNum() { return 0; }
    public int getIsCollect() { return 0; }
    public void setIsCollect(int c) {  }
}
