package com.gt.youxigt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
