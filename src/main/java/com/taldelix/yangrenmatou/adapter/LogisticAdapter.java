/*
 * Renders logistics tracking entries as a vertical timeline, one row per LogisticsBean.DataEntity,
 * showing its text and its time. getView reuses rows through a ViewHolder kept in the view tag. It
 * resets each row to the default icon and a visible connector line, then gives the first row a
 * distinct icon and hides the line on the last row.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.LogisticsBean;

import java.util.List;
import java.util.Map;

public class LogisticAdapter extends BaseAdapter {

    /**
     * Read by index in getView; a null list makes getCount return 0, so no rows are requested.
     */
    private List<LogisticsBean.DataEntity> mList;
    private final Context mContext;


    public LogisticAdapter(Context context, List<LogisticsBean.DataEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_logistic, null);
            viewHolder.lineTv = (TextView) convertView.findViewById(R.id.show_line);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.show_time);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.show_title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LogisticsBean.DataEntity item = mList.get(position);
        // The icon and line visibility are reset on every bind because a recycled row may still
        // carry the first-row icon or the hidden line from its earlier position.
        viewHolder.lineTv.setVisibility(View.VISIBLE);
        viewHolder.image.setImageResource(R.drawable.icon_select);
        viewHolder.titleTv.setText(item.getContext());
        viewHolder.timeTv.setText(item.getTime());
        // With three entries, row 0 gets img_wuliu_normal, row 1 keeps icon_select, and row 2
        // hides its line; a single entry gets both the special icon and the hidden line.
        if (position == 0) {
            viewHolder.image.setImageResource(R.drawable.img_wuliu_normal);
        }
        if (position == mList.size() - 1) {
            viewHolder.lineTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the four child views found once when a row is inflated, so later binds of that row
     * skip findViewById.
     */
    static class ViewHolder {
        public TextView timeTv;
        ImageView image;
        TextView lineTv;
        TextView titleTv;
    }
}
