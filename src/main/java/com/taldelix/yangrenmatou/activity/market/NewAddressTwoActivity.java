/*
 * Collects a new shipping address and submits it. The form takes a name, a phone number, a region
 * picked in an AddressDialog, a detail address and a default-address toggle. The dialog's select
 * callback stores the region names and ids in fields. save() reads those fields, checks the inputs
 * in a fixed order and sends everything to MeBo.newaddress. On success the screen returns
 * RESULT_OK and finishes, so the screen that opened it can react to the new address.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.AddressDialog;

/**
 * 新增收货地址
 */
public class NewAddressTwoActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.compile_name)
    private EditText nameEt;
    @FindViewById(id = R.id.compile_phone)
    private EditText phoneEt;
    @FindViewById(id = R.id.compile_eare)
    private TextView areaTv;
    @FindViewById(id = R.id.compile_address)
    private EditText addressEt;
    @FindViewById(id = R.id.textview)
    private TextView hongTv;
    @FindViewById(id = R.id.textview_default)
    private TextView defaultTv;
    private AddressDialog addressDialog;
    /**
     * The region names stay null and the ids stay 0 until the dialog callback runs. save() only
     * checks province, so an empty province means no region was picked.
     */
    private String province, city, area;
    private int mProvinceId, mCityId, mAreaId;
    /**
     * Sent to the server as "y" or "n". It starts false, which matches defaultTv being hidden in
     * onCreate.
     */
    private boolean isDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        findViewById(R.id.ib_delete_address).setVisibility(View.GONE);
        findViewById(R.id.tv_delete_address).setVisibility(View.GONE);
        // Hidden here to match isDefault starting false. From then on the toggle in onClick keeps
        // defaultTv and hongTv in opposite states.
        defaultTv.setVisibility(View.INVISIBLE);
        for (int id : new int[]{R.id.tv_back_newaddress, R.id.ban_save_layout, R.id.compile_eare, R.id.textview, R.id.textview_default}) {
            findViewById(id).setOnClickListener(this);
        }
        addressDialog = new AddressDialog(mActivity);
        // The listener keeps both the names and the ids for the request. The area label joins the
        // three names with no separator, so "A", "B", "C" shows as "ABC".
        addressDialog.setSelectAddress(new AddressDialog.SelectAddressListener() {
            @Override
            public void select(String province, String city, String area, int provinceId, int cityId, int areaId) {
                NewAddressTwoActivity.this.province = province;
                NewAddressTwoActivity.this.city = city;
                NewAddressTwoActivity.this.area = area;
                mProvinceId = provinceId;
                mCityId = cityId;
                mAreaId = areaId;
                areaTv.setText(province + city + area);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_newaddress:
                finish();
                break;
            case R.id.compile_eare:
                addressDialog.show();
                break;
            // Both views flip the same flag. defaultTv is visible exactly when isDefault is true,
            // and hongTv is visible exactly when it is false.
            case R.id.textview:
            case R.id.textview_default:
                isDefault = !isDefault;
                defaultTv.setVisibility(isDefault ? View.VISIBLE : View.INVISIBLE);
                hongTv.setVisibility(isDefault ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.ban_save_layout:
                save();
                break;
        }
    }

    /**
     * Only the first failing check shows a toast, in this order: name, phone, region, detail
     * address. Nothing is sent until all four checks pass.
     */
    private void save() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            PrintUtil.toastMakeText("请输入收货人姓名");
        } else if (phone.length() != 11) {
            PrintUtil.toastMakeText("手机号码格式错误");
        } else if (TextUtils.isEmpty(province)) {
            PrintUtil.toastMakeText("请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            PrintUtil.toastMakeText("请输入详细地址");
        } else {
            // The ids reach this call only after a region was chosen, because the province check
            // above guards it. The default flag becomes "y" or "n" in the call.
            MeBo.newaddress(UserCache.getUser().getAccessToken(), name, phone, province, city, area, address,
                    isDefault ? "y" : "n", mProvinceId, mCityId, mAreaId, new NewResultCallBack() {
                        @Override
                        public void onResultSuccess(int statusCode, Result result) {
                            if (result.isSuccess()) {
                                PrintUtil.toastMakeText("保存成功");
                                // An empty Intent with RESULT_OK is enough to tell the caller that
                                // the save succeeded.
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                result.printErrorMsg();
                            }
                        }
                    });
        }
    }
}
