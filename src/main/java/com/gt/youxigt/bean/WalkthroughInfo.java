package com.gt.youxigt.bean;

/**
 * An item of the walkthrough list (JsonParse.getNewsList); no field of it is read.
 */
public class WalkthroughInfo {
}
