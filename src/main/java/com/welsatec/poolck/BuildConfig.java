package com.welsatec.poolck;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
