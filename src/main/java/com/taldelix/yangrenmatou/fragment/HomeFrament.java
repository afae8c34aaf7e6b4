/*
 * Shows the home screen: a tab strip over a ViewPager of category pages, a search box, a message
 * icon with a count badge, and an error page with a retry button. onViewCreated calls initData,
 * which shows a wait dialog and requests the category list and, separately, the search-box hint
 * text. On a successful category reply, initView inserts an extra entry at index 2 and builds one
 * child fragment per entry. It then wires the pager, the tab strip and a channel grid adapter to
 * that same list, so a list position is also a pager page. The arrow button opens that grid in a
 * popup; picking a cell moves the pager, and paging updates the grid's highlighted item.
 */
package com.taldelix.yangrenmatou.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.MarketSearchActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.adapter.ChannelAdapter;
import com.taldelix.yangrenmatou.adapter.HomeTabAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.entity.HotSearchEntry;
import com.taldelix.yangrenmatou.fragment.Home.AnotherFragment;
import com.taldelix.yangrenmatou.fragment.Home.NewProductFragment;
import com.taldelix.yangrenmatou.fragment.Home.RecommendFragment;
import com.taldelix.yangrenmatou.fragment.Home.RushBuyFragment;
import com.taldelix.yangrenmatou.view.CircleTextView;
import com.taldelix.yangrenmatou.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends Fragment {

    @BindView(R.id.tb_home_kind)
    PagerSlidingTabStrip mTbHomeKind;
    @BindView(R.id.iv_arrows)
    ImageView mIvArrows;
    @BindView(R.id.vp_kinds)
    ViewPager mVpKinds;
    @BindView(R.id.ll_allchannel)
    RelativeLayout mLlAllchannel;
    @BindView(R.id.home_tip_image)
    CircleTextView mHomeTipImage;
    @BindView(R.id.retry_button)
    TextView mRetryButton;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.error_image)
    ImageView errorImage;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Rebuilt on every showAll call, so it holds only the most recently opened popup.
     */
    private PopupWindow mPopWindow;
    private ChannelAdapter mChannelAdapter;
    /**
     * Server category entries plus the one inserted entry; the pager adapter, the tab adapter and
     * the channel grid all read this list, so its indices are page indices.
     */
    private List<CategoryNavigationBean> mNavigationList;
    private Intent mIntent;
    private WaitDialog mWaitDialog;
    private View inflate;
    private Dialog dialog;
    Unbinder unbinder;
    @BindView(R.id.iv_home_msg)
    ImageView mIvHomeMsg;
    @BindView(R.id.tv_search_bg)
    TextView MTvSearchBg;


    //    fragment  里面放的fragment
    private List<Fragment> mFragment = new ArrayList<>();
    private int select = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against
        // container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // The binding is kept so onDestroyView can release the view references; after that every
        // bound field is null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    // 判断是否有虚拟按键
    @TargetApi(17)
    public static boolean hasSoftKeys(WindowManager windowManager) {
        // Compares the full screen size (getRealMetrics, API 17+) with the area the app may draw
        // in; any gap in width or height counts as on-screen keys. Example: real height 1920 and
        // usable height 1794 leave a gap of 126, so the result is true; equal sizes give false.
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;//横向宽度之差,与竖直高度之差
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means the host activity must be a GeekActivity, or this line throws
        // ClassCastException.
        mWaitDialog = new WaitDialog((GeekActivity) getActivity());
        initData();
    }

    private void addVplistener() {
        // Keeps the grid adapter's selected cell equal to the current page, whether the page
        // changed by swiping or by a grid tap.
        mVpKinds.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mChannelAdapter.setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        // The dialog is dismissed only inside the category callback, and only when the view still
        // exists.
        mWaitDialog.show();

        // The reply comes back through onResultSuccess for both server success and failure;
        // isSuccess tells them apart.
        MarketBo.categoryNavigation(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int tag, Result result) {
                // A reply that arrives after the view is destroyed is dropped, because the bound
                // views are null by then.
                if (getView() == null) return;
                mWaitDialog.dismiss();
                // Success replaces the list and rebuilds every page. On failure, only return code
                // E0 shows the error page; other codes leave the screen as it was.
                if (result.isSuccess()) {
                    mNavigationList = result.getListObj(CategoryNavigationBean.class);
                    initView();
                    mLlError.setVisibility(View.GONE);
                } else {
                    //接口请求出错,显示错误页

                    if (result.getRetCode().equals("E0"))
                        mLlError.setVisibility(View.VISIBLE);
                }
            }
        });
        // Called right after the category request is sent, not after it returns, so the two
        // replies may arrive in either order.
        getDefaultSearch();
    }

    private void getDefaultSearch () {
        // A logged-out user sends an empty token.
        String token = UserCache.isLoggedOut() ? "" : UserCache.getUser().getAccessToken();
        MarketBo.defaultSearch(token, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int tag, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    HotSearchEntry obj = result.getObj(HotSearchEntry.class);
                    // A reply without an entry leaves the search box text unchanged.
                    if (obj != null) {
                        String comment = obj.getComments();
                        MTvSearchBg.setText(comment);
                    }
                }
            }
        });
    }

    private void initView() {

        CategoryNavigationBean categoryNavigationBean = new CategoryNavigationBean();
        categoryNavigationBean.setId(0);
        categoryNavigationBean.setId(0);
        categoryNavigationBean.setName("限时购");
        // Places the fixed entry at index 2, after the first two server entries. List.add needs at
        // least two server entries here, or it throws IndexOutOfBoundsException.
        mNavigationList.add(2, categoryNavigationBean);

        // 初始化fragment
        mFragment.clear();
        // Page type follows position, not id: index 0 is RecommendFragment, 1 is
        // NewProductFragment, 2 is RushBuyFragment (the inserted entry), and each later index is
        // an AnotherFragment with its entry's id. Example: five server entries make six pages,
        // with indices 3 to 5 as AnotherFragment.
        for (int i = 0; i < mNavigationList.size(); i++) {
            if (i == 0) {
                mFragment.add(new RecommendFragment(mNavigationList.get(i).getId()));
            } else if (i == 1){
                mFragment.add(new NewProductFragment(mNavigationList.get(i).getId()));
            } else if (i == 2) {
                mFragment.add(new RushBuyFragment());
            } else {
                mFragment.add(new AnotherFragment(mNavigationList.get(i).getId()));
            }
        }
        mChannelAdapter = new ChannelAdapter(getActivity(), mNavigationList);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        HomeTabAdapter homeTabAdapter = new HomeTabAdapter(getChildFragmentManager(), mNavigationList, mFragment);
        mVpKinds.setAdapter(homeTabAdapter);
        mTbHomeKind.setupWithViewPager(mVpKinds);
        addVplistener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields; setMessageNum checks mHomeTipImage for null for this
        // reason.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_search_bg, R.id.iv_arrows, R.id.iv_home_msg, R.id.retry_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrows:
                showAll();
                break;
            case R.id.iv_home_msg:
                // The tap is ignored for a logged-out user.
                if (UserCache.isLoggedOut()) {
                    return;
                }
                mIntent = new Intent(getActivity(), MessageListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.retry_button:
                // Retry repeats the whole load, including the wait dialog and the search-hint
                // request.
                initData();
                break;
            case R.id.tv_search_bg:
                mIntent = new Intent(getActivity(), MarketSearchActivity.class);
                startActivity(mIntent);
                break;

        }
    }

    private void showAll() {
        // The overlay stays visible while the popup is open; the dismiss listener below hides it
        // again.
        mLlAllchannel.setVisibility(View.VISIBLE);
        View view = View.inflate(getActivity(), R.layout.popup_home_showallchannel, null);
        // The popup is focusable, as wide as the parent and as tall as its content.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // An empty background drawable with outside touch enabled lets a tap outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        GridView gvChannel = view.findViewById(R.id.gv_home_channel);
        // Uses the adapter built in initView, so the grid shows the same entries in the same order
        // as the pager.
        gvChannel.setAdapter(mChannelAdapter);
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到相应分类,更新ViewPager
                mVpKinds.setCurrentItem(position);
                // Moving the page first also fires onPageSelected, which updates the grid
                // highlight before the popup closes.
                mPopWindow.dismiss();
            }
        });
        mPopWindow.showAsDropDown(mIvArrows);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLlAllchannel.setVisibility(View.GONE);
            }
        });
    }

    // 设置主页提示显示的消息数量
    public void setMessageNum (int num) {
        // Guards against calls made before the view is bound or after onDestroyView has unbound
        // it.
        if (mHomeTipImage != null) {
            // The badge is hidden when logged out or when num is zero; otherwise it shows the
            // count as text, for example 7 shows "7".
            if (UserCache.isLoggedOut()) {
                mHomeTipImage.setVisibility(View.GONE);
            } else if (num == 0){
                mHomeTipImage.setVisibility(View.GONE);
            } else {
                mHomeTipImage.setVisibility(View.VISIBLE);
                mHomeTipImage.setText(num + "");
            }
        }

    }
}
