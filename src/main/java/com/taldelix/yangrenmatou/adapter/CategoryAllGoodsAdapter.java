/*
 * Grid adapter for goods. Each cell shows the name, the price and a logo loaded with Glide.
 * Tapping a cell opens the goods detail screen with the goods id and name as extras. setData swaps
 * in a new list and redraws.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类-全部商品宫格, 点击进入商品详情
 */
public class CategoryAllGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsDetailBean> list;

    public CategoryAllGoodsAdapter(Context context, List<GoodsDetailBean> list) {
        mContext = context;
        // A null list is replaced with an empty one, so getCount never reads null.
        this.list = list != null ? list : new ArrayList<GoodsDetailBean>();
    }

    public void setData(List<GoodsDetailBean> data) {
        // Null data is ignored: the current list stays in place and nothing is redrawn.
        if (data != null) {
            this.list = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_products, null);
        }
        final GoodsDetailBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_CouponFinalPrice)).setText("¥ " + bean.getPrice());
        Glide.with(mContext).load(bean.getLogo()).into((ImageView) convertView.findViewById(R.id.igv_icon));
        // Set on every bind and captures this cell's bean, so a recycled cell opens the goods it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", bean.getId());
                intent.putExtra("GOODS_NAME", bean.getName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
