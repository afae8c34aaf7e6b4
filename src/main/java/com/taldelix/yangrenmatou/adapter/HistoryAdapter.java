/*
 * Lists history records, one row each, showing a goods name, the creation time and a state label.
 * The state label's text and color are chosen from the record's state string. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.HistoryBean;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.List;
import java.util.Map;

public class HistoryAdapter extends BaseAdapter {
    private final Context mContext;
    private List<HistoryBean> mList;

    public HistoryAdapter(Context context, List<HistoryBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_history, null);
            holder.nameTv = convertView.findViewById(R.id.shop_name);
            holder.timeTv = convertView.findViewById(R.id.history_time);
            holder.stateTv = convertView.findViewById(R.id.history_stata);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes mList directly, so the list must not shrink without a data-set change
        // being notified.
        HistoryBean historyBean = mList.get(position);
        holder.nameTv.setText(historyBean.getGoodsName());

        // A switch on a String needs a non-null state; a null value throws NullPointerException.
        // "apply" shows the pending label in red, and "finish" shows the processed label in amber.
        switch (historyBean.getState()) {
            case "apply":
                holder.stateTv.setText("待处理");
                holder.stateTv.setTextColor(Color.parseColor("#E51333"));
                break;
            case "finish":
                holder.stateTv.setText("已经处理");
                holder.stateTv.setTextColor(Color.parseColor("#FCBA19"));
                break;
            // Any other state leaves stateTv unchanged, so a recycled row keeps the previous
            // record's label and color.
            default:
                break;
        }
        // createTime is formatted by DateUtil.longToDate before it is shown.
        String time = DateUtil.longToDate(historyBean.getCreateTime());
        holder.timeTv.setText(time);
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv, timeTv, stateTv;
    }
}
