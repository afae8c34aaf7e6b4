/*
 * Card built in code: the constructor stacks a square picture, a one-line name and a price
 * vertically, and setData fills all three from one goods entry, loading the picture through Glide.
 */
package com.taldelix.yangrenmatou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;

/** A goods card of a category row: picture, name and price. */
public class CategoryGoodsView extends LinearLayout {

    private final ImageView mLogo;
    private final TextView mName;
    private final TextView mPrice;

    public CategoryGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 100dp truncated to pixels, e.g. 150 at density 1.5; the picture is a square of that
        // side, cropped to fill.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        mLogo = new ImageView(context);
        mLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mLogo, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setSingleLine();
        addView(mName);
        mPrice = new TextView(context);
        addView(mPrice);
    }

    public void setData(GoodsDetailBean goods) {
        Glide.with(getContext()).load(goods.getLogo()).into(mLogo);
        mName.setText(goods.getName());
        // The price follows a yuan sign and a space, as the entry returns it.
        mPrice.setText("¥ " + goods.getPrice());
    }
}
