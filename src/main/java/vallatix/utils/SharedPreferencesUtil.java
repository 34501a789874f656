/*
 * Reads and writes values in the app's private preference file, named after the package name. Each
 * method opens that file again, so the class keeps no state of its own. Scalars and string sets
 * are stored directly. Lists are turned into a JSON string by Gson and parsed back on read. The
 * setters use commit, which writes synchronously, except setDataList, which uses apply.
 */
package vallatix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import vallatix.bean.WordCollectorInfo;

public class SharedPreferencesUtil {
    public static void setStringValue(Context context, String key, String value) {
        // commit writes before returning; its boolean success result is ignored here.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        // If sp were null, the method would return this initial value rather than defaultValue;
        // the same holds for the int and boolean getters.
        String result = "";
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.getString(key, defaultValue);
        }
        return result;
    }

    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        int result = 0;
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.getInt(key, defaultValue);
        }
        return result;
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        boolean result = false;
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.getBoolean(key, defaultValue);
        }
        return result;
    }

    /***
     * 保存list类型数据
     * @param context
     * @param key
     * @param datalist
     * @param <T>  必须继承Object
     */
    public static <T> void setDataList(Context context, String key, List<T> datalist) {

        // Any list type is accepted; reading it back with getDataList assumes WordCollectorInfo.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        // A null or empty list returns before anything is written, so an earlier JSON value under
        // this key stays and is still read back.
        if (null == datalist || datalist.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(key, strJson);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

    }

    /**
     * 获取list类型数据
     *
     * @param context
     * @param key
     * @return
     */
    public static ArrayList<WordCollectorInfo> getDataList(Context context, String key) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        ArrayList<WordCollectorInfo> datalist = new ArrayList<WordCollectorInfo>();
        // A null default marks a key never written, which yields an empty list instead of a parse.
        String strJson = mySharedPreferences.getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // WordCollectorInfo objects. Gson creates an ArrayList for a List type, and the assignment
        // to ArrayList relies on that.
        datalist = gson.fromJson(strJson, new TypeToken<List<WordCollectorInfo>>() {
        }.getType());

        return datalist;

    }

    public static void setSetValue(Context context, String key, Set vaule) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        // The raw Set is passed unchecked to putStringSet, which takes Set<String>, so callers
        // must store only strings.
        edit.putStringSet(key, vaule);
        edit.commit();
    }

    public static Set getSetValue(Context context, String key, Set defaultVaule) {
        Set<String> result = null;
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            result = sp.getStringSet(key, defaultVaule);
        }
        return result;
    }
    /**
     * list ,传递用这个
     */
    public static <T> void setTClassDataList(Context context, String tag, List<T> dataList) {
        // Like setDataList, a null or empty list leaves the stored value unchanged, but writes
        // here are committed synchronously.
        if (dataList == null || dataList.size() <= 0)
            return;

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        Gson gson = new Gson();
        String strJson = gson.toJson(dataList);
        edit.putString(tag, strJson);
        edit.commit();
    }

    /**
     * clazz is the element class: T alone is erased, and Gson would give maps in its place.
     */
    public static <T> List<T> getTClassDataList(Context context, String tag, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        List<T> dataList = new ArrayList<T>();
        String strJson = sp.getString(tag, null);
        if (strJson == null) {
            return dataList;
        }
        Gson gson = new Gson();
        // The type is built at run time: clazz WordCollectorInfo.class gives
        // List<WordCollectorInfo>.
        dataList = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clazz).getType());
        return dataList;
    }

}
