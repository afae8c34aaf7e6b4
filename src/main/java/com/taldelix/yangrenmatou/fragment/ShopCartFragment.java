/*
 * Shows the account's earnings page. On creation, on every resume and on pull-to-refresh, initData
 * sends three independent requests: user info, broadcast messages and experience-product rates.
 * Their callbacks fill the text views and stop the refresh spinner, and they skip any response
 * that arrives after onDestroyView has unbound the fields. The user-info and experience results
 * are kept in mPersonal and entity, and the transfer-out button acts only once both are set. An
 * inner popup lets the user claim experience money and then reloads the figures.
 */
package com.taldelix.yangrenmatou.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.ZhuangRuActivity;
import com.taldelix.yangrenmatou.activity.LuckDrawActivity;
import com.taldelix.yangrenmatou.activity.ZhuangChuActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.BrodCastEntity;
import com.taldelix.yangrenmatou.entity.ExperienceEntity;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.UserexPerienceEntity;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends Fragment {

    @BindView(R.id.shop_cart_option)
    TextView shopCartOption;




    @BindView(R.id.tv_upnum)
    TextView tvUpnum;
    @BindView(R.id.tv_shouyimongey)
    TextView tvShouyimongey;
    @BindView(R.id.tv_blance)
    TextView tvBlance;
    @BindView(R.id.tv_tiyanblance)
    TextView tvTiyanblance;
    @BindView(R.id.tv_sumshouyi)
    TextView tvSumshouyi;
    @BindView(R.id.tv_wanhouyi)
    TextView tvWanhouyi;
    @BindView(R.id.tv_nianhua)
    TextView tvNianhua;
    @BindView(R.id.img_qiang)
    ImageView imgQiang;
    @BindView(R.id.tv_zhuanchu)
    ImageView tvZhuanchu;
    @BindView(R.id.tv_zhuanru)
    ImageView tvZhuanru;
    /**
     * Root inflated in onCreateView; the annotated fields are bound against it.
     */
    View view;

    @BindView(R.id.tv_broadcast)
    TextView tvBroadcast;
    @BindView(R.id.smart_Refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Last experience-product data; null until the experience request succeeds with data, and read
     * by the transfer-out click and the popup.
     */
    ExperienceEntity.DataBean entity;
    UserexPerienceEntity.DataBean useDataBean;
    /**
     * Last user-info result; null until queryUserInfo succeeds.
     */
    Personal mPersonal;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Broadcast items from the latest successful response; initView starts it as an empty list.
     */
    List<BrodCastEntity.DataBean> mlist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,   ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_shopcart,container,false);
        // Binding must come before initView, which dereferences mSmartRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Token for the experience and claim requests, recomputed on each initData call.
     */
    String accessToken;
    public void initData(){

            // A logged-out user gets an empty token so the experience rates are still requested;
            // user info is fetched only when a cached user exists.
            if (UserCache.isLoggedOut()) {
                accessToken = "";
            } else {
                accessToken = UserCache.getUser().getAccessToken();
            }
            if (UserCache.getUser()!=null){
                MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int requestCode, Result mResult) {
                        // The request can finish after onDestroyView has nulled the bound fields;
                        // returning when getView() is null keeps the callback away from them.
                        if (getView() == null) return;
                        if (mResult.isSuccess()) {
                            // Each of the three callbacks ends the refresh on both success and
                            // failure, so the spinner stops as soon as any response returns.
                            mSmartRefreshLayout.finishRefresh();
                            // The raw result is stored under person_data before it is parsed.
                            StringCache.put("person_data",mResult.toString());
                            mPersonal = mResult.getObj(Personal.class);
                              // Amounts go through their string form and are rounded half up to
                              // two places, so 12.345 shows as 12.35; the balance and experience
                              // lines add a label and the 元 unit.
                              tvShouyimongey.setText(new BigDecimal(mPersonal.getYesterdayEarnings()+"").setScale(2, BigDecimal.ROUND_HALF_UP)+"");
                              tvBlance.setText("账户余额 "+new BigDecimal(mPersonal.getAvailableBalance()+"").setScale(2, BigDecimal.ROUND_HALF_UP)+ "元");
                              tvSumshouyi.setText(new BigDecimal(mPersonal.getExperienceIncome()+"").setScale(2, BigDecimal.ROUND_HALF_UP)+"");
                              tvTiyanblance.setText("体验金 "+new BigDecimal(mPersonal.getExperienceMoney()).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                        } else {
                            mResult.printErrorMsg();
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
            }

        MarketBo.broadcast("1", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int requestCode, Result mResult) {
                if (getView() == null) return;
                if (mResult.isSuccess()) {
                    mSmartRefreshLayout.finishRefresh();
                    mlist=mResult.getListObj(BrodCastEntity.DataBean.class);
                   String content="";
                    // Each item is followed by a space, so items A and B give "A B "; an empty
                    // list leaves the ticker blank.
                    for (int i=0;i<mlist.size();i++){
                        content+=mlist.get(i).getContent()+" ";
                    }
                    tvBroadcast.setText(content+"");
                } else {
                    mResult.printErrorMsg();
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });

        MarketBo.experience(accessToken, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int requestCode, Result mResult) {
                if (getView() == null) return;
                if (mResult.isSuccess()) {
                    mSmartRefreshLayout.finishRefresh();
                    entity=mResult.getObj(ExperienceEntity.DataBean.class);
                    // Without data, the rate views keep their previous text.
                    if (entity!=null){
                        tvUpnum.setText(entity.getAddYearRate()+"%");
                        // With yearRate 3.65 this gives 3.65*10000/365 = 100, and the division by
                        // 100 below shows 1.00.
                        double perTenThousand=(entity.getYearRate()*10000)/365;
                        tvWanhouyi.setText(new BigDecimal(perTenThousand/100.0+"").setScale(2, BigDecimal.ROUND_HALF_UP)+"");
                        tvNianhua.setText(new BigDecimal(entity.getYearRate()+"").setScale(2, BigDecimal.ROUND_HALF_UP)+"");
                    }

                } else {
                    mResult.printErrorMsg();
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load once the host activity exists; the onResume that follows loads again.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        // Reloads on every resume, so the balances are fetched again when the user comes back from
        // the transfer or draw screens.
        initData();
        super.onResume();
    }

    private void initView() {
        mlist=new ArrayList<>();
        // Only pull-down refresh is used: load-more is turned off, and each refresh reruns
        // initData.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the callbacks check getView() first.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_zhuanchu, R.id.tv_zhuanru,R.id.img_qiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhuanchu:
                // Transfer out needs both the balance and the withdrawal limit, so until both
                // responses have arrived the tap does nothing; the limit is passed as a String.
                if (mPersonal!=null && entity!=null){
                    Intent intent=new Intent(getActivity(), ZhuangChuActivity.class);
                    intent.putExtra("money",mPersonal.getAvailableBalance());
                    intent.putExtra("limitWithdrawal",entity.getLimitWithdrawal()+"");
                    startActivity(intent);
                }

                break;
            case R.id.tv_zhuanru:
                startActivity(new Intent(getActivity(), ZhuangRuActivity.class));
                break;
            case R.id.img_qiang:
                startActivity(new Intent(getActivity(), LuckDrawActivity.class));
                break;
        }
    }



    //popup offering the experience money
    class CustomPopup extends CenterPopupView {
        /**
         * The constructor only forwards the context; the content comes from getImplLayoutId.
         */
        public CustomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Reads entity, so the popup should only be shown after the experience request has
            // stored it.
            TextView tv_experienceMoney = findViewById(R.id.tv_experienceMoney);
            tv_experienceMoney.setText(entity.getExperienceMoney()+"元体验金");
            findViewById(R.id.ig_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Tapping the content starts the claim request and closes the popup right away; the
            // outcome is reported by toast when the response arrives.
            findViewById(R.id.img_content).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //领取体验金
                    ProgressHud.showLoading(getActivity());
                        MarketBo.userexperience(accessToken, new NewResultCallBack() {
                            @Override
                            public void onResultSuccess(int requestCode, Result mResult) {
                                // Loading is hidden whatever the outcome; on success with data,
                                // the page reloads through initData to show the new experience
                                // balance.
                                ProgressHud.dismissLoading();
                            if (mResult.isSuccess()){
                                useDataBean=mResult.getObj(UserexPerienceEntity.DataBean.class);
                                if (useDataBean!=null){
                                    PrintUtil.toastMakeText("领取成功");
                                    initData();
                                }
                            }else {
                                ProgressHud.dismissLoading();
                                mResult.printErrorMsg();
                            }
                            }
                        });

                    dismiss();
                }
            });

        }

        /**
         * These three overrides keep the popup library's default size limits and animation.
         */
        @Override
        protected int getMaxWidth() {
            return super.getMaxWidth();
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }

        /**
         * The popup body comes from activity_layout, which must contain tv_experienceMoney,
         * ig_close and img_content for onCreate to work.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.activity_layout;
        }
    }

}
