/*
 * Two package-private parallel lists: titles and their integer tags.
 */
package com.gt.youxigt.bean;

import java.util.ArrayList;

public class GroupTrend {
	ArrayList<String> title;
	ArrayList<Integer> tag;
}
