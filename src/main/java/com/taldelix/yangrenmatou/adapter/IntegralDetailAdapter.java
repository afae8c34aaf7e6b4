/*
 * Lists point-change records. Each row shows a label chosen from the record's type and an amount
 * prefixed according to its pointType. It also shows the record's previous point value and its
 * creation date. The list is never null: the constructor swaps in an empty list, and setData
 * ignores null.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.IntegralBean;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<IntegralBean> list;

    public IntegralDetailAdapter(Context context, List<IntegralBean> data) {
        // A null argument becomes an empty list, so getCount and getItem have a list to read.
        if (data != null) {
            this.list = data;
        } else {
            list = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored, keeping the current list and skipping the redraw.
     */
    public void setData(List<IntegralBean> data) {
        if (data != null) {
            this.list = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public IntegralBean getItem(int position) {
        // Indexes the list directly; getView gets its entity through this method.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates with no parent and attachToRoot false, so the row is returned unattached
            // for the ListView to add.
            convertView = mInflater.inflate(R.layout.item_wallet_behave_two, null, false);
            viewHolder.name = convertView.findViewById(R.id.wallet_behave_name);
            viewHolder.money = convertView.findViewById(R.id.wallet_behave_money);
            viewHolder.content = convertView.findViewById(R.id.wallet_behave_content);
            viewHolder.time = convertView.findViewById(R.id.wallet_behave_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IntegralBean entity = getItem(position);
        // type must not be null for this string switch. All six earnings variants map to the same
        // share-earnings label, and an unlisted type leaves the recycled row's old label.
        switch (entity.getType()) {
            case "sign":
                viewHolder.name.setText("签到");
                break;
            case "register":
                viewHolder.name.setText("注册");
                break;
            case "restitution":
                viewHolder.name.setText("返还");
                break;
            case "twobeanearnings":
                viewHolder.name.setText("分享收益");
                break;
            case "twosproutearnings":
                viewHolder.name.setText("分享收益");
                break;
            case "twotreeearnings":
                viewHolder.name.setText("分享收益");
                break;
            case "onebeanearnings":
                viewHolder.name.setText("分享收益");
                break;
            case "onesproutearnings":
                viewHolder.name.setText("分享收益");
                break;
            case "onetreeearnings":
                viewHolder.name.setText("分享收益");
                break;
            case "giving":
                viewHolder.name.setText("商品赠送");
                break;
            case "consume":
                viewHolder.name.setText("消费");
                break;
            case "orderconsume":
                viewHolder.name.setText("订单抵扣");
                break;
            case "cancelorder":
                viewHolder.name.setText("取消已支付订单");
                break;
            case "orderrestitution":
                viewHolder.name.setText("取消订单返还");
                break;
            case "returngoods":
                viewHolder.name.setText("商品退货");
                break;
            case "fifteenDaySign":
                viewHolder.name.setText("十五天签到礼包");
                break;
            case "thirtyDaySign":
                viewHolder.name.setText("三十天签到礼包");
                break;
            case "activity":
                viewHolder.name.setText("活动奖励");
                break;
        }
        // Chooses the amount's prefix: for point 20, "add" shows "+ 20", "less" shows "- 20", and
        // "will" shows the estimated-income prefix before 20. Any other pointType leaves the old
        // text.
        switch (entity.getPointType()) {
            //（增加add 减少less 将要 will）
            case "add":
                viewHolder.money.setText( "+ " +entity.getPoint());
                break;
            case "less":
                viewHolder.money.setText( "- " +entity.getPoint());
                break;
            case "will":
                viewHolder.money.setText( "预估收入 " +entity.getPoint());
                break;
        }
        // The view named time shows the previous point value, while the date goes into the view
        // named content.
        viewHolder.time.setText(String.valueOf(entity.getOldPoint()));
        // createTime is passed to new Date as epoch milliseconds before DateUtil.getDay formats
        // it.
        viewHolder.content.setText(DateUtil.getDay(new Date(entity.getCreateTime())));
        return convertView;
    }

    /**
     * Caches the four text views of a row so they are looked up only once, when the row is
     * inflated.
     */
    private class ViewHolder {
        public TextView name, money, content, time;
    }

}
