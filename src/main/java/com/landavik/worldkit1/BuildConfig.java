package com.landavik.worldkit1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
