package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class Game_Details_CommentBean implements java.io.Serializable {
    public int getId() { return 0; }
    public String getUserName() { return null; }
    public String getUserIcon() { return null; }
    public String getComments() { return null; }
    public String getCommentTime() { return null; }
    public int getCommentNum() { return 0; }
    public int getLikeNum() { return 0; }
    public void setLikeNum(int n) {  }
}
