/*
 * Fills a grid of channel titles taken from CategoryNavigationBean names and highlights one of
 * them. The selected cell gets the red background and red text; the others get the rounded channel
 * background and grey text. setSelect moves the highlight and redraws the grid.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as given, so it must not be null: getCount reads its size directly.
     */
    private List<CategoryNavigationBean> title ;
    /**
     * Starts at 0 by field default, so the first channel is highlighted until setSelect is called.
     */
    private int select;

    public ChannelAdapter(Context context, List<CategoryNavigationBean> title){
        this.context = context;
        this.title = title ;
    }
    public void setSelect(int position){
        this.select = position ;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the navigation bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not used, so each bind builds a
        // fresh view and then sets both the text and the highlight state.
        View itemView = View.inflate(context, R.layout.item_gridviev_channel,null);
        TextView textView = itemView.findViewById(R.id.tv_item_channel);
        textView.setText(title.get(position).getName());
        if (select == position) {
            textView.setBackgroundResource(R.drawable.bg_red);
            textView.setTextColor(Color.parseColor("#aa2026"));
        }else {
            textView.setBackgroundResource(R.drawable.bg_radius_channel);
            textView.setTextColor(Color.parseColor("#777777"));
        }
        return itemView ;
    }
}
