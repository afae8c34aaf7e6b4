package com.taldelix.yangrenmatou.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid for a RecyclerView inside a scroll view: given no height limit, the layout manager's auto-measure
 * (on by default) lays out and measures every row.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        // No overrides: all measuring comes from GridLayoutManager; spanCount is the number of
        // columns.
        super(context, spanCount);
    }
}
