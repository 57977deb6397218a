package com.dalvevel.oa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存工具类
 */
public class CacheUtils {

    private static final String CACHE_FILE_NAME = "周星星";
    /**
     * Shared by all four methods and opened only once, always on CACHE_FILE_NAME, so booleans and
     * strings land in the same file whichever method runs first.
     */
    private static SharedPreferences sp;

    /**
     * 保存布尔类型值
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            // MODE_PRIVATE limits the file to this app. context is used only on this first call
            // and ignored afterwards.
            sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously before returning, and its boolean result is discarded.
        editor.commit();
    }

    /**
     * 获取布尔类型值
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 保存字符串类型值
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putString(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取字符串类型值
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值
     */
    public static String getString(Context context, String key, String defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }
}
