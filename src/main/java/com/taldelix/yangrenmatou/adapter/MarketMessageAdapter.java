/*
 * Shows marketing messages in a list. Each row has a read-state icon, a title, a formatted time
 * and the content, plus a checkbox for multi-select. Selection lives in mDelList, one Boolean per
 * position shared with the caller; setCheck overwrites it and getView reads it back into the
 * checkboxes. showCheck switches between two modes. In select mode, tapping a row toggles its
 * checkbox and reports to the CheckListener; in normal mode, tapping opens MessageDetailActivity
 * for that message.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.message.MessageDetailActivity;
import com.taldelix.yangrenmatou.entity.MarketMessage;
import com.taldelix.yangrenmatou.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketMessageAdapter extends BaseAdapter {

    private List<MarketMessage> list;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Indexed by the same positions as list, so when present it needs at least as many entries as
     * there are messages.
     */
    private List<Boolean> mDelList;
    /**
     * Set to true only when the constructor receives no selection list, and sent as the "state"
     * extra when a message is opened.
     */
    private boolean state = false;
    /**
     * Controls whether the row checkboxes are visible; changed through showCheck.
     */
    private boolean isShow = false;
    private CheckListener checkListener;

    public MarketMessageAdapter(Context context, List<MarketMessage> list, List<Boolean> delList) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }

        if (delList != null) {
            this.mDelList = delList;
        } else {
            state = true;
        }

        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(List<MarketMessage> list) {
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
    public MarketMessage getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_market_message, null, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_market_message_iv);
            holder.title = (TextView) convertView.findViewById(R.id.item_market_message_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_market_message_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_market_message_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isShow) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this call's position and holder, not
        // those from the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select mode is detected from the checkbox visibility set just above, which
                // follows isShow.
                if (holder.checkBox.getVisibility() == View.VISIBLE) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    // The listener receives the value after the toggle, so a box going from
                    // unchecked to checked reports true with that position.
                    if (checkListener != null)
                        checkListener.onCheck(holder.checkBox.isChecked(),position);
                } else {
                    // The message id and the state flag are the only data passed to the detail
                    // screen.
                    MarketMessage bean = list.get(position);
                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("state", state);
                    mContext.startActivity(intent);
                }
            }
        });
        MarketMessage vo = getItem(position);
        String createTime = vo.getCreateTime();
        String isRead = vo.getIsRead();
        // "n" and "y" pick the two message icons; any other value leaves whatever image the row
        // already shows.
        if (TextUtils.equals("n",isRead)){
            holder.image.setImageResource(R.mipmap.img_message_two);
        }else if (TextUtils.equals("y", isRead)){
            holder.image.setImageResource(R.mipmap.img_message_one);
        }
        // Restores the stored selection for this position, so a recycled row does not keep the
        // previous row's check mark.
        if (mDelList != null) {
            holder.checkBox.setChecked(mDelList.get(position));
        }
        holder.title.setText(vo.getTitle());
        holder.time.setText(DateFormatUtil.getFormatTwo(createTime));
        holder.content.setText(vo.getContent());

        return convertView;
    }

    /**
     * Builds a list of the same size filled with the given value, then clears and refills mDelList
     * in place, so the caller holding that list sees the change. For example, with three entries
     * setCheck(true) leaves [true, true, true]. Without a selection list, only the redraw happens.
     */
    public void setCheck(boolean state) {
        if (mDelList != null) {
            List<Boolean> list = new ArrayList<Boolean>();
            int size = mDelList.size();
            for (int i = 0; i < size; i++) {
                list.add(state);
            }
            mDelList.clear();
            mDelList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so every row's checkbox visibility follows the new mode on its next bind.
     */
    public void showCheck(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Callback for checkbox toggles made by tapping a row in select mode.
     */
    public interface CheckListener{
        void onCheck(boolean checked, int position);
    }

    private class ViewHolder {
        private ImageView image;
        private TextView title, content, time;
        CheckBox checkBox;
    }//ViewHolder
}
