/*
 * Builds the signed-in user's account page, made of a header with avatar, nickname and membership
 * icon, a four-column grid of nine shortcuts, a row of order-status entries with count badges, and
 * a message badge. onCreateView binds the views and wires the grid and order row once. Every
 * onResume re-reads the login state from UserCache, fetches the profile through MeBo.queryUserInfo
 * and, when logged in, the per-status order counts. The profile fields kept from that fetch,
 * mPersonal and mIsPayPassword, are read later by the click handlers. The message count arrives
 * from outside through setMessageNum and is kept in totalNum.
 */
package com.taldelix.yangrenmatou.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.CarActivity;
import com.taldelix.yangrenmatou.activity.user.HelpWebViewActivity;
import com.taldelix.yangrenmatou.activity.user.PersonalAcitivty;
import com.taldelix.yangrenmatou.activity.user.ShareActivity;
import com.taldelix.yangrenmatou.activity.user.SuggestionsActivity;
import com.taldelix.yangrenmatou.activity.user.collect.CollectingActivity;
import com.taldelix.yangrenmatou.activity.user.contact.AboutUsActivity;
import com.taldelix.yangrenmatou.activity.user.evaluate.EvaluateActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SettingsActivity;
import com.taldelix.yangrenmatou.activity.user.wallet.MyWalletActivity;
import com.taldelix.yangrenmatou.adapter.BaseRecyclerAdapter;
import com.taldelix.yangrenmatou.adapter.RecyclerViewHolder;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.SignBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.entity.OrderStateBean;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.SignPointBean;
import com.taldelix.yangrenmatou.utils.AndroidPUtils;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.taldelix.yangrenmatou.view.CircleTextView;
import com.taldelix.yangrenmatou.view.CustomCircleImage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Account page fragment; it is also its own click listener for the message button and the
 * ButterKnife-bound header views.
 */
public class MineFragment extends GeekFragment implements View.OnClickListener {

    /**
     * 消息数量
     */
    private int mMessageCount = 0;
    /**
     * 头像
     */
    @BindView(R.id.iv_mephoto)
    CustomCircleImage mIvMephoto;
    /**
     * 消息图标
     */
    @BindView(R.id.rlmsg)
    ImageButton mRlmsg;
    /**
     * 设置
     */
    @BindView(R.id.system)
    TextView mSystem;
    /**
     * Container whose direct children are the per-status order entries; child i opens the order
     * list at tab index i + 1.
     */
    private LinearLayout orderEntries; //订单跳转
    /**
     * 用户名
     */
    @BindView(R.id.tv_nologinname)
    TextView mTvNologinname;
    /**
     * 等级
     */
    @BindView(R.id.lin_level)
    LinearLayout lin_level;

    /**
     * Created in initview; the profile callback only dismisses it, and only if it is already
     * showing.
     */
    private WaitDialog waitDialog;
    private String avatarurl;
    private TextView logname; //用户名
    Unbinder unbinder;


    @FindViewById(id = R.id.mine_tip_image)
    private CircleTextView iv_tip;//消息数量


    @FindViewById(id = R.id.mine_tip_one)
    private CircleTextView iv_one;//待支付

    @FindViewById(id = R.id.mine_tip_two)
    private CircleTextView iv_two;//待发货


    @FindViewById(id = R.id.mine_tip_three)
    private CircleTextView iv_three;//待收货

    @FindViewById(id = R.id.mine_tip_four)
    private CircleTextView iv_four;//待评价


    private PopupWindow mPopWindow;

    //我的状态
    @FindViewById(id = R.id.iv_levelicon)
    ImageView iv_levelicon;


    /**
     * 全部订单
     */
    @BindView(R.id.lin_allorder)
    LinearLayout lin_allorder;
    private String isTeam;
    private int level;

    private ImageButton msgIb;
    private View msgWord;
    /**
     * Last profile parsed from a successful queryUserInfo call; it stays null until then, so the
     * invite shortcut does nothing before the first successful fetch.
     */
    private Personal mPersonal;
    private int mUserId;
    /**
     * Copied from the profile and passed to PersonalAcitivty by the avatar and settings clicks; it
     * is null until the profile has loaded.
     */
    private String mIsPayPassword;

    /**
     * Root view returned by onCreateView.
     */
    private View view;
    /**
     * 售后
     */
    @FindViewById(id = R.id.mine_tip_six)
    CircleTextView iv_six;

    /**
     * 个人信息
     */
    @FindViewById(id = R.id.ll_me_msg)
    LinearLayout ll_me_msg;

    @FindViewById(id = R.id.rlshe)
    private RelativeLayout rl_top;

    /*功能菜单*/
    @FindViewById(id = R.id.mRecycleView)
    RecyclerView mRecycleView;
    /**
     * Adapter for the shortcut grid; item positions 0 to 8 follow the order of title and icon and
     * are matched by the switch in the item click handler.
     */
    BaseRecyclerAdapter<CategoryNavigationBean> mAdapterCategory;
    private static final int PERMISSION_CODE_CAMERA = 11;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind runs on the inflated root, so all @BindView fields are usable only
        // after this pair of lines, and initview depends on them.
        view = setContentView(inflater, R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);

        initview(view);
        addLinstener();
        return view;
    }

    /**
     * Wires the view once per view creation: header padding, the shortcut grid and its navigation,
     * the initial message badge, and the order-status entries.
     */
    private void initview(View view) {
        waitDialog = new WaitDialog(mActivity);
        iv_tip.setVisibility(View.GONE);
        logname = view.findViewById(R.id.tv_name_me);
        // On notched screens the header gets 10 px of top padding so its content clears the
        // cutout.
        boolean hasNotchScreen = AndroidPUtils.hasNotchScreen(getActivity());
        if (hasNotchScreen) {
            ll_me_msg.setPadding(0, 10, 0, 0);
        }
        /*功能菜单*/
        mListCategory.clear();
        // Pairs title[i] with icon[i], so both arrays must keep the same length and order.
        // Example: i = 6 gives the shopping cart label with img_minecar, which the click switch
        // sends to CarActivity.
        for (int i = 0; i < title.length; i++) {
            CategoryNavigationBean iconTitleBean = new CategoryNavigationBean();
            iconTitleBean.setName(title[i]);
            // parentId carries the icon's drawable resource id here, and bindData reads it back as
            // an image resource.
            iconTitleBean.setParentId(icon[i]);
            mListCategory.add(iconTitleBean);
        }


        // Four columns for nine items gives rows of 4, 4 and 1.
        mRecycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));

        mAdapterCategory = new BaseRecyclerAdapter<CategoryNavigationBean>(mActivity, mListCategory) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, CategoryNavigationBean item) {

                holder.setImageResource(R.id.iv_icon, item.getParentId());
                // Appending "" turns a null name into the text "null" rather than passing null to
                // setText.
                holder.setText(R.id.tv_title, item.getName() + "");
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_mine_contain;
            }
        };
        mRecycleView.setAdapter(mAdapterCategory);
        // Nested scrolling is turned off so the grid scrolls with the enclosing page instead of on
        // its own.
        mRecycleView.setNestedScrollingEnabled(false);


        mAdapterCategory.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {

                // Every shortcut requires login; when logged out, authLoginToken has already
                // opened the login screen and the tap stops here.
                if (authLoginToken()) return;
                switch (position) {

                    case 0:
                        GoActivity(MyWalletActivity.class);
                        break;
                    case 1:
                        GoActivity(CollectingActivity.class);
                        break;
                    case 2:
                        GoActivity(EvaluateActivity.class);
                        break;
                    case 3:
                        // The invite screen gets its figures from the cached profile; numeric
                        // fields are turned into strings with + "" before being put as extras.
                        if (mPersonal != null) {
                            Intent intent = new Intent(getActivity(), ShareActivity.class);
                            intent.putExtra("minvitecode", mPersonal.getRandomcode());
                            intent.putExtra("mregisternum", mPersonal.getRegisternum() + "");
                            intent.putExtra("minvitemoney", mPersonal.getInviteMoney());
                            intent.putExtra("mordernum", mPersonal.getOrdernum() + "");
                            intent.putExtra("minvitemonetary", mPersonal.getInvitemonetary());
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        GoActivity(AboutUsActivity.class);
                        break;
                    case 5:
                        GoActivity(SuggestionsActivity.class);
                        break;
                    case 6:
                        GoActivity(CarActivity.class);
                        break;
                    case 7:
                        GoActivity(SettingsActivity.class);
                        break;
                    case 8:
                        // The help centre opens as a web page with a fixed title and link passed
                        // as extras.
                        Intent intent = new Intent(getActivity(), HelpWebViewActivity.class);
                        intent.putExtra("titleName", "帮助");
                        intent.putExtra("linkUrl", "http://h5.example/category/help/index.html");
                        startActivity(intent);
                        break;


                }


            }
        });


        //消息数量
        if (iv_tip != null) {
            // Shows the count last given to setMessageNum, so a badge set before the view existed
            // appears once it is built.
            if (UserCache.isLoggedOut()) {
                iv_tip.setVisibility(View.GONE);
            } else {
                if (totalNum == 0) {
                    iv_tip.setVisibility(View.GONE);
                } else {
                    iv_tip.setVisibility(View.VISIBLE);
                    iv_tip.setText(String.valueOf(totalNum));
                }
            }


        }

        // The message button also goes through onClick, which checks login and opens
        // MessageListActivity.
        msgIb = view.findViewById(R.id.rlmsg);
        msgWord = view.findViewById(R.id.tv_rlmsg);
        msgIb.setOnClickListener(this);

        //订单入口
        orderEntries = view.findViewById(R.id.ll_me_indent);
        int childCount = orderEntries.getChildCount();
        // 每个子项对应一个订单状态
        for (int i = 0; i < childCount; i++) {
            // Captured as final so each listener keeps its own index. Example: the third child (i
            // = 2) opens MyOrderActivity with ORDER_CURRINDEX 3.
            final int orderIndex = i;
            orderEntries.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These entries test UserCache.getUser() for null instead of isLoggedOut, and
                    // open login without the LOGIN extra.
                    if (UserCache.getUser() == null) {
                        Intent intent = new Intent(getActivity(), LoginTwoActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, MyOrderActivity.class);
                        intent.putExtra("ORDER_CURRINDEX", orderIndex + 1);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * With a cached user it shows the logged-in header and requests the profile; otherwise it
     * shows the name prompt and hides the level row. The refresh layout argument is not read.
     */
    private void initData(RefreshLayout refreshLayout) {


        if (UserCache.getUser() != null) {
            lin_level.setVisibility(View.VISIBLE);
            mSystem.setVisibility(View.VISIBLE);
            msgIb.setVisibility(View.VISIBLE);
            msgWord.setVisibility(View.VISIBLE);
            mTvNologinname.setVisibility(View.INVISIBLE);
            // Asynchronous; the header widgets are filled in by the callback, not before this
            // method returns.
            MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
                @Override
                public void onResultSuccess(int flag, Result result) {
                    // The response can arrive after the view is destroyed; returning here avoids
                    // writing to views that are gone.
                    if (getView() == null) return;

                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    if (result.isSuccess()) {
                        // The raw result text is cached under "person_data" before parsing, and
                        // this runs only on success.
                        StringCache.put("person_data", result.toString());
                        mPersonal = result.getObj(Personal.class);
                        String loginname = mPersonal.getNickName();
                        avatarurl = mPersonal.getAvatarUrl();
                        isTeam = mPersonal.getIsTeam();
                        level = mPersonal.userLevel;
                        mUserId = mPersonal.getId();
                        //判断是否设置支付密码
                        mIsPayPassword = mPersonal.getIsPayPassword();

                        // Codes V1 to V7 each pick an icon; any other non-empty code leaves the
                        // current icon as it is, and an empty or missing code shows img_noleve.
                        if (StringUtil.isNotEmpty(mPersonal.getMembershipLevel())) {
                            switch (mPersonal.getMembershipLevel()) {
                                case "V1":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve1);
                                    break;
                                case "V2":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve2);
                                    break;
                                case "V3":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve3);
                                    break;
                                case "V4":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve4);
                                    break;
                                case "V5":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve5);
                                    break;
                                case "V6":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve6);
                                    break;
                                case "V7":
                                    iv_levelicon.setImageResource(R.mipmap.img_leve7);
                                    break;
                            }
                        } else {
                            iv_levelicon.setImageResource(R.mipmap.img_noleve);
                        }

                        // Glide falls back to the default photo if the load fails, and a null URL
                        // sets that photo directly.
                        if (avatarurl != null) {
                            Glide.with(mActivity)
                                    .load(avatarurl)
                                    .centerCrop()
                                    .error(R.drawable.bg_arrive_shop_photo)
                                    .into(mIvMephoto);
                        } else {
                            mIvMephoto.setImageResource(R.drawable.bg_arrive_shop_photo);
                        }

                        logname.setText(loginname);

                    } else if (TextUtils.equals("10002", result.getRetCode())) {
                        result.printErrorMsg();
                        mIvMephoto.setImageResource(R.drawable.bg_arrive_shop_photo);
                        mTvNologinname.setVisibility(View.VISIBLE);
                        lin_level.setVisibility(View.GONE);
                        mSystem.setVisibility(View.INVISIBLE);
                        msgIb.setVisibility(View.INVISIBLE);
                        msgWord.setVisibility(View.INVISIBLE);
                        iv_tip.setVisibility(View.INVISIBLE);
                    } else {
                        result.printErrorMsg();
                    }

                }
            });
        } else {
            rl_top.setVisibility(View.VISIBLE);
            lin_level.setVisibility(View.GONE);
            mTvNologinname.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Returns true after launching the login screen when the user is logged out, so callers can
     * write "if (authLoginToken()) return;".
     */
    private boolean authLoginToken() {
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            //直接退出到首页
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Message count last passed to setMessageNum; initview reads it so a recreated view shows the
     * current badge.
     */
    private int totalNum = 0;

    /**
     * 更新tab小红点数字
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logged-out state clears the avatar, hides the top block and all five order badges before
        // the profile request is tried.
        if (UserCache.isLoggedOut()) {
            mIvMephoto.setImageResource(R.drawable.bg_arrive_shop_photo);
            rl_top.setVisibility(View.GONE);
            iv_one.setVisibility(View.GONE);
            iv_two.setVisibility(View.GONE);
            iv_three.setVisibility(View.GONE);
            iv_four.setVisibility(View.GONE);
            iv_six.setVisibility(View.GONE);


        } else {
            rl_top.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, so the header refreshes after login, logout or profile edits in
        // other screens.
        initData(null);
        if (!UserCache.isLoggedOut()) {
            // getOrderCount reads the access token from UserCache.getUser(), so it is called only
            // when the user is not logged out.
            getOrderCount();
        }
    }

    /**
     * Fetches per-status order counts and sets each badge; a count of 0 hides its badge. Example:
     * unpaid 2 shows "2" on iv_one, sale 0 hides iv_six.
     */
    private void getOrderCount() {

        // Mapping from response fields to badges: unpaid to iv_one, haspaid to iv_two, unsend to
        // iv_three, hassend to iv_four, sale to iv_six.
        MeBo.orderCount(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int flag, Result result) {

                if (result.isSuccess()) {
                    OrderStateBean orderStateBean = result.getObj(OrderStateBean.class);
                    int unpaid = orderStateBean.getUnpaid();
                    if (unpaid == 0) {
                        iv_one.setVisibility(View.GONE);
                    } else {
                        iv_one.setVisibility(View.VISIBLE);
                        iv_one.setText(unpaid + "");
                    }
                    int haspaid = orderStateBean.getHaspaid();
                    if (haspaid == 0) {
                        iv_two.setVisibility(View.GONE);
                    } else {
                        iv_two.setVisibility(View.VISIBLE);
                        iv_two.setText(haspaid + "");
                    }


                    int unsend = orderStateBean.getUnsend();
                    if (unsend == 0) {
                        iv_three.setVisibility(View.GONE);
                    } else {
                        iv_three.setVisibility(View.VISIBLE);
                        iv_three.setText(unsend + "");
                    }
                    int hassend = orderStateBean.getHassend();
                    if (hassend == 0) {
                        iv_four.setVisibility(View.GONE);
                    } else {
                        iv_four.setVisibility(View.VISIBLE);
                        iv_four.setText(hassend + "");
                    }

                    int sale = orderStateBean.getSale();
                    if (sale == 0) {
                        iv_six.setVisibility(View.GONE);
                    } else {
                        iv_six.setVisibility(View.VISIBLE);
                        iv_six.setText(sale + "");
                    }
                }
            }
        });
    }

    /**
     * 记录消息数量
     *
     * @param size
     */
    public void setMessageNum(int size) {
        // Stored first so the count survives while the view is absent; initview shows it once the
        // view is rebuilt.
        totalNum = size;
        //消息数量
        if (iv_tip != null) {
            if (UserCache.isLoggedOut()) {
                iv_tip.setVisibility(View.GONE);
            } else {
                if (size == 0) {
                    iv_tip.setVisibility(View.GONE);
                } else {
                    iv_tip.setVisibility(View.VISIBLE);
                    iv_tip.setText(String.valueOf(size));
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    private void addLinstener() {

    }


    /**
     * Starts the given activity with no extras; the shortcut grid uses it for the plain cases.
     */
    void GoActivity(Class<?> c) {
        Intent intent = new Intent(mActivity, c);
        startActivity(intent);

    }


    @Override
    @OnClick({R.id.img_super, R.id.lin_allorder, R.id.iv_mephoto, R.id.rlmsg, R.id.system, R.id.tv_nologinname})
    public void onClick(View v) {
        // Applies to every id below, so all of these views need a logged-in user before their case
        // runs.
        if (authLoginToken()) return;
        switch (v.getId()) {
            case R.id.img_super:
                if (UserCache.isLoggedOut()) {
                    startActivity(new Intent(getActivity(), LoginTwoActivity.class));
                } else {
                    // Sends a broadcast with the "vip" flag instead of starting an activity
                    // directly; a receiver registered for this action handles it.
                    Intent intent = new Intent("com.taldelix.yunzhe.MainUI");
                    intent.putExtra("flag", "vip");
                    getActivity().sendBroadcast(intent);
                }
                break;
            case R.id.lin_allorder:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            //跳转到个人信息界面
            case R.id.iv_mephoto:
                // Avatar and settings both open the personal info screen with the pay-password
                // flag from the loaded profile.
                if (TextUtils.isEmpty("mIsPayPassword")) return;
                Intent data = new Intent(getActivity(), PersonalAcitivty.class);
                data.putExtra("mIsPayPassword", mIsPayPassword);
                startActivity(data);
                break;
            //跳转到消息界面
            case R.id.rlmsg:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            case R.id.system:
                if (TextUtils.isEmpty("mIsPayPassword")) return;
                Intent data2 = new Intent(getActivity(), PersonalAcitivty.class);
                data2.putExtra("mIsPayPassword", mIsPayPassword);
                startActivity(data2);
                break;
            case R.id.tv_nologinname:
                Intent intent = new Intent(getActivity(), LoginTwoActivity.class);
                intent.putExtra("LOGIN", "LOGIN");
                startActivity(intent);
                break;
        }
    }

    /**
     * Calls the sign-in endpoint and, on success, passes the returned points to showPop; the
     * getView() guard skips the result once the view is gone.
     */
    private void sign() {
        SignBo.sign(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int flag, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    SignPointBean signPointBean = result.getObj(SignPointBean.class);
                    showPop(signPointBean);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Builds a focusable, full-width popup; the background drawable together with
     * setOutsideTouchable lets a touch outside close it.
     */
    private void showPop(SignPointBean signPointBean) {
        View view = View.inflate(getActivity(), R.layout.popup_sign_point, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        TextView tv_basepoint = view.findViewById(R.id.tv_basepoint);//基本签到加分


        tv_basepoint.setText(signPointBean.jibenPoint + "积分");

        // Dims the host window while the popup is up; the dismiss listener restores full opacity
        // so the screen does not stay dimmed.
        backgroundAlpha(0.5f);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置  背景的透明度
     *
     * @param bgAlpha 透明度 1 不透明； 0 透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Shortcut labels; their index must match both icon and the position switch in the grid click
     * handler.
     */
    String[] title = {
            "我的钱包",
            "我的收藏",
            "我的评价",
            "新人邀请",
            "联系我们",
            "意见反馈",
            "购物车",
            "系统设置",
            "帮助中心"};
    /**
     * Icon resource ids in the same order as title; a mismatch in length would make initview read
     * past the end of the shorter array.
     */
    int icon[] = new int[]{
            R.mipmap.img_mine_money,
            R.mipmap.img_mine_collect,
            R.mipmap.img_mine_evaluate,
            R.mipmap.img_mine_recommend,
            R.mipmap.img_mine_contrant,
            R.mipmap.img_mine_advice,
            R.mipmap.img_minecar,
            R.mipmap.img_mine_set,
            R.mipmap.img_mine_help,
    };

    /**
     * Backing list shared with mAdapterCategory; initview clears and refills it before the adapter
     * is created.
     */
    List<CategoryNavigationBean> mListCategory = new ArrayList<>();
}
