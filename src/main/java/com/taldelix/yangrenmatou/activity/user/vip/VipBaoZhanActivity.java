/*
 * Lists each guarantee amount with its expiry day, built from the serialized detail list passed in
 * the "data" extra. The screen sends no request of its own; it only displays the list and offers a
 * back button.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.UserWalletEntity;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * VIP保障金额：各笔保障的到期时间
 */
public class VipBaoZhanActivity extends BaseActivity {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.lv_baozhang)
    private ListView lv_baozhang;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_bao_zhan);
        List<String> items = new ArrayList<>();
        // The cast from getSerializableExtra is unchecked, which is why the method carries the
        // annotation. The extra must be a List of DetailListBean.
        for (UserWalletEntity.DataBean.DetailListBean bean : (List<UserWalletEntity.DataBean.DetailListBean>) getIntent().getSerializableExtra("data")) {
            // The expiry value is treated as epoch milliseconds and formatted by DateUtil.getDay.
            // For example, an amount of 50 becomes "￥50  到期时间 " followed by the formatted day.
            items.add("￥" + bean.getAmount() + "  到期时间 " + DateUtil.getDay(new Date(bean.getExpreTime())));
        }
        lv_baozhang.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
