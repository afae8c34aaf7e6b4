/*
 * Shows the sign-in ranking list: each row gets the day count, a masked nickname, a round-cropped
 * avatar and a rank badge, through BaseQuickAdapter's view holder.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.SignListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SignListAdapter extends BaseQuickAdapter<SignListBean, BaseViewHolder> {

    private TextView mNickName;
    private TextView mTvIndex;

    public SignListAdapter(@LayoutRes int layoutResId, @Nullable List<SignListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignListBean item) {
        helper.setText(R.id.tv_days, item.sign + "天");
        mNickName = helper.getView(R.id.tv_name);
        String nickName = item.nickName;
        String maskedName;
        // Names of three or more characters keep only the first and last, so "abcde" becomes
        // "a**e"; a two-character name keeps its first, "ab" gives "a***", and shorter names show
        // only "***".
        if (nickName.length() >= 3) {
            maskedName = nickName.substring(0, 1) + "**" + nickName.substring(nickName.length() - 1, nickName.length());
        } else if (nickName.length() == 2) {
            maskedName = nickName.substring(0, 1) + "***";
        } else {
            maskedName = "***";
        }
        mNickName.setText(maskedName);
        // Glide loads the avatar, crops it to a circle and falls back to a placeholder drawable if
        // loading fails.
        Glide.with(mContext)
                .load(item.avatarUrl)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.drawable.bg_arrive_shop_photo)
                .into((ImageView) helper.getView(R.id.iv_icon));
        mTvIndex = helper.getView(R.id.tv_index);
        // The first three rows show medal images with the number text cleared, since a recycled
        // row may still hold a number; later rows show position plus one, so position 3 reads "4",
        // on a white background that replaces any medal.
        if (helper.getPosition() == 0) {
            mTvIndex.setBackgroundResource(R.drawable.img_top1);
            mTvIndex.setText("");
        } else if (helper.getPosition() == 1) {
            mTvIndex.setBackgroundResource(R.drawable.img_top2);
            mTvIndex.setText("");
        } else if (helper.getPosition() == 2) {
            mTvIndex.setBackgroundResource(R.drawable.img_top3);
            mTvIndex.setText("");
        } else {
            mTvIndex.setText(helper.getPosition() + 1 + "");
            mTvIndex.setBackgroundResource(R.color.color_white);
        }
    }
}
