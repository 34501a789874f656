/*
 * Typed wrappers around SharedPreferences, each opening the preferences file on every call. Most
 * methods use the file SHAREDNAME. setStringValue and getStringValue use a file named after the
 * package, so keys written through one pair are not visible to the other. Setters write with
 * commit, which blocks until the write is done, while setDataList uses apply. setDataList and
 * getDataList keep lists as JSON strings through Gson, and getDataList always decodes the elements
 * as Member_Lj.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltanex.xinxinapp.bean.Member_Lj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {

    /**
     * Name of the preferences file shared by every method here except setStringValue and
     * getStringValue.
     */
    public static final String SHAREDNAME = "FingertipSZ";

    /**
     * 存储String数据
     *
     * @param context
     * @param key
     * @param msg
     */
    public static void setString(Context context, String key, String msg) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        editor.putString(key, msg);
        // commit writes to disk synchronously before returning, so calling this on the main thread
        // blocks it for the write.
        editor.commit();
    }

    /**
     * 获取String数据
     *
     * @param context
     * @param key
     * @param defaultValue 默认值
     */
    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; reading a key that holds a non-String value
        // throws ClassCastException.
        return mySharedPreferences.getString(key, defaultValue);
    }

    /**
     * 存储int数据
     *
     * @param context
     * @param key
     * @param msg
     */
    public static void setInteger(Context context, String key, int msg) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        editor.putInt(key, msg);
        editor.commit();
    }

    /**
     * 存储long数据
     *
     * @param context
     * @param key
     * @param msg
     */
    public static void setLong(Context context, String key, long msg) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        editor.putLong(key, msg);
        editor.commit();
    }

    /**
     * 获取int数据
     *
     * @param context
     * @param key
     * @param defaultValue 默认值
     */
    public static int getInteger(Context context, String key, int defaultValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        return mySharedPreferences.getInt(key, defaultValue);
    }
    /**
     * 获取long数据
     *
     * @param context
     * @param key
     * @param defaultValue 默认值
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        return mySharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clearAll(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        // getAll returns a snapshot, and changes go through the separate editor, so editing inside
        // the loop does not disturb the iteration.
        Map<String, ?> all = mySharedPreferences.getAll();
        Set<String> strings = all.keySet();
        // Example: {"name":"a","count":3} becomes {"name":""}, so a later
        // getInteger(context,"count",0) returns 0.
        for (String m : strings) {
            // 非String的值（int、long、boolean）改成""后按原类型读取会出错，直接移除
            if (all.get(m) instanceof String) editor.putString(m, "");
            else editor.remove(m);
        }
        editor.commit();
    }

    public static void setStringValue(Context context, String key, String vaule) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, vaule);
        edit.commit();
    }

    public static String getStringValue(Context context, String key,
                                        String defaultVaule) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Activity.MODE_PRIVATE);
        String result = "";
        if (sp != null) {
            result = sp.getString(key, defaultVaule);
        }
        return result;
    }

    /**
     * 存储Boolean数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setBoolean(Context context, String key, Boolean value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        // value is unboxed here, so passing a null Boolean throws NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取Boolean数据
     *
     * @param context
     * @param key
     * @param value 默认值
     */
    public static boolean getBoolean(Context context, String key, boolean value) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        return mySharedPreferences.getBoolean(key, value);
    }

    public static final String KEY_LOGININFO = "loginInfo";
    public static final String KEY_TOKEN = "token";


    /**
     * //存放List<Object>
     * @param <T>
     * @param context
     * @param key
     * @param datalist
     */

    public static <T> void setDataList(Context context, String key, List<T> datalist) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        // A null or empty list returns without writing, so any list stored earlier under this key
        // is left in place.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(key, strJson);
        // apply queues the disk write in the background, unlike commit in the other setters.
        editor.apply();
    }

    /**
     * //返回List<Object>
     * @param context
     * @param key
     */

    public static ArrayList<Member_Lj> getDataList(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                SHAREDNAME, Activity.MODE_PRIVATE);
        ArrayList<Member_Lj> datalist = new ArrayList<Member_Lj>();
        // Using null as the default tells a missing key apart from a stored string, and the
        // missing case yields an empty list.
        String strJson = mySharedPreferences.getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // Elements are always decoded as Member_Lj, whatever type was given to setDataList, with
        // Gson filling fields by matching JSON names.
        datalist = gson.fromJson(strJson, new TypeToken<List<Member_Lj>>() {
        }.getType());
        return datalist;
    }
}
