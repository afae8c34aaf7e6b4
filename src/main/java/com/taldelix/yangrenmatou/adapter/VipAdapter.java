/*
 * Lists goods in product rows with name, original price and a derived price of 60 percent of the
 * original, loading each logo with Glide.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<GoodsDetailBean> list;

	/**
	 * A null list becomes an empty one; setData instead ignores null and keeps the current rows.
	 */
	public VipAdapter(Context context, List<GoodsDetailBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<GoodsDetailBean>();
		}
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<GoodsDetailBean> list) {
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
	public GoodsDetailBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up only for newly inflated rows; recycled rows reuse the tagged
		// ViewHolder and are fully rebound below.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_home_products, null);
			viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.igv_icon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_CouponFinalPrice = (TextView) convertView.findViewById(R.id.tv_CouponFinalPrice);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_CouponPrice);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		viewHolder.tv_name.setText(list.get(position).getName());
		// The coupon price is 60 percent of the price, rounded half-up to two places: a price of
		// 25 gives 15.0, shown as "15.00".
		double discountPrice = list.get(position).getPrice() * 0.6;
		viewHolder.tv_price.setText("" + list.get(position).getPrice());
		// Scaling the BigDecimal gives exactly two decimals in the string, which concatenating the
		// double directly would not.
		String result = "" + new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
		viewHolder.tv_CouponFinalPrice.setText(result);
		Glide.with(mContext).load(list.get(position).getLogo()).into(viewHolder.iv_pic);

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_desc;
		TextView tv_point;
		TextView tv_price;
		TextView tv_CouponFinalPrice;
		TextView tv_tag1;

	}

}
