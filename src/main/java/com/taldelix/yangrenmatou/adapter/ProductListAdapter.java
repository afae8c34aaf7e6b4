/*
 * Binds one goods item into a row of the given layout each time BaseQuickAdapter calls convert,
 * setting the name, a priced text and a logo loaded with Glide.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;

import java.util.List;

/**
 * 好品上新列表
 */
public class ProductListAdapter extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> {

    public ProductListAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailBean item) {
        // The price gets a yuan sign and a space in front: a price of 59.0 shows as "¥ 59.0",
        // because concatenating a double keeps its decimal part.
        helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_CouponFinalPrice, "¥ " + item.getPrice());
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.igv_icon));
    }
}
