/*
 * Shows the user's collected goods with a logo, name and price, plus a share button on each row.
 * An edit mode shows a checkbox per row. Checkbox taps are reported to an
 * OnCollectionClickListener with the position and the new checked state. Each bean's select flag
 * holds the checked state between binds, and leaving edit mode clears that flag on each row as it
 * is drawn.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.utils.JSONUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.dialog.GoodsShareThreeDialog;
import com.taldelix.yangrenmatou.entity.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的Adapter
 */
public class CollectionAdapter extends BaseAdapter {
    /**
     * When false, getView hides the checkbox and resets select to false on every bean it binds.
     * Rows not redrawn keep their flag until they are drawn.
     */
    private boolean isEdit = false;
    private List<CollectionBean> list;
    private LayoutInflater mInflater;
    /**
     * Must be set before any checkbox can be tapped, because the click handler calls it directly.
     */
    private OnCollectionClickListener listener;
    /**
     * Must be a GeekActivity when the share button is used, since the share click casts it to that
     * type.
     */
    private Context mContext;

    public CollectionAdapter(Context context, List<CollectionBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public interface OnCollectionClickListener {
        /**
         * Receives the row position and the checkbox state after the tap.
         */
        void onCollectionClick(int position, boolean isCheck);
    }

    /**
     * A null argument is ignored and the previous listener is kept.
     */
    public void setCollectionListener(OnCollectionClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * A null argument is ignored; a non-null list is kept by reference and the list redraws.
     */
    public void setData(List<CollectionBean> data) {
        if (data != null) {
            this.list = data;
            notifyDataSetChanged();
        }
    }

    /**
     * The redraw applies the new mode to every visible row: it shows or hides the checkboxes, and
     * when the mode is off it clears the beans' select flags.
     */
    public void setEdit(Boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CollectionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.collection_item, null, false);
            holder.cb_goods = (CheckBox) view.findViewById(R.id.collection_item_cb);
            holder.iv_logo = (ImageView) view.findViewById(R.id.collection_item_logo);
            holder.iv_share = (ImageView) view.findViewById(R.id.collection_item_share);
            holder.tv_name = (TextView) view.findViewById(R.id.collection_item_name);
            holder.tv_price = (TextView) view.findViewById(R.id.collection_item_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CollectionBean collectionBean = getItem(position);
        if (isEdit) {
            holder.cb_goods.setVisibility(View.VISIBLE);
        } else {
            holder.cb_goods.setVisibility(View.GONE);
            collectionBean.setSelect(false);
        }
        // The checkbox state is restored from the bean, so a recycled row shows the state of the
        // item it now holds.
        holder.cb_goods.setChecked(collectionBean.isSelect());
        GeekBitmap.display(mContext,holder.iv_logo,collectionBean.getGoodsLogo());
        holder.tv_name.setText(collectionBean.getGoodsName());
        // The price is prefixed with a full-width yuan sign.
        holder.tv_price.setText("￥" + collectionBean.getGoodsPrice());
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is serialized to a JSON string and passed to the share dialog.
                new GoodsShareThreeDialog((GeekActivity) mContext, JSONUtil.toString(collectionBean)).show();
            }
        });
        // A final copy of the holder is needed because holder is reassigned above and so cannot be
        // captured by the anonymous listener.
        final ViewHolder finalHolder = holder;
        holder.cb_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; this adapter does not write the checked state back into
                // the bean here, so the listener has to do it for the state to survive a redraw.
                listener.onCollectionClick(position, finalHolder.cb_goods.isChecked());
            }
        });
        return view;
    }

    private class ViewHolder {
        CheckBox cb_goods;
        ImageView iv_logo;
        ImageView iv_share;
        TextView tv_name;
        TextView tv_price;
    }


}
