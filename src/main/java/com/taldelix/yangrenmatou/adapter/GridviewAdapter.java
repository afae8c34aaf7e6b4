/*
 * Fills a grid from two parallel arrays: entry i of name becomes the cell's label, and entry i of
 * iconarray becomes its drawable resource. Cells are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;

public class GridviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    String[] name;
    int[] iconarray;


    public GridviewAdapter(Context context, String[] name, int[] iconarray) {
        inflater = LayoutInflater.from(context);
        this.name = name;
        this.iconarray = iconarray;
    }

    @Override
    public int getCount() {
        // The count comes from name alone, so iconarray must be at least as long as name, or
        // getView fails at index name.length of the shorter array.
        return name.length;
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
        ViewHolder holder;
        // Inflates and looks up the child views only for a new cell; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.picture_meitem, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_grid_item);//跳转图片控件
            holder.tv = (TextView) convertView.findViewById(R.id.tv_grid_item);//跳转文字控件
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both values are set on every bind, so a recycled cell never keeps its old icon or label.
        holder.iv.setImageResource(iconarray[position]);
        holder.tv.setText(name[position]);
        return convertView;

    }

    private class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
