/*
 * Pairs a row layout with TestBean items but binds nothing, so every row appears exactly as
 * inflated from the layout.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.entity.TestBean;

import java.util.List;

public class HomeProductHeadAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {

    public HomeProductHeadAdapter(@LayoutRes int layoutResId, @Nullable List<TestBean> data) {
        super(layoutResId, data);
    }

    /**
     * Empty on purpose: no field of item is written to the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {


    }
}
