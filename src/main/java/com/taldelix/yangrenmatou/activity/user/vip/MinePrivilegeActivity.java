/*
 * Shows the member's privilege screen, built from a Personal object that the launching intent
 * passes under "person_data". onCreate sets the layout, binds the annotated views, reads the extra
 * and then calls initView. initView fills the header, growth value, avatar, level badge and
 * upgrade hints, and gives each of seven privilege icons a lit or greyed image depending on
 * whether its name appears in the person's privilege string. The back button finishes the screen.
 * Any privilege icon opens PrivilegeDetailsActivity with that icon's number as a string "tag"
 * extra.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.view.CustomCircleImage;

import java.util.Arrays;

public class MinePrivilegeActivity extends BaseActivity
{
    /**
     * ButterKnife.bind in onCreate fills each annotated field from the view with the given id. The
     * fields are null before that call and again after the binding's unbind runs.
     */
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.rl_bar)
    RelativeLayout mRlBar;
    @BindView(R.id.iv_pic)
    CustomCircleImage mIvPic;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_vipicon)
    ImageView mIvVipicon;
    @BindView(R.id.pb_vip)
    ProgressBar mPbVip;
    @BindView(R.id.tv_growthvalue)
    TextView mTvGrowthvalue;
    @BindView(R.id.iv_vip1)
    ImageView mIvVip1;
    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.iv_vip2)
    ImageView mIvVip2;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.iv_vip3)
    ImageView mIvVip3;
    @BindView(R.id.tv_title3)
    TextView mTvTitle3;
    @BindView(R.id.iv_vip4)
    ImageView mIvVip4;
    @BindView(R.id.tv_title4)
    TextView mTvTitle4;
    @BindView(R.id.iv_vip5)
    ImageView mIvVip5;
    @BindView(R.id.tv_title5)
    TextView mTvTitle5;
    @BindView(R.id.iv_vip6)
    ImageView mIvVip6;
    @BindView(R.id.tv_title6)
    TextView mTvTitle6;
    @BindView(R.id.iv_vip7)
    ImageView mIvVip7;
    @BindView(R.id.tv_title7)
    TextView mTvTitle7;
    /**
     * initView writes tv_hint1 only for level 4, and tv_hint2 and tv_hint3 only for levels 0 to 3.
     * Whichever hints a level skips keep the text the layout gave them.
     */
    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;
    @BindView(R.id.tv_hint3)
    TextView mTvHint3;
    /**
     * Taken from the launching intent and read by initView without a check, so a caller must put a
     * Personal under "person_data".
     */
    private Personal mPerson;
    /**
     * Reused by every branch of onClick, so it only ever holds the last intent started.
     */
    private Intent mIntent;
    /**
     * Copy of mPerson.userLevel used only to pick the badge and hints; levels 0 and 1 take the
     * same branch.
     */
    private int mLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding because ButterKnife looks the ids up in the
        // window's view tree; binding first would make the required-view lookups throw.
        setContentView(R.layout.activity_mineprivilege);
        ButterKnife.bind(this);
        // Read after binding and before initView, because initView needs both the bound views and
        // this object.
        mPerson = (Personal) getIntent().getSerializableExtra("person_data");
        initView();
    }

    private void initView()
    {
        mRlBar.setBackgroundResource(R.color.text_black);
        mTvTitle.setText("我的特权");
        mTvTitle.setTextColor(Color.parseColor("#ffffff"));
        mIbBack.setImageResource(R.mipmap.img_back);
        // ProgressBar clamps progress into its range, so a growth value above the bar's max shows
        // a full bar while the text below still prints the exact number.
        mPbVip.setProgress(mPerson.growValue);
        mTvGrowthvalue.setText("我的成长值: " + mPerson.growValue);
        mLevel = mPerson.userLevel;
        mTvName.setText(mPerson.getNickName());
        // If the avatar URL fails to load, Glide shows the fallback drawable instead.
        Glide.with(this)
                .load(mPerson.getAvatarUrl())
                .error(R.drawable.bg_arrive_shop_photo)
                .into(mIvPic);
        // Levels 0 to 3 show the growth value still needed (growValueLess) in tv_hint2 and the
        // next tier's text in tv_hint3; level 4 sets only tv_hint1. Any other level leaves the
        // badge and all three hints as the layout set them.
        if (mLevel == 0 || mLevel == 1)
        {
            Glide.with(this)
                    .load(R.drawable.img_level1)
                    .into(mIvVipicon);
            mTvHint3.setText("点成长值升级为黄金会员");
            mTvHint2.setText(mPerson.growValueLess + "");
        }
        else if (mLevel == 2)
        {
            Glide.with(this)
                    .load(R.drawable.img_level2)
                    .into(mIvVipicon);
            mTvHint3.setText("点成长值升级为铂金会员");
            mTvHint2.setText(mPerson.growValueLess + "");
        }
        else if (mLevel == 3)
        {
            Glide.with(this)
                    .load(R.drawable.img_level3)
                    .into(mIvVipicon);
            mTvHint3.setText("点成长值升级为钻石会员");
            mTvHint2.setText(mPerson.growValueLess + "");
        }
        else if (mLevel == 4)
        {
            Glide.with(this)
                    .load(R.drawable.img_level4)
                    .into(mIvVipicon);
            mTvHint1.setText("恭喜您，您已经是最高会员");
        }
        // The privilege string is split on the ideographic comma, so "A、B" gives ["A", "B"]. Each
        // check below needs a whole entry to equal the name exactly, so an entry with extra spaces
        // does not match.
        String[] privilege = mPerson.privilege.split("、");
        // Every icon follows the same rule: the plain drawable if its name is in the list,
        // otherwise the greyed one.
        if (Arrays.asList(privilege).contains("无理由7天退换"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip1)
                    .into(mIvVip1);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip1_d)
                    .into(mIvVip1);
        }
        // Any of three monthly make-up sign-in entries (3, 2 or 1 times) lights the second icon,
        // so all three counts share one image.
        if (Arrays.asList(privilege).contains("每月签到补卡3次") || Arrays.asList(privilege).contains("每月签到补卡2次") || Arrays.asList(privilege).contains("每月签到补卡1次"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip2)
                    .into(mIvVip2);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip2_default)
                    .into(mIvVip2);
        }
        if (Arrays.asList(privilege).contains("极速售后"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip3)
                    .into(mIvVip3);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip3_default)
                    .into(mIvVip3);
        }
        if (Arrays.asList(privilege).contains("生日权益"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip4)
                    .into(mIvVip4);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip4_default)
                    .into(mIvVip4);
        }
        if (Arrays.asList(privilege).contains("超级客服"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip5)
                    .into(mIvVip5);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip5_default)
                    .into(mIvVip5);
        }
        if (Arrays.asList(privilege).contains("极速提现"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip6)
                    .into(mIvVip6);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip6_default)
                    .into(mIvVip6);
        }
        if (Arrays.asList(privilege).contains("每月提现免费卡一张"))
        {
            Glide.with(this)
                    .load(R.drawable.img_vip7)
                    .into(mIvVip7);
        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.img_vip7_default)
                    .into(mIvVip7);
        }
    }

    /**
     * Handles the back button and the seven privilege icons. The binding class attaches a
     * debouncing listener to each of these views that forwards here, and this method tells them
     * apart by view id.
     */
    @OnClick({R.id.ib_back, R.id.iv_vip1, R.id.iv_vip2, R.id.iv_vip3, R.id.iv_vip4, R.id.iv_vip5, R.id.iv_vip6, R.id.iv_vip7})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_vip1:
                // Each tag is a String from "1" to "7" matching the icon's position, so
                // PrivilegeDetailsActivity has to read it with getStringExtra.
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "1");
                startActivity(mIntent);
                break;
            case R.id.iv_vip2:
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "2");
                startActivity(mIntent);
                break;
            case R.id.iv_vip3:
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "3");
                startActivity(mIntent);
                break;
            case R.id.iv_vip4:
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "4");
                startActivity(mIntent);
                break;
            case R.id.iv_vip5:
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "5");
                startActivity(mIntent);
                break;
            case R.id.iv_vip6:
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "6");
                startActivity(mIntent);
                break;
            case R.id.iv_vip7:
                mIntent = new Intent(this, PrivilegeDetailsActivity.class);
                mIntent.putExtra("tag", "7");
                startActivity(mIntent);
                break;
        }
    }
}
