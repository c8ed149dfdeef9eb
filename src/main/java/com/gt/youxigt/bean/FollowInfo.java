package com.gt.youxigt.bean;

import java.util.List;

// SKELETON: to be written for real
public class FollowInfo implements java.io.Serializable {
    public long getId() { return 0; }
    public int getGroupId() { return 0; }
    public int getUserId() { return 0; }
    public String getUserNike() { return null; }
    public String getUserImg() { return null; }
    public int getUserLevel() { return 0; }
    public String getContent() { return null; }
    public String getInsertTime() { return null; }
    public int getReplyNum() { return 0; }
    public List<Comments> getComments() { return null; }
}
