package com.gt.youxigt.sildingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for activities that host a SlidingMenu. The behind view can be set from a view, a view
 * with layout parameters, or a layout resource. The actionbar flag controls whether the title bar
 * moves with the content.
 */
public interface SlidingActivityBase {
    /**
     * Sets the behind view content.
     *
     * @param v The behind view view.
     * @param l The layout parameters for the behind view page.
     */
    void setBehindContentView(View v, ViewGroup.LayoutParams l);

    /**
     * Sets the behind view content.
     *
     * @param v The behind view.
     */
    void setBehindContentView(View v);

    /**
     * Sets the behind view content.
     *
     * @param layoutResID The behind view view resource ID.
     */
    void setBehindContentView(int layoutResID);

    /**
     * Gets the sliding menu.
     *
     * @return The sliding menu.
     */
    SlidingMenu getSlidingMenu();

    /**
     * 让滑动菜单显示或隐藏
     */
    void toggle();

    /**
     * 显示菜单
     */
    void showMenu();

    /**
     * Show the secondary menu.
     */
    void showSecondaryMenu();

    /**
     * Show the content view.
     */
    void showContent();

    /**
     * Controls whether the ActionBar slides along with the content
     *
     * @param slidingActionBarEnabled true to slide the actionbar, false otherwise.
     */
    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
