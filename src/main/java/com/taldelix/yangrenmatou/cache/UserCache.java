/*
 * Keeps the current user as a single JSON string under one cache key. getUser parses that string
 * back into a User and returns null when nothing is stored, and that null is exactly what
 * isLoggedOut reports as logged out.
 */
package com.taldelix.yangrenmatou.cache;

import android.text.TextUtils;

import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.utils.JSONUtil;
import com.taldelix.yangrenmatou.entity.User;

public class UserCache extends StringCache {

    private static final String USER_CONTENT = "USER_CONTENT";

    public static void putUser(User user) {
        put(USER_CONTENT, JSONUtil.toString(user));
    }

    public static User getUser() {
        String jsonString = get(USER_CONTENT);
        if (!TextUtils.isEmpty(jsonString)) {
            return JSONUtil.getObj(jsonString, User.class);
        }
        return null;
    }

    public static boolean clean() {
        return remove(USER_CONTENT);
    }

    public static boolean isLoggedOut() {
       return getUser()==null;
    }
}
