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
import com.taldelix.yangrenmatou.entity.SubordinateBean;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.List;

/**
 * Subordinate-user list. Each row shows creation time, nickname, and at most two behaviour
 * entries.
 */
public class UserAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SubordinateBean> entityList;

    /**
     * The list is kept as given and must be non-null, because getCount calls size() on it.
     */
    public UserAdapter(Context context, List<SubordinateBean> list) {
        entityList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    /**
     * Items are not exposed through getItem, which always returns null. Rows are read from
     * entityList by position.
     */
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
            convertView = mInflater.inflate(R.layout.item_user, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SubordinateBean subordinateBean = entityList.get(position);

        viewHolder.time.setText(DateUtil.longToDate(subordinateBean.getCreateTime()));
        viewHolder.name.setText(subordinateBean.getUserNickName());

        // Clears behaviour rows left over from a recycled view before rebuilding them.
        viewHolder.behaveLayout.removeAllViews();
        List<IntegralBean> behaveDates = subordinateBean.getBehaveDates();
        // The extra area is shown only when there are 3 or more entries, that is, more than the
        // two rows drawn. Two entries hide it and three show it.
        if (behaveDates == null) {
            viewHolder.otherLayout.setVisibility(View.GONE);
        } else {
            if (behaveDates.size() < 3) {
                viewHolder.otherLayout.setVisibility(View.GONE);
            } else {
                viewHolder.otherLayout.setVisibility(View.VISIBLE);
            }
            initBehave(viewHolder.behaveLayout, behaveDates, false);
            viewHolder.behaveLayout.setTag(behaveDates);
        }
        return convertView;
    }

    /**
     * When flag is false, the loop stops after index 1, so at most two rows are added. When true,
     * every entry is added. Each row reuses the item_user layout and fills its time and name
     * fields.
     */
    private void initBehave(LinearLayout behaveLayout, List<IntegralBean> behaveDates, boolean flag) {
        behaveLayout.removeAllViews();
        for (int i = 0; i < behaveDates.size(); i++) {
            View view = mInflater.inflate(R.layout.item_user, null);
            TextView time = (TextView) view.findViewById(R.id.tv_item_tiem);
            TextView point = (TextView) view.findViewById(R.id.tv_item_name);
            time.setText(DateUtil.longToDate(behaveDates.get(i).getCreateTime()));
            point.setText("" + behaveDates.get(i).getPoint());
            behaveLayout.addView(view);
            if (!flag && i == 1) {
                break;
            }
        }
    }

    class ViewHolder {
        TextView time;
        TextView name;
        LinearLayout behaveLayout;
        View otherLayout;

        public ViewHolder(View convertView) {
            time = (TextView) convertView.findViewById(R.id.tv_item_tiem);
            name = (TextView) convertView.findViewById(R.id.tv_item_name);
            behaveLayout = (LinearLayout) convertView.findViewById(R.id.behave_layout);
            otherLayout = convertView.findViewById(R.id.other_layout);
            // A tap hides only this row's area. The next getView bind sets visibility again from
            // the data.
            otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    otherLayout.setVisibility(View.GONE);
                }
            });
        }
    }
}
