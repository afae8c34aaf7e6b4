/*
 * Shows the signed-in user's orders in a paged list with pull-to-refresh, filtered by the state
 * string given to the constructor, and lets the user act on each order from its row. onResume and
 * pull-to-refresh route by state to one of three loaders: the general order list, the free-order
 * list ("waitfree") or the after-sale list ("orderfinish"). Each loader replaces the shared
 * orderList that the anonymous adapter renders, and each load-more variant appends the next page
 * to it. Row buttons choose their action from the text they display, and open confirm dialogs or
 * send MeBo/MarketBo requests, many of which reload the list on success. Confirming receipt first
 * checks the pay password, either by fingerprint through the FahListener callbacks or by a typed
 * password, and only then sends the confirm request. A broadcast receiver registered on the host
 * activity reloads the list when payment finishes.
 */
package com.taldelix.yangrenmatou.activity.user.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.utils.RushBuyCountDownTimer;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.user.CheckLogisticsActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.message.MessageListActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SetPayPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SettingsActivity;
import com.taldelix.yangrenmatou.adapter.CustomerAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.ChangeFingerPrintDialog;
import com.taldelix.yangrenmatou.dialog.FingerPrintPayDialog;
import com.taldelix.yangrenmatou.dialog.PayDialog;
import com.taldelix.yangrenmatou.dialog.PayTypeDialog;
import com.taldelix.yangrenmatou.entity.CommentEntity;
import com.taldelix.yangrenmatou.entity.FreeOrderBean;
import com.taldelix.yangrenmatou.entity.OrderBean;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.ReasonBean;
import com.taldelix.yangrenmatou.entity.ServiceOrderBean;
import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderFrg extends GeekFragment implements View.OnClickListener, FahListener {
    private TextView homeTv, serviceTv;
    private ImageButton pulldownIb;
    /**
     * Host activity, assigned in onActivityCreated. Views, dialogs, intents and the broadcast
     * receiver all use it, so it is null for any call made before that point.
     */
    Context mContext;
    private LinearLayout pobLl;
    private boolean select = true;
    private ImageButton back, carIb;
    SmartRefreshLayout srl_refresh;
    private ListView listView;
    /**
     * Backing list for the adapter in every mode. The general, free-order and after-sale loaders
     * all store OrderBean results here. A first-page load replaces the field's list and a load
     * more appends to it.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    private List<FreeOrderBean> freeList = new ArrayList<>();
    private List<ServiceOrderBean> serviceList = new ArrayList<>();
    /**
     * Order filter sent to getOrderList. The values "waitfree" and "orderfinish" send loading to
     * initfree and initService instead. The no-argument constructor leaves it "", which loads all
     * orders.
     */
    private String state = "";
    private int key = 0;
    /**
     * Page index for the general order query. initData resets it to 0 and initDataLoadMore
     * pre-increments it, so the first load more after a refresh asks for page 1.
     */
    private int pageNum = 0;
    /**
     * Page index for the free-order list. initfree resets it to 0 and initfreeLoadMore increments
     * it before each request.
     */
    private int page = 0;
    private int servicePage = 0;    //售后订单页码

    /**
     * Row click handlers compare button text against these two constants, so the text that getView
     * puts on a button decides which action the button runs; changing a label here changes both
     * sides together.
     */
    private final String OPERATE_PAY = "立即付款";
    private final String OPERATE_CANCEL = "取消订单";
    private TextView numTv;
    private EditText nameEt, numberEt;
    private AlertDialog alertDialog;
    /**
     * Order id taken from the last operate-button click. The fingerprint success callback reads it
     * because that path gets no order id passed in.
     */
    private int orderId;
    private ListView resonlv;
    /**
     * Chosen after-sale reason id. -1 means nothing is chosen: Customerdialog resets it on every
     * open, an item click sets it, the submit button refuses -1, and requestapply sends it.
     */
    private int reasonId = -1;
    private int numid;
    private ChangeFingerPrintDialog mChangeFingerPrintDialog;
    private PayDialog mAllDialog;
    @BindView(R.id.tv_free)
    RadioButton mTvFree;

    /**
     * Row index taken from the last operate-button click. requestsuerdata uses it to look up the
     * order in orderList after a fingerprint or password check succeeds.
     */
    private int mPosition;
    private FingerPrintPayDialog mFingerPrintPayDialog;
    /**
     * Format string loaded in startFingerprintRecognition and filled by getPrettyTime with a
     * minutes value and a seconds value for the fingerprint dialog's timer text.
     */
    private String mFingerprintRetryStr;
    /**
     * Scratch flag shared by all getView calls. While one row's after-sale button is being
     * decided, it is set true only for a "finishfree" order, and the isSale check that comes right
     * after is skipped when it is true.
     */
    private boolean cleanState = false;
    /**
     * Refresh layout handed over by the last pull-to-refresh, kept so the loaders can end the
     * refresh animation. It stays null until the first pull, and until then finishRefresh is
     * skipped.
     */
    private RefreshLayout mRefreshLayout;
    private FingerprintAuthHelper mFAH;
    RefreshData refreshReceiver;
    /**
     * Latest user profile from queryUserInfo. The pay button does nothing while it is null; it is
     * also passed to the detail screen and read by setFreeDate.
     */
    Personal personal;

    /**
     * Takes the order filter directly, so the state survives only while this instance lives; a
     * fragment rebuilt through the no-argument constructor falls back to "".
     */
    @SuppressLint("ValidFragment")
    public OrderFrg(String state) {
        this.state = state;
    }

    public OrderFrg() {
    }

    Unbinder unbinder;
    /**
     * Pay-password flag from the profile. hasPsssWord acts only on "y" (verify the password) and
     * "n" (open the set-password screen).
     */
    private String mIsPayPassword;

    /**
     * Root view cached across view destruction, so the layout is inflated once per fragment
     * instance.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a view rebuild the cached root is returned again, but ButterKnife is bound anew so
        // that mTvFree points at the view and a new Unbinder is kept.
        if (mView != null) {
            unbinder = ButterKnife.bind(this, mView);
            return mView;
        }
        // Inflated with a null parent, so the layout params of the container are not applied to
        // the root.
        mView = inflater.inflate(R.layout.activity_myindent, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Runs setup in a fixed order: mContext must be set before initview and setBroadcart use it,
     * and initview must find srl_refresh before setListener attaches to it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initview();
        setListener();
        setBroadcart();
    }

    /**
     * Reloads on every resume, so returning from payment, comment or detail screens shows fresh
     * data. The five list states share initData, "waitfree" and "orderfinish" have their own
     * loaders, and an unknown state loads nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (state) {
            case "":
                initData(state);
                break;
            case "unpaid":
                initData(state);
                break;
            case "haspaid":
                initData(state);
                break;
            case "unsend":
                initData(state);
                break;
            case "hassend":
                initData(state);
                break;
            case "waitfree":
                initfree();
                break;
            case "orderfinish":
                initService();
                break;
            default:
                break;
        }
    }

    /**
     * Releases fingerprint listening and unregisters the receiver. The receiver was registered on
     * the activity context, so skipping this would leave it registered after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAllDialog != null) {
            mAllDialog = null;
        }
        if (mChangeFingerPrintDialog != null) {
            mChangeFingerPrintDialog = null;
        }
        if (mFAH != null)
            mFAH.onDestroy();
        if (refreshReceiver != null)
            mContext.unregisterReceiver(refreshReceiver);
    }

    private void setBroadcart() {

        // RefreshData treats any broadcast with this action as a finished payment.
        IntentFilter filter = new IntentFilter("com.taldelix.yunzhe.Orderactivity");

        // Unregisters the previous receiver before creating a new one, so running
        // onActivityCreated again does not leave two receivers that would both reload the list.
        if (refreshReceiver != null)
            mContext.unregisterReceiver(refreshReceiver);
        refreshReceiver = new RefreshData();

        mContext.registerReceiver(refreshReceiver, filter);
    }

    /**
     * On each matching broadcast, shows a payment-success toast, closes the pay dialog if it is
     * still showing, and reloads the current filter. initData routes "waitfree" and "orderfinish"
     * to their own loaders.
     */
    class RefreshData extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PrintUtil.toastMakeText("支付成功");
            if (payTypeDialog != null && payTypeDialog.isShowing()) {
                payTypeDialog.dismiss();
            }
            initData(state);
        }
    }

    /**
     * Finds the header views and the no-data container and wires the header clicks to onClick.
     */
    private void initview() {
        back = (ImageButton) mView.findViewById(R.id.back_myindent);
        listView = (ListView) mView.findViewById(R.id.lv_indent);
        pulldownIb = (ImageButton) mView.findViewById(R.id.ib_pulldown_indent);
        pobLl = (LinearLayout) mView.findViewById(R.id.ll_pob_indent);
        homeTv = (TextView) mView.findViewById(R.id.tv_home);
        serviceTv = (TextView) mView.findViewById(R.id.tv_service);

        srl_refresh = (SmartRefreshLayout) mView.findViewById(R.id.myident_refresh);
        ll_nodata = (LinearLayout) mView.findViewById(R.id.all_comment_container_nodata);

        serviceTv.setOnClickListener(this);
        homeTv.setOnClickListener(this);
        pulldownIb.setOnClickListener(this);
        back.setOnClickListener(this);

        // Taken from the host activity's layout, not from this fragment's view, so the host must
        // provide R.id.ib_car for the listener call to succeed.
        carIb = (ImageButton) getActivity().findViewById(R.id.ib_car);
        carIb.setOnClickListener(this);
        BooleanCache.put("WECHAT_PAYActivity", "OrderFrg");
    }

    /**
     * Load more keeps the current page and asks the pager that matches state for the next one.
     * Refresh reloads from the first page through initData.
     */
    private void setListener() {

        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                switch (state) {
                    case "":
                        initDataLoadMore(refreshlayout);
                        break;
                    case "unpaid":
                        initDataLoadMore(refreshlayout);
                        break;
                    case "haspaid":
                        initDataLoadMore(refreshlayout);
                        break;
                    case "unsend":
                        initDataLoadMore(refreshlayout);
                        break;
                    case "hassend":
                        initDataLoadMore(refreshlayout);
                        break;
                    case "waitfree":
                        initfreeLoadMore(refreshlayout);
                        break;
                    case "orderfinish":
                        initServiceLoadMore(refreshlayout);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Kept before reloading so the loader's callback can call finishRefresh on the
                // same layout.
                mRefreshLayout = refreshlayout;
                initData(state);
            }


        });

    }

    //所有订单
    private void initData(String state) {
        // Routes the two special filters to their own loaders. Every other value goes to
        // getOrderList, which receives the filter string as it is.
        if (state.equals("waitfree")) {
            //待免单
            initfree();
        } else if (state.equals("orderfinish")) {
            initService();
        } else {
            // Restarts paging, so a later load more asks for page 1.
            pageNum = 0;
            ProgressHud.showLoading(mActivity);
            // The profile request and the list request run independently and may finish in either
            // order. The free-order tab is shown only when the profile's isFree is exactly "y",
            // and personal may still hold the previous profile while the list renders.
            MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
                @Override
                public void onResultSuccess(int code, Result result) {
                    if (result.isSuccess()) {
                        personal = result.getObj(Personal.class);
                        if (personal.isFree != null && personal.isFree.equals("y")) {
                            mTvFree.setVisibility(View.VISIBLE);
                        } else {
                            mTvFree.setVisibility(View.GONE);
                        }
                    }
                }
            });
            MeBo.getOrderList(UserCache.getUser().getAccessToken(), state, pageNum, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int code, Result result) {
                    if (result.isSuccess()) {
                        // Re-enables load more, which an earlier empty page may have turned off.
                        srl_refresh.setLoadmoreFinished(false);
                        orderList.clear();
                        // The field now refers to the list returned by getListObj, and the adapter
                        // sees it because getCount and getView read the field on every call.
                        orderList = result.getListObj(OrderBean.class);
                        // A null or empty result shows the no-data container and hides the refresh
                        // layout. Otherwise the list is shown; in both cases the adapter is set
                        // again so the ListView redraws from the top.
                        if (orderList != null && orderList.size() != 0) {
                            ll_nodata.setVisibility(View.GONE);
                            srl_refresh.setVisibility(View.VISIBLE);
                            listView.setAdapter(adapter);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            srl_refresh.setVisibility(View.GONE);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        result.printErrorMsg();
                        // On failure only the no-data container is hidden, so the previous rows
                        // and visibility of the list stay as they were.
                        ll_nodata.setVisibility(View.GONE);
                    }
                    // Ends the refresh animation and the loading indicator whatever the outcome,
                    // so neither stays on screen after an error.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                    ProgressHud.dismissLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_myindent:

                break;
            // Opens MainActivity with extra "car" set to 2; the pull-down button opens the popup
            // menu under itself.
            case R.id.ib_car:
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("car", 2);
                startActivity(intent);
                break;
            case R.id.ib_pulldown_indent:
                showPopWindow();
                break;
        }
    }

    //待免单
    private void initfree() {
        // Works like initData but for the free-order list: page is reset to 0, the first page
        // replaces orderList, and the adapter is set again after either branch so the ListView
        // redraws.
        ProgressHud.showLoading(mActivity);
        page = 0;
        MeBo.Freelist(UserCache.getUser().getAccessToken(), page, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    srl_refresh.setLoadmoreFinished(false);
                    orderList.clear();
                    orderList = result.getListObj(OrderBean.class);
                    if (orderList != null && orderList.size() != 0) {
                        ll_nodata.setVisibility(View.GONE);
                        srl_refresh.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        srl_refresh.setVisibility(View.GONE);
                    }
                    listView.setAdapter(adapter);
                } else {
                    result.printErrorMsg();
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                ProgressHud.dismissLoading();
            }
        });
    }

    //售后订单
    private void initService() {
        // Loads the first after-sale page: servicePage is reset to 0 and the result replaces
        // orderList, then the adapter is notified and set again so the ListView redraws from the
        // top.
        ProgressHud.showLoading(mActivity);
        servicePage = 0;
        MeBo.Servicrlist(UserCache.getUser().getAccessToken(), servicePage, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    srl_refresh.setLoadmoreFinished(false);
                    orderList.clear();
                    orderList = result.getListObj(OrderBean.class);
                    if (orderList != null && orderList.size() != 0) {
                        ll_nodata.setVisibility(View.GONE);
                        srl_refresh.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        srl_refresh.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                } else {
                    result.printErrorMsg();
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                ProgressHud.dismissLoading();
            }
        });
    }

    /**
     * Fills a days label. A positive day count shows the remaining days, for example day 3 gives
     * "剩余3天". Otherwise the text depends on the state: "unsend", "haspaid" and "hassend" get a
     * fixed hint, "finish" becomes a button that calls requestsuerapply with id, and other states
     * leave the label untouched.
     */
    private void setDays(TextView tv, int day, int id, String state) {
        if (day > 0) {
            tv.setBackgroundColor(Color.parseColor("#F7F9FC"));
            tv.setText("剩余" + day + "天");
        } else {
            switch (state) {
                case "unsend":
                case "haspaid":
                case "hassend":
                    tv.setBackgroundColor(Color.parseColor("#F7F9FC"));
                    tv.setText("先评价后申请免单");
                    break;
                case "finish":
                    tv.setBackgroundResource(R.drawable.bt_indent_clean);
                    tv.setText("确认免单");
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestsuerapply(id);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    //售后原因
    private void requestreason(final int numid, final int orderId) {
        // Fetches the list of after-sale reasons and opens Customerdialog with it. The loading
        // indicator is dismissed before the result is checked, so it closes on failure too; numid
        // is passed through to the dialog.
        ProgressHud.showLoading(mActivity);
        MeBo.Reason(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            private List<ReasonBean> mReasonList;

            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    mReasonList = result.getListObj(ReasonBean.class);
                    Customerdialog(mReasonList, numid, orderId);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Asks checkStatus about the order's comment status by id. On success, opens CommentActivty
     * with the returned CommentEntity list serialized as JSON under "data"; on failure it prints
     * the error.
     */
    private void commentOrder(OrderBean mOrderBean, int id) {
        String token = UserCache.getUser().getAccessToken();
        ProgressHud.showLoading(mActivity);
        MarketBo.checkStatus(token, id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    List<CommentEntity> mList = result.getListObj(CommentEntity.class);
                    Intent intent = new Intent(mActivity, CommentActivty.class);
                    intent.putExtra("data", JSONUtil.toString(mList));
                    startActivity(intent);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Builds the after-sale dialog. It is stored in the alertDialog field so requestapply can
     * close it after its request returns. reasonId is reset to -1 on each open, so a choice from
     * an earlier dialog is not sent again.
     */
    private void Customerdialog(List<ReasonBean> list, final int numid, final int orderId) {
        reasonId = -1;
        this.numid = numid;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View convertView = View.inflate(mContext, R.layout.customer_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        TextView suer_tv = (TextView) convertView.findViewById(R.id.tv_suer);
        TextView clean_tv = (TextView) convertView.findViewById(R.id.tv_clean);

        final EditText messageTv = (EditText) convertView.findViewById(R.id.sale_reason);
        resonlv = (ListView) convertView.findViewById(R.id.lv_customer);

        final CustomerAdapter adapter = new CustomerAdapter(mContext, list);

        resonlv.setAdapter(adapter);
        builder.setCancelable(true);
        alertDialog = builder.create();
        resonlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Takes the reason id from the clicked entry of the list the dialog was built
                // with, and marks that row as selected in the adapter.
                reasonId = list.get(position).getId();
                adapter.changeSelect(position);
            }
        });
        suer_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submits only after a reason has been picked. The typed text is sent as well and
                // may be empty.
                if (reasonId == -1) {
                    PrintUtil.toastMakeText("请选择理由");
                } else {
                    requestapply(orderId, messageTv.getText().toString());
                }

            }
        });
        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends orderId, reasonId and the typed text. The dialog is closed before the result is
     * checked, so it closes on failure too; on success the list that matches state is reloaded.
     */
    private void requestapply(int orderId, String reason) {
        MeBo.ApplyReason(UserCache.getUser().getAccessToken(), orderId, reasonId, reason, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                alertDialog.dismiss();
                if (result.isSuccess()) {
                    if (state.equals("waitfree")) {
                        initfree();
                    } else {
                        initData(state);
                    }
                    PrintUtil.toastMakeText("售后申请已提交");
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Confirming receipt begins here and always goes through the pay-password check first.
     */
    private void suerdialog(final int orderid, final int position) {
        hasPsssWord(orderid, position);
    }

    /**
     * Picks a verification path from the fresh profile. With isPayPassword "y": on API 23 or
     * newer, fingerprint if the "fingerprint" flag is set, otherwise an offer to turn fingerprint
     * on; below API 23, a typed password. With "n", the set-password screen opens. Any other value
     * does nothing. The fingerprint path takes no order arguments; it relies on the orderId and
     * mPosition fields set by the operate click.
     */
    private void hasPsssWord(final int orderid, final int position) {
        ProgressHud.showLoading(mActivity);
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    personal = result.getObj(Personal.class);
                    mIsPayPassword = personal.getIsPayPassword();
                    if (TextUtils.equals("y", mIsPayPassword)) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (BooleanCache.get("fingerprint", false)) {
                                startFingerprintRecognition();
                            } else {
                                showChangeFingerPrint(orderid, position);
                            }
                        } else {
                            inputDialog(orderid, position);
                        }
                    } else if (TextUtils.equals("n", mIsPayPassword)) {
                        Intent intent = new Intent(mContext, SetPayPasswordActivity.class);
                        intent.putExtra("mIsPayPassword", mIsPayPassword);
                        startActivity(intent);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    /**
     * Offers fingerprint setup. Cancel falls back to typing the password for the same order, and
     * confirm opens SettingsActivity without finishing the receipt.
     */
    private void showChangeFingerPrint(final int orderid, final int position) {
        mChangeFingerPrintDialog = new ChangeFingerPrintDialog(mActivity);
        mChangeFingerPrintDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog(orderid, position);
                mChangeFingerPrintDialog.dismiss();
            }
        });
        mChangeFingerPrintDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingsActivity.class);
                startActivity(intent);
                mChangeFingerPrintDialog.dismiss();
            }
        });
        mChangeFingerPrintDialog.show();
    }

    /**
     * Creates a helper with this fragment as its listener. When there is no usable hardware or
     * listening is not possible it only shows a toast. Otherwise the dialog is shown before
     * listening starts, so that early callbacks find mFingerPrintPayDialog set.
     */
    private void startFingerprintRecognition() {
        mFAH = new FingerprintAuthHelper.Builder(mContext, this).build();
        if (!mFAH.isHardwareEnable() || !mFAH.canListenByUser()) {
            PrintUtil.toastMakeText("该设备不支持");
        } else {
            mFingerprintRetryStr = getString(R.string.fingerprintTryIn);
            showDialog();
            mFAH.startListening();
        }
    }

    /**
     * The dialog's button dismisses it, nulls the field and stops listening. Callbacks that arrive
     * afterwards see the null field and skip their dialog updates.
     */
    private void showDialog() {
        mFingerPrintPayDialog = new FingerPrintPayDialog(mActivity);
        mFingerPrintPayDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFingerPrintPayDialog != null) {
                    mFingerPrintPayDialog.dismiss();
                    mFingerPrintPayDialog = null;
                }
                mFAH.stopListening();

            }
        });
        mFingerPrintPayDialog.show();
    }

    /**
     * The listeners are attached after show. Confirm reads the typed password before dismissing,
     * then checkPass verifies it and confirms receipt for the given order and row.
     */
    private void inputDialog(final int orderid, final int position) {
        mAllDialog = new PayDialog(mActivity);
        mAllDialog.show();
        mAllDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllDialog.dismiss();
            }
        });
        mAllDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPass(mAllDialog.getPass(), orderid, position);
                mAllDialog.dismiss();
            }
        });
    }

    /**
     * Sends the receipt confirmation. On success it opens the comment flow for the same order,
     * looked up by position in orderList, so the list must not have changed since the click. It
     * closes the loading indicator that checkPass left open.
     */
    private void requestsuerdata(final int orderid, final int position) {
        MeBo.Confirm(UserCache.getUser().getAccessToken(), orderid, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "收货成功", Toast.LENGTH_SHORT).show();
                    commentOrder(orderList.get(position), orderid);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * A logged-out user is sent to login and nothing else happens. Otherwise the password is
     * verified; on success the loading indicator stays up and requestsuerdata takes over, and on
     * failure it is closed here.
     */
    private void checkPass(String pass, final int orderid, final int position) {
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
            return;
        }
        ProgressHud.showLoading(mActivity);
        MarketBo.checkPass(UserCache.getUser().getAccessToken(), pass, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    requestsuerdata(orderid, position);
                } else {
                    result.printErrorMsg();
                    ProgressHud.dismissLoading();
                }
            }
        });

    }

    /**
     * Sends a ship-reminder request for the order and shows the reminder dialog when it succeeds.
     */
    private void requestremind(int orderId) {
        MeBo.RemindSend(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    reminddialog();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Confirm dialog for cancelling an order. Confirm dismisses it and sends HaspaidCleanOrder;
     * the other button only dismisses it.
     */
    private void haspaidcleanOrderDialog(final int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        TextView suer_tv = (TextView) convertView.findViewById(R.id.tv_suer);
        TextView clean_tv = (TextView) convertView.findViewById(R.id.tv_clean);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        titleTv.setText("确认取消此订单吗?");
        suer_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requesthaspaidCleanOrderData(orderId);

            }
        });
        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On success shows a toast and reloads the current filter so the cancelled order's new state
     * is shown.
     */
    private void requesthaspaidCleanOrderData(int orderId) {

        MeBo.HaspaidCleanOrder(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "取消成功", Toast.LENGTH_SHORT).show();
                    initData(state);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }


    //未支付订单取消
    private void cleanOrderDialog(final int orderId) {
        // Same dialog layout as the paid-order cancel, but confirming sends CleanOrder instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        TextView suer_tv = (TextView) convertView.findViewById(R.id.tv_suer);
        TextView clean_tv = (TextView) convertView.findViewById(R.id.tv_clean);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        titleTv.setText("确认取消此订单吗?");
        suer_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCleanOrderData(orderId);

            }
        });
        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the delete_dial layout with a delete title; confirming sends DeteleOrder for the
     * order.
     */
    private void deleteOrderDialog(final int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        TextView suer_tv = (TextView) convertView.findViewById(R.id.tv_suer);
        TextView clean_tv = (TextView) convertView.findViewById(R.id.tv_clean);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        titleTv.setText("确认删除此订单吗?");
        suer_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestDeteletOrderData(orderId);

            }
        });
        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On success shows a toast and reloads, so the deleted row leaves the list.
     */
    private void requestDeteletOrderData(int orderId) {

        MeBo.DeteleOrder(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    initData(state);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }


    /**
     * Information-only dialog with no buttons wired. Being cancelable, it closes on back or on a
     * tap outside.
     */
    private void reminddialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.remind_dial, null);
        builder.setView(convertView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * On success shows a toast and reloads the current filter.
     */
    private void requestCleanOrderData(final int orderId) {

        MeBo.CleanOrder(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "取消成功", Toast.LENGTH_SHORT).show();
                    initData(state);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * On success shows the free-order success dialog and reloads the free-order list, whatever the
     * current filter is.
     */
    private void requestsuerapply(int orderId) {

        MeBo.suerapply(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    suerapplydial();
                    initfree();
                } else {
                    result.printErrorMsg();
                }

            }
        });

    }

    /**
     * Reuses suer_dial with a success title; nothing else is wired.
     */
    private void suerapplydial() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.suer_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        titleTv.setText("免单成功!");
        dialog.show();
    }

    /**
     * On success shows the application dialog and reloads the free-order list.
     */
    private void requestapplymiandan(int orderId) {

        MeBo.applymiandan(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    applymiandial();
                    initfree();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Same layout as suerapplydial with a different title.
     */
    private void applymiandial() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.suer_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        titleTv.setText("申请成功!");
        dialog.show();
    }

    /**
     * Logistics-number dialog. The fields are prefilled only when a name or a number is given, and
     * they are kept in nameEt and numberEt because the request methods read the text from those
     * fields. Both must be non-empty to submit. isFree chooses freeReturn over LogisticsInfo; the
     * local alertDialog hides the field of the same name.
     */
    private void infordialog(final int orderId, String name, String number, final boolean isFree) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View convertView = View.inflate(mActivity, R.layout.logtisinfo_dial, null);
        builder.setView(convertView);
        //初始化控件
        TextView suer_tv = (TextView) convertView.findViewById(R.id.tv_suer);
        TextView clean_tv = (TextView) convertView.findViewById(R.id.tv_clean);
        nameEt = (EditText) convertView.findViewById(R.id.logisticname);
        numberEt = (EditText) convertView.findViewById(R.id.logisticno);

        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(number)) {
            nameEt.setText(name);
            numberEt.setText(number);
        }

        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        suer_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nameEt.getText().toString()) || TextUtils.isEmpty(numberEt.getText().toString())) {
                    PrintUtil.toastMakeText("物流信息");
                } else {
                    alertDialog.dismiss();
                    if (isFree) {
                        requestlogtisInfoTwo(orderId);
                    } else {
                        requestlogtisInfo(orderId);
                    }
                }
            }
        });
        clean_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the courier name and number from the dialog fields for the order. On success it
     * reloads the after-sale list, whatever the current filter is.
     */
    private void requestlogtisInfo(final int orderId) {
        ProgressHud.showLoading(mActivity);
        MeBo.LogisticsInfo(UserCache.getUser().getAccessToken(), orderId, nameEt.getText().toString(), numberEt.getText().toString(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    ProgressHud.dismissLoading();
                    Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                    initService();
                } else {
                    result.printErrorMsg();
                }
            }
        });
        ProgressHud.dismissLoading();
    }

    /**
     * Same as requestlogtisInfo but calls freeReturn and reloads the free-order list on success.
     */
    private void requestlogtisInfoTwo(final int orderId) {
        ProgressHud.showLoading(mActivity);
        MeBo.freeReturn(UserCache.getUser().getAccessToken(), orderId, nameEt.getText().toString(), numberEt.getText().toString(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    ProgressHud.dismissLoading();
                    Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                    initfree();
                } else {
                    result.printErrorMsg();
                }
            }
        });
        ProgressHud.dismissLoading();
    }

    /**
     * 售后列表加载更多
     */
    private void initServiceLoadMore(final RefreshLayout refreshLayout) {
        // The page number goes up before the request, so after initService set page 0 the first
        // load more asks for page 1. A non-empty page is appended; an empty one turns load more
        // off until the next full reload sets it back, and shows a toast.
        ProgressHud.showLoading(mActivity);
        servicePage++;
        MeBo.Servicrlist(UserCache.getUser().getAccessToken(), servicePage, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                if (result.isSuccess()) {
                    ll_nodata.setVisibility(View.INVISIBLE);
                    List<OrderBean> mlist = result.getListObj(OrderBean.class);
                    if (mlist != null && mlist.size() != 0) {
                        orderList.addAll(mlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("暂无更多数据");
                    }
                } else {
                    result.printErrorMsg();
                    ll_nodata.setVisibility(View.GONE);
                }
                ProgressHud.dismissLoading();
            }
        });
    }

    /**
     * 免单列表加载更多
     */
    private void initfreeLoadMore(final RefreshLayout refreshLayout) {
        // Same paging as initServiceLoadMore, but with the page counter and the Freelist request:
        // the counter goes up before the request, a non-empty page is appended and an empty one
        // turns load more off.
        ProgressHud.showLoading(mActivity);
        page++;
        MeBo.Freelist(UserCache.getUser().getAccessToken(), page, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                if (result.isSuccess()) {
                    ll_nodata.setVisibility(View.INVISIBLE);
                    List<OrderBean> mlist = result.getListObj(OrderBean.class);
                    if (mlist != null && mlist.size() != 0) {
                        orderList.addAll(mlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("暂无更多数据");
                    }
                } else {
                    result.printErrorMsg();
                    ll_nodata.setVisibility(View.GONE);
                }
                ProgressHud.dismissLoading();
            }
        });
    }

    /*上拉加载更多*/
    private void initDataLoadMore(final RefreshLayout refreshLayout) {
        // The pre-increment in the argument moves pageNum first, so the request asks for the next
        // page. Results are appended, an empty page turns load more off, and the loading animation
        // is finished in every case.
        MeBo.getOrderList(UserCache.getUser().getAccessToken(), state, ++pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    List<OrderBean> mlist = result.getListObj(OrderBean.class);
                    if (mlist != null && mlist.size() > 0) {
                        orderList.addAll(mlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("暂无更多数据");
                    }
                } else {
                    result.printErrorMsg();
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                ProgressHud.dismissLoading();
            }
        });
    }

    /**
     * No-data container that the loaders show and hide opposite to the refresh layout.
     */
    private LinearLayout ll_nodata;

    /**
     * Single adapter for all three modes. It reads the orderList field on every call rather than
     * keeping its own copy, so loaders can replace the field and then notify the adapter or set it
     * again.
     */
    public BaseAdapter adapter = new BaseAdapter() {

        // Holds one countdown per timer TextView. Rows are recycled, so the key is the view, not
        // the order: rebinding a row cancels whatever countdown that view was still running.
        HashMap<TextView, RushBuyCountDownTimer> leftTimeMap = new HashMap<TextView, RushBuyCountDownTimer>();

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the order; handlers look orders up in orderList by
            // index.
            return position;
        }

        // Cancels every countdown, ignoring any exception a single cancel throws so the rest still
        // get cancelled, then empties the map.
        public void cancelAllTimers() {
            Iterator<Map.Entry<TextView, RushBuyCountDownTimer>> iterator = leftTimeMap.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    iterator.next().getValue().cancel();
                } catch (Exception e) {
                }
            }
            leftTimeMap.clear();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Uses the holder pattern and then sets button text and visibility per order state. That
        // text is what the holder's click listeners dispatch on, so each case below also chooses
        // the row's actions.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The picture, name, SKU, quantity and price come from the first item only, so every
            // order must have at least one item.
            OrderBean.ItemsBean bean = orderList.get(position).getItems().get(0);
            // The row's position is stored on the status view. The holder's listeners, created
            // once per inflated view, read it at click time so a recycled row acts on the order it
            // currently shows.
            holder.sataTv.setTag(position);
            holder.totalTv.setText("合计: ￥" + orderList.get(position).getTotalPrice());
            String state = orderList.get(position).getState();
            holder.timeTv.setText(DateUtil.longToDate(bean.getCreateTime()));

            Glide.with(mContext).load(bean.getGoodsLogo()).into(holder.picIv);
            holder.nameTv.setText(bean.getGoodsName());

            // The count shown is the number of item entries, not the sum of their quantities.
            holder.item_order_sumnum.setText("共计" + orderList.get(position).getItems().size() + "件商品,总金额");
            holder.item_order_summoney.setText("￥" + orderList.get(position).getOrderPrice());
            holder.scaleTv.setText(bean.getGoodsSkuName());
            holder.numberTv.setText("x" + bean.getNum());
            holder.priceTv.setText("￥" + bean.getSkuPrice());

            //复用的行：停掉并隐藏上一单的倒计时
            RushBuyCountDownTimer shownTimer = leftTimeMap.remove(holder.timer);
            if (shownTimer != null) {
                shownTimer.cancel();
            }
            holder.timer.setVisibility(View.GONE);

            // An unknown state matches no case, so the buttons keep what the view's last binding
            // set.
            switch (state) {
                case "unpaid":
                    holder.sataTv.setText("待付款");
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.operateTv.setBackgroundResource(R.drawable.bt_reset);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.white));
                    holder.cleanTv.setVisibility(View.VISIBLE);
                    holder.saleTv.setVisibility(View.GONE);
                    holder.operateTv.setText(OPERATE_PAY);
                    holder.cleanTv.setText(OPERATE_CANCEL);
                    holder.cleanTv.setEnabled(true);
                    holder.freeLayout.setVisibility(View.GONE);

                    //待付款倒计时
                    if (orderList.get(position).isLimitTime != null && orderList.get(position).isLimitTime.equals("y")) {
                        holder.timer.setVisibility(View.VISIBLE);

                        RushBuyCountDownTimer cTimer = leftTimeMap.get(holder.timer);
                        if (cTimer != null) {
                            cTimer.cancel();
                        }
                        cTimer = new RushBuyCountDownTimer(orderList.get(position).remainSeconds * 1000L, 1000L, holder.timer);
                        cTimer.start();
                        leftTimeMap.put(holder.timer, cTimer);
                    } else {
                        holder.timer.setVisibility(View.GONE);
                    }

                    break;
                case "haspaid":
                    holder.sataTv.setText("待发货");
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.operateTv.setBackgroundResource(R.drawable.bt_reset);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.white));
                    holder.cleanTv.setVisibility(View.GONE);
                    holder.saleTv.setVisibility(View.VISIBLE);
                    holder.saleTv.setText("申请售后");
                    holder.operateTv.setText("提醒发货");

                    // Orders whose first item has goods type "vip" get no after-sale button at
                    // all.
                    if (orderList.get(position).getItems().get(0).getGoodsType().equals("vip")) {
                        holder.saleTv.setVisibility(View.GONE);
                    } else {
                        // Decides whether the after-sale button is enabled. A null free state
                        // enables it, and "finishfree" disables it and sets cleanState so the
                        // isSale check below is skipped; any other free state lets isSale decide.
                        // For example, "freeing" with isSale "y" ends disabled.
                        if (orderList.get(position).getFreeState() == null) {
                            holder.saleTv.setEnabled(true);
                            cleanState = false;
                        } else {
                            if (orderList.get(position).getFreeState().equals("finishfree")) {
                                holder.saleTv.setEnabled(false);
                                cleanState = true;
                            } else {
                                cleanState = false;
                            }
                        }
                    }

                    if (!cleanState) {
                        if (orderList.get(position).getIsSale().equals("y")) {
                            holder.saleTv.setEnabled(false);
                        } else {
                            holder.saleTv.setEnabled(true);
                        }
                    }

                    setFreeDate(orderList.get(position), holder);
                    break;
                // In this state cleanTv becomes the logistics button, which the cleanTv listener
                // matches by its text to open CheckLogisticsActivity.
                case "unsend":
                    holder.sataTv.setText("待收货");
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.operateTv.setBackgroundResource(R.drawable.bt_reset);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.white));
                    holder.cleanTv.setVisibility(View.VISIBLE);
                    holder.saleTv.setVisibility(View.VISIBLE);
                    holder.cleanTv.setText("查看物流");
                    holder.cleanTv.setEnabled(true);
                    holder.operateTv.setText("确认收货");
                    holder.saleTv.setText("申请售后");

                    setFreeDate(orderList.get(position), holder);

                    if (orderList.get(position).getItems().get(0).getGoodsType().equals("vip")) {
                        holder.saleTv.setVisibility(View.GONE);
                    } else {
                        if (orderList.get(position).getFreeState() == null) {
                            holder.saleTv.setEnabled(true);
                            cleanState = false;
                        } else {
                            if (orderList.get(position).getFreeState().equals("finishfree")) {
                                holder.saleTv.setEnabled(false);
                                cleanState = true;
                            } else {
                                cleanState = false;
                            }
                        }
                    }

                    if (!cleanState) {
                        if (orderList.get(position).getIsSale().equals("y")) {
                            holder.saleTv.setEnabled(false);
                        } else {
                            holder.saleTv.setEnabled(true);
                        }
                    }
                    break;
                // Here after-sale is offered on cleanTv instead of saleTv, and the cleanTv
                // listener handles it through its after-sale text branch. The operate button's
                // label opens the comment flow.
                case "hassend":
                    holder.sataTv.setText("待评价");
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.cleanTv.setVisibility(View.VISIBLE);
                    holder.operateTv.setBackgroundResource(R.drawable.bt_reset);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.white));
                    holder.saleTv.setVisibility(View.GONE);
                    holder.cleanTv.setText("申请售后");
                    holder.operateTv.setText("填写评价");

                    if (orderList.get(position).getItems().get(0).getGoodsType().equals("vip")) {
                        holder.cleanTv.setVisibility(View.GONE);
                    } else {
                        if (orderList.get(position).getFreeState() == null) {
                            holder.cleanTv.setEnabled(true);
                            cleanState = false;
                        } else {
                            if (orderList.get(position).getFreeState().equals("finishfree")) {
                                holder.cleanTv.setEnabled(false);
                                cleanState = true;
                            } else {
                                cleanState = false;
                            }
                        }
                    }
                    if (!cleanState) {
                        if (orderList.get(position).getIsSale().equals("y")) {
                            holder.cleanTv.setEnabled(false);
                        } else {
                            holder.cleanTv.setEnabled(true);
                        }
                    }

                    setFreeDate(orderList.get(position), holder);

                    break;
                case "finish":
                    holder.sataTv.setText("已完成");
                    holder.cleanTv.setVisibility(View.INVISIBLE);
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.saleTv.setVisibility(View.GONE);

                    // A "freeing" free state hides the operate button and changes the status
                    // label, so no delete is offered while the free order is in progress.
                    if (orderList.get(position).getFreeState() != null) {

                        if (orderList.get(position).getFreeState().equals("freeing")) {
                            holder.operateTv.setVisibility(View.GONE);
                            holder.sataTv.setText("免单中");
                        }
                    }

                    holder.operateTv.setText("删除订单");
                    holder.operateTv.setTextColor(getResources().getColor(R.color.text_black));
                    holder.operateTv.setBackgroundResource((R.drawable.selector_indent_clean));

                    setFreeDate(orderList.get(position), holder);

                    break;
                // Only delete is offered, and the free-order area is hidden.
                case "cancel":
                    holder.sataTv.setText("已取消");
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.cleanTv.setVisibility(View.INVISIBLE);
                    holder.saleTv.setVisibility(View.GONE);
                    holder.operateTv.setText("删除订单");
                    holder.operateTv.setTextColor(getResources().getColor(R.color.text_black));
                    holder.operateTv.setBackgroundResource(R.drawable.selector_indent_clean);
                    holder.freeLayout.setVisibility(View.GONE);
                    break;
                // No action buttons are shown while an after-sale request is pending.
                case "applysale":
                    holder.sataTv.setText("申请售后中");
                    holder.operateTv.setVisibility(View.GONE);
                    holder.operateTv.setBackgroundResource(R.drawable.bt_reset);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.white));
                    holder.cleanTv.setVisibility(View.GONE);
                    holder.saleTv.setVisibility(View.GONE);

                    setFreeDate(orderList.get(position), holder);

                    break;
                case "saleing":
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.operateTv.setBackgroundResource(R.drawable.bt_reset);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.white));
                    holder.cleanTv.setVisibility(View.INVISIBLE);
                    holder.saleTv.setVisibility(View.GONE);

                    // If both the return courier name and code are non-empty, the operate button
                    // edits them; otherwise it asks for them. Both labels open infordialog, and
                    // only the edit label prefills it.
                    if (orderList.get(position).getSaleLogisticsCoding() != null
                            && orderList.get(position).getSaleLogisticsName() != null
                            && orderList.get(position).getSaleLogisticsCoding().length() > 0
                            && orderList.get(position).getSaleLogisticsName().length() > 0) {
                        holder.operateTv.setText("修改退货单号");
                        holder.sataTv.setText("已退货，待商家确认");
                    } else {
                        holder.operateTv.setText("填写退货单号");
                        holder.sataTv.setText("已同意售后，请退货");
                    }
                    setFreeDate(orderList.get(position), holder);
                    break;
                case "finishsale":
                    holder.sataTv.setText("退款成功");
                    holder.operateTv.setVisibility(View.VISIBLE);
                    holder.cleanTv.setVisibility(View.INVISIBLE);
                    holder.saleTv.setVisibility(View.GONE);

                    holder.operateTv.setText("删除订单");
                    holder.operateTv.setBackgroundResource(R.drawable.selector_indent_clean);
                    holder.operateTv.setTextColor(getResources().getColor(R.color.text_black));

                    setFreeDate(orderList.get(position), holder);
                    // Hidden after setFreeDate so no free-order confirm button shows on a refunded
                    // order.
                    holder.finishFreeTv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return convertView;
        }

        // Caches a row's child views and attaches all click listeners once, when the row is
        // inflated. Every listener reads the current position from sataTv's tag.
        class ViewHolder {
            TextView operateTv, cleanTv, totalTv, sataTv, timeTv, nameTv, item_order_sumnum,
                    item_order_summoney, scaleTv, numberTv, priceTv, timer, dateTv, daysTv, finishFreeTv, saleTv;
            ImageView picIv;
            LinearLayout freeLayout, goodLayout;

            public ViewHolder(View view) {
                operateTv = view.findViewById(R.id.operate);
                cleanTv = view.findViewById(R.id.tv_order_clean);
                totalTv = view.findViewById(R.id.total);
                sataTv = view.findViewById(R.id.order_state);
                timeTv = view.findViewById(R.id.order_tiem);
                picIv = view.findViewById(R.id.pic);
                nameTv = view.findViewById(R.id.name);
                item_order_sumnum = view.findViewById(R.id.item_order_sumnum);
                item_order_summoney = view.findViewById(R.id.item_order_summoney);
                scaleTv = view.findViewById(R.id.scale);
                numberTv = view.findViewById(R.id.num);
                priceTv = view.findViewById(R.id.price);
                timer = view.findViewById(R.id.tv_timer);
                dateTv = view.findViewById(R.id.date_free);
                daysTv = view.findViewById(R.id.days_free);
                finishFreeTv = view.findViewById(R.id.finish_free);
                freeLayout = view.findViewById(R.id.free_layout);
                saleTv = view.findViewById(R.id.tv_order_sale);

                // Chooses an action from the button's current text. The cancel label cancels only
                // "unpaid" and "haspaid" orders, each with its own request; the logistics label
                // opens the tracking screen with the order's courier data; the after-sale label
                // starts the reason dialog.
                cleanTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = (Integer) sataTv.getTag();
                        OrderBean mOrderBean = orderList.get(index);

                        String cleanText = cleanTv.getText().toString();
                        int orderId = mOrderBean.getId();
                        if (OPERATE_CANCEL.equals(cleanText)) {
                            switch (mOrderBean.getState()) {
                                case "unpaid":
                                    cleanOrderDialog(orderId);
                                    break;
                                case "haspaid":
                                    haspaidcleanOrderDialog(orderId);
                                    break;
                                default:
                                    break;
                            }
                        } else if ("查看物流".equals(cleanText)) {
                            //查看物流
                            Intent intent = new Intent(mActivity, CheckLogisticsActivity.class);
                            intent.putExtra("ORDER_ID", mOrderBean.getId());
                            intent.putExtra("orderAmount", mOrderBean.getOrderPrice());
                            intent.putExtra("logisticsName", mOrderBean.getLogisticsName());
                            intent.putExtra("goodsLogo", mOrderBean.getItems().get(0).getGoodsLogo());
                            intent.putExtra("logisticsNo", mOrderBean.getLogisticsNo());
                            startActivity(intent);
                        } else if (cleanText.equals("申请售后")) {
                            //申请售后
                            requestreason(1, mOrderBean.getId());
                        }
                    }
                });

                // Stores the position and order id in fields before acting, because the
                // fingerprint path reads them later from its callback instead of from arguments.
                operateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPosition = (Integer) sataTv.getTag();
                        OrderBean mOrderBean = orderList.get(mPosition);
                        String operateText = operateTv.getText().toString();
                        orderId = mOrderBean.getId();
                        if (OPERATE_PAY.equals(operateText)) {
                            //立即付款
                            if (personal == null) {
                                return;
                            }
                            // An "onlinePay" order opens the pay dialog with first argument 0.
                            // Otherwise: if the order has no grade and the user has no membership
                            // level, payment is allowed; if only the order has a grade, the levels
                            // must match; mixed cases are refused. When allowed, a "usemoney"
                            // order also needs price at most the balance, for example price 120
                            // against balance 100 is refused with a toast.
                            if (mOrderBean.getPaymentOption().equals("onlinePay")) {
                                payTypeDialog = new PayTypeDialog(mActivity);
                                payTypeDialog.setpersonal(personal);
                                payTypeDialog.setpayinfo(0, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                payTypeDialog.show();
                            } else {
                                if (StringUtil.isEmpty(mOrderBean.getGrade())) {
                                    if (StringUtil.isEmpty(personal.getMembershipLevel())) {
                                        if (StringUtil.isNotEmpty(mOrderBean.getPayMode())) {
                                            if (mOrderBean.getPayMode().equals("usemoney")) {
                                                if (mOrderBean.getOrderPrice() <= personal.getAvailableAmount()) {
                                                    payTypeDialog = new PayTypeDialog(mActivity);
                                                    payTypeDialog.setpersonal(personal);
                                                    payTypeDialog.setpayinfo(1, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                                    payTypeDialog.show();
                                                } else {
                                                    PrintUtil.toastMakeText("该笔订单不能支付");
                                                }
                                            } else {
                                                payTypeDialog = new PayTypeDialog(mActivity);
                                                payTypeDialog.setpersonal(personal);
                                                payTypeDialog.setpayinfo(1, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                                payTypeDialog.show();
                                            }
                                        } else {
                                            payTypeDialog = new PayTypeDialog(mActivity);
                                            payTypeDialog.setpersonal(personal);
                                            payTypeDialog.setpayinfo(1, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                            payTypeDialog.show();
                                        }
                                    } else {
                                        //判断不同级别不能支持
                                        PrintUtil.toastMakeText("该笔订单不能支付");
                                    }
                                } else {
                                    if (StringUtil.isEmpty(personal.getMembershipLevel())) {
                                        PrintUtil.toastMakeText("该笔订单不能支付");
                                    } else {
                                        if (personal.getMembershipLevel().equals(mOrderBean.getGrade())) {
                                            if (StringUtil.isNotEmpty(mOrderBean.getPayMode())) {
                                                if (mOrderBean.getPayMode().equals("usemoney")) {
                                                    if (mOrderBean.getOrderPrice() <= personal.getAvailableAmount()) {
                                                        payTypeDialog = new PayTypeDialog(mActivity);
                                                        payTypeDialog.setpersonal(personal);
                                                        payTypeDialog.setpayinfo(1, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                                        payTypeDialog.show();
                                                    } else {
                                                        PrintUtil.toastMakeText("该笔订单不能支付");
                                                    }
                                                } else {
                                                    payTypeDialog = new PayTypeDialog(mActivity);
                                                    payTypeDialog.setpersonal(personal);
                                                    payTypeDialog.setpayinfo(1, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                                    payTypeDialog.show();
                                                }
                                            } else {
                                                payTypeDialog = new PayTypeDialog(mActivity);
                                                payTypeDialog.setpersonal(personal);
                                                payTypeDialog.setpayinfo(1, mOrderBean.getOrderPrice(), personal.getAvailableAmount(), mOrderBean.getId() + "", "", 1);
                                                payTypeDialog.show();
                                            }
                                        } else {
                                            PrintUtil.toastMakeText("该笔订单不能支付");
                                        }
                                    }
                                }
                            }
                        } else if ("提醒发货".equals(operateText)) {
                            //提醒发货
                            requestremind(orderId);
                        } else if ("确认收货".equals(operateText)) {
                            //确认收货
                            suerdialog(orderId, mPosition);
                        } else if ("填写评价".equals(operateText)) {
                            //填写评价
                            commentOrder(mOrderBean, mOrderBean.getId());
                        } else if ("查看详情".equals(operateText)) {
                            //查看详情
                            Intent intent = new Intent(mActivity, OrderDetailActivty.class);
                            intent.putExtra("personal", personal);
                            intent.putExtra("ORDER_ID", mOrderBean.getOrderNo());
                            if (!TextUtils.isEmpty(mOrderBean.getState())) {
                                intent.putExtra("ORDER_TYPE", mOrderBean.getState());
                            }
                            startActivity(intent);
                        } else if ("删除订单".equals(operateText)) {
                            //删除订单
                            deleteOrderDialog(orderId);
                        } else if ("填写退货单号".equals(operateText)) {
                            // Opens the dialog empty for a first entry; the edit label below
                            // prefills the saved name and code. Both pass false, so the after-sale
                            // request is used.
                            infordialog(mOrderBean.getId(), null, null, false);
                        } else if ("修改退货单号".equals(operateText)) {
                            infordialog(mOrderBean.getId(), mOrderBean.getSaleLogisticsName(), mOrderBean.getSaleLogisticsCoding(), false);
                        }
                    }
                });

                // Starts the after-sale reason dialog for the order currently bound to this row.
                saleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestreason(1, orderList.get((Integer) sataTv.getTag()).getId());
                    }
                });

                // Tapping anywhere else on the row opens the detail screen, keyed by order number
                // rather than id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) sataTv.getTag();
                        // 订单详情
                        OrderBean orderBean = orderList.get(index);
                        Intent intent = new Intent(mActivity, OrderDetailActivty.class);
                        intent.putExtra("personal", personal);
                        intent.putExtra("ORDER_ID", orderBean.getOrderNo());
                        startActivity(intent);
                    }
                });
            }

        }

        /**
         * 设置免单信息的显示
         *
         * @param orderBean
         * @param holder
         */
        private void setFreeDate(OrderBean orderBean, ViewHolder holder) {
            // The free-order layout ends hidden in both branches; only the days, date and finish
            // views below change. A refunded order of a user with isFree "y" shows an expired
            // label and stops there.
            if (orderBean.getFreeState() == null) {
                holder.freeLayout.setVisibility(View.GONE);
            } else {
                holder.freeLayout.setVisibility(View.GONE);
                if (orderBean.getState().equals("finishsale")) {

                    if (personal != null) {
                        if ("y".equals(personal.isFree)) {
                            holder.daysTv.setVisibility(View.VISIBLE);
                            holder.dateTv.setVisibility(View.VISIBLE);
                            holder.finishFreeTv.setVisibility(View.GONE);
                            holder.dateTv.setText("");
                            holder.daysTv.setText("免单已失效");
                            return;
                        }
                    }
                }
                if (orderBean.getFreeState().equals("freeing")) {
                    // Remaining days are free days minus signed days; for example 30 and 12 give
                    // 18, shown with the expected date. At 0 or below, the finish button is shown
                    // instead.
                    int day = orderBean.getFreeDays() - orderBean.getSignDays();
                    if (day > 0) {
                        holder.daysTv.setVisibility(View.VISIBLE);
                        holder.dateTv.setVisibility(View.VISIBLE);
                        holder.finishFreeTv.setVisibility(View.GONE);
                        holder.dateTv.setText("免单到期日：" + orderBean.getExpectDate());
                        holder.daysTv.setText("剩余" + (orderBean.getFreeDays() - orderBean.getSignDays()) + "天");
                    } else {
                        holder.dateTv.setVisibility(View.VISIBLE);
                        holder.finishFreeTv.setVisibility(View.VISIBLE);
                        holder.daysTv.setVisibility(View.GONE);
                        holder.dateTv.setText("");
                        holder.finishFreeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressHud.showLoading(mActivity);
                                // The listener is replaced on every bind and captures this bind's
                                // orderBean, so a recycled view confirms the order it now shows.
                                MeBo.suerapply(UserCache.getUser().getAccessToken(), orderBean.getId(), new NewResultCallBack() {
                                    @Override
                                    public void onResultSuccess(int code, Result result) {
                                        if (result.isSuccess()) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                            View convertView = View.inflate(mActivity, R.layout.dialog_free, null);
                                            builder.setView(convertView);
                                            TextView closeTv = (TextView) convertView.findViewById(R.id.free_close);

                                            // The success dialog cannot be dismissed by back or by
                                            // a tap outside, so the user must press close, which
                                            // reloads the list with the fragment's state filter.
                                            builder.setCancelable(false);
                                            final AlertDialog dialog = builder.create();

                                            closeTv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    initData(state);
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            result.printErrorMsg();
                                        }
                                        ProgressHud.dismissLoading();
                                    }
                                });
                            }
                        });
                    }
                } else if (orderBean.getFreeState().equals("finishfree")) {
                    holder.dateTv.setVisibility(View.VISIBLE);
                    holder.daysTv.setVisibility(View.VISIBLE);
                    holder.finishFreeTv.setVisibility(View.GONE);
                    holder.dateTv.setText("");
                    holder.daysTv.setText("免单成功");
                }
            }
        }
    };
    /**
     * Shared with RefreshData, which closes it when the payment broadcast arrives; every pay path
     * in the row handler stores its dialog here.
     */
    PayTypeDialog payTypeDialog;

    /**
     * Shows a menu anchored under the pull-down button with entries for messages, the main screen
     * and the call screen.
     */
    private void showPopWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置按钮的点击事件
        TextView msgTv = contentView.findViewById(R.id.tv_msg);
        TextView homeTv = contentView.findViewById(R.id.tv_home);
        TextView serviceTv = contentView.findViewById(R.id.tv_service);
        msgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageListActivity.class);
                startActivity(intent);
            }
        });
        homeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            }
        });
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CallActivity.class);
                startActivity(intent);
            }
        });
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(pulldownIb);
    }

    /**
     * 指纹验证回调
     *
     * @param success   是否成功
     * @param errorId   验证失败码
     * @param errorText 错误信息描述
     */
    @Override
    public void onFingerprintStatus(boolean success, int errorId, CharSequence errorText) {
        // On success the dialog closes and receipt is confirmed for the order stored by the last
        // operate click. On failure, -102 falls through to the -104 branch and both show the same
        // content text, 208 shows a retry hint, and other codes change nothing.
        if (success)//验证成功
        {
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.dismiss();
                mFingerPrintPayDialog = null;
            }
            requestsuerdata(orderId, mPosition);
        } else {
            if (mFAH != null) {
                switch (errorId) {
                    case -102:
                        //该设备没有录入有效指纹！
                    case -104:
                        if (mFingerPrintPayDialog != null) {
                            mFingerPrintPayDialog.setContent("该设备没有录入有效指纹！");
                        }
                        break;
                    case 208:
                        if (mFingerPrintPayDialog != null) {
                            mFingerPrintPayDialog.setHint("指纹验证失败，请重试！");
                        }
                        break;
                    default:
                }
            }
        }
    }

    /**
     * 返回剩余时间
     *
     * @param isListening 是否允许指纹验证
     * @param millis      millis until finish
     */
    @Override
    public void onFingerprintListening(boolean isListening, long millis) {
        // A new listening round clears the timer text; a positive millis value shows the remaining
        // time formatted with the retry string.
        if (isListening) {
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.setTime("");
            }
        }
        if (millis > 0) {
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.setTime(getPrettyTime(mFingerprintRetryStr, millis));
            }
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds for the format string; for
     * example 75000 ms gives minutes 1 and seconds 75 minus 60, which is 15.
     */
    private String getPrettyTime(String base, long millis) {
        return String.format(
                base,
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millis)
                        )
        );
    }
}
