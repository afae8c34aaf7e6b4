/*
 * Edits or deletes one saved address whose current values arrive as intent extras. onCreate copies
 * the extras into fields, initview wires the views and sets the default toggle, and initData
 * copies the fields into the views. So the extras must be read before both calls, and initview
 * must run before initData. Picking a region in AddressDialog overwrites the province, city and
 * area names and ids. Saving sends all fields plus the toggle state to MeBo.changeaddress,
 * deleting asks for confirmation before calling MeBo.deletedddress, and either success closes the
 * screen.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.AddressDialog;
import com.taldelix.yangrenmatou.dialog.DeleteDialog;

public class AddressDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout saveRl;
    private EditText addressTv;
    private EditText nameTv;
    private ImageButton back;
    private ImageView deleteIb;
    private TextView eraeTv, hongTv, textView_default;
    /**
     * Copied from the intent extras. province, city and area are later replaced by the region
     * picker, and phone is overwritten with the field text when saving.
     */
    private String name, phone, province, city, area, address, isDefault;
    private EditText phoneTv;
    /**
     * Mirrors which of the two toggle views is visible; this is the value sent as "y" or "n" on
     * save.
     */
    private boolean defaultChecked = false;
    private AddressDialog addressDialog;
    private DeleteDialog mDeleteDialog;
    /**
     * Address id from the "id" extra, 0 when the extra is missing. Used by both save and delete.
     */
    private Integer id;
    /**
     * Region ids that travel with the region names. They start from the extras (0 if absent) and
     * are replaced together with the names by addressListener.
     */
    private int mProvinceId, mCityId, mAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        area = intent.getStringExtra("area");
        address = intent.getStringExtra("address");
        isDefault = intent.getStringExtra("isDefault");
        mProvinceId = intent.getIntExtra("provinceId", 0);
        mCityId = intent.getIntExtra("cityId", 0);
        mAreaId = intent.getIntExtra("areaId", 0);
        initview();
        initData();
    }

    private void initview() {
        addressDialog = new AddressDialog(mActivity);
        addressDialog.setSelectAddress(addressListener);
        saveRl = (RelativeLayout) findViewById(R.id.ban_save_layout);
        saveRl.setOnClickListener(this);
        addressTv = (EditText) findViewById(R.id.compile_address);
        eraeTv = (TextView) findViewById(R.id.compile_eare);
        phoneTv = (EditText) findViewById(R.id.compile_phone);
        nameTv = (EditText) findViewById(R.id.compile_name);
        deleteIb = (ImageView) findViewById(R.id.ib_delete_address);
        back = (ImageButton) findViewById(R.id.tv_back_newaddress);
        back.setOnClickListener(this);
        deleteIb.setOnClickListener(this);
        eraeTv.setOnClickListener(this);
        hongTv = (TextView) findViewById(R.id.textview);
        textView_default = (TextView) findViewById(R.id.textview_default);
        hongTv.setOnClickListener(this);
        textView_default.setOnClickListener(this);
        // Only the exact string "y" marks the address as default; null or any other value shows it
        // as not default.
        if (TextUtils.equals("y", isDefault)) {
            defaultChecked = true;
            textView_default.setVisibility(View.VISIBLE);
            hongTv.setVisibility(View.INVISIBLE);
        } else {
            textView_default.setVisibility(View.INVISIBLE);
            hongTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two views act as one checkbox: tapping the visible one hides it, shows the
            // other, and sets defaultChecked to match.
            case R.id.textview:
                textView_default.setVisibility(View.VISIBLE);
                hongTv.setVisibility(View.INVISIBLE);
                defaultChecked = true;
                break;
            case R.id.textview_default:
                textView_default.setVisibility(View.INVISIBLE);
                hongTv.setVisibility(View.VISIBLE);
                defaultChecked = false;
                break;
            case R.id.ib_delete_address:
                deletedialog();
                break;
            case R.id.compile_eare:
                addressDialog.show();
                break;
            case R.id.tv_back_newaddress:
                finish();
                break;
            case R.id.ban_save_layout:
                phone = phoneTv.getText().toString();
                // The phone must be exactly 11 characters after trimming; 10 or 12 are rejected
                // before any request is sent.
                if (phone.trim().length() != 11) {
                    PrintUtil.toastMakeText("手机号码格式错误");
                    return;
                }
                requestchangeaddress();
                break;
        }
    }

    /**
     * Called by AddressDialog with the picked region. Names and ids are updated together, so the
     * save request sends a matching set. The area label shows the three names joined with no
     * separator: province "A", city "B" and area "C" show as "ABC".
     */
    private AddressDialog.SelectAddressListener addressListener = new AddressDialog.SelectAddressListener() {
        @Override
        public void select(String province, String city, String area, int provinceId, int cityId, int areaId) {
            AddressDetailsActivity.this.province = province;
            AddressDetailsActivity.this.city = city;
            AddressDetailsActivity.this.area = area;
            mProvinceId = provinceId;
            mCityId = cityId;
            mAreaId = areaId;
            PrintUtil.log("aaa", provinceId + "..." + cityId);
            eraeTv.setText(province + city + area);
        }
    };

    private void requestchangeaddress() {
        // The default flag is sent as "y" or "n" from defaultChecked. On failure the server
        // message is printed and the screen stays open for another try.
        MeBo.changeaddress(UserCache.getUser().getAccessToken(), nameTv.getText().toString(), phoneTv.getText().toString(), this.province, this.city, this.area, addressTv.getText().toString(), defaultChecked ? "y" : "n", id, mProvinceId, mCityId, mAreaId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int businessId, Result result) {
                PrintUtil.log("aaaa", mProvinceId + "..." + mCityId);
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("保存成功");
                    finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private void initData() {
        nameTv.setText(name);
        phoneTv.setText(phone);
        // Builds the area label by plain concatenation of the three names, the same way a picker
        // selection does.
        eraeTv.setText(province + city + area);
        addressTv.setText(address);
    }

    /**
     * Creates a new DeleteDialog on every tap and keeps it in mDeleteDialog, so requestdeleted can
     * dismiss it once the server answers.
     */
    private void deletedialog() {
        mDeleteDialog = new DeleteDialog(mActivity);
        mDeleteDialog.setContent("确认删除勾选地址吗?");
        mDeleteDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestdeleted();
            }
        });
        mDeleteDialog.show();
    }

    private void requestdeleted() {
        // Deletes the address with this id. The confirmation dialog is dismissed after the
        // response in both outcomes, while the activity closes only on success.
        MeBo.deletedddress(UserCache.getUser().getAccessToken(), id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int businessId, Result result) {
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("删除成功");
                    finish();
                } else {
                    result.printErrorMsg();
                }
                mDeleteDialog.dismiss();
            }
        });
    }
}
