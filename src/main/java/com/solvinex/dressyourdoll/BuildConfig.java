package com.solvinex.dressyourdoll;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
