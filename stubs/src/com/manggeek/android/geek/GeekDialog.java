/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

public class GeekDialog extends Dialog {

    protected GeekActivity mActivity;
    protected LayoutInflater mInflater;

    public GeekDialog(GeekActivity activity) {
        super(activity, android.R.style.Theme_Dialog);
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContentView(int layout, int width, int height) {
        View root = mInflater.inflate(layout, null);
        setContentView(root);
        getWindow().setLayout(width, height);
        GeekActivity.inject(this, root);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    protected void setAnimations(int styleRes) {
        getWindow().setWindowAnimations(styleRes);
    }
}
