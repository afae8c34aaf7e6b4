/*
 * Hosts the rush-buy fragment in a screen with a back button; the sessions and goods themselves
 * are shown by the fragment.
 */
package com.taldelix.yangrenmatou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.fragment.Home.RushBuyFragment;

/**
 * 限时购(秒杀): 场次、商品由 RushBuyFragment 展示
 */
public class RushBuyActivity extends BaseActivity {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_buy);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // only on a fresh start avoids a second copy stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rush_buy_content, new RushBuyFragment()).commit();
        }
    }
}
