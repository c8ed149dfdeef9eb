package com.gt.youxigt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

// SKELETON: to be written for real
public class URLImageGetter implements android.text.Html.ImageGetter {
    public URLImageGetter(Context c, TextView target) {  }
    @Override public Drawable getDrawable(String source) { return null; }
}
