/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GeekFragment extends Fragment {

    protected GeekActivity mActivity;
    protected LayoutInflater mInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (GeekActivity) getActivity();
        mInflater = LayoutInflater.from(context);
    }

    public View setContentView(LayoutInflater inflater, int layout, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(layout, container, attachToRoot);
        GeekActivity.inject(this, root);
        return root;
    }
}
