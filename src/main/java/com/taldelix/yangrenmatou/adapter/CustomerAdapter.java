/*
 * Shows a list of reason texts from ReasonBean items in which at most one row is highlighted. The
 * selected row gets a white background and the others a light grey one. No row is selected at
 * first, and changeSelect moves the selection and redraws.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.ReasonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ReasonBean> mList;
    /**
     * -1 means no row is selected, because no position equals it.
     */
    private int select = -1;

    public CustomerAdapter(Context context, List<ReasonBean> list  ) {
        if (list != null){
            mList = list;
        }else{
            mList = new ArrayList<>();
        }
        mContext = context;
    }


    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Map<String, Object> getItem(int position) {
        // Returns null for every position; the reasons are only read inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No range check is done. A position that matches no row leaves every row grey.
     */
    public void changeSelect(int position){
        this.select = position ;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomerAdapter.ViewHolder holder;
         View view= null ;
        if (convertView == null) {
            holder = new CustomerAdapter.ViewHolder();
            view = View.inflate(mContext, R.layout.sustomer_item, null);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CustomerAdapter.ViewHolder) view.getTag();
        }
        // Both branches set the background, so a recycled row drops any highlight from its earlier
        // position.
        if (position == select){
           view.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            view.setBackgroundColor(Color.parseColor("#F2F5F7"));
        }
        ReasonBean bean = mList.get(position);
        holder.content.setText(bean.getReason());
        return view;
    }


    static class ViewHolder {
      TextView content;


    }
}
