/*
 * Lists the user's shipping addresses and reloads them each time the screen resumes, so returning
 * from the add or edit screens shows fresh data. Tapping a row, or the row's edit label, copies
 * every field of that address into intent extras and opens the details screen. The add label opens
 * the new-address screen. The inner adapter reads the activity's mList field on every call, so
 * replacing that list and then notifying the adapter is what redraws the rows.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.NewAddressTwoActivity;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @FindViewById(id = R.id.ib_back_address)
    private ImageButton back;
    @FindViewById(id = R.id.lv_address)
    private ListView lv_address;
    @FindViewById(id = R.id.tv_add_address)
    private TextView tv_add;
    /**
     * Starts empty, so the adapter reports zero rows until the first response arrives. Each
     * successful load replaces this list rather than adding to it.
     */
    protected List<AddressBean> mList = new ArrayList<>();
    private AddressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        mAdapter = new AddressAdapter();
        lv_address.setAdapter(mAdapter);
        lv_address.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate makes the list refresh whenever a child screen
        // finishes. The token comes from the cached user.
        MeBo.addressList(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int statusCode, Result result) {
                if (result.isSuccess()) {
                    // Reassigning the field is enough, because getCount and getItem read mList on
                    // each call. notifyDataSetChanged then makes the ListView query them again.
                    mList = result.getListObj(AddressBean.class);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the previously loaded list stays on screen.
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_address:
                finish();
                break;
            case R.id.tv_add_address:
                gotoAct(NewAddressTwoActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mList directly, the same way getView looks up its bean.
        edit(mList.get(position));
    }

    /**
     * 编辑地址
     */
    protected void edit(AddressBean bean) {
        // Passes each field under its own key instead of the bean itself. When the details screen
        // closes, onResume reloads the list.
        Intent intent = new Intent(mActivity, AddressDetailsActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("name", bean.getNickName());
        intent.putExtra("phone", bean.getPhone());
        intent.putExtra("province", bean.getProvince());
        intent.putExtra("city", bean.getCity());
        intent.putExtra("area", bean.getArea());
        intent.putExtra("address", bean.getAddress());
        intent.putExtra("isDefault", bean.getIsDefault());
        intent.putExtra("provinceId", bean.getProvinceId());
        intent.putExtra("cityId", bean.getCityId());
        intent.putExtra("areaId", bean.getAreaId());
        startActivity(intent);
    }

    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public AddressBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Every field is set again below, so a reused row never
            // shows the previous address.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_address, parent, false);
            }
            final AddressBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(bean.getNickName());
            ((TextView) convertView.findViewById(R.id.tv_address_phone)).setText(bean.getPhone());
            ((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(bean.getProvince() + bean.getCity()
                    + bean.getArea() + bean.getAddress());
            // The default badge shows only when isDefault is exactly lowercase "y". Any other
            // value, including null, hides it.
            convertView.findViewById(R.id.tv_address_default).setVisibility("y".equals(bean.getIsDefault()) ? View.VISIBLE : View.GONE);
            // A fresh listener is attached on every bind and captures this row's bean. That way
            // the edit label of a recycled row opens the address it currently shows.
            convertView.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(bean);
                }
            });
            return convertView;
        }
    }
}
