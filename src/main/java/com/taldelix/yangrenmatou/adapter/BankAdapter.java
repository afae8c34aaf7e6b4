/*
 * ListView adapter for bank cards. Each row shows the bank name, the holder and the card number
 * masked down to its last four digits. The action label reads "提现到此卡" or "查看" depending on
 * getCashState, which is fixed at construction. Clicking the label reports the row position to the
 * listener set through setListener; without a listener the click is ignored. Row views are reused
 * through a view holder stored as the view's tag.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.BankListEntity;

import java.util.List;

/****************
 * 功能描述：银行卡列表（提现时每张卡可选为提现卡）
 ****************/
public class BankAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getItem see the caller's list directly.
     */
    private List<BankListEntity> list;
    private boolean getCashState;
    private getCashListenenr listener;
    private LayoutInflater mInflater;

    public BankAdapter(Context context, List<BankListEntity> list, boolean getCashState) {
        this.list = list;
        this.getCashState = getCashState;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Receives only the row position. The caller looks up the card in its own list or through
     * getItem.
     */
    public interface getCashListenenr {
        void getCash(int position);
    }

    public void setListener(getCashListenenr listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BankListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and stored as the tag, so later binds skip
        // the findViewById calls.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_bank, parent, false);
            holder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.name = (TextView) convertView.findViewById(R.id.tv_bank_user);
            holder.number = (TextView) convertView.findViewById(R.id.tv_bank_number);
            holder.cash = (TextView) convertView.findViewById(R.id.tv_get_cash);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankListEntity bean = getItem(position);
        // Spaces are stripped before taking the last four digits. For example, "6222 0000 1234"
        // becomes "**** **** **** 1234".
        String no = bean.getAccountNo().replaceAll(" ", "");
        holder.bankName.setText(bean.getBankName());
        holder.name.setText(bean.getName());
        holder.number.setText("**** **** **** " + no.substring(no.length() - 4));
        holder.cash.setText(getCashState ? "提现到此卡" : "查看");
        // The listener is reattached on every bind, so a recycled row reports its current
        // position, not the one it was first created for.
        holder.cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getCash(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView bankName, name, number, cash;
    }
}
