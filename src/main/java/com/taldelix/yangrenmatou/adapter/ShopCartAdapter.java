/*
 * Binds shopping-cart entries to list rows showing picture, name, spec, price, quantity and a
 * selection checkbox, and passes every row action to one OnCartClickListener. The adapter holds no
 * quantity or selection logic of its own: plus, minus and checkbox taps report the row position
 * with the shown count or the new checked state. Tapping the detail area opens GoodDetailsActivity
 * for that item. Every click handler calls the listener directly, so one has to be set before rows
 * are tapped.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.entity.ShopCartBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ShopCartBean> list;
    private OnCartClickListener listener;

    /**
     * A null argument is ignored, so any listener set earlier stays in place.
     */
    public void setOnCartClickListener(OnCartClickListener listener) {
        if (null != listener)
        this.listener = listener;
    }

    /**
     * A null list is replaced by an empty one so getCount and getItem work from the start.
     */
    public ShopCartAdapter(Context context, List<ShopCartBean> list) {
        if (null != list)
            this.list = list;
        else this.list = new ArrayList<>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Null is ignored and the old rows stay; otherwise the given list is kept by reference and the
     * view refreshes.
     */
    public void setData(List<ShopCartBean> list) {
        if (null != list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public ShopCartBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.shop_cart_item, null, false);
            holder.iv_image = (ImageView) view.findViewById(R.id.shop_cart_item_image);
            holder.tv_goodsName = (TextView) view.findViewById(R.id.shop_cart_item_name);
            holder.tv_goodsColor = (TextView) view.findViewById(R.id.shop_cart_item_color);
            holder.tv_goodsPrice = (TextView) view.findViewById(R.id.shop_cart_item_price);
            holder.ll_detail = (LinearLayout) view.findViewById(R.id.shop_cart_item_detail);
            holder.tv_add = (TextView) view.findViewById(R.id.shop_cart_item_add);
            holder.tv_remove = (TextView) view.findViewById(R.id.shop_cart_item_remove);
            holder.cb_cart = (CheckBox) view.findViewById(R.id.shop_cart_item_cb);
            holder.tv_goodsNum  = (TextView) view.findViewById(R.id.shop_cart_item_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ShopCartBean item = getItem(position);

        GeekBitmap.display(mContext, holder.iv_image,item.getGoodsPicture());
        holder.tv_goodsName.setText(item.getGoodsName());
        holder.tv_goodsColor.setText("规格："+item.getGoodsSkuName());
        holder.tv_goodsPrice.setText(item.getGoodsPrice()+"元");
        holder.tv_goodsNum.setText(String.valueOf(item.getNum()));
        // The check state comes from the bean on every bind; taps here do not change the bean,
        // only the listener can.
        holder.cb_cart.setChecked(item.isSelected());

        // Handlers are replaced on each bind so they capture this row's position and holder rather
        // than those of the item the recycled view showed before.
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the displayed text, so it reflects any change the
                // listener wrote into that TextView; showing "3" passes 3.
                int num = Integer.parseInt(holder.tv_goodsNum.getText().toString());
                listener.onRemoveClick(position, holder.tv_goodsNum,num);
            }
        });
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(holder.tv_goodsNum.getText().toString());
                listener.onAddClick(position, holder.tv_goodsNum,num);
            }
        });

        // By the time onClick runs the box has already toggled, so isChecked() gives the new
        // state, and the setChecked call during binding does not fire this handler.
        holder.cb_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCartClick(position,holder.cb_cart.isChecked());
            }
        });

        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail screen with the item's id and name as extras under
                // GOODS_ID and GOODS_NAME.
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID",item.getGoodsId());
                intent.putExtra("GOODS_NAME",item.getGoodsName());
                mContext.startActivity(intent);
            }
        });



        return view;
    }

    /**
     * Caches the row's child views in the view tag so findViewById runs only once per inflated
     * row.
     */
    private class ViewHolder {
        ImageView iv_image;
        TextView tv_goodsName;
        TextView tv_goodsColor;
        TextView tv_goodsPrice;
        LinearLayout ll_detail;
        TextView tv_add;
        TextView tv_remove;
        TextView tv_goodsNum;
        CheckBox cb_cart;
    }

    /**
     * Add and remove receive the quantity TextView and its current value so the implementation can
     * change the count and update the row directly.
     */
    public interface OnCartClickListener {
        void onAddClick(int position, TextView view, int num);

        void onRemoveClick(int position, TextView view, int num);

        void onCartClick(int position, boolean isChecked);
    }
}
