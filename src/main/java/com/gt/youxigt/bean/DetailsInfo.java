package com.gt.youxigt.bean;

import java.util.List;

// SKELETON: to be written for real
public class DetailsInfo {
    public long getId() { return 0; }
    public int getGroupId() { return 0; }
    public String getGroupName() { return null; }
    public int getUserId() { return 0; }
    public String getUserNike() { return null; }
    public String getUserImg() { return null; }
    public int getUserLevel() { return 0; }
    public String getTitle() { return null; }
    public String getContent() { return null; }
    public String getInsertTime() { return null; }
    public int getNikeNum() { return 0; }
    public int getReplyNum() { return 0; }
    public int getReturncount() { return 0; }
    public void setReturncount(int count) {  }
    public List<FollowInfo> getItems() { return null; }
}
