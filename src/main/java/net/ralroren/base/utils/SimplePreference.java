/*
 * Wraps one SharedPreferences file, named by SP_NAME, behind a lazily created shared instance. The
 * Context passed on the first getPreference call opens the file, and later contexts are ignored.
 * Every save uses commit, which writes synchronously on the calling thread. Every getter returns
 * the given default when the key is missing or when reading throws, such as a stored value of
 * another type.
 */
package net.ralroren.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SimplePreference {
    private static String SP_NAME = "WEI_QUAN_SETTING";
    private static SimplePreference simplePreference;
    private SharedPreferences mSp;

    private SimplePreference() {
    }



    private SimplePreference(Context context) {
        // Opened with MODE_MULTI_PROCESS, so the file is reloaded when another process changes it.
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static SimplePreference getPreference(Context app) {
        if (simplePreference == null) {
            simplePreference = new SimplePreference(app);
        }
        return simplePreference;
    }

    public void saveString(String key, String value) {
        // commit returns whether the write succeeded, but that result is dropped here.
        mSp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        try {
            // A ClassCastException, for example from reading an int stored under this key, is
            // caught and defValue is returned.
            return mSp.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void saveLong(String key, long value) {
        mSp.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        try {
            return mSp.getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void saveInt(String key, int value) {
        mSp.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        try {
            return mSp.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void saveBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mSp.getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void clear() {
        // Removes every key in this preferences file, not only the ones this class wrote.
        mSp.edit().clear().commit();
    }

}
