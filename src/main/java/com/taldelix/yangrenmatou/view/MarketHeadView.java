/*
 * Header built in code from top to bottom: a 180dp frame holding the circle pager with its
 * indicator along the bottom 20dp, a 160dp row of pictures, and two 100dp content pictures. The
 * pager, the indicator and each picture get fixed resource ids, so code holding the header finds
 * them by id and fills them; the header itself loads nothing.
 */
package com.taldelix.yangrenmatou.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.manggeek.android.geek.viewpager.CircleIndicator;
import com.manggeek.android.geek.viewpager.CircleViewPager;
import com.taldelix.yangrenmatou.R;

/**
 * The market page's list header: the banner pager with its indicator, the left / top / bottom pictures and the
 * two content banners.
 */
public class MarketHeadView extends LinearLayout {

    public MarketHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        FrameLayout banner = new FrameLayout(context);
        CircleViewPager pager = new CircleViewPager(context, null);
        pager.setId(R.id.fragment_main_viewpager);
        banner.addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        CircleIndicator indicator = new CircleIndicator(context, null);
        indicator.setId(R.id.fragment_main_indicator);
        banner.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(20), Gravity.BOTTOM));
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));

        LinearLayout pictures = new LinearLayout(context);
        // The left picture and the right column each take half the row, by weight 1 on zero width;
        // the right column splits its height between two pictures the same way.
        image(pictures, R.id.market_head_image_one, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        image(right, R.id.market_head_image_two, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        image(right, R.id.market_head_image_three, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pictures.addView(right, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(pictures, new LayoutParams(LayoutParams.MATCH_PARENT, dp(160)));

        image(this, R.id.market_head_content_one, new LayoutParams(LayoutParams.MATCH_PARENT, dp(100)));
        image(this, R.id.market_head_content_two, new LayoutParams(LayoutParams.MATCH_PARENT, dp(100)));
    }

    /**
     * Adds a centre-cropped ImageView with the given id; the params are LinearLayout params,
     * matching each parent used here.
     */
    private void image(ViewGroup parent, int id, LayoutParams params) {
        ImageView image = new ImageView(getContext());
        image.setId(id);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(image, params);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 20dp gives 55 + 0.5 + 0.5, that is 56.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
