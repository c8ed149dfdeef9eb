package com.gt.youxigt.bean;



// SKELETON: to be written for real
public class WalkthroughInfo {
}
