/*
 * setSize should receive the session count before rows bind, because convert divides the
 * constructor width by it; until then each tab takes the full width.
 */
package com.taldelix.yangrenmatou.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.RushBuyHeadBean;

import java.util.List;

/**
 * 限时购场次: 开始时间与状态, 场次平分屏宽, 选中的场次标红
 */
public class RushBuyHeadAdapter extends BaseQuickAdapter<RushBuyHeadBean, BaseViewHolder> {
    private static final String[] STATE = {"即将开始", "抢购中", "已结束"};
    private int mWidth;
    private int mSize = 1;

    public RushBuyHeadAdapter(@LayoutRes int layoutResId, @Nullable List<RushBuyHeadBean> data, int width) {
        super(layoutResId, data);
        mWidth = width;
    }

    public void setSize(int size) {
        mSize = Math.max(1, size);
    }

    @Override
    protected void convert(BaseViewHolder helper, RushBuyHeadBean item) {
        // This is integer division: a width of 1080 over 4 sessions gives 270 each, and 1000 over
        // 3 gives 333, dropping the leftover pixel.
        helper.itemView.getLayoutParams().width = mWidth / mSize;
        // Keeps characters 11 to 15, the HH:mm part of a yyyy-MM-dd HH:mm string; null or shorter
        // text shows nothing.
        String time = item.startTime == null || item.startTime.length() < 16 ? "" : item.startTime.substring(11, 16);
        // The state is clamped into 0..2, so 5 shows the last label and -1 the first.
        helper.setText(R.id.tv_time, time).setText(R.id.tv_title, STATE[Math.max(0, Math.min(2, item.rushBuyState))]);
        int color = item.isSelect == 1 ? Color.parseColor("#aa2026") : Color.parseColor("#333333");
        ((TextView) helper.getView(R.id.tv_time)).setTextColor(color);
        ((TextView) helper.getView(R.id.tv_title)).setTextColor(color);
    }
}
