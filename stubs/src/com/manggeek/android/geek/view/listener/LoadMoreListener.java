/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.view.listener;

import android.view.View;

public class LoadMoreListener {

    public interface LoadMoreCallBack {
        void onScroll(int firstVisibleItem);

        void loadMore(View v);
    }
}
