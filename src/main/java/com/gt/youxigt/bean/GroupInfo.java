package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class GroupInfo {
    public int id;
    public String name;
    public String imgPath;
    public int userCount;
    public int talkCount;
    public String des;
    public int getId() { return 0; }
    public String getName() { return null; }
    public String getImgPath() { return null; }
    public int getUserCount() { return 0; }
    public int getTalkCount() { return 0; }
    public boolean isJoin() { return false; }
}
