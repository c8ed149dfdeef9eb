package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the start-up class of Baidu's push and share SDK (Frontia), which no public registry
 * serves. The app only calls initFrontiaApplication at start; here it does nothing more.
 */
public class FrontiaApplication extends Application {
	public static void initFrontiaApplication(Context context) {
	}
}
