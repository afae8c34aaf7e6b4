/*
 * Binds BrandFactoryBean items to rows: name and price go into two text views, and the logo URL is
 * loaded into an image through Glide.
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

import java.util.List;

public class HomeProductAdapter extends BaseQuickAdapter<BrandFactoryBean, BaseViewHolder> {
    private TextView mTvTag;

    public HomeProductAdapter(@LayoutRes int layoutResId, @Nullable List<BrandFactoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandFactoryBean item) {
        // price is concatenated with an empty string so the text overload of setText is called,
        // not a resource id overload.
        helper.setText(R.id.tv_title, item.name).setText(R.id.tv_CouponFinalPrice, "" + item.price);
        ImageView imageView = helper.getView(R.id.igv_icon);
        // Glide loads the logo URL asynchronously into the row's icon view.
        Glide.with(mContext).load(item.logo).into(imageView);
    }

}
