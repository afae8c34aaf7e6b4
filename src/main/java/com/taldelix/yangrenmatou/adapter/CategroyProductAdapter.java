/*
 * Binds BrandFactoryBean items into rows through BaseQuickAdapter, which inflates the given layout
 * and calls convert for each item. Each row shows the name, the price twice and the logo image
 * loaded with Glide.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.BrandFactoryBean;

import java.math.BigDecimal;
import java.util.List;

public class CategroyProductAdapter extends BaseQuickAdapter<BrandFactoryBean, BaseViewHolder> {
    private TextView mTvTag1;
    private TextView mTvTag2;
    private TextView mTvPoint;

    /**
     * The layout resource is passed through to BaseQuickAdapter; data may be null, as the
     * annotation allows.
     */
    public CategroyProductAdapter(@LayoutRes int layoutResId, @Nullable List<BrandFactoryBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BrandFactoryBean item) {
        // The final-price view shows the price scaled to two decimals with half-up rounding, so a
        // price of 5 is shown as "5.00". The coupon-price view shows the raw value appended to an
        // empty string.
        helper.setText(R.id.tv_title,item.name)
            .setText(R.id.tv_CouponFinalPrice,""+new BigDecimal(item.price).setScale(2,BigDecimal.ROUND_HALF_UP))
            .setText(R.id.tv_CouponPrice,""+item.price);

        // mContext is the context that BaseQuickAdapter holds; Glide loads the logo into the row's
        // icon view.
        Glide.with(mContext).load(item.logo).into((ImageView) helper.getView(R.id.igv_icon));

    }
}
