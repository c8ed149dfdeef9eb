package com.gt.youxigt.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written for real
public class CircleImageView extends ImageView {
    public CircleImageView(Context c) { super(c); }
    public CircleImageView(Context c, AttributeSet a) { super(c, a); }
    public CircleImageView(Context c, AttributeSet a, int s) { super(c, a, s); }
}
