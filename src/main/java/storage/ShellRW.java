/*
 * Every read and write opens the named file through the injected Application's
 * getSharedPreferences in private mode. Most public methods are aliases that forward to a few
 * underlying calls. Writes go through commit, which writes synchronously and returns a success
 * flag that is ignored here.
 */
package storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

/**
 * Reads and writes the app's SharedPreferences files (file name, key, value).
 */
public class ShellRW {

    @Inject
    private Application context;

    /**
     * This overload uses the Context it is given, not the field. prefs passes the injected field,
     * so every other method fails with a NullPointerException if injection has not happened yet.
     */
    public SharedPreferences a(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs(String file) {
        return a(context, file);
    }

    /**
     * def is returned only when the key is absent. A key stored under another type makes
     * SharedPreferences throw a ClassCastException instead.
     */
    public String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public String a(String file, String key, String def) {
        return getString(file, key, def);
    }

    public String getStringValue(String file, String key, String def) {
        return getString(file, key, def);
    }

    public int getIntValue(String file, String key, int def) {
        return getInt(file, key, def);
    }

    public void putStringValue(String file, String key, String value) {
        putString(file, key, value);
    }

    public void putBooleanValue(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    public int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public SharedPreferences getPreferences(String file) {
        return prefs(file);
    }

    public boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).commit();
    }

    public void remove(String file, String key) {
        prefs(file).edit().remove(key).commit();
    }

    public void b(String file, String key, String value) {
        putString(file, key, value);
    }

    /**
     * This overload writes the boolean directly. putBoolean and putBooleanValue both end up here,
     * while the String overload of b forwards to putString.
     */
    public void b(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).commit();
    }

    public void putBoolean(String file, String key, boolean value) {
        b(file, key, value);
    }

    public boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    /** Empties the file. */
    public void clear(String file) {
        // Only the keys of the named file are removed; other files keep theirs.
        prefs(file).edit().clear().commit();
    }
}
