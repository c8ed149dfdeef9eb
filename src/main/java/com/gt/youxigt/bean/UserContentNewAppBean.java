package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class UserContentNewAppBean implements java.io.Serializable {
    public int getUserId() { return 0; }
    public String getUserNike() { return null; }
    public String getHeadImg() { return null; }
    public int getLevel() { return 0; }
    public int getLikeCont() { return 0; }
    public int getReplyNum() { return 0; }
    public String getPubTime() { return null; }
    public String getType() { return null; }
    public String getContentShowName() { return null; }
    public String getReplyContent() { return null; }
    public String getImgPath() { return null; }
    public String getContentText() { return null; }
    public String getJumpType() { return null; }
    public int getJumpId() { return 0; }
}
