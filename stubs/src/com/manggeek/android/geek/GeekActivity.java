/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.view.FindViewById;

import java.lang.reflect.Field;

public class GeekActivity extends AppCompatActivity {

    protected GeekActivity mActivity = this;
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        ActivityManager.getActivity().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getActivity().remove(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        inject(this, getWindow().getDecorView());
    }

    /** Sets every @FindViewById field of target (and its own superclasses) from root. */
    static void inject(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FindViewById find = field.getAnnotation(FindViewById.class);
                if (find == null) continue;
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(find.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
