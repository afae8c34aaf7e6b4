/*
 * Lists the goods of an order being confirmed, one row per OrderGoods, with its logo, name, spec,
 * quantity and unit price. setData replaces the list and triggers a redraw. getView binds each row
 * from getItem through a ViewHolder stored in the row's tag.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.OrderGoods;

import java.util.ArrayList;
import java.util.List;

public class MakeSureOrderAdapter extends BaseAdapter {

    private List<OrderGoods> list;

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * A null list is replaced with an empty one, so getCount returns 0 and getItem never sees a
     * null list.
     */
    public MakeSureOrderAdapter(Context context, List<OrderGoods> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored, and the current list stays on screen without a refresh.
     */
    public void setData(List<OrderGoods> list) {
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
    public OrderGoods getItem(int position) {
        // Positions outside 0..getCount()-1 make List.get throw IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no row is offered for reuse; recycled rows take the tag lookup
            // below instead.
            convertView = mInflater.inflate(R.layout.item_commit_order, null, false);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.commit_order_item_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.commit_order_item_name);
            holder.tv_format = (TextView) convertView.findViewById(R.id.commit_order_item_format);
            holder.tv_num = (TextView) convertView.findViewById(R.id.commit_order_item_num);
            holder.tv_price = (TextView) convertView.findViewById(R.id.commit_order_item_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderGoods vo = getItem(position);
        // GeekBitmap is handed the context, the target ImageView and the item's logo value to show
        // in the row image.
        GeekBitmap.display(mContext, holder.iv_image, vo.getLogo());
        holder.tv_name.setText(vo.getName());
        String skuName = vo.getSkuName();
        holder.tv_format.setText(skuName);//规格
        // The values are concatenated as text, so a quantity of 2 shows as "x 2" and a sku price
        // of 19.9 shows as "￥ 19.9".
        holder.tv_num.setText("x " + vo.getNum());
        holder.tv_price.setText("￥ " + vo.getSkuPrice());

        return convertView;
    }

    /**
     * Caches the five child views of one row, so findViewById runs only when the row is first
     * inflated.
     */
    private class ViewHolder {
        private ImageView iv_image;
        private TextView tv_name, tv_format, tv_num, tv_price;
    }

}
