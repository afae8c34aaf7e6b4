/*
 * Shows wallet balance records, one row per WalletBean. Each row gets a label chosen from the
 * record type, a signed amount chosen from the balance type, a detail text and the creation day.
 * Rows reuse their views through a ViewHolder in the view tag, and setData replaces the list and
 * redraws.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.WalletBean;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoneyDetailAdapter extends BaseAdapter {

    private List<WalletBean> list;

    private LayoutInflater mInflater;

    /**
     * A null list becomes an empty one, so getCount returns 0.
     */
    public MoneyDetailAdapter(Context context, List<WalletBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored, and the current records stay on screen.
     */
    public void setData(List<WalletBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public WalletBean getItem(int position) {
        return list.get(position);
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
            convertView = mInflater.inflate(R.layout.item_wallet_behave_two, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.wallet_behave_name);
            holder.money = (TextView) convertView.findViewById(R.id.wallet_behave_money);
            holder.content = (TextView) convertView.findViewById(R.id.wallet_behave_content);
            holder.time = (TextView) convertView.findViewById(R.id.wallet_behave_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WalletBean vo = getItem(position);
        // Maps each known type code to a display label, and several codes share one label. For
        // example, all six bean, sprout and tree earnings codes of both levels show "分享收益", and
        // both crowdfunding codes show "众筹收益".
        String type = vo.getType();//收益类型
        switch (type) {
            //添加
            case "add":
                holder.name.setText("余额增加");
                break;
            //充值
            case "recharge":
                holder.name.setText("充值");
                break;
            //提现
            case "withdraw":
                holder.name.setText("提现");
                break;
            //提现失败
            case "withdrawfailure":
                holder.name.setText("提现失败");
                break;
            //1豆收益
            case "onebeanearnings":
                holder.name.setText("分享收益");
                break;
            //1禾收益
            case "onesproutearnings":
                holder.name.setText("分享收益");
                break;
            //1树收益
            case "onetreeearnings":
                holder.name.setText("分享收益");
                break;
            //众筹收益
            case "oneallearnings":
                holder.name.setText("众筹收益");
                break;
            case "consume":
                holder.name.setText("消费");
                break;
            //订单取消
            case "cancelorder":
                holder.name.setText("订单取消");
                break;
            //商品退货
            case "returngoods":
                holder.name.setText("商品退货");
                break;
            //免单退款
            case "returnfree":
                holder.name.setText("免单退款");
                break;
            //活动奖励
            case "activity":
                holder.name.setText("活动奖励");
                break;
            case "twobeanearnings":
                holder.name.setText("分享收益");
                break;
            case "twosproutearnings":
                holder.name.setText("分享收益");
                break;
            case "twotreeearnings":
                holder.name.setText("分享收益");
                break;
            //二级众筹收益
            case "twoallearnings":
                holder.name.setText("众筹收益");
                break;
            //余额收益
            case "balanceincome":
                holder.name.setText("余额收益");
                break;
            // 其他
            case "other":
                holder.name.setText("其他");
                break;
        }

        // The balance type decides the amount prefix. With a balance of 20, "less" shows "- 20",
        // "add" shows "+ 20", and "will" shows the balance after an estimated-income label.
        String balanceType = vo.getBalanceType();
        switch (balanceType) {
            case "less":
                holder.money.setText("- " + vo.getBalance());
                break;
            case "add":
                holder.money.setText("+ " + vo.getBalance());
                break;
            case "will":
                holder.money.setText("预估收入 " + vo.getBalance());
                break;
        }
        holder.content.setText(vo.getDetail());
        // createTime goes through the Date constructor and then DateUtil.getDay, so the row shows
        // the day as formatted by that helper.
        holder.time.setText(DateUtil.getDay(new Date(vo.getCreateTime())));

        return convertView;
    }

    /**
     * Caches the four text views of one row, so findViewById runs only when the row is first
     * inflated.
     */
    private class ViewHolder {
        private TextView name, money, content, time;
    }
}
