/*
 * Binds a list of EvaluateBean reviews to ListView rows. Each row shows the reviewer's nickname,
 * text, star rating, a sku and order-item line, the creation time and an avatar loaded through
 * Glide. It can also show up to six photos taken from a semicolon-separated string, and a merchant
 * reply when one exists. getView reuses rows through a ViewHolder kept in the view's tag, so every
 * visibility set for one review has to be set again for the next review the same row shows.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.view.CircleImageView;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.EvaluateBean;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends BaseAdapter {
    private final Context mContext;
    private List<EvaluateBean> mList;

    public EvaluateAdapter(Context context, List<EvaluateBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing, so the adapter can be built before data
        // arrives.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a brand-new row; a recycled row gets its
        // holder back from the tag below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.evaluate_item, null);
            holder.photoIv = convertView.findViewById(R.id.evaluate_photo);
            holder.starRb = convertView.findViewById(R.id.evaluate_star);
            holder.timeTv = convertView.findViewById(R.id.created_at);
            holder.nameTv = convertView.findViewById(R.id.nick_name);
            holder.typeTv = convertView.findViewById(R.id.tv_type);
            holder.contentTv = convertView.findViewById(R.id.content);
            holder.replyTv = convertView.findViewById(R.id.tv_reply);
            holder.ll_images = convertView.findViewById(R.id.all_comment_image_ll);
            holder.rl_photo = convertView.findViewById(R.id.rl_photo);
            holder.rl_photo2 = convertView.findViewById(R.id.rl_photo2);
            holder.iv_one = convertView.findViewById(R.id.iv_com_goodsphoto);
            holder.iv_two = convertView.findViewById(R.id.iv1);
            holder.iv_three = convertView.findViewById(R.id.iv2);
            holder.iv_four = convertView.findViewById(R.id.iv3);
            holder.iv_five = convertView.findViewById(R.id.iv4);
            holder.iv_six = convertView.findViewById(R.id.iv5);
            holder.rl_two = convertView.findViewById(R.id.rl_two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding reads straight from mList, so position must be within the current list size.
        EvaluateBean evaluateBean = mList.get(position);
        holder.nameTv.setText(evaluateBean.getNickName());
        holder.contentTv.setText(evaluateBean.getContent());
        holder.starRb.setRating((float) evaluateBean.getStar());
        // Builds a single line from the sku name and the order item id, each after its own label,
        // e.g. sku "Red" and id 12 give the two labels followed by "Red" and "12".
        holder.typeTv.setText("颜色:" + evaluateBean.getSkuName() + "/型号:" + evaluateBean.getOrderItemId());
        // Concatenating with an empty string turns the formatted date into the text shown.
        holder.timeTv.setText("" + DateUtil.longToDate(evaluateBean.getCreateTime()));
        String avatarUrl = evaluateBean.getAvatarUrl();
        // If the avatar URL fails to load, the fallback drawable is shown instead.
        Glide.with(mContext).load(avatarUrl).error(R.drawable.bg_arrive_shop_photo).into(holder.photoIv);
        String pic = evaluateBean.getPic();
        // A null or empty pic string hides the whole image area, so no photos from a recycled row
        // remain visible.
        if (TextUtils.isEmpty(pic)) {
            holder.ll_images.setVisibility(View.GONE);
        } else {
            holder.ll_images.setVisibility(View.VISIBLE);
            // Slot order here matches the order of URLs in pic, so URL i goes to slot i.
            List<ImageView> list = new ArrayList<ImageView>();
            list.add(holder.iv_one);
            list.add(holder.iv_two);
            list.add(holder.iv_three);
            list.add(holder.iv_four);
            list.add(holder.iv_five);
            list.add(holder.iv_six);
            // For example "a.jpg;b.jpg;c.jpg;d.jpg" splits into 4 URLs and takes the first branch.
            // String.split drops trailing empty entries, so "a.jpg;" counts as one URL.
            String[] split = pic.split(";");
            // rl_two is also set in this block, but the reply check further down runs later and
            // decides its final visibility.
            if (split.length > 3) {
                holder.rl_photo2.setVisibility(View.VISIBLE);
                holder.rl_two.setVisibility(View.VISIBLE);
            } else if (split.length <= 3 && split.length > 0) {
                holder.rl_photo2.setVisibility(View.VISIBLE);
                holder.rl_two.setVisibility(View.GONE);
            }
            // The loop stops at the smaller of the URL count and the six slots, so a ninth URL,
            // say, is never shown.
            for (int i = 0; i < split.length && i < list.size(); i++) {
                final ImageView imageView = list.get(i);
                imageView.setVisibility(View.VISIBLE);
                GeekBitmap.display(mContext, imageView, split[i]);
            }
            // Hides the slots past the URL count, e.g. 2 URLs hide slots three to six. A recycled
            // row could still have those slots visible from an earlier review; with six or more
            // URLs this loop does not run.
            for (int i = split.length; i < list.size(); i++) {
                list.get(i).setVisibility(View.GONE);
            }
        }
        String replyContent = evaluateBean.getReplyContent();
        if (TextUtils.isEmpty(replyContent)) {
            holder.rl_two.setVisibility(View.GONE);
        } else {
            holder.rl_two.setVisibility(View.VISIBLE);
            // The reply label is wrapped in a font tag so that Html.fromHtml shows it in grey
            // ahead of the reply text.
            String replyHtml = "<font color='#444444'>商家回复: </font>" + replyContent;
            holder.replyTv.setText(Html.fromHtml(replyHtml));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        CircleImageView photoIv;
        TextView nameTv, contentTv, replyTv, typeTv, timeTv;
        RatingBar starRb;
        LinearLayout ll_images, rl_photo, rl_photo2;
        ImageView iv_one, iv_two, iv_three, iv_four, iv_five, iv_six;
        RelativeLayout rl_two;
    }
}
