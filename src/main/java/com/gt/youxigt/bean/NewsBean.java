package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class NewsBean {
    public int getNewsId() { return 0; }
    public void setNewsId(int id) {  }
    public String getTitle() { return null; }
    public String getPubTime() { return null; }
    public String getGameName() { return null; }
    public String getCont() { return null; }
}
