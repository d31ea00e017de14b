package com.PrivoTra;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
