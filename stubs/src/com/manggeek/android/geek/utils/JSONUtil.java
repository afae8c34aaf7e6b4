/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** JSON <-> beans through fastjson. */
public class JSONUtil {

    /** The bean, or null when json is empty or does not fit. */
    public static <T> T getObj(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The beans, or an empty list when json is empty or does not fit. */
    public static <T> List<T> getListObj(String json, Class<T> cls) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JSON.parseArray(json, cls);
            } catch (RuntimeException ignored) {
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }

    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }

    /** The members of a JSON object; nested objects and arrays as their JSON text. Empty when json is no object. */
    public static HashMap<String, String> getMapStr(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) return map;
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) map = toMap(object);
        } catch (RuntimeException ignored) {
        }
        return map;
    }

    /** getMapStr for each object of a JSON array. Empty when json is no array. */
    public static List<Map<String, String>> getListMapStr(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; array != null && i < array.size(); i++) {
                list.add(toMap(array.getJSONObject(i)));
            }
        } catch (RuntimeException ignored) {
        }
        return list;
    }

    private static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
        }
        return map;
    }
}
