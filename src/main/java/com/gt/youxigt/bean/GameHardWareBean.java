package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class GameHardWareBean {
    public String getCpu() { return null; }
    public void setCpu(String s) {  }
    public String getMemory() { return null; }
    public void setMemory(String s) {  }
    public String getVideoCard() { return null; }
    public void setVideoCard(String s) {  }
    public String getVideoMemory() { return null; }
    public void setVideoMemory(String s) {  }
    public String getOpeSystem() { return null; }
    public void setOpeSystem(String s) {  }
}
