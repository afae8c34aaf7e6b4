/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of open GeekActivities (they add and remove themselves). */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> stack = new ArrayList<>();

    public static ActivityManager getActivity() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        stack.add(activity);
    }

    public void remove(Activity activity) {
        stack.remove(activity);
    }

    /** Finishes the activity on top. */
    public void finish() {
        if (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).finish();
        }
    }

    /** Finishes every open activity of that class. */
    public void finish(Class<?> cls) {
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity.getClass() == cls) {
                stack.remove(activity);
                activity.finish();
            }
        }
    }
}
