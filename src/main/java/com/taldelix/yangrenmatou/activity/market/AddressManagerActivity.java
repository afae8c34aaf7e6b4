/*
 * Reuses the shipping address list, but a tap on an item returns that address's id under
 * "addressId" with RESULT_OK and closes the screen, in place of the parent's click handling.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldelix.yangrenmatou.activity.user.setting.ShippingAddressActivity;

/**
 * 地址管理：选择收货地址，返回addressId
 */
public class AddressManagerActivity extends ShippingAddressActivity {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("addressId", mList.get(position).getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
