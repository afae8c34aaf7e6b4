/*
 * Shows a list of image URLs, one image per row, loaded through Glide into the row's iv_pic view.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;

import java.util.List;

public class GoodsDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsDetailAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // Lets the ImageView resize its bounds to the image's aspect ratio, so tall detail images
        // are not letterboxed.
        imageView.setAdjustViewBounds(true);
        // Skips Glide's memory cache but caches both the source and the decoded image on disk, so
        // each image is read again from disk each time a row is bound.
        Glide.with(mContext).load(item).skipMemoryCache(true). //跳过内存缓存
                diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

}
