/*
 * BaseQuickAdapter for second-level category cells. The caller supplies the layout; each cell
 * shows the category name and a picture loaded with Glide.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.CategorySecondBean;

import java.util.List;

/**
 * 二级分类宫格
 */
public class CategoryContainerAdapter extends BaseQuickAdapter<CategorySecondBean.CategoryListBean, BaseViewHolder> {

    public CategoryContainerAdapter(@LayoutRes int layoutResId, @Nullable List<CategorySecondBean.CategoryListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategorySecondBean.CategoryListBean item) {
        // Called by the base adapter for each item; it reads the public name and pic fields
        // directly.
        helper.setText(R.id.tv_title, item.name);
        Glide.with(mContext).load(item.pic).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
