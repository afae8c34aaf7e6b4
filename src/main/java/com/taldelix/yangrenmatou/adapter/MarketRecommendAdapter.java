/*
 * Lists recommended products with an image, name and price, a sales progress bar and its
 * percentage. Rows also show a free-order badge and a line combining the free-order period and
 * bonus points. Rows reuse their views through a ViewHolder in the view tag, and setData swaps in
 * a new list and redraws.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.RecommendEntry;

import java.util.ArrayList;
import java.util.List;

public class MarketRecommendAdapter extends BaseAdapter {

    private List<RecommendEntry> list;

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * A null list becomes an empty one, so getCount returns 0.
     */
    public MarketRecommendAdapter(Context context, List<RecommendEntry> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * A null argument is ignored, and the current rows stay as they are.
     */
    public void setData(List<RecommendEntry> list) {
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
    public RecommendEntry getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_market_recommend, null, false);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.item_market_recommend_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_market_recommend_name);
            holder.tv_data_point = (TextView) convertView.findViewById(R.id.item_market_recommend_data_point);
            holder.tv_price = (TextView) convertView.findViewById(R.id.item_market_recommend_price);
            holder.tv_buy = (TextView) convertView.findViewById(R.id.item_market_recommend_buy);
            holder.tv_saleRate = (TextView) convertView.findViewById(R.id.item_market_recommend_progress_tv);
            holder.pb_saleRate = (ProgressBar) convertView.findViewById(R.id.item_market_recommend_progress_bar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendEntry vo = getItem(position);
        GeekBitmap.display(mContext, holder.iv_pic, vo.getLogo());
        holder.tv_name.setText(vo.getName());
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so rows line up
        // whether or not the product is free.
        if (TextUtils.equals("y",vo.getIsFree())){
            holder.tv_buy.setVisibility(View.VISIBLE);
        }else{
            holder.tv_buy.setVisibility(View.INVISIBLE);
        }
        // The detail line is assembled from up to two optional parts. With date "7", isPoint "y"
        // and 10 points it reads "免单期限:7天  送10个积分"; with a null date and isPoint not "y" it is
        // empty.
        StringBuffer stringBuffer = new StringBuffer();
        String date = vo.getDate();
        if (date != null){
            stringBuffer.append("免单期限:"+date+"天");
        }
        String isPoint = vo.getIsPoint();//是否送积分
        if (TextUtils.equals("y",isPoint)){
            stringBuffer.append("  送"+vo.getPoint()+"个积分");
        }
        holder.tv_data_point.setText(stringBuffer.toString());
        holder.tv_price.setText(String.valueOf(vo.getPrice()));
        // The cast drops any fraction, so a rate of 45.8 shows as 45 on the bar and as "45%" in
        // the text; the bar's maximum is not set here.
        int saleRate = (int) vo.getSaleRate();
        holder.pb_saleRate.setProgress(saleRate);
        holder.tv_saleRate.setText(saleRate + "%");

        return convertView;
    }

    /**
     * Caches the row's image, five text views and progress bar, so findViewById runs only when the
     * row is first inflated.
     */
    private class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_name, tv_data_point, tv_price, tv_buy, tv_saleRate;
        private ProgressBar pb_saleRate;
    }//ViewHolder
}
