/*
 * Lists point records, each row showing time, previous points, the change in points and a type
 * label. Below each row is a nested list of sub-records. That nested list starts collapsed to at
 * most two entries, and an "other" view expands it to all entries and then hides itself. The
 * sub-records are stored as the tag of behaveLayout. This lets the click listener, created once
 * per ViewHolder, read whichever record the recycled row currently shows. refresh replaces the
 * whole data list and redraws.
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

public class IntegralAdapter extends BaseAdapter {



    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Starts as an empty list so getCount works before the first refresh.
     */
    private List<IntegralBean> entityList = new ArrayList<>();


    public IntegralAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces the list reference instead of copying it. Passing null would make getCount throw.
     */
    public void refresh(List<IntegralBean> list) {
        this.entityList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (null == convertView)
        {
            convertView = mInflater.inflate(R.layout.item_integral, null);
            // The ViewHolder constructor looks up the views and attaches the expand listener once
            // per inflated row.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        IntegralBean entity = entityList.get(position);
        viewHolder.time.setText(DateUtil.longToDate(entity.getCreateTime()));
        viewHolder.oldpoint.setText(""+entity.getOldPoint());
        viewHolder.point.setText(""+entity.getPoint());
        // type must not be null for this string switch. An unlisted type leaves the label from the
        // row's previous binding.
        switch (entity.getType()){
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
        // Clears nested rows from an earlier binding, including an expanded one, so a recycled row
        // starts collapsed.
        viewHolder.behaveLayout.removeAllViews();
        //积分行为
        List<IntegralBean> behaveDates = entity.getBehaveDates();
        // A null or empty sub-record list hides the expand view and leaves behaveLayout empty.
        if (behaveDates == null) {
            viewHolder.otherLayout.setVisibility(View.GONE);
        } else if(behaveDates.size() < 1){
            viewHolder.otherLayout.setVisibility(View.GONE);
        }else{
            viewHolder.otherLayout.setVisibility(View.VISIBLE);
            // Shows the collapsed view first; the tag set next is what the expand click reads
            // later.
            initBehave(viewHolder.behaveLayout, behaveDates, false);
            viewHolder.behaveLayout.setTag(behaveDates);
        }

        return convertView;

    }



    /**
     * Inflates one child row per entry into behaveLayout, after clearing it so repeated calls do
     * not stack rows. When isOpen is false, the loop breaks right after index 1, so at most two
     * rows are added; for example 5 entries give 2 rows collapsed and 5 rows expanded.
     */
    private void initBehave(LinearLayout behaveLayout, List<IntegralBean> behaveList, boolean isOpen) {
        behaveLayout.removeAllViews();


        for (int i = 0; i < behaveList.size(); i++) {
            View view = mInflater.inflate(R.layout.item_integral_behave, null);
            TextView time = (TextView)view.findViewById(R.id.tv_creattime);
            TextView oldPoint= (TextView)view.findViewById(R.id.tv_tiem);
            TextView point= (TextView)view.findViewById(R.id.tv_jifen);
            TextView type= (TextView)view.findViewById(R.id.tv_qian);
            time.setText(DateUtil.longToDate(behaveList.get(i).getCreateTime()));
            oldPoint.setText(""+behaveList.get(i).getOldPoint());
            point.setText(""+behaveList.get(i).getPoint());
            behaveLayout.addView(view);
            // The break comes after addView, which is why the second entry is still shown when
            // collapsed.
            if (isOpen == false && i == 1) {
                break;
            }
        }

    }



    /**
     * Holds the row's views and owns the expand listener. It is an inner class so the listener can
     * call initBehave and use mInflater.
     */
    class ViewHolder{
        // 时间
        TextView time;
        TextView oldpoint;
        TextView point;
        TextView type;
        LinearLayout behaveLayout;
        // 其它行为
        View otherLayout;

        public ViewHolder(View convertView){

            time =  convertView.findViewById(R.id.tv_creattime);
            oldpoint = convertView.findViewById(R.id.tv_tiem);
            point =  convertView.findViewById(R.id.tv_jifen);
            type =  convertView.findViewById(R.id.tv_qian);
            behaveLayout = (LinearLayout)convertView.findViewById(R.id.behave_layout);
            this.otherLayout = convertView.findViewById(R.id.other_layout);
            // The listener is bound once per inflated row, not once per item, so it must read the
            // current item's data from the tag and not capture it.
            this.otherLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag was set in getView only when the list was non-empty, and the view is
                    // visible only in that case, so children is that row's current list.
                    List<IntegralBean> children =  (List<IntegralBean>)behaveLayout.getTag();
                    initBehave(behaveLayout, children, true);
                    // Hides the expand view after showing all entries. Binding a new item resets
                    // it, so scrolling back collapses the list again.
                    otherLayout.setVisibility(View.GONE);
                }
            });
        }

    }

}
