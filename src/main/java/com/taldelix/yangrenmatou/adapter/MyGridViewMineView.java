/*
 * Supplies product cells for a grid, each showing a RecommendEntry's logo loaded with Glide, its
 * price prefixed with "¥ " and its name. getCount and getView read the list given to the
 * constructor or to setData directly, and setData also redraws.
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
import com.taldelix.yangrenmatou.entity.RecommendEntry;

import java.util.List;

public class MyGridViewMineView extends BaseAdapter {
    private Context mContext;
    private List<RecommendEntry> recommendEntryList;
    /**
     * Keeps the list reference as given; getCount calls size() on it, so a list is needed before
     * the grid asks for cells.
     */
    public MyGridViewMineView(Context mContext, List<RecommendEntry> recommendEntryList) {
        this.mContext = mContext;
        this.recommendEntryList = recommendEntryList;
    }

    /**
     * A null argument is ignored, and the grid keeps showing the current list.
     */
    public void setData(List<RecommendEntry> list) {
        if (list != null) {
            this.recommendEntryList = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return recommendEntryList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendEntryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gridview_top, null);
            viewHolder.mIvLog = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the logo asynchronously into the cached ImageView, with the request tied to
        // mContext; each field looks the entry up by position.
        Glide.with(mContext).load(recommendEntryList.get(position).getLogo()).into(viewHolder.mIvLog);
        viewHolder.mTvPrice.setText("¥ "+recommendEntryList.get(position).getPrice());
        viewHolder.mTvTitle.setText(recommendEntryList.get(position).getName());
        return convertView;
    }

    /**
     * Caches the cell's image and two text views, so findViewById runs only on first inflation.
     */
    private class ViewHolder {
        private ImageView mIvLog;
        private TextView mTvTitle, mTvPrice;
    }
}
