/*
 * Drives a category navigation list in which one position is highlighted. The selected row gets
 * red text and a visible tag view; every other row gets grey text and a hidden tag. The selection
 * starts at the first row, and changeSelect moves it and redraws. setData replaces the categories
 * without resetting the selection.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryNavigationAdapter extends BaseAdapter {
    private List<CategoryNavigationBean> list;
    private LayoutInflater mInflater;
    /**
     * Holds an index, not a category, so after setData the highlight stays at the same row number
     * whichever category now sits there.
     */
    private int select = 0;

    public CategoryNavigationAdapter(Context context, List<CategoryNavigationBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored; a non-null list is kept by reference and the list redraws.
     */
    public void setData(List<CategoryNavigationBean> data) {
        if (data != null) {
            this.list = data;
            notifyDataSetChanged();
        }
    }

    /**
     * No range check is done. A position that matches no row simply leaves every row
     * unhighlighted.
     */
    public void changeSelect(int positon) {
        this.select = positon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CategoryNavigationBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflated row and its two child views are cached in the tag for reuse when a view
            // is recycled.
            view = mInflater.inflate(R.layout.item_category_left_navigation, null, false);
            holder.tv_navigation = (TextView) view.findViewById(R.id.category_item_left_tv);
            holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CategoryNavigationBean categoryNavigationBean = getItem(position);
        // Both branches set the text colour and the tag visibility, so a recycled row never keeps
        // the highlight from its earlier position.
        if (position == select) {
            holder.tv_navigation.setTextColor(Color.parseColor("#aa2026"));
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_navigation.setTextColor(Color.parseColor("#333333"));
            holder.tv_tag.setVisibility(View.INVISIBLE);
        }
        holder.tv_navigation.setText(categoryNavigationBean.getName());
        return view;
    }

    private class ViewHolder {
        TextView tv_navigation;
        TextView tv_tag;
    }
}
