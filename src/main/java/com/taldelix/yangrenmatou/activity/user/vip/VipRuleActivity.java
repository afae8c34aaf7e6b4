/*
 * Fills a member-level screen from a serialized Personal passed in the launching intent under
 * "person_data". onCreate inflates the layout, binds the views and reads the extra, and only then
 * calls initView, which reads every field it shows from that one object. initView sets the title
 * bar, avatar, name, growth value and progress bar, then lets userLevel pick the level icon, the
 * visible badge row and the growth message. It also splits the privilege string and sets each of
 * seven privilege images to an active or a default drawable. The back button finishes the
 * activity.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;
import com.taldelix.yangrenmatou.view.CustomCircleImage;

import java.util.Arrays;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class VipRuleActivity extends AppCompatActivity {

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
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.rl_top1)
    RelativeLayout mRlTop1;
    @BindView(R.id.activity_vip_rule)
    RelativeLayout mActivityVipRule;
    @BindView(R.id.iv_icon1)
    ImageView mIvIcon1;
    @BindView(R.id.rl_icon1)
    RelativeLayout mRlIcon1;
    @BindView(R.id.iv_icon2)
    ImageView mIvIcon2;
    @BindView(R.id.rl_icon2)
    RelativeLayout mRlIcon2;
    @BindView(R.id.iv_icon3)
    ImageView mIvIcon3;
    @BindView(R.id.rl_icon3)
    RelativeLayout mRlIcon3;
    @BindView(R.id.iv_icon4)
    ImageView mIvIcon4;
    @BindView(R.id.rl_icon4)
    RelativeLayout mRlIcon4;
    @BindView(R.id.tv_growth)
    TextView mTvGrowth;
    @BindView(R.id.iv_growth)
    ImageView mIvGrowth;
    @BindView(R.id.rl_top2)
    RelativeLayout mRlTop2;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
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
     * Copied from mPerson.userLevel in initView; values 0 to 4 are handled, and any other value
     * leaves the level icon unset, the badge rows at their layout visibility and the growth text
     * unchanged.
     */
    private int mLevel;
    /**
     * Set once in onCreate and read throughout initView without a null check, so the launching
     * intent must carry a Personal under "person_data"; a missing extra makes initView throw a
     * NullPointerException.
     */
    private Personal mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rule);
        // Must follow setContentView, because binding looks up ids in the inflated layout and
        // fails if a required view is absent.
        ButterKnife.bind(this);
        // Uses the same text_black colour resource that initView applies to the title bar.
        DecorViewUtil.setWindowStatusBarColor(this, R.color.text_black, true);
        // The cast throws ClassCastException if the extra is a Serializable of another type.
        mPerson = (Personal) getIntent().getSerializableExtra("person_data");

        // Runs last because it needs both the bound views and mPerson.
        initView();
    }

    private void initView() {
        mRlBar.setBackgroundResource(R.color.text_black);
        mIbBack.setImageResource(R.mipmap.img_back);
        mTvTitle.setText("会员规则");
        mTvTitle.setTextColor(Color.parseColor("#ffffff"));
        // ProgressBar clamps the value to its 0..max range, and max is not set here.
        mPbVip.setProgress(mPerson.growValue);
        mTvValue.setText("我的成长值: " + mPerson.growValue);
        mLevel = mPerson.userLevel;
        mTvName.setText(mPerson.getNickName());
        // Glide loads asynchronously and shows bg_arrive_shop_photo if the load fails.
        Glide.with(this)
                .load(mPerson.getAvatarUrl())
                .error(R.drawable.bg_arrive_shop_photo)
                .into(mIvPic);

        // All four badge rows get the same circle-cropped avatar, and only one row's container is
        // made visible below, so whichever row is shown already has its image.
        Glide.with(this).load(mPerson.getAvatarUrl()).error(R.drawable.bg_arrive_shop_photo).bitmapTransform(new CropCircleTransformation(this)).into(mIvIcon1);
        Glide.with(this).load(mPerson.getAvatarUrl()).error(R.drawable.bg_arrive_shop_photo).bitmapTransform(new CropCircleTransformation(this)).into(mIvIcon2);
        Glide.with(this).load(mPerson.getAvatarUrl()).error(R.drawable.bg_arrive_shop_photo).bitmapTransform(new CropCircleTransformation(this)).into(mIvIcon3);
        Glide.with(this).load(mPerson.getAvatarUrl()).error(R.drawable.bg_arrive_shop_photo).bitmapTransform(new CropCircleTransformation(this)).into(mIvIcon4);
        //判断等级
        if (mLevel == 0 || mLevel == 1) {
            // Levels 0 and 1 share the first icon and badge row; for example userLevel 2 instead
            // loads img_level2, shows only rl_icon2 and names the next tier in the message.
            Glide.with(this)
                    .load(R.drawable.img_level1)
                    .into(mIvVipicon);

            mRlIcon1.setVisibility(View.VISIBLE);
            mRlIcon2.setVisibility(View.GONE);
            mRlIcon3.setVisibility(View.GONE);
            mRlIcon4.setVisibility(View.GONE);
            // growValueLess is concatenated as supplied; no remaining points are computed here.
            mTvGrowth.setText("太棒了，再加上" + mPerson.growValueLess + "点成长值升级成为黄金会员，升级后享受更多权限");

        } else if (mLevel == 2) {

            Glide.with(this)
                    .load(R.drawable.img_level2)
                    .into(mIvVipicon);

            mRlIcon1.setVisibility(View.GONE);
            mRlIcon2.setVisibility(View.VISIBLE);
            mRlIcon3.setVisibility(View.GONE);
            mRlIcon4.setVisibility(View.GONE);
            mTvGrowth.setText("太棒了，再加上" + mPerson.growValueLess + "点成长值升级成为铂金会员，升级后享受更多权限");

        } else if (mLevel == 3) {

            // Text is set before the icon in this branch, but these updates are independent, so
            // the order has no effect.
            mTvGrowth.setText("太棒了，再加上" + mPerson.growValueLess + "点成长值升级成为钻石会员，升级后享受更多权限");

            Glide.with(this)
                    .load(R.drawable.img_level3)
                    .into(mIvVipicon);

            mRlIcon1.setVisibility(View.GONE);
            mRlIcon2.setVisibility(View.GONE);
            mRlIcon3.setVisibility(View.VISIBLE);
            mRlIcon4.setVisibility(View.GONE);
        } else if (mLevel == 4) {

            Glide.with(this)
                    .load(R.drawable.img_level4)
                    .into(mIvVipicon);

            // The top level shows no remaining-points figure, since there is no next tier.
            mTvGrowth.setText("哇哦，您已经是最高等级了！");
            mRlIcon1.setVisibility(View.GONE);
            mRlIcon2.setVisibility(View.GONE);
            mRlIcon3.setVisibility(View.GONE);
            mRlIcon4.setVisibility(View.VISIBLE);

        }

        // Splits on the ideographic comma; matching below is exact string equality per entry, so
        // "极速售后、生日权益" gives two entries and activates only images 3 and 4, while spaces around an
        // entry prevent a match and an empty string yields one empty entry, which leaves every
        // image at its default.
        String[] privilege = mPerson.privilege.split("、");
        if (Arrays.asList(privilege).contains("无理由7天退换")) {
            Glide.with(this)
                    .load(R.drawable.img_vip1)
                    .into(mIvVip1);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip1_d)
                    .into(mIvVip1);
        }

        // Any of the three monthly make-up counts activates the same second image.
        if (Arrays.asList(privilege).contains("每月签到补卡3次")||Arrays.asList(privilege).contains("每月签到补卡2次")||Arrays.asList(privilege).contains("每月签到补卡1次")) {
            Glide.with(this)
                    .load(R.drawable.img_vip2)
                    .into(mIvVip2);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip2_default)
                    .into(mIvVip2);
        }

        if (Arrays.asList(privilege).contains("极速售后")) {
            Glide.with(this)
                    .load(R.drawable.img_vip3)
                    .into(mIvVip3);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip3_default)
                    .into(mIvVip3);
        }

        if (Arrays.asList(privilege).contains("生日权益")) {
            Glide.with(this)
                    .load(R.drawable.img_vip4)
                    .into(mIvVip4);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip4_default)
                    .into(mIvVip4);
        }

        if (Arrays.asList(privilege).contains("超级客服")) {
            Glide.with(this)
                    .load(R.drawable.img_vip5)
                    .into(mIvVip5);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip5_default)
                    .into(mIvVip5);
        }

        if (Arrays.asList(privilege).contains("极速提现")) {
            Glide.with(this)
                    .load(R.drawable.img_vip6)
                    .into(mIvVip6);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip6_default)
                    .into(mIvVip6);
        }

        if (Arrays.asList(privilege).contains("每月提现免费卡一张")) {
            Glide.with(this)
                    .load(R.drawable.img_vip7)
                    .into(mIvVip7);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_vip7_default)
                    .into(mIvVip7);
        }
    }

    /**
     * The binding class attaches this through a debouncing click listener.
     */
    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        // Ends this screen and returns to the one beneath it in the back stack.
        finish();
    }
}
