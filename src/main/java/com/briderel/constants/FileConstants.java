package com.briderel.constants;

/**
 * The names of the files the app keeps its caches in.
 */
public class FileConstants {

    public static final String personalCenterCacheFile = "personalCenterConfig.bin";
    public static final String PERSONAL_CENTER_CONFIG = personalCenterCacheFile;
    public static final String PERSONAL_CONFIG_FILE = personalCenterCacheFile;
}
