/*
 * Binds a flash-sale item into a row and uses its state and remaining stock to decide which of two
 * buttons show; taps on either button are registered as child clicks, so they reach the
 * item-child-click listener set on this adapter.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.RushBuyGoodBean;

import java.util.List;

/**
 * 限时购商品: 未开始可设提醒, 抢购中且有货可去抢购 (rushBuyState 0 未开始, 1 抢购中, 2 抢购结束)
 */
public class RushBuyAdapter extends BaseQuickAdapter<RushBuyGoodBean, BaseViewHolder> {

    public RushBuyAdapter(@LayoutRes int layoutResId, @Nullable List<RushBuyGoodBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RushBuyGoodBean item) {
        // Text example: activityPrice 9.9, price 19.9 and remnantStock 3 give "¥ 9.9  原价 ¥ 19.9
        // 剩余3件".
        helper.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_CouponFinalPrice, "¥ " + item.activityPrice + "  原价 ¥ " + item.price + "  剩余" + item.remnantStock + "件")
                .addOnClickListener(R.id.rushbuymsg)
                .addOnClickListener(R.id.tv_go_rushbuy);
        helper.getView(R.id.rushbuymsg).setVisibility(item.rushBuyState == 0 ? View.VISIBLE : View.GONE);
        // The buy button needs state 1 and stock above zero, so state 2, or state 1 with stock 0,
        // hides both buttons.
        helper.getView(R.id.tv_go_rushbuy).setVisibility(item.rushBuyState == 1 && item.remnantStock > 0 ? View.VISIBLE : View.GONE);
        Glide.with(mContext).load(item.logo).into((ImageView) helper.getView(R.id.igv_icon));
    }
}
