/*
 * Shows one order, looked up by the "ORDER_ID" extra, and lets the user act on it according to its
 * state. Each onResume runs initData, which fetches the order through MeBo.OrderDetai.
 * setGoodsInfo then fills the views from the first item and uses the state string to choose which
 * rows and buttons show and what the buttons say. The two bottom buttons have no fixed meaning:
 * onClick reads their current label to pick a request or dialog, so the labels set in setGoodsInfo
 * also steer control flow. Most successful actions either call initData again or close the screen.
 * Confirming receipt first checks that a pay password exists, then goes through a fingerprint
 * (FahListener callbacks) or a PayDialog password, then MeBo.Confirm, then the comment flow.
 */
package com.taldelix.yangrenmatou.activity.user.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.utils.RushBuyCountDownTimer;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.activity.market.PayFinishActivity;
import com.taldelix.yangrenmatou.activity.user.CheckLogisticsActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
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
import com.taldelix.yangrenmatou.entity.OrderBean;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.ReasonBean;
import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every tap registered with `this` lands in onClick and is routed by view id. The FahListener
 * methods receive status and lockout updates from the FingerprintAuthHelper that
 * startFingerprintRecognition builds.
 */
public class OrderDetailActivty extends BaseActivity implements View.OnClickListener, FahListener{

    /**
     * Raw order state string from the server, such as "unpaid" or "saleing". setGoodsInfo stores
     * it, and onClick reads it again to choose between the two cancel flows.
     */
    private String sata;
    private ListView listView;
    private TextView gettimeTv;
    private TextView sendtimeTv;
    private TextView cneeTimeTv;
    private TextView paytime;
    /**
     * Bottom bar that holds payforTv and orderclean. Hiding it (as the "finish" state does) hides
     * both buttons, even if their labels were set.
     */
    private LinearLayout  bottom;
    private TextView sendTv;
    private TextView delete;
    /**
     * Secondary bottom button. Its text, "取消订单" or "申请售后", decides in onClick whether it cancels
     * the order or starts an after-sale request.
     */
    private TextView orderclean;
    /**
     * Primary bottom button. Its label chooses among pay, remind, confirm receipt, comment, return
     * waybill and delete in onClick.
     */
    private TextView payforTv;

    private TextView cneeTv;
    private TextView phoneTv;
    private TextView dressTv;
    private TextView sataTv;
    private TextView nameTv;
    private TextView scaleTv;
    private TextView number;
    private TextView numTv;
    private TextView priceTv;
    /**
     * Shows the order price, the same value held in `total`.
     */
    private TextView toal;
    private TextView payTv;
    /**
     * Bound to R.id.order_total, but setGoodsInfo fills it with the freight price.
     */
    private TextView goostotalTv;
    /**
     * Shows getCombinepayment, formatted with the full-width yuan sign.
     */
    private TextView delivery;
    /**
     * Coupon amount. It is only filled when the order's iscoupon flag is "y".
     */
    private TextView tv_delivery_couponprice;
    private TextView ordernumber;
    private TextView kuaidinumber;
    private TextView ordernumberfrom;


    private TextView tv_paytype;
    private TextView tv_vipdiscount;
    private TextView tv_vipdiscountprice;
    private TextView sataApplyTv;//申请售后
    private TextView freeBuy;//申请免单
    private TextView expressnumber;

    private TextView applTv;
    private TextView tuihouNmber;
    /**
     * Countdown text for unpaid limited-time orders, driven by mRushBuyCountDownTimer.
     */
    private TextView mTimerTv;

    @FindViewById(id = R.id.tv_sale_time)
    private TextView saleTimeTv;
    @FindViewById(id = R.id.tv_sale_reason)
    private TextView saleReasonTv;
    @FindViewById(id = R.id.tv_sale_exp_code)
    private TextView saleExpCodeTv;
    @FindViewById(id = R.id.tv_sale_exp_name)
    private TextView saleExpNameTv;
    @FindViewById(id = R.id.tv_refuse_time)
    private TextView refuseTimeTv;

    /**
     * Order from the last successful load. It is null until the first reply arrives, and the tap
     * handlers that read it are only bound after that reply.
     */
    private OrderBean orderDetail;
    /**
     * First line item of the order; the screen never shows any other item.
     */
    private OrderBean.ItemsBean mData;
    private ImageButton back;
    private ImageView ivPto;
    /**
     * logisticsName, goodsLogo and logisticsNo are kept from the last load so the "查看物流" tap can
     * forward them to CheckLogisticsActivity.
     */
    private String logisticsName;
    private String goodsLogo;
    private String logisticsNo;
    @FindViewById(id = R.id.order_item)
    private LinearLayout orderItemLayout;
    /**
     * Order id as a String from the launching intent. It is the key for every reload through
     * initData.
     */
    private String mOrderId;
    /**
     * These two are fields, not locals, because requestlogtisInfo reads the typed courier name and
     * number after infordialog has been dismissed.
     */
    private EditText nameEt;
    private EditText numberEt;
    /**
     * Id of the chosen after-sale reason. -1 means none is chosen yet; Customerdialog resets it
     * each time it opens, and the confirm button refuses -1.
     */
    private int reasonId = -1;
    private ListView resonlv;
    /**
     * The after-sale dialog currently showing. requestapply's callback dismisses it whatever the
     * server replies.
     */
    private AlertDialog alertDialog;
    /**
     * Only created for unpaid limited-time orders. When it finishes, it closes this screen.
     */
    private RushBuyCountDownTimer mRushBuyCountDownTimer;
    private Double total;

    private ClipboardManager cm;
    private TextView ordercopy, kuaidicopy;
    @FindViewById(id = R.id.date_free)
    private TextView dateFree;
    @FindViewById(id = R.id.days_free)
    private TextView daysFree;
    @FindViewById(id = R.id.finish_free)
    private TextView finishFree;
    private int numid;
    /**
     * Numeric order id copied from orderDetail.getId() on each load. The remind, cancel,
     * confirm-receipt and logistics actions use it.
     */
    private int id;

    @FindViewById(id = R.id.free_layout)
    private LinearLayout freeLayout;
    @FindViewById(id = R.id.lin_counse)
    private LinearLayout lin_counse;



    private boolean pushState = false;
    /**
     * Built anew each time startFingerprintRecognition runs, and released in onDestroy.
     */
    private FingerprintAuthHelper mFAH;
    /**
     * Format string from R.string.fingerprintTryIn. getPrettyTime fills it with minutes and
     * seconds while the sensor is locked out.
     */
    private String mFingerprintRetryStr;
    private PayDialog mAllDialog;
    private FingerPrintPayDialog mFingerPrintPayDialog;
    private ChangeFingerPrintDialog mChangeFingerPrintDialog;
    /**
     * The "y" or "n" flag from the latest user-info query. "y" leads to verification, and "n"
     * leads to the set-password screen.
     */
    private String mIsPayPassword;

    PayTypeDialog payTypeDialog;
    /**
     * Optional "personal" extra. Every non-onlinePay payment branch in onClick reads its balance
     * or membership level, so an unpaid order opened without this extra cannot go through those
     * branches.
     */
    Personal personal;
    private RelativeLayout mMRlHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_activty);
        // getExtras() must be non-null, so the caller has to put "ORDER_ID" as a String extra.
        // Loading is left to onResume, which runs right after.
        mOrderId = getIntent().getExtras().getString("ORDER_ID");
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens started from here, such as
        // paying, commenting or setting a password.
        initData();
        // The flag was reset to false in initview, so only a flag set after this screen was
        // created sends the user to PayFinishActivity and closes this screen.
        if (BooleanCache.get("WECHAT_PAY", false)) {
            Intent intent = new Intent(mContext, PayFinishActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initview() {
        // May be null when the launcher did not pass "personal"; see the payment branches in
        // onClick.
        personal = (Personal) getIntent().getSerializableExtra("personal");
        bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        back = (ImageButton) findViewById(R.id.oeder_back);

        delete = (TextView) findViewById(R.id.tv_delete);
        orderclean = (TextView) findViewById(R.id.tv_orderclean);
        payforTv = (TextView) findViewById(R.id.tv_payfor);
        listView = (ListView) findViewById(R.id.lv_indent);
        cneeTimeTv = (TextView) findViewById(R.id.tv_time);
        ordernumber = (TextView) findViewById(R.id.tv_ordernumber);

        sendtimeTv = (TextView) findViewById(R.id.tv_sendtime);
        paytime = (TextView) findViewById(R.id.tv_paytime);
        gettimeTv = (TextView) findViewById(R.id.tv_gettime);

        expressnumber = (TextView) findViewById(R.id.tv_expressnumber);
        sendTv = (TextView) findViewById(R.id.tv_send);
        goostotalTv = (TextView) findViewById(R.id.order_total);
        delivery = (TextView) findViewById(R.id.tv_delivery_money);
        tv_delivery_couponprice = (TextView)findViewById(R.id.tv_delivery_couponprice);
        toal = (TextView) findViewById(R.id.toal);
        payTv = (TextView) findViewById(R.id.tv_order_pay);
        cneeTv = (TextView) findViewById(R.id.order_detail_head_person_name);
        phoneTv = (TextView) findViewById(R.id.order_detail_head_person_phone);
        dressTv = (TextView) findViewById(R.id.order_detail_head_address);
        sataTv = (TextView) findViewById(R.id.order_detail_head_status);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_vipdiscount = (TextView) findViewById(R.id.tv_vipdiscount);
        tv_vipdiscountprice = (TextView) findViewById(R.id.tv_vipdiscountprice);
        ivPto = (ImageView) findViewById(R.id.iv_pto_gw);
        nameTv = (TextView) findViewById(R.id.tv_name_gw);

        number = (TextView) findViewById(R.id.tv_goodsnum);
        priceTv = (TextView) findViewById(R.id.tv_price_gw);
        scaleTv = (TextView) findViewById(R.id.scale);

        ordernumberfrom = (TextView) findViewById(R.id.tv_ordernumberfrom);
        kuaidinumber = (TextView) findViewById(R.id.tv_kuaidinumber);
        ordercopy = (TextView) findViewById(R.id.order_copy);
        kuaidicopy = (TextView) findViewById(R.id.kuaidinumber_copy);

        // The copy buttons get their listeners right away. The order-action buttons are only wired
        // once data arrives, so tapping them earlier does nothing and never reads a null
        // orderDetail.
        ordercopy.setOnClickListener(this);
        kuaidicopy.setOnClickListener(this);

        mMRlHeader = (RelativeLayout) findViewById(R.id.rl_head);
        mTimerTv = (TextView) findViewById(R.id.tv_timer);

        // Clears any leftover value of the flag, so the check in onResume only reacts to a payment
        // finished while this screen exists.
        BooleanCache.put("WECHAT_PAY", false);

        back.setOnClickListener(this);
    }

    private void initData() {
        // The spinner is dismissed at the end of the callback on both the success and the failure
        // path.
        ProgressHud.showLoading(mActivity);
        MeBo.OrderDetai(UserCache.getUser().getAccessToken(), mOrderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    // Listeners are attached only after a successful reply, because their handlers
                    // read orderDetail and id.
                    delete.setOnClickListener(OrderDetailActivty.this);
                    orderclean.setOnClickListener(OrderDetailActivty.this);
                    payforTv.setOnClickListener(OrderDetailActivty.this);
                    setGoodsInfo(result);

                    // Tapping the goods row opens that goods' detail page. On each tap it parses
                    // the reply again and takes the first item's id and name.
                    orderItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, GoodDetailsActivity.class);
                            intent.putExtra("GOODS_ID", result.getObj(OrderBean.class).getItems().get(0).getGoodsId());
                            intent.putExtra("GOODS_NAME", result.getObj(OrderBean.class).getItems().get(0).getGoodsName());
                            startActivity(intent);
                        }
                    });

                } else {
                    // On failure the views keep what the previous load put in them, or the layout
                    // defaults on the first load.
                    result.printErrorMsg();
                }
                ProgressHud.dismissLoading();
            }
        });
    }

    private void setGoodsInfo(Result result) {
        // Everything below reads this parsed order. The shared fields (goodsLogo, logisticsNo,
        // sata, id) are overwritten on every reload.
        orderDetail = result.getObj(OrderBean.class);
        goodsLogo = orderDetail.getItems().get(0).getGoodsLogo();
        logisticsNo = orderDetail.getLogisticsNo();
        sata = orderDetail.getState();
        if (orderDetail != null && orderDetail.getItems().size() > 0) {

            //关于限时购
            if (orderDetail.isLimitTime != null && orderDetail.isLimitTime.equals("y")) {
                if (orderDetail.getState().equals("unpaid")) {
                    mMRlHeader.setVisibility(View.VISIBLE);
                    // remainSeconds is in seconds and the timer takes milliseconds, ticking once
                    // per second. For example, 300 remaining seconds becomes 300000 ms.
                    mRushBuyCountDownTimer = new RushBuyCountDownTimer(orderDetail.remainSeconds * 1000L, 1000L, mTimerTv);
                    mRushBuyCountDownTimer.start();
                    // When the countdown reaches zero the screen closes; a reload would otherwise
                    // show an order that can no longer be paid in time.
                    mRushBuyCountDownTimer.setFinishListener(new RushBuyCountDownTimer.OnFinishListener() {
                        @Override
                        public void finish() {
                            mActivity.finish();
                        }
                    });
                }
            } else {
                mMRlHeader.setVisibility(View.GONE);
            }

            mData = orderDetail.getItems().get(0);
            GeekBitmap.display(mActivity, ivPto, mData.getGoodsLogo());
            nameTv.setText(mData.getGoodsName());
            scaleTv.setText(mData.getGoodsSkuName());
            number.setText("X" + mData.getNum());
            priceTv.setText("¥" + mData.getSkuPrice());

            logisticsName = orderDetail.getLogisticsName();

            cneeTv.setText("收货人: " + orderDetail.getUserName());

            dressTv.setText(orderDetail.getUserAddress());
            phoneTv.setText(orderDetail.getUserPhone());
            goostotalTv.setText("¥" + orderDetail.getFreightPrice());
            total = orderDetail.getOrderPrice();
            toal.setText("¥" + total);
            delivery.setText(String.valueOf("￥" + orderDetail.getCombinepayment()));
            // Only the exact payment option "member" gets the member-balance label. Every other
            // value, including the "onlinePay" that onClick checks for, is labelled as online
            // payment.
            if (orderDetail.getPaymentOption().equals("member")) {
                tv_paytype.setText(String.valueOf("使用金支付"));
            } else {
                tv_paytype.setText(String.valueOf("在线支付"));
            }
            String grade = orderDetail.getGrade();
            // The discount shown is the first item's list total minus the charged order price. For
            // example, skuPrice 50 × num 3 = 150 and an order price of 135 give a discount of 15,
            // shown as "￥15.0" because doubleValue drops trailing zeros.
            double skuPrice = orderDetail.getItems().get(0).getSkuPrice();
            double num = orderDetail.getItems().get(0).getNum();
            double payCustombnyMoney = skuPrice * num;

            double discountMoney = payCustombnyMoney - orderDetail.getOrderPrice();
            // The double difference is wrapped in BigDecimal only to round it half-up to two
            // decimals for display.
            BigDecimal discount = new BigDecimal(discountMoney);
            tv_vipdiscountprice.setText("￥" + discount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            // An empty grade means no member discount. V1 to V7 map to fixed discount labels, and
            // any other grade leaves the label as the layout set it.
            if (StringUtil.isEmpty(grade)) {
                tv_vipdiscount.setText("无折扣");
            } else {
                switch (grade) {
                    case "V1":
                        tv_vipdiscount.setText("95折");
                        break;
                    case "V2":
                        tv_vipdiscount.setText("92折");
                        break;
                    case "V3":
                        tv_vipdiscount.setText("85折");
                        break;
                    case "V4":
                        tv_vipdiscount.setText("8折");
                        break;
                    case "V5":
                        tv_vipdiscount.setText("75折");
                        break;
                    case "V6":
                        tv_vipdiscount.setText("7折");
                        break;
                    case "V7":
                        tv_vipdiscount.setText("6折");
                        break;
                }
            }
            tv_vipdiscount = (TextView) findViewById(R.id.tv_vipdiscount);
            tv_vipdiscountprice = (TextView) findViewById(R.id.tv_vipdiscountprice);
            // The coupon row shows only when iscoupon is exactly "y". Note that this calls equals
            // on getIscoupon, so the value must be non-null.
            if (orderDetail.getIscoupon().equals("y")) {
                lin_counse.setVisibility(View.VISIBLE);
                tv_delivery_couponprice.setText(String.valueOf(orderDetail.getCouponprice()));
            } else {
                lin_counse.setVisibility(View.GONE);
            }
            id = orderDetail.getId();
            // Each state sets the status text, which rows and buttons are visible, and the button
            // labels that onClick later dispatches on. A state not listed leaves those views
            // untouched.
            switch (sata) {
                case "unpaid":/*待付款*/
                    sataTv.setText("待付款");
                    bottom.setVisibility(View.VISIBLE);
                    payforTv.setVisibility(View.VISIBLE);
                    orderclean.setVisibility(View.VISIBLE);
                    cneeTimeTv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    payforTv.setText("立即付款");
                    orderclean.setText("取消订单");
                    orderclean.setBackgroundColor(Color.parseColor("#ff9f05"));
                    // Only the unpaid state shows getTotalPrice as the amount due; every other
                    // state shows getOrderPrice.
                    payTv.setText("需付款 ￥" + orderDetail.getTotalPrice());
                    ordernumber.setVisibility(View.VISIBLE);
                    cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
                    ordernumber.setText("订单编号:" + orderDetail.getOrderNo());

                    payforTv.setOnClickListener(OrderDetailActivty.this);
                    orderclean.setOnClickListener(OrderDetailActivty.this);

                    break;
                case "haspaid":/*待发货*/
                    sataTv.setText("待发货");
                    bottom.setVisibility(View.VISIBLE);
                    payforTv.setVisibility(View.VISIBLE);
                    orderclean.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    sendTv.setVisibility(View.GONE);
                    payTv.setText("实付款 ￥" + orderDetail.getOrderPrice());
                    orderclean.setText("申请售后");
                    // Goods of type "vip" never get the after-sale button. The isSale check below
                    // only changes its colour and enabled state, so it stays hidden unless isSale
                    // is null, and then it is hidden anyway.
                    if (orderDetail.getItems().get(0).getGoodsType().equals("vip")) {
                        orderclean.setVisibility(View.GONE);
                    }
                    // isSale "y" greys out and disables the after-sale button, any other non-null
                    // value enables it in orange, and null hides it. This rule repeats for the
                    // unsend and hassend states.
                    if (orderDetail.getIsSale() != null) {
                        if (orderDetail.getIsSale().equals("y")) {
                            orderclean.setBackgroundColor(Color.parseColor("#cccccc"));
                            orderclean.setEnabled(false);
                        } else {
                            orderclean.setBackgroundColor(Color.parseColor("#ff9f05"));
                            orderclean.setEnabled(true);
                        }
                    } else {
                        orderclean.setVisibility(View.GONE);
                    }
                    // This label makes onClick send a reminder through requestremind.
                    payforTv.setText("提醒发货");

                    ordernumber.setVisibility(View.VISIBLE);
                    cneeTimeTv.setVisibility(View.VISIBLE);
                    paytime.setVisibility(View.VISIBLE);


                    delete.setVisibility(View.GONE);
                    ordernumber.setText("订单编号:" + orderDetail.getOrderNo());
                    cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
                    paytime.setText("付款时间:" + DateUtil.longToDate(orderDetail.getPayTime()));


                    // setFreeLayout runs for every state after payment, so its rows reflect the
                    // free-order status wherever it applies.
                    setFreeLayout(orderDetail);

                    break;
                case "unsend":/*待收货*/
                    sataTv.setText("待收货");
                    bottom.setVisibility(View.VISIBLE);
                    payforTv.setVisibility(View.VISIBLE);
                    orderclean.setVisibility(View.VISIBLE);
                    cneeTimeTv.setVisibility(View.VISIBLE);

                    // Only this state shows the "查看物流" button. Its label is what onClick checks
                    // before opening CheckLogisticsActivity.
                    sendTv.setVisibility(View.VISIBLE);

                    delete.setVisibility(View.GONE);

                    // "确认收货" starts the pay-password check in suerdialog before the receipt is
                    // confirmed.
                    payforTv.setText("确认收货");
                    orderclean.setText("申请售后");
                    if (orderDetail.getItems().get(0).getGoodsType().equals("vip")) {
                        orderclean.setVisibility(View.GONE);
                    }
                    if (orderDetail.getIsSale() != null) {
                        if (orderDetail.getIsSale().equals("y")) {
                            orderclean.setBackgroundColor(Color.parseColor("#cccccc"));
                            orderclean.setEnabled(false);
                        } else {
                            orderclean.setBackgroundColor(Color.parseColor("#ff9f05"));
                            orderclean.setEnabled(true);
                        }
                    } else {
                        orderclean.setVisibility(View.GONE);
                    }
                    sendTv.setText("查看物流");
                    sendTv.setOnClickListener(this);
                    payTv.setText("实付款 ￥" + orderDetail.getOrderPrice());
                    paytime.setVisibility(View.VISIBLE);
                    sendtimeTv.setVisibility(View.VISIBLE);
                    ordernumber.setVisibility(View.VISIBLE);
                    cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
                    paytime.setText("付款时间:" + DateUtil.longToDate(orderDetail.getPayTime()));
                    sendtimeTv.setText("发货时间:" + DateUtil.longToDate(orderDetail.getSendTime()));
                    ordernumber.setText("订单编号:" + orderDetail.getOrderNo());

                    setFreeLayout(orderDetail);


                    break;
                case "hassend":/*待评价*/
                {
                    sataTv.setText("待评价");
                    bottom.setVisibility(View.VISIBLE);
                    payTv.setText("实付款 ￥" + orderDetail.getOrderPrice());
                    paytime.setVisibility(View.VISIBLE);
                    sendtimeTv.setVisibility(View.VISIBLE);
                    ordernumber.setVisibility(View.VISIBLE);
                    cneeTimeTv.setVisibility(View.VISIBLE);
                    gettimeTv.setVisibility(View.VISIBLE);
                    orderclean.setVisibility(View.VISIBLE);
                    ordernumberfrom.setVisibility(View.VISIBLE);
                    kuaidinumber.setVisibility(View.VISIBLE);
                    ordercopy.setVisibility(View.VISIBLE);
                    kuaidicopy.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.GONE);
                    orderclean.setText("申请售后");
                    if (orderDetail.getItems().get(0).getGoodsType().equals("vip")) {
                        orderclean.setVisibility(View.GONE);
                    }
                    // This label makes onClick fetch the items to review and open CommentActivty.
                    payforTv.setText("评价");
                    if (orderDetail.getIsSale() != null) {
                        if (orderDetail.getIsSale().equals("y")) {
                            orderclean.setBackgroundColor(Color.parseColor("#cccccc"));
                            orderclean.setEnabled(false);
                        } else {
                            orderclean.setBackgroundColor(Color.parseColor("#ff9f05"));
                            orderclean.setEnabled(true);
                        }
                    } else {
                        orderclean.setVisibility(View.GONE);
                    }


                    cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
                    paytime.setText("付款时间:" + DateUtil.longToDate(orderDetail.getPayTime()));
                    sendtimeTv.setText("发货时间:" + DateUtil.longToDate(orderDetail.getSendTime()));
                    ordernumber.setText("订单编号:" + orderDetail.getOrderNo());
                    gettimeTv.setText("收货时间:" + DateUtil.longToDate(orderDetail.getGetTime()));
                    // When the logistics name is exactly "卡密", the number row is prefixed "卡密:"
                    // instead of "快递单号:". getLogisticsName must be non-null here.
                    String kuaidi = orderDetail.getLogisticsName().equals("卡密") ? "卡密:" : "快递单号:";
                    kuaidinumber.setText(kuaidi + orderDetail.getLogisticsNo());
                    ordernumberfrom.setText("单号来源:" + orderDetail.getLogisticsName());
                    setFreeLayout(orderDetail);
                }
                    break;
                case "finish":/*已完成*/
                {
                    sataTv.setText("已完成");
                    // The whole bottom bar is hidden, so the "删除订单" label set below has no button
                    // the user can tap in this state.
                    bottom.setVisibility(View.GONE);
                    payTv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.GONE);//查看物流
                    ordernumberfrom.setVisibility(View.VISIBLE);
                    kuaidinumber.setVisibility(View.VISIBLE);
                    ordercopy.setVisibility(View.VISIBLE);
                    kuaidicopy.setVisibility(View.VISIBLE);
                    payTv.setText("实付款 ￥" + orderDetail.getOrderPrice());
                    // For free orders, a free state of "finishfree" blanks the paid amount and
                    // "freeing" replaces the status text. For non-free orders the secondary button
                    // is hidden. getIsFree must be non-null.
                    if (orderDetail.getIsFree().equals("y")) {
                        if (orderDetail.getFreeState() != null) {
                            if (orderDetail.getFreeState().equals("finishfree")) {
                                payTv.setText("");
                            } else if (orderDetail.getFreeState().equals("freeing")) {
                                sataTv.setText("免单中");
                            }
                        }
                    } else {
                        orderclean.setVisibility(View.GONE);
                    }


                    paytime.setVisibility(View.VISIBLE);
                    sendtimeTv.setVisibility(View.VISIBLE);
                    ordernumber.setVisibility(View.VISIBLE);
                    gettimeTv.setVisibility(View.VISIBLE);
                    cneeTimeTv.setVisibility(View.VISIBLE);
                    payforTv.setText("删除订单");


                    cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
                    paytime.setText("付款时间:" + DateUtil.longToDate(orderDetail.getPayTime()));
                    sendtimeTv.setText("发货时间:" + DateUtil.longToDate(orderDetail.getSendTime()));
                    ordernumber.setText("订单编号:" + orderDetail.getOrderNo());
                    gettimeTv.setText("收货时间:" + DateUtil.longToDate(orderDetail.getGetTime()));
                    String kuaidi = orderDetail.getLogisticsName().equals("卡密") ? "卡密:" : "快递单号:";
                    kuaidinumber.setText(kuaidi + orderDetail.getLogisticsNo());
                    ordernumberfrom.setText("单号来源:" + orderDetail.getLogisticsName());
                    setFreeLayout(orderDetail);
                }
                    break;
                case "cancel":/*已取消*/
                    sataTv.setText("已取消");
                    bottom.setVisibility(View.VISIBLE);
                    cneeTimeTv.setVisibility(View.VISIBLE);
                    // Cancelled orders keep only the primary button, labelled for deletion, which
                    // onClick routes to deleteOrderDialog(int).
                    orderclean.setVisibility(View.GONE);
                    sendTv.setVisibility(View.GONE);
                    ordernumber.setVisibility(View.VISIBLE);
                    payforTv.setText("删除订单");

                    cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
                    ordernumber.setText("订单编号:" + orderDetail.getOrderNo());


                    break;
                case "applysale":/*申请售后中*/
                    sataTv.setText("申请售后中");
                    // While the after-sale request is pending, neither button is shown and the
                    // bar's visibility is not touched. setDefaultMsg fills the shared timestamps.
                    orderclean.setVisibility(View.GONE);
                    payforTv.setVisibility(View.GONE);
                    setFreeLayout(orderDetail);

                    setDefaultMsg(orderDetail);
                    sendTv.setVisibility(View.GONE);

                    saleTimeTv.setVisibility(View.VISIBLE);
                    payTv.setVisibility(View.VISIBLE);
                    // Refund states show the order price as the refund amount.
                    payTv.setText("退款金额 ￥" + orderDetail.getOrderPrice());

                    saleReasonTv.setVisibility(View.VISIBLE);
                    saleTimeTv.setText("申请售后时间：" + DateUtil.longToDate(orderDetail.getApplySaleTime()));
                    saleReasonTv.setText("售后原因：" + orderDetail.getSaleConent());

                    break;
                case "saleing":/*售后中*/
                    bottom.setVisibility(View.VISIBLE);
                    payforTv.setVisibility(View.VISIBLE);
                    orderclean.setVisibility(View.GONE);
                    payTv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.GONE);
                    payTv.setText("退款金额 ￥" + orderDetail.getOrderPrice());
                    // A return waybill counts as entered only when both the courier name and the
                    // code are non-null and non-empty. Then the button offers to change it and the
                    // entered values are shown; otherwise it asks the user to enter one.
                    if (orderDetail.getSaleLogisticsName() != null && orderDetail.getSaleLogisticsCoding() != null
                            && orderDetail.getSaleLogisticsCoding().length() > 0 && orderDetail.getSaleLogisticsName().length() > 0) {
                        payforTv.setText("修改退货单号");
                        sataTv.setText("已退货，待商家确认");
                        saleExpCodeTv.setVisibility(View.VISIBLE);
                        saleExpNameTv.setVisibility(View.VISIBLE);
                        saleExpCodeTv.setText("售后快递编号：" + orderDetail.getSaleLogisticsCoding());
                        saleExpNameTv.setText("售后快递公司：" + orderDetail.getSaleLogisticsName());
                    } else {
                        sataTv.setText("已同意售后，请退货");
                        payforTv.setText("填写退货单号");
                    }
                    setFreeLayout(orderDetail);

                    setDefaultMsg(orderDetail);
                    saleTimeTv.setVisibility(View.VISIBLE);
                    saleReasonTv.setVisibility(View.VISIBLE);

                    saleTimeTv.setText("申请售后时间：" + DateUtil.longToDate(orderDetail.getApplySaleTime()));

                    saleReasonTv.setText("售后原因：" + orderDetail.getSaleConent());

                    break;
                case "finishsale":
                    sataTv.setText("退款成功");
                    bottom.setVisibility(View.VISIBLE);
                    setFreeLayout(orderDetail);

                    setDefaultMsg(orderDetail);
                    payTv.setVisibility(View.VISIBLE);
                    payTv.setText("退款金额 ￥" + orderDetail.getOrderPrice());
                    payforTv.setVisibility(View.VISIBLE);
                    orderclean.setVisibility(View.GONE);
                    payforTv.setText("删除订单");
                    saleTimeTv.setVisibility(View.VISIBLE);
                    saleReasonTv.setVisibility(View.VISIBLE);
                    // The refuse-time view is used here for the refund time, and only in this
                    // state.
                    refuseTimeTv.setVisibility(View.VISIBLE);

                    //售后快递编号
                    if (orderDetail.getSaleLogisticsName() != null && orderDetail.getSaleLogisticsCoding() != null
                            && orderDetail.getSaleLogisticsCoding().length() > 0 && orderDetail.getSaleLogisticsName().length() > 0) {
                        saleExpCodeTv.setVisibility(View.VISIBLE);
                        saleExpNameTv.setVisibility(View.VISIBLE);
                        saleExpCodeTv.setText("售后快递编号：" + orderDetail.getSaleLogisticsCoding());
                        saleExpNameTv.setText("售后快递公司：" + orderDetail.getSaleLogisticsName());
                    }
                    saleTimeTv.setText("申请售后时间：" + DateUtil.longToDate(orderDetail.getApplySaleTime()));

                    saleReasonTv.setText("售后原因：" + orderDetail.getSaleConent());
                    refuseTimeTv.setText("退款时间：" + DateUtil.longToDate(orderDetail.getRefuseTime()));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Loads the after-sale reason list and then opens Customerdialog with it. On failure no dialog
     * opens. onClick always passes 1 as numid.
     */
    private void requestreason(final int numid, final int orderId) {
        ProgressHud.showLoading(mActivity);
        MeBo.Reason(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            // Kept per callback instance, so each request holds its own list.
            private List<ReasonBean> mReasonList;

            @Override
            public void onResultSuccess(int what, Result result) {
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
     * reasonId is reset first, so a choice from an earlier opening of the dialog cannot be
     * submitted again.
     */
    private void Customerdialog(final List<ReasonBean> list, int numid, final int orderId) {
        reasonId = -1;
        this.numid = numid;
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivty.this);
        View view = View.inflate(OrderDetailActivty.this, R.layout.customer_dial, null);
        builder.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.title);

        TextView suerTv = (TextView) view.findViewById(R.id.tv_suer);
        TextView cleanTv = (TextView) view.findViewById(R.id.tv_clean);
        final EditText reasonEt = (EditText) view.findViewById(R.id.sale_reason);
        resonlv = (ListView) view.findViewById(R.id.lv_customer);

        final CustomerAdapter customerAdapter = new CustomerAdapter(this, list);
        resonlv.setAdapter(customerAdapter);
        builder.setCancelable(true);
        alertDialog = builder.create();

        resonlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the reason's server id, not the list position, and moves the adapter's
                // highlight to the tapped row.
                reasonId = list.get(position).getId();
                customerAdapter.changeSelect(position);
            }
        });

        suerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a reason is required, while the free-text reason may be empty. The
                // dialog stays open until requestapply's reply dismisses it.
                if (reasonId == -1) {

                    PrintUtil.toastMakeText("请选择理由");
                } else {
                    requestapply(orderId, reasonEt.getText().toString());

                }

            }
        });

        cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    private void requestapply(final int orderId, String reason) {

        // Sends the selected reasonId from the field along with the typed text for this order.
        MeBo.ApplyReason(UserCache.getUser().getAccessToken(), orderId, reasonId, reason, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int what, Result result) {
                // Dismissed before the result is checked, so a failure also closes the dialog and
                // the user has to reopen it.
                alertDialog.dismiss();
                if (result.isSuccess()) {
                    // A reload is needed because the order now has a new state; setGoodsInfo will
                    // show the after-sale rows.
                    initData();
                    PrintUtil.toastMakeText("售后申请已提交");
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    /**
     * Fills the timestamp rows shared by the after-sale states. Send and receive times are shown
     * only when non-zero, which is how an unset time arrives, while create and pay times are
     * always shown.
     */
    private void setDefaultMsg(OrderBean orderDetail) {

        if (orderDetail.getSendTime() != 0) {
            sendtimeTv.setVisibility(View.VISIBLE);
            sendtimeTv.setText("发货时间:" + DateUtil.longToDate(orderDetail.getSendTime()));
        }
        if (orderDetail.getGetTime() != 0) {
            gettimeTv.setVisibility(View.VISIBLE);
            gettimeTv.setText("收货时间:" + DateUtil.longToDate(orderDetail.getGetTime()));
        }
        paytime.setVisibility(View.VISIBLE);
        ordernumber.setVisibility(View.VISIBLE);
        cneeTimeTv.setVisibility(View.VISIBLE);
        cneeTimeTv.setText("下单时间:" + DateUtil.longToDate(orderDetail.getCreateTime()));
        paytime.setText("付款时间:" + DateUtil.longToDate(orderDetail.getPayTime()));
        ordernumber.setText("订单编号:" + orderDetail.getOrderNo());

    }


    @Override
    public void onClick(View v) {
        // The bottom buttons are handled by the text they show now, not only by their ids, so each
        // id can stand for several actions.
        switch (v.getId()) {
            case R.id.oeder_back:
                finish();
                break;
            case R.id.order_copy:
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(orderDetail.getOrderNo());
                Toast.makeText(OrderDetailActivty.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.kuaidinumber_copy:
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(orderDetail.getLogisticsNo());
                Toast.makeText(OrderDetailActivty.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_orderclean:

                // "取消订单" leads to a cancel flow chosen by state, and "申请售后" opens the reason
                // dialog. Any other text does nothing.
                String ordercleanTv = orderclean.getText().toString();
                if ("取消订单".equals(ordercleanTv)) {
                    switch (sata) {

                        case "unpaid":
                            // The no-argument deleteOrderDialog cancels an unpaid order through
                            // CleanOrder and then closes the screen, unlike the int overload,
                            // which deletes.
                            deleteOrderDialog();
                            break;
                        case "haspaid":
                            haspaidcleanOrderDialog();
                            break;
                        default:
                            break;
                    }
                } else if ("申请售后".equals(ordercleanTv)) {
                    // Fetches the reasons first; the dialog opens once they arrive.
                    requestreason(1, orderDetail.getId());
                }

                break;
            case R.id.tv_payfor:

                String payfor = payforTv.getText().toString();
                if ("立即付款".equals(payfor)) {//立即付款

                    // An order whose payment option is "onlinePay" opens the payment-type dialog
                    // at once, with 0 as the first argument. Every other option goes through the
                    // membership checks below and passes 1.
                    if (orderDetail.getPaymentOption().equals("onlinePay")) {

                        payTypeDialog = new PayTypeDialog(mActivity);
                        payTypeDialog.setpersonal(personal);

                        payTypeDialog.setpayinfo(0, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId() + "", "", 1);
                        payTypeDialog.show();


                    } else {

                        // When the order was placed without a member grade, the payer must also
                        // have no membership level; otherwise payment is refused with a toast.
                        if (StringUtil.isEmpty(orderDetail.getGrade())) {//下单时没有vip级别

                            if (StringUtil.isEmpty(personal.getMembershipLevel())) {


                                // Pay mode "usemoney" requires the balance to cover the price. For
                                // example, a price of 120 against an available amount of 100 is
                                // refused, while 100 against 100 is allowed. An empty or different
                                // pay mode opens the dialog without the balance check.
                                if (StringUtil.isNotEmpty(orderDetail.getPayMode())) {
                                    /**以金支付该订单*/
                                    if (orderDetail.getPayMode().equals("usemoney")) {


                                        if (orderDetail.getOrderPrice() <= personal.getAvailableAmount()) {
                                            payTypeDialog = new PayTypeDialog(mActivity);
                                            payTypeDialog.setpersonal(personal);

                                            payTypeDialog.setpayinfo(1, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId()   + "", "", 1);
                                            payTypeDialog.show();

                                        } else {
                                            PrintUtil.toastMakeText("该笔订单不能支付");
                                        }


                                    } else {
                                        // 展示其他支付方式


                                        payTypeDialog = new PayTypeDialog(mActivity);
                                        payTypeDialog.setpersonal(personal);
                                        payTypeDialog.setpayinfo(1, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId()   + "", "", 1);
                                        payTypeDialog.show();


                                    }


                                } else {

                                    payTypeDialog = new PayTypeDialog(mActivity);
                                    payTypeDialog.setpersonal(personal);
                                    payTypeDialog.setpayinfo(1, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId()   + "", "", 1);
                                    payTypeDialog.show();
                                }


                            } else {//当前已有VIP级别不能支付
                                PrintUtil.toastMakeText("该笔订单不能支付");
                            }


                        } else {//有vip级别


                            // When the order has a grade, the payer must hold exactly that
                            // membership level. For example, an order graded "V2" cannot be paid
                            // by a "V3" member. The pay-mode and balance rules then repeat as
                            // above.
                            if (StringUtil.isEmpty(personal.getMembershipLevel())) {//无VIP级别不能支付
                                PrintUtil.toastMakeText("该笔订单不能支付");
                            } else {
                                if (personal.getMembershipLevel().equals(orderDetail.getGrade())) { //下单的等级 与支付的人的等级是否是一样

                                    if (StringUtil.isNotEmpty(orderDetail.getPayMode())) {

                                        if (orderDetail.getPayMode().equals("usemoney")) {


                                            if (orderDetail.getOrderPrice() <= personal.getAvailableAmount()) {
                                                payTypeDialog = new PayTypeDialog(mActivity);
                                                payTypeDialog.setpersonal(personal);

                                                payTypeDialog.setpayinfo(1, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId() + "", "", 1);
                                                payTypeDialog.show();

                                            } else {
                                                PrintUtil.toastMakeText("该笔订单不能支付");
                                            }


                                        } else {//以在线支付支付。


                                            payTypeDialog = new PayTypeDialog(mActivity);
                                            payTypeDialog.setpersonal(personal);

                                            payTypeDialog.setpayinfo(1, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId() + "", "", 1);
                                            payTypeDialog.show();

                                        }


                                    } else {



                                        payTypeDialog = new PayTypeDialog(mActivity);
                                        payTypeDialog.setpersonal(personal);

                                        payTypeDialog.setpayinfo(1, orderDetail.getOrderPrice(), personal.getAvailableAmount(), orderDetail.getId() + "", "", 1);
                                        payTypeDialog.show();

                                    }


                                } else {
                                    PrintUtil.toastMakeText("该笔订单不能支付");
                                }


                            }


                        }


                    }
                } else if ("提醒发货".equals(payfor)) {
                    requestremind(id);
                } else if ("确认收货".equals(payfor)) {
                    // Confirming receipt needs the pay password or a fingerprint first; suerdialog
                    // starts that check.
                    suerdialog();
                } else if ("评价".equals(payfor)) {
                    commentOrder(orderDetail.getId());
                } else if ("填写退货单号".equals(payfor) || "修改退货单号".equals(payfor)) {
                    // Passes the stored return courier name and code, so the "修改退货单号" case opens
                    // with them filled in.
                    infordialog(orderDetail.getId(), orderDetail.getSaleLogisticsName(), orderDetail.getSaleLogisticsCoding());
                } else if ("删除订单".equals(payfor)) {
                    // This overload removes the order through DeteleOrder and closes the screen on
                    // success.
                    deleteOrderDialog(orderDetail.getId());
                }
                break;
            case R.id.tv_send://物流详情页面
                String sendText = sendTv.getText().toString();
                if ("查看物流".equals(sendText)) {
                    Intent logisticsIntent = new Intent(mActivity, CheckLogisticsActivity.class);
                    // Forwards the numeric order id and the logistics fields cached by
                    // setGoodsInfo.
                    logisticsIntent.putExtra("ORDER_ID", id);
                    logisticsIntent.putExtra("logisticsName", logisticsName);
                    logisticsIntent.putExtra("goodsLogo", goodsLogo);
                    logisticsIntent.putExtra("logisticsNo", logisticsNo);
                    startActivity(logisticsIntent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. The dialog is dismissed before the request is sent,
     * and cancel only dismisses it.
     */
    private void deleteOrderDialog(final int orderid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.title);

        TextView suerTv = (TextView) view.findViewById(R.id.tv_suer);
        TextView cleanTv = (TextView) view.findViewById(R.id.tv_clean);

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tv.setText("确认删除此订单吗?");
        suerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestDeteletOrderData(orderid);
            }
        });

        cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void requestDeteletOrderData(int orderId) {
        // On success the screen closes, since the order it shows no longer exists; on failure it
        // stays as it is.
        MeBo.DeteleOrder(UserCache.getUser().getAccessToken(), orderId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }


    /**
     * Opens the return-waybill form. It is prefilled when either stored value is non-empty, which
     * is the case when onClick came from "修改退货单号".
     */
    private void infordialog(final int orderid, String name, String coding) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.logtisinfo_dial, null);
        builder.setView(view);


        TextView suerTv = (TextView) view.findViewById(R.id.tv_suer);
        TextView cleanTv = (TextView) view.findViewById(R.id.tv_clean);

        nameEt = (EditText) view.findViewById(R.id.logisticname);
        numberEt = (EditText) view.findViewById(R.id.logisticno);

        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(coding)) {
            nameEt.setText(name);
            numberEt.setText(coding);

        }

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();

        suerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the courier name and the number are required; otherwise a toast is shown
                // and the form stays open.
                if (TextUtils.isEmpty(nameEt.getText().toString()) || TextUtils.isEmpty(numberEt.getText().toString())) {
                    PrintUtil.toastMakeText("物流信息");
                } else {
                    dialog.dismiss();
                    // The dialog is dismissed first. requestlogtisInfo still reads the typed
                    // values through the nameEt and numberEt fields.
                    requestlogtisInfo(orderid);
                }
            }
        });

        cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void requestlogtisInfo(int id) {
        ProgressHud.showLoading(mActivity);
        // Sends the typed courier name and number for the order. On success it reloads, so the
        // state shows the entered waybill and the button reads "修改退货单号".
        MeBo.LogisticsInfo(UserCache.getUser().getAccessToken(), id, nameEt.getText().toString(), numberEt.getText().toString(), new NewResultCallBack() {

            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "申请成功", Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    result.printErrorMsg();
                }
            }
        });
        ProgressHud.dismissLoading();
    }


    private void commentOrder(final int id) {
        String accessToken = UserCache.getUser().getAccessToken();
        ProgressHud.showLoading(mActivity);
        // Asks the server which items of the order can be reviewed, then hands the list to
        // CommentActivty as a JSON string under "data".
        MarketBo.checkStatus(accessToken, id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    List<CommentEntity> listObj = result.getListObj(CommentEntity.class);
                    Intent intent = new Intent(mActivity, CommentActivty.class);
                    intent.putExtra("data", JSONUtil.toString(listObj));
                    startActivity(intent);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Same confirmation layout as the delete dialog but with a cancel title. On confirm it cancels
     * through HaspaidCleanOrder using the numeric id field.
     */
    private void haspaidcleanOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.title);

        TextView suerTv = (TextView) view.findViewById(R.id.tv_suer);
        TextView cleanTv = (TextView) view.findViewById(R.id.tv_clean);

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tv.setText("确认取消此订单吗?");
        suerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requesthaspaidCleanOrderData();
            }
        });

        cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void requesthaspaidCleanOrderData() {
        // Unlike requestCleanOrderData, success reloads the order instead of closing the screen.
        MeBo.HaspaidCleanOrder(UserCache.getUser().getAccessToken(), id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "取消成功", Toast.LENGTH_SHORT).show();
                    initData();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Entry point for confirming receipt. All checking happens in hasPsssWord.
     */
    private void suerdialog() {
        hasPsssWord();
    }

    /**
     * 判断是否设置过支付密码
     */
    private void hasPsssWord() {
        ProgressHud.showLoading(mActivity);
        // Queries fresh user info instead of using `personal`, so a pay password just set on
        // another screen is seen.
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    Personal obj = result.getObj(Personal.class);
                    mIsPayPassword = obj.getIsPayPassword();
                    // With a password set, Android M (API 23) or later uses the fingerprint if the
                    // "fingerprint" flag is on, or offers to change that setting if it is off.
                    // Older versions go straight to the password dialog. Values other than "y" and
                    // "n" do nothing.
                    if (TextUtils.equals("y", mIsPayPassword)) {
                        //设置过支付密码
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (BooleanCache.get("fingerprint", false)) {
                                startFingerprintRecognition();
                            } else {
                                showChangeFingerPrint();
                            }
                        } else {
                            inputDialog(id);
                        }
                    } else if (TextUtils.equals("n", mIsPayPassword)) {
                        // Without a pay password, the user is sent to set one. onResume reloads on
                        // return, but the confirm has to be tapped again.
                        Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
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
     * 显示指纹修改页面
     */
    private void showChangeFingerPrint() {
        mChangeFingerPrintDialog = new ChangeFingerPrintDialog(mActivity);
        // Cancelling falls back to the password dialog, so the user can still confirm without a
        // fingerprint. The other button opens SettingsActivity instead.
        mChangeFingerPrintDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog(id);
                mChangeFingerPrintDialog.dismiss();
            }
        });
        mChangeFingerPrintDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivty.this, SettingsActivity.class);
                startActivity(intent);
                mChangeFingerPrintDialog.dismiss();
            }
        });
        mChangeFingerPrintDialog.show();
    }

    /**
     * 开启指纹识别
     */
    private void startFingerprintRecognition() {
        //验证指纹支付
        mFAH = new FingerprintAuthHelper.Builder(this, this).build();
        // The sensor is used only when the device has the hardware and canListenByUser allows it;
        // otherwise a toast is shown and no verification starts.
        if (mFAH.isHardwareEnable() && mFAH.canListenByUser()) {

            mFingerprintRetryStr = getString(R.string.fingerprintTryIn);
            //显示指纹输入dialog
            showDialog();
            //开启指纹识别
            mFAH.startListening();
        } else {
            PrintUtil.toastMakeText("该设备不支持");
        }

    }

    /**
     * Shows the prompt while mFAH listens. Its button closes the prompt and stops listening, which
     * cancels the fingerprint path without confirming.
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
     * 使用支付密码框
     *
     * @param id
     */
    private void inputDialog(final int id) {
        // Shows the pay-password dialog. Sure reads the entered password before dismissing, then
        // checks it against the server for the given order id.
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
                checkPass(mAllDialog.getPass(), id);
                mAllDialog.dismiss();
            }
        });
    }

    /**
     * Rows for the free-order feature. Orders with no free state hide them. Note that freeLayout
     * itself is set GONE on both paths, while the child rows below are still configured.
     */
    private void setFreeLayout(final OrderBean orderDetail) {

        if (orderDetail.getFreeState() == null) {
            freeLayout.setVisibility(View.GONE);


        } else {
            freeLayout.setVisibility(View.GONE);
            // After a refund the free order is shown as lapsed, whatever its free state.
            if (orderDetail.getState().equals("finishsale")) {
                daysFree.setVisibility(View.VISIBLE);
                dateFree.setVisibility(View.VISIBLE);
                finishFree.setVisibility(View.GONE);
                dateFree.setText("");
                daysFree.setText("免单已失效");

            } else {
                if (orderDetail.getFreeState().equals("freeing")) {
                    // Remaining days are freeDays minus signDays. For example, 30 free days and 12
                    // signed days show "剩余18天". At 30 signed days the difference is 0, so the
                    // finish button shows instead.
                    if (orderDetail.getFreeDays() - orderDetail.getSignDays() > 0) {
                        daysFree.setVisibility(View.VISIBLE);
                        dateFree.setVisibility(View.VISIBLE);
                        finishFree.setVisibility(View.GONE);
                        dateFree.setText("免单到期日：" + orderDetail.getExpectDate());
                        daysFree.setText("剩余" + (orderDetail.getFreeDays() - orderDetail.getSignDays()) + "天");
                    } else {
                        dateFree.setVisibility(View.VISIBLE);
                        finishFree.setVisibility(View.VISIBLE);
                        daysFree.setVisibility(View.GONE);
                        dateFree.setText("");
                        // The finish button submits through suerapply. On success a non-cancelable
                        // dialog opens, and closing it reloads the order so the new free state
                        // shows.
                        finishFree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressHud.showLoading(OrderDetailActivty.this.mActivity);
                                MeBo.suerapply(UserCache.getUser().getAccessToken(), orderDetail.getId(), new NewResultCallBack() {
                                    @Override
                                    public void onResultSuccess(int what, Result result) {
                                        if (result.isSuccess()) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                            View view = View.inflate(mActivity, R.layout.dialog_free, null);
                                            builder.setView(view);
                                            TextView textView = (TextView) view.findViewById(R.id.free_close);
                                            builder.setCancelable(false);
                                            final AlertDialog dialog = builder.create();
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    initData();
                                                }
                                            });
                                            dialog.show();


                                        } else {
                                            result.printErrorMsg();
                                        }
                                        // The spinner is dismissed on both outcomes.
                                        ProgressHud.dismissLoading();
                                    }
                                });


                            }
                        });
                    }
                } else if (orderDetail.getFreeState().equals("finishfree")) {
                    dateFree.setVisibility(View.VISIBLE);
                    daysFree.setVisibility(View.VISIBLE);
                    finishFree.setVisibility(View.GONE);
                    dateFree.setText("");
                    daysFree.setText("免单成功");
                }
            }
        }


    }

    private void checkPass(String pass, final int id) {

        // A logged-out user is sent to LoginTwoActivity with the "LOGIN" extra and no check is
        // sent.
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
            return;
        }
        ProgressHud.showLoading(mActivity);
        MarketBo.checkPass(UserCache.getUser().getAccessToken(), pass, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                // Only a correct password goes on to confirm receipt. On failure the spinner is
                // dismissed here and the error is printed.
                if (result.isSuccess()) {
                    requestsuerdata(id);
                } else {
                    result.printErrorMsg();
                    ProgressHud.dismissLoading();
                }
            }
        });
    }

    private void requestsuerdata(final int id) {
        // Called both after a server-checked password and after a successful fingerprint. On
        // success it goes straight into the comment flow for the same order.
        MeBo.Confirm(UserCache.getUser().getAccessToken(), id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "收货成功", Toast.LENGTH_SHORT).show();
                    commentOrder(id);
                } else {

                    result.printErrorMsg();
                }
            }
        });
    }

    private void requestremind(int id) {
        // On success shows a plain confirmation dialog; the server reply has no other effect on
        // the screen.
        MeBo.RemindSend(UserCache.getUser().getAccessToken(), id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    reminddialog();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * A dialog made only of the inflated layout, with no buttons wired, so it closes through back
     * or an outside tap because it is cancelable.
     */
    private void reminddialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.remind_dial, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Despite its name, this dialog cancels an unpaid order; the title asks to confirm
     * cancellation.
     */
    private void deleteOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.delete_dial, null);
        builder.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.title);

        TextView suerTv = (TextView) view.findViewById(R.id.tv_suer);
        TextView cleanTv = (TextView) view.findViewById(R.id.tv_clean);

        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tv.setText("确认取消此订单吗?");
        suerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCleanOrderData();
            }
        });

        cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void requestCleanOrderData() {
        // Cancels through CleanOrder using the id field and closes the screen on success.
        MeBo.CleanOrder(UserCache.getUser().getAccessToken(), id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    Toast.makeText(mActivity, "取消成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog references, and mFAH.onDestroy releases the fingerprint helper if one
        // was built.
        if (mAllDialog != null) {
            mAllDialog = null;
        }
        if (mChangeFingerPrintDialog != null) {
            mChangeFingerPrintDialog = null;
        }
        if (mFAH != null) {
            //关闭指纹识别
            mFAH.onDestroy();
        }
    }

    @Override
    public void onFingerprintStatus(boolean success, int errorId, CharSequence errorText) {
        // A match dismisses the prompt and confirms receipt directly, with no server password
        // check.
        if (success) {
            //指纹验证通过
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.dismiss();
                mFingerPrintPayDialog = null;
            }
            requestsuerdata(id);
        } else {
            if (mFAH != null) {
                // Error codes -104 and -102 set one message in the prompt body, and 208 sets a
                // retry hint. Other codes change nothing, and the prompt stays open.
                switch (errorId) {
                    case -104:
                    case -102:
                        if (mFingerPrintPayDialog != null) {
                            mFingerPrintPayDialog.setContent("该设备没有录入有效指纹！");
                        }
                        break;
                    case 208:
                        if (mFingerPrintPayDialog != null) {
                            mFingerPrintPayDialog.setHint("指纹验证失败，请重试！");
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onFingerprintListening(boolean isListening, long millis) {
        // Clears the time text when listening starts. A positive millis value shows the remaining
        // lockout time instead.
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
     * Splits milliseconds into whole minutes and leftover seconds for the format string. For
     * example, 95000 ms gives 1 minute and 95 − 60 = 35 seconds. Both values are longs, so the
     * format needs two integer placeholders.
     */
    private String getPrettyTime(String format, long ms) {
        return String.format(format,
                TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
    }
}
