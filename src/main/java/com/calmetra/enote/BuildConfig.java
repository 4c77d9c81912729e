package com.calmetra.enote;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
