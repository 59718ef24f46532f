package com.briderel.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Folders and files under the app's files folder, and text files the app caches there.
 */
public class FileUtils {

    /** The folder at the path under the app's files folder, made when missing, with a closing "/". */
    public static String getPath(Context context, String path) {
        File folder = new File(context.getFilesDir(), path);
        folder.mkdirs();
        return folder.getAbsolutePath() + "/";
    }

    public static String getDirPath(Context context, String path) {
        return getPath(context, path);
    }

    public static String getFilePath(Context context, String path) {
        return getPath(context, path);
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** Deletes the files in the folder. */
    public static void deleteFiles(String folder) {
        String[] names = listFileNames(folder);
        for (int i = 0; names != null && i < names.length; i++) {
            deleteFile(new File(folder, names[i]).getPath());
        }
    }

    /** The names of the files in the folder, or null when there is no such folder. */
    public static String[] listFileNames(String folder) {
        return folder == null ? null : new File(folder).list();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** The text cached under the name, or "" when there is none. */
    public static String c(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
