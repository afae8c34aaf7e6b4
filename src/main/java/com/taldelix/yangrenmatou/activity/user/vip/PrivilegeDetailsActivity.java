/*
 * Shows the title and text of one privilege, chosen by the "tag" extra ("1" to "7") from two
 * parallel arrays. For tags 2, 4 and 7 it also shows a claim button. The button sends the claim
 * request that matches the tag. One shared callback reports the result and, for tag 4, lists the
 * amounts in the birthday gift.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.BirthdayGiftBean;

/**
 * 特权详情 (tag 1-7)，补签卡、生日礼包、提现免费卡可在此领取
 */
public class PrivilegeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TITLES and CONTENTS are parallel: entry i of each belongs to tag i+1. Both need seven
     * entries in the same order.
     */
    private static final String[] TITLES = {"无理由7天退换", "每月签到补卡", "极速售后", "生日权益", "超级客服", "极速提现", "每月提现免费卡"};
    private static final String[] CONTENTS = {
            "签收后7天内，商品不影响二次销售即可无理由退换。",
            "每月可领取补签卡，用于补签本月漏签的日期。",
            "售后申请优先审核处理。",
            "生日当月可领取生日礼包：额外积分、成长值和提现免费卡。",
            "专属客服优先为您服务。",
            "提现申请优先到账。",
            "每月可领取一张提现免费卡，提现免手续费。"};

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_title)
    private TextView tv_title;
    @FindViewById(id = R.id.tv_content)
    private TextView tv_content;
    @FindViewById(id = R.id.tv_get)
    private TextView tv_get;
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege_details);
        mTag = getIntent().getStringExtra("tag");
        // Tags are 1-based. For example, "4" gives index 3, which is the birthday entry in both
        // arrays.
        int index = Integer.parseInt(mTag) - 1;
        tv_title.setText(TITLES[index]);
        tv_content.setText(CONTENTS[index]);
        // Only the three tags that have something to claim show the button.
        tv_get.setVisibility("2".equals(mTag) || "4".equals(mTag) || "7".equals(mTag) ? View.VISIBLE : View.GONE);
        ib_back.setOnClickListener(this);
        tv_get.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_get:
                String token = UserCache.getUser().getAccessToken();
                if ("2".equals(mTag)) {
                    MeBo.getSignCard(token, mCallBack);
                } else if ("4".equals(mTag)) {
                    MeBo.getBirthdayPrivilege(token, mCallBack);
                } else {
                    // The button is visible only for tags 2, 4 and 7, so this branch handles tag
                    // "7" and claims the free withdrawal card.
                    MeBo.getFreeCard(token, mCallBack);
                }
                break;
        }
    }

    /**
     * Shared by all three claims. It checks mTag to decide how to read the response, because only
     * the birthday claim returns a gift object.
     */
    private NewResultCallBack mCallBack = new NewResultCallBack() {
        @Override
        public void onResultSuccess(int code, Result result) {
            if (!result.isSuccess()) {
                result.printErrorMsg();
            } else if ("4".equals(mTag)) {
                BirthdayGiftBean gift = result.getObj(BirthdayGiftBean.class);
                // The toast lists the three parts of the birthday gift: extra points, extra growth
                // value and free withdrawal cards.
                PrintUtil.toastMakeText("领取成功：积分+" + gift.ewaiPoint + "，成长值+" + gift.ewaiGrowValue + "，提现免费卡+" + gift.freeCard);
            } else {
                PrintUtil.toastMakeText("领取成功");
            }
        }
    };
}
