package com.talsato.photoframes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
