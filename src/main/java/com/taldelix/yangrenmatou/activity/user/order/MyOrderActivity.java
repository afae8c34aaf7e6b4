/*
 * Shows the user's orders in a ViewPager with one OrderFrg page per STATES entry, kept in step
 * with a radio group. Selecting a page checks the radio at the same child index, and checking a
 * radio moves the pager to that button's index. The group's children must therefore be in STATES
 * order. onCreate ends by checking the radio at index ORDER_CURRINDEX (0 if absent), which moves
 * the pager there.
 */
package com.taldelix.yangrenmatou.activity.user.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

/**
 * 我的订单：每个订单状态一页 OrderFrg，ORDER_CURRINDEX 选中其中一页（默认全部）
 */
public class MyOrderActivity extends BaseActivity {
    /** 全部、待付款、待发货、待收货、待评价、免单、售后 */
    private static final String[] STATES = {"", "unpaid", "haspaid", "unsend", "hassend", "waitfree", "orderfinish"};

    @FindViewById(id = R.id.back_my_order)
    private ImageButton back;
    @FindViewById(id = R.id.rg_my_order)
    private RadioGroup tabs;
    @FindViewById(id = R.id.vp_my_order)
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // With seven pages, a limit of six keeps every page alive from any position; from page 0,
        // for example, pages 1 to 6 stay loaded.
        pager.setOffscreenPageLimit(STATES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new OrderFrg(STATES[position]);
            }

            @Override
            public int getCount() {
                return STATES.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabs.getChildAt(position)).setChecked(true);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two listeners call each other, but checking an already checked button or
                // moving to the current page fires no further event, so the loop ends after one
                // round.
                pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        ((RadioButton) tabs.getChildAt(getIntent().getIntExtra("ORDER_CURRINDEX", 0))).setChecked(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
