/*
 * Adapts a list of brands to a grid: setData swaps in a new list and asks for a redraw, and
 * getView fills one recycled cell per brand with its picture, loaded through Glide, and its name.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.HomeBrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页品牌宫格
 */
public class MyGridViewBrand extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list rather than null, so the grid can draw zero cells before setData
     * runs.
     */
    private List<HomeBrandBean> brandList = new ArrayList<>();

    public MyGridViewBrand(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<HomeBrandBean> list) {
        // A null list is ignored, and the previous brands stay on screen.
        if (list != null) {
            this.brandList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered; the child views are still looked up by
        // id on every call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gridview_top, null);
        }
        Glide.with(mContext).load(brandList.get(position).pic).into((ImageView) convertView.findViewById(R.id.iv_product));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(brandList.get(position).name);
        return convertView;
    }
}
