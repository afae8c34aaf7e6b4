/*
 * Builds one review-entry row per ordered item. It uses two parallel lists read at the same index:
 * CommentEntity supplies the goods name, price and logo and keeps the typed-character count, and
 * CommentBean collects what the user enters (text, star rating and photo paths). Text edits,
 * rating changes and photo deletions write straight back into the beans. Adding a photo is handed
 * to an OnAddCLickListener together with the row's photo layout, its add button and its bean.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldetec.android.oss.views.CommentBean;
import com.eldetec.android.oss.views.UploadImageView;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.CommentEntity;
import com.taldelix.yangrenmatou.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价界面的Adapter
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * The row count comes from this list, and the entity list is read at the same positions, so
     * the entity list must be at least as long.
     */
    private List<CommentBean> mCommentBeanList;
    private Context mContext;
    private LayoutInflater mInflater;
    private String category = "womagou/avatar";
    /**
     * Upper bound on photos per row. It is compared with the photo layout's child count minus the
     * add button.
     */
    private int MAX_PICTURE = 6;
    private OnAddCLickListener listener;
    private List<CommentEntity> mCommentEntityList;
    public CommentAdapter(Context context, List<CommentEntity> mCommentEntityList,
                          List<CommentBean> mCommentBeanList) {
        // Both lists are needed. If either one is null, both are replaced with empty lists, so a
        // non-null list passed with a null partner is dropped.
        if (mCommentEntityList != null && mCommentBeanList != null) {
            this.mCommentEntityList = mCommentEntityList;
            this.mCommentBeanList = mCommentBeanList;
        } else {
            this.mCommentBeanList = new ArrayList<>();
            this.mCommentEntityList = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }
    public interface OnAddCLickListener {
        void onAddClick(WarpLinearLayout photoLayout,
                        ImageView add,
                        CommentBean mFeedbackImage);
    }

    /**
     * A null argument is ignored and the previous listener is kept.
     */
    public void setListener(OnAddCLickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public int getCount() {
        return mCommentBeanList == null ? 0 : mCommentBeanList.size();
    }

    @Override
    public CommentBean getItem(int position) {
        return mCommentBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_evlat, null);
            holder.contentEt = (EditText) view.findViewById(
                    R.id.item_content);
            holder.goodRatingBar = (RatingBar) view.findViewById(
                    R.id.good_ratingbar);
            holder.picLayout = (LinearLayout) view.findViewById(
                    R.id.pic_layout);
            holder.picIv = (ImageView) view.findViewById(
                    R.id.eva_pic);
            holder.tv_commentNum = (TextView) view.findViewById(R.id.order_comment_text_num);
            holder.nameTv = (TextView) view.findViewById(
                    R.id.goods_name);
            holder.priceTv = (TextView) view.findViewById(
                    R.id.goods_price);
            holder.photolayout = (WarpLinearLayout) view.findViewById(R.id.photo_layout);
            holder.add = (ImageView) view.findViewById(R.id.item_evlat_add);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final  CommentEntity itemsEntity = mCommentEntityList.get(position);
        final CommentBean item = getItem(position);

        // Each photo thumbnail is 72 by 72 after Window.toPx conversion, with a 40-pixel left
        // margin.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                Window.toPx(72), Window.toPx(72));
        layoutParams.setMargins(40, 0, 0, 0);
        // This is the bean's own list, which the delete listeners below change in place.
        final List<String> paths = item.getPath();
        if (paths != null && paths.size() != 0) {
            // The strip is rebuilt on every bind: it is cleared, the add button is put back, and
            // each image is inserted at index 0. This keeps the add button last and reverses the
            // order; paths [a, b] give the children b, a, add.
            holder.photolayout.removeAllViews();
            holder.photolayout.addView(holder.add);
            for (int i = 0; i < paths.size(); i++) {
                final String path = paths.get(i);
                final UploadImageView image = new UploadImageView(mContext);
                image.setViewGroup(holder.photolayout);
                image.setImage(path);
                image.setOnDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // List.remove(Object) drops only the first equal path, so with duplicate
                        // paths one copy is removed per delete. Removing a photo always brings
                        // back the add button.
                        paths.remove(path);
                        item.setPath(paths);
                        if (holder.add.getVisibility() == View.GONE) {
                            holder.add.setVisibility(View.VISIBLE);
                        }
                    }
                });
                holder.photolayout.addView(image, 0, layoutParams);
            }
            // hide the add button once the picture limit is reached (the add button itself is one child)
            if (MAX_PICTURE == (holder.photolayout.getChildCount() - 1)) {
                holder.add.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.VISIBLE);
            }
        } else {
            // With no photos, the strip holds only the add button.
            holder.photolayout.removeAllViews();
            holder.photolayout.addView(holder.add);
            holder.add.setVisibility(View.VISIBLE);
        }
        // The tag carries the current bean, so the watcher writes into whichever bean this
        // possibly recycled EditText now shows.
        holder.contentEt.setTag(item);
        // The previous watcher must be detached before the new one is attached. Otherwise setText
        // below would fire the old watcher and write this row's text into the previous row's bean
        // and entity, and watchers would pile up on reuse.
        holder.contentEt.clearFocus();
        holder.contentEt.removeTextChangedListener(holder.watcher);
        // The new watcher is attached before setText, so restoring the text also fires it and
        // writes the same content and length back.
        holder.contentEt.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CommentBean bean = (CommentBean) holder.contentEt.getTag();
                bean.setContent(String.valueOf(s));
                int textLength = s.length();
                // The counter shows the current length over 80; for example, 12 characters show
                // "12/80". The 80 is only displayed here and not enforced.
                holder.tv_commentNum.setText(textLength+"/80");
                // The length is stored on the entity so the counter can be restored when the row
                // is bound again.
                itemsEntity.setNum(textLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.contentEt.setText(item.getContent());
        } else {
            holder.contentEt.setText("");
        }
        holder.tv_commentNum.setText(itemsEntity.getNum()+"/80");
        // The old listener is cleared first. It captured the previous row's bean, so otherwise
        // setRating would copy this row's stars into that bean.
        holder.goodRatingBar.setOnRatingBarChangeListener(null);
        holder.goodRatingBar.setRating(item.getStar());
        holder.goodRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Fractional ratings are truncated; for example, 3.5 is stored as 3.
                item.setStar((int) rating);
            }
        });
        holder.nameTv.setText(itemsEntity.getGoodsName());
        holder.priceTv.setText("￥"+itemsEntity.getSkuPrice());
       String goodsLogo = itemsEntity.getGoodsLogo();
        Glide.with(mContext).load(goodsLogo).into(holder.picIv);
        // The listener must be set before the add button is tapped. It gets the layout and the
        // button so it can add images and manage the button's visibility.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick(holder.photolayout, holder.add, item);
            }
        });
        return view;
    }

    class ViewHolder {
        EditText contentEt;
        RatingBar goodRatingBar;

        LinearLayout picLayout;
        ImageView picIv;
        TextView priceTv;
        TextView nameTv;
        WarpLinearLayout photolayout;
        ImageView add;
        TextView tv_commentNum;
        /**
         * Holds the watcher last attached to contentEt, so the next bind can remove it.
         */
        TextWatcher watcher;
    }

}
