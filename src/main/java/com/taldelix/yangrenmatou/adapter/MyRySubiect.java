/*
 * Binds HomeMidBean items for a RecyclerView through BaseQuickAdapter, which inflates the layout
 * given by the caller and calls convert for each item shown.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.HomeMidBean;

import java.util.List;

public  class MyRySubiect extends BaseQuickAdapter<HomeMidBean,BaseViewHolder> {
    public MyRySubiect(@LayoutRes int layoutResId, @Nullable List<HomeMidBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMidBean item) {
        // Only the pic field is used: Glide loads it into the row's iv_icon view, using the
        // context held by the base adapter.
        Glide.with(mContext).load(item.pic).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
