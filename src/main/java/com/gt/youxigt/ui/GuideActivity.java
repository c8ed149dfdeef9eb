package com.gt.youxigt.ui;

import android.app.Activity;

/**
 * 新手引导界面 (first-run guide). SplashActivity names it in goGuide(), which nothing calls: the first run
 * opens the main screen like every other run.
 */
public class GuideActivity extends Activity {
}
