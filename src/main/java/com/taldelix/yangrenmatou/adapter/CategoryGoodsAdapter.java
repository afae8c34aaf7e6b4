/*
 * Backs a list in which each row shows one goods category: a header with the category name, up to
 * three goods previews and a "more" link. Each GoodsCategory row supplies a navigation bean for
 * the header and the link, and a goods list for the previews. Tapping either the header layout or
 * the more text opens CategoryMoreActivity with the same three extras taken from the navigation
 * bean. setData swaps the whole list and redraws it.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.CategoryMoreActivity;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.entity.GoodsCategory;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.taldelix.yangrenmatou.view.CategoryGoodsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面的Adapter
 */
public class CategoryGoodsAdapter extends BaseAdapter {
    /**
     * Never null once the constructor runs, because a null argument becomes an empty list and
     * setData ignores null.
     */
    private List<GoodsCategory> list;
    private Context mContext;
    private LayoutInflater mInflater;

    public CategoryGoodsAdapter(Context context, List<GoodsCategory> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and the previous rows stay. A non-null list is stored by
     * reference, so later changes the caller makes to it show up on the next redraw.
     */
    public void setData(List<GoodsCategory> data) {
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
    public GoodsCategory getItem(int position) {
        // Expects a position in range; the list view only asks for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a category when setData reorders the
        // rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Holder pattern: the child views are looked up once per inflated row and stored in the
        // tag, so a recycled row reuses them without calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_category_container, null, false);
            holder.ll_category = (LinearLayout) view.findViewById(R.id.item_category_container_ll);
            holder.tv_category = (TextView) view.findViewById(R.id.item_category_container_tv);
            holder.cgv_one = (CategoryGoodsView) view.findViewById(R.id.category_container_cgv_one);
            holder.cgv_two = (CategoryGoodsView) view.findViewById(R.id.category_container_cgv_two);
            holder.cgv_three = (CategoryGoodsView) view.findViewById(R.id.category_container_cgv_three);
            holder.tv_getmore = (TextView) view.findViewById(R.id.category_getmore_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GoodsCategory goodsCategory = getItem(position);
        List<GoodsDetailBean> goodsList = goodsCategory.getGoodsList();
        // Declared final so the click listeners below can capture it. Both listeners are set again
        // on every bind, so a recycled row opens the category it shows now, not the one it showed
        // before.
        final CategoryNavigationBean navigation = goodsCategory.getNavigation();
        holder.ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CategoryMoreActivity.class);
                // The navigation id is sent as the second-level category id and its parent id as
                // the first-level id. The header listener and the more listener send the same
                // extras.
                intent.putExtra("secondCategoryId", navigation.getId());
                intent.putExtra("firstCategoryId", navigation.getParentId());
                intent.putExtra("name", navigation.getName());
                mContext.startActivity(intent);
            }
        });
        holder.tv_getmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CategoryMoreActivity.class);
                intent.putExtra("secondCategoryId", navigation.getId());
                intent.putExtra("firstCategoryId", navigation.getParentId());
                intent.putExtra("name", navigation.getName());
                mContext.startActivity(intent);
            }
        });
        holder.tv_category.setText(navigation.getName());
        // The goods count picks how many of the three slots are shown. For example, two goods make
        // slots one and two visible, fill them with items 0 and 1, and hide slot three.
        int goodsNum = goodsList.size();
        // Beyond three goods, only the first three are previewed.
        if (goodsNum >= 3) {
            holder.cgv_one.setVisibility(View.VISIBLE);
            holder.cgv_two.setVisibility(View.VISIBLE);
            holder.cgv_three.setVisibility(View.VISIBLE);
            holder.cgv_one.setData(goodsList.get(0));
            holder.cgv_two.setData(goodsList.get(1));
            holder.cgv_three.setData(goodsList.get(2));
        } else if (goodsNum == 2) {
            holder.cgv_one.setVisibility(View.VISIBLE);
            holder.cgv_two.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the slot's space, so the visible previews stay in place instead of
            // stretching or shifting. Every branch sets all three visibilities, which clears what
            // a recycled row showed before.
            holder.cgv_three.setVisibility(View.INVISIBLE);
            holder.cgv_one.setData(goodsList.get(0));
            holder.cgv_two.setData(goodsList.get(1));
        } else if (goodsNum == 1) {
            holder.cgv_one.setVisibility(View.VISIBLE);
            holder.cgv_two.setVisibility(View.INVISIBLE);
            holder.cgv_three.setVisibility(View.INVISIBLE);
            holder.cgv_one.setData(goodsList.get(0));
        } else {
            // With no goods, all three slots are hidden but the header and the more link still
            // work.
            holder.cgv_one.setVisibility(View.INVISIBLE);
            holder.cgv_two.setVisibility(View.INVISIBLE);
            holder.cgv_three.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches one row's child views: the clickable header layout, the name text, three preview
     * slots and the more link.
     */
    private class ViewHolder {
        LinearLayout ll_category;
        TextView tv_category;
        CategoryGoodsView cgv_one;
        CategoryGoodsView cgv_two;
        CategoryGoodsView cgv_three;
        TextView tv_getmore;
    }
}
