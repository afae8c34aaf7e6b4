/*
 * Fills a grid of free-day options and highlights one of them as the current selection. select is
 * an index into freeOptions; setSelect changes it and calls notifyDataSetChanged so every cell
 * redraws with the new highlight. getView builds a new view on each call rather than reusing
 * convertView, so no styling carries over from one cell to another.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.FreeGoodsBean;

import java.util.List;

public class FreeDateAdapter extends BaseAdapter {
    private Context context;
    private List<FreeGoodsBean.FreeMultipleListBean> freeOptions;
    /**
     * Starts at 0, so the first option is highlighted until setSelect is called.
     */
    private int select; //选中项

    public FreeDateAdapter(Context context, List<FreeGoodsBean.FreeMultipleListBean> freeOptions) {
        this.context = context;
        this.freeOptions = freeOptions;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // freeOptions must not be null, because the count is read from it directly.
        return freeOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.item_gridviev_channel, null);
        TextView tv = convertView.findViewById(R.id.tv_item_channel);
        // freeDays 0 shows the fixed no-free-order label; any other value shows the number
        // followed by the day suffix, e.g. 7 becomes "7天".
        if (freeOptions.get(position).freeDays == 0) {
            tv.setText("不免单");
        } else {
            tv.setText(freeOptions.get(position).freeDays + "天");
        }
        // Only the cell whose position equals select gets the red background and text; every other
        // cell gets the grey style.
        if (select == position) {

            tv.setBackgroundResource(R.drawable.bg_red);//设置背影
            tv.setTextColor(Color.parseColor("#aa2026"));

        } else {

            tv.setBackgroundResource(R.drawable.bg_radius_channel);//设置背影
            tv.setTextColor(Color.parseColor("#777777"));
        }
        return convertView;
    }
}
