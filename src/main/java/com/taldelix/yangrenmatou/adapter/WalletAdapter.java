/*
 * Renders a points history: each row shows time, previous balance, points change and a Chinese
 * label for the record type, plus up to two nested entries from the record's own list. A secondary
 * view is shown only when a record has three or more nested entries, and tapping it hides it until
 * the row is next bound. Data comes in only through refresh, which replaces the whole list.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.IntegralBean;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount works before the first refresh.
     */
    private List<IntegralBean> entityList = new ArrayList<IntegralBean>();

    public WalletAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Takes the given list by reference and redraws every row.
     */
    public void refresh(List<IntegralBean> list) {
        entityList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IntegralBean bean = entityList.get(position);

        viewHolder.time.setText(DateUtil.longToDate(bean.getCreateTime()));
        viewHolder.oldpoint.setText("" + bean.getOldPoint());

        viewHolder.point.setText("" + bean.getPoint());
        // Maps the server's type code to a display label; a code not listed here sets no label.
        switch (bean.getType()) {
            case "sign":
                viewHolder.type.setText("签到");
                break;
            case "register":
                viewHolder.type.setText("注册");
                break;
            case "restitution":
                viewHolder.type.setText("返还");
                break;
            case "twoearnings":
                viewHolder.type.setText("二级收益");
                break;
            case "oneearnings":
                viewHolder.type.setText("一级收益");
                break;
            case "consume":
                viewHolder.type.setText("消费");
                break;
            case "orderconsume":
                viewHolder.type.setText("订单抵扣");
                break;
        }
        // Old nested rows are cleared first because a recycled row may still hold another record's
        // entries; a null list then leaves the area empty and the extra view hidden.
        viewHolder.behaveLayout.removeAllViews();
        List<IntegralBean> behaveDates = bean.getBehaveDates();
        if (behaveDates == null) {
            viewHolder.otherLayout.setVisibility(View.GONE);
        } else {
            // With 5 nested entries the extra view becomes visible while only the first two are
            // drawn; with 2 entries it is hidden and both are drawn.
            if (behaveDates.size() < 3) {
                viewHolder.otherLayout.setVisibility(View.GONE);
            } else {
                viewHolder.otherLayout.setVisibility(View.VISIBLE);
            }
            initBehave(viewHolder.behaveLayout, behaveDates, false);
            // The full nested list is kept as the layout's tag, not only the two rows drawn.
            viewHolder.behaveLayout.setTag(behaveDates);
        }
        return convertView;
    }

    /**
     * Adds one inflated row per entry; with flag false the loop stops after index 1, so at most
     * two rows are added, while true adds all of them.
     */
    private void initBehave(LinearLayout behaveLayout, List<IntegralBean> behaveDates, boolean flag) {
        behaveLayout.removeAllViews();
        behaveLayout.removeAllViews();
        for (int i = 0; i < behaveDates.size(); i++) {
            View view = mInflater.inflate(R.layout.item_integral_behave, null);
            TextView time = (TextView) view.findViewById(R.id.tv_creattime);
            TextView oldpoint = (TextView) view.findViewById(R.id.tv_tiem);
            TextView point = (TextView) view.findViewById(R.id.tv_jifen);
            TextView qian = (TextView) view.findViewById(R.id.tv_qian);
            time.setText(DateUtil.longToDate(behaveDates.get(i).getCreateTime()));
            oldpoint.setText("" + behaveDates.get(i).getOldPoint());
            point.setText("" + behaveDates.get(i).getPoint());
            behaveLayout.addView(view);
            if (!flag && i == 1) {
                break;
            }
        }
    }

    class ViewHolder {
        TextView time;
        TextView oldpoint;
        TextView point;
        TextView type;
        LinearLayout behaveLayout;
        View otherLayout;

        public ViewHolder(View convertView) {
            time = (TextView) convertView.findViewById(R.id.tv_creattime);
            oldpoint = (TextView) convertView.findViewById(R.id.tv_tiem);
            point = (TextView) convertView.findViewById(R.id.tv_jifen);
            type = (TextView) convertView.findViewById(R.id.tv_qian);
            behaveLayout = (LinearLayout) convertView.findViewById(R.id.behave_layout);
            otherLayout = convertView.findViewById(R.id.other_layout);
            // Attached once when the holder is created; the hidden state lasts only until getView
            // sets visibility again for the next bound record.
            otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    otherLayout.setVisibility(View.GONE);
                }
            });
        }
    }
}
