package com.briderel.constants;

/**
 * The names of the files the app keeps its caches in.
 */
public class FileConstants {

    public static final String personalCenterCacheFile = "personalCenterConfig.bin";
}
