/*
 * Builds the order-confirmation screen from a JSON order passed in the launching intent, shows the
 * goods list with an address header and a price footer, and submits the order with the chosen
 * payment option. initView parses the intent and builds the header and footer, and it must run
 * before initData, because the footer's price sums need the parsed goods list. initData loads the
 * shipping address and the user profile. Each address load goes on to fetch freight and recompute
 * the total. Submitting creates the order on the server and opens a payment dialog.
 * onActivityResult and onResume react when the user returns from the address, profile or payment
 * screens.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.HelpWebViewActivity;
import com.taldelix.yangrenmatou.activity.user.PersonalAcitivty;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SetPayPasswordActivity;
import com.taldelix.yangrenmatou.adapter.MakeSureOrderAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.PayTypeDialog;
import com.taldelix.yangrenmatou.entity.AddressBean;
import com.taldelix.yangrenmatou.entity.DirectOrderBean;
import com.taldelix.yangrenmatou.entity.OrderGoods;
import com.taldelix.yangrenmatou.entity.OrderGoodsRoot;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.utils.DoubleUtil;
import com.taldelix.yangrenmatou.utils.ProgressHud;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 确认订单
 */

public class MakeSureOrderActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.ck_xieyi)
    private CheckBox ck_xieyi;
    @FindViewById(id = R.id.tv_xieyi)
    private TextView tv_xieyi;
    @FindViewById(id = R.id.make_sure_order_lv)
    private ListView lv_order;

    /**
     * Created only when the intent's data parses; it shows the goods rows between the address
     * header and the price footer.
     */
    private MakeSureOrderAdapter mAdapter;
    @FindViewById(id = R.id.make_sure_order_commit)
    private TextView tv_commit;
    @FindViewById(id = R.id.make_sure_order_total_price)
    private TextView tv_totalPrice;
    @FindViewById(id = R.id.ivBack)
    private ImageView ivBack;
    private View headView;
    private View footView;
    /**
     * -1 means no shipping address is chosen yet, and both commit paths refuse to submit while it
     * holds. It is set by setDefaultAddress, or by the address manager's result.
     */
    private int addressId = -1;
    private String isRushBuyOrder;
    /**
     * SKU id from the intent, used only for buy-now orders (type "1").
     */
    private int mFormatId;
    private int mGoodsIds;
    /**
     * Cart ids for a cart order (type "0"), sent as they are to the cart order call.
     */
    private String mCartIds;
    private String mGoodsIdsCart;
    /**
     * "0" for a cart order, "1" for buy now; any other value makes commit and freight lookup do
     * nothing.
     */
    private String type;
    /**
     * Set only by initAddress. The commit button requires it to be non-null, even when a different
     * address was picked through the address manager.
     */
    private AddressBean mDefaultAddress;
    private List<OrderGoods> mGoodsList;
    /**
     * totalPrice is the undiscounted goods sum rounded to two places; freight stays 0 until a
     * freight request succeeds.
     */
    private double totalPrice, freight;
    /**
     * Sum of each item's discounted true price, used as the goods part of the member-balance
     * total.
     */
    private double totalskuPrice;
    /**
     * Last total shown in the bottom price label.
     */
    double value;
    /**
     * Set to true after the address manager returns, so initData loads that chosen address instead
     * of the default. It is only reset when that lookup fails.
     */
    private boolean getResultState = false;
    private RelativeLayout rl_noAddress;
    private LinearLayout ll_hasAddress;
    private TextView tv_receiverName;
    private TextView tv_receiverPhone;
    private TextView tv_defaultAddress;
    private TextView tv_goods_totalPrice;
    private TextView tv_freight;
    private TextView tv_discountmoney;
    private TextView tv_discount;
    /**
     * Act as a pair of radio buttons: the checked one is disabled, so only clicking the other one
     * switches them.
     */
    CheckBox ck_online, ck_vip;
    PayTypeDialog payTypeDialog;

    private OrderGoodsRoot mRootBean;
    Personal mPersonal;
    private String mData;
    /**
     * Request codes that onActivityResult uses to tell apart returns from add-address,
     * address-manager and profile screens.
     */
    public static final int REQUEST_CODE = 100;
    public final static int TO_ADDRESS_MANAGER = 200;
    Context mcContext;
    int paytype = 0;// 选中哪种支付方式
    String paymentOption = "";
    /**
     * Total saving over all items, worked out as num × skuPrice − truePrice for each item.
     */
    double discountprice = 0;
    public final static int personinfo = 300;
    private double totalPrice_two;// 计算goodlist所有的总价格 skuprice*number

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_order);

        // Order matters: initView fills mGoodsList and the footer views, and the initData
        // callbacks write into them.
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        ivBack.setOnClickListener(this);
        // Sets the shared static flag that onResume later checks, so coming back with the pay
        // dialog open leads to the order list.
        SetPayPasswordActivity.issetped = 1;
        // Clears any payment-success flag left from an earlier purchase, so onResume does not jump
        // straight to the finish page.
        BooleanCache.put("WECHAT_PAY", false);

        // The purchase agreement starts accepted; unchecking it blocks submission.
        ck_xieyi.setChecked(true);

        Intent intent = getIntent();
        mcContext = this;
        type = intent.getStringExtra("type");//0:购物车，1:立即购买
        if (TextUtils.equals("1", type)) {
            mFormatId = intent.getIntExtra("goodsSkuId", -1);
            mGoodsIds = intent.getIntExtra("goodsIds", -1);
        } else if (TextUtils.equals("0", type)) {
            mCartIds = intent.getStringExtra("cartIds");
            mGoodsIdsCart = intent.getStringExtra("goodsIds");
        }


        isRushBuyOrder = intent.getStringExtra("isRushBuyOrder");
        mData = intent.getStringExtra("data");

        // getObj may return null for missing or bad JSON; only on success is the adapter attached.
        mRootBean = JSONUtil.getObj(mData, OrderGoodsRoot.class);
        if (mRootBean != null) {
            mGoodsList = mRootBean.getGoodsList();
            mAdapter = new MakeSureOrderAdapter(this, mGoodsList);
            lv_order.setAdapter(mAdapter);
        }

        // Both views are built before being added, and the footer's price loop reads mGoodsList,
        // which is filled above.
        initHeadView();
        initFootView();
        lv_order.addHeaderView(headView);
        lv_order.addFooterView(footView);

        tv_commit.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
    }

    /**
     * 头视图
     */
    private void initHeadView() {
        // Inflated without a parent, because ListView.addHeaderView attaches it as a list header.
        headView = mInflater.inflate(R.layout.order_sure_head, null, false);
        rl_noAddress = (RelativeLayout) headView.findViewById(R.id.order_sure_head_noaddress);
        ll_hasAddress = (LinearLayout) headView.findViewById(R.id.order_sure_head_hasaddress);
        tv_receiverName = (TextView) headView.findViewById(R.id.order_sure_head_person_name);
        tv_receiverPhone = (TextView) headView.findViewById(R.id.order_sure_head_person_phone);
        tv_defaultAddress = (TextView) headView.findViewById(R.id.order_sure_head_address);

        rl_noAddress.setOnClickListener(this);
        ll_hasAddress.setOnClickListener(this);
    }

    /**
     * 尾视图
     */
    private void initFootView() {

        footView = mInflater.inflate(R.layout.order_sure_foot, null, false);
        tv_goods_totalPrice = (TextView) footView.findViewById(R.id.order_foot_goods_total_price);
        tv_freight = (TextView) footView.findViewById(R.id.order_foot_freight);
        tv_discountmoney = (TextView) footView.findViewById(R.id.tv_discountmoney);
        tv_discount = (TextView) footView.findViewById(R.id.tv_discount);
        ck_online = (CheckBox) footView.findViewById(R.id.ck_online);
        ck_vip = (CheckBox) footView.findViewById(R.id.ck_vip);
        // Example: one item with num 2, skuPrice 10 and truePrice 18 gives totalskuPrice 18,
        // totalPrice_two 20 and discountprice 2, so discountprice plus totalskuPrice always equals
        // the undiscounted sum.
        for (int i = 0; i < mGoodsList.size(); i++) {
            OrderGoods orderGoods = mGoodsList.get(i);
            int num = orderGoods.getNum();
            double skuPrice = orderGoods.getSkuPrice();
            //这个商品总价格真正的现价 折扣后
            totalskuPrice += orderGoods.getTruePrice();
            totalPrice_two += num * skuPrice;
            //总不打折的现价-真正的现价
            discountprice += num * skuPrice - orderGoods.getTruePrice();


        }
        // BigDecimal rounding half-up to two places turns float drift such as 19.999999 into 20.0;
        // the label then shows "￥20.0".
        totalPrice = new BigDecimal(totalPrice_two).setScale(2, RoundingMode.HALF_UP).doubleValue();
        tv_goods_totalPrice.setText("￥" + totalPrice);

        // Only the first goods item's first category is compared with "366"; for that value both
        // boxes are fixed to online payment with no discount.
        if (!mRootBean.getGoodsList().get(0).getFirstCategory().equals("366")) {
            //首先需要先判断当前余额是否>使用费按钮为会员余额，否则为线上支付
            if (mRootBean.getDisCount() > 0 && mRootBean.getUseAmount() > 0) {//有会员折扣且会员余额大于0,显示用会员余额支付
                // Member balance is preselected, and the online box stays enabled so the user can
                // switch to it.
                ck_vip.setChecked(true);
                ck_online.setChecked(false);
                ck_online.setEnabled(true);
                ck_vip.setEnabled(false);
                tv_discount.setText(mRootBean.getDisCount() + "折");//设置折扣比例

                BigDecimal discount = new BigDecimal(discountprice);
                tv_discountmoney.setText("￥" + discount.setScale(2, RoundingMode.HALF_UP).doubleValue());
            } else {
                // No discount or no balance: online payment is forced, and both boxes are disabled
                // so neither can change.
                tv_discount.setText("无折扣");
                ck_online.setChecked(true);
                ck_online.setEnabled(false);
                ck_vip.setEnabled(false);
                ck_vip.setChecked(false);
                tv_discountmoney.setText("￥0.0");

            }

        } else {
            // Same locked online-payment state as the no-discount branch above.
            ck_online.setChecked(true);
            ck_online.setEnabled(false);
            ck_vip.setEnabled(false);
            tv_discount.setText("无折扣");
            tv_discountmoney.setText("￥0.0");

        }
        // Runs after the click has already toggled the box, so isChecked() is true only when the
        // user has just selected it.
        ck_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击会员余额支付
                if (ck_vip.isChecked()){
                    ck_vip.setChecked(true);
                    ck_online.setChecked(false);
                    ck_online.setEnabled(true);
                    ck_vip.setEnabled(false);
                    tv_discount.setText(mRootBean.getDisCount() + "折");//设置折扣比例
                    BigDecimal discount = new BigDecimal(discountprice);
                    tv_discountmoney.setText("￥" + discount.setScale(2, RoundingMode.HALF_UP).doubleValue());
                    // Member total = discounted goods + freight; with the example above and
                    // freight 5 this gives 23.0.
                    value = DoubleUtil.round(totalskuPrice + freight, 2);
                    tv_totalPrice.setText("￥" + value);
                }

            }
        });
        ck_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击线上支付
                if (ck_online.isChecked()){
                    // Switches back to online payment and enables the member box again so the user
                    // can return to it.
                    ck_online.setChecked(true);
                    ck_online.setEnabled(false);
                    ck_vip.setEnabled(true);
                    ck_vip.setChecked(false);
                    tv_discount.setText("无折扣");

                    tv_discountmoney.setText("￥0.0");
                    // Online total uses the rounded undiscounted sum; with the example above and
                    // freight 5 it shows 25.0.
                    tv_totalPrice.setText("￥"+DoubleUtil.round(totalPrice + freight, 2));

                }
            }
        });
    }

    /**
     * 弹出窗，提示用户先完善个人资料
     */
    private void TiShi() {
        //构建alertdialog
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        //提前写好的对话框布局
        View view = View.inflate(mActivity, R.layout.delete_dial, null);
        // Builds a dialog that asks the user to complete the profile. Confirming opens the profile
        // screen with the personinfo request code, so onActivityResult reloads mPersonal.
        builder.setView(view);
        //向对话框中填充内容,这里用到了dialoglayout里面的控件需要设成view调用findviewbyid才行，直接用findviewbyid不行
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView tv_suer = (TextView) view.findViewById(R.id.tv_suer);
        final TextView tv_clean = (TextView) view.findViewById(R.id.tv_clean);
        //设置可取消
        builder.setCancelable(true);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        title.setText("需要先完善资料才能使用优惠券哦!");
        tv_suer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//对话框确定按钮监听
                alertDialog.dismiss();//取消对话框

                Intent intent = new Intent(MakeSureOrderActivity.this, PersonalAcitivty.class);
                // When the profile screen returns, the personinfo branch of onActivityResult
                // re-queries the user info.
                startActivityForResult(intent, personinfo);
            }
        });
        //dialog监听
        tv_clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//对话框取消按钮监听
                alertDialog.dismiss();//取消对话框
            }
        });
        alertDialog.show();//弹出对话框		
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_sure_head_noaddress:
                //跳转到添加地址界面
                Intent intent = new Intent(this, NewAddressTwoActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.order_sure_head_hasaddress:
                Intent managerIntent = new Intent(this, AddressManagerActivity.class);//地址管理
                startActivityForResult(managerIntent, TO_ADDRESS_MANAGER);
                break;
            case R.id.make_sure_order_commit:
                // Checks run in order: address present, then agreement accepted; only then is the
                // payment option fixed and the order sent.
                if (mDefaultAddress == null) {
                    PrintUtil.toastMakeText("请完善收货地址");
                } else {
                    if (!ck_xieyi.isChecked()) {
                        PrintUtil.toastMakeText("请先同意购买协议");
                    } else {
                        // Reads the checkbox state at submit time: paytype 1 with "member" for the
                        // balance, otherwise 0 with "onlinePay", and both go to the server and the
                        // pay dialog.
                        if(ck_vip.isChecked()){
                            paytype=1;
                            paymentOption="member";
                        }else {
                            paytype=0;
                            paymentOption="onlinePay";
                        }
                        // Each create-order callback hides this loader when the server replies.
                        ProgressHud.showLoading(mActivity);
                        // type picks the submit path; a type other than "0" or "1" sends nothing.
                        if (TextUtils.equals("1", type)) {//在商品详情页直接购买 1
                            commitOne();
                        } else if (TextUtils.equals("0", type)) {//在购物车选择购买  0
                            commitTwo();
                        }
                    }
                }
                //完善订单
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_xieyi:
                Intent zhifu_intent = new Intent(this, HelpWebViewActivity.class);
                zhifu_intent.putExtra("titleName", "支付协议");
                zhifu_intent.putExtra("linkUrl", "http://h5.storefront.example/category/Userpdown2/index.html");
                startActivity(zhifu_intent);
                break;
        }
    }

    /**
     * 在购物车直接购买
     */
    private void commitTwo() {
        // Checks addressId as well as the onClick address check, since an address can be picked
        // through the address manager without mDefaultAddress changing.
        if (addressId == -1) {
            PrintUtil.toastMakeText("请填写收货地址");
        } else {
            //这里增加1.线上支付按钮，2.会员余额支付按钮
            if (ck_online.isChecked() || ck_vip.isChecked()) {
                // Creates one order from the cart ids with the chosen address and payment option;
                // the empty string and 0 are passed as they stand.
                MarketBo.cartCreateOrder(UserCache.getUser().getAccessToken(), mCartIds, addressId,
                        "", 0, paymentOption, new NewResultCallBack() {
                            @Override
                            public void onResultSuccess(int statusCode,
                                                        Result result) {
                                ProgressHud.dismissLoading();
                                if (result.isSuccess()) {//创建订单成功
                                    //完善支付方式订单支付逻辑
                                    payTypeDialog = new PayTypeDialog(
                                            mActivity);
                                    payTypeDialog.setpersonal(mPersonal);
                                    // The reply holds the amount to pay and the created order ids,
                                    // and both go into the payment dialog.
                                    DirectOrderBean orderBean = result.getObj(DirectOrderBean.class);
                                    // The dialog receives the pay type chosen at submit, the
                                    // server's pay amount, the member balance from the intent's
                                    // order data, and the order ids.
                                    payTypeDialog.setpayinfo(paytype, orderBean.getPayAmount(), mRootBean.getUseAmount(), orderBean.getOrderIds(), "", 0);
                                    payTypeDialog.show();

                                } else {
                                    result.printErrorMsg();
                                }

                            }
                        });
            } else {
                PrintUtil.toastMakeText("请选择支付方式");
            }
        }


    }

    /**
     * 在商品详情直接购买
     */
    private void commitOne() {

        if (addressId == -1) {
            PrintUtil.toastMakeText("请填写收货地址");
        } else {
            //这里增加1.线上支付按钮，2.会员余额支付按钮
            if (ck_online.isChecked() || ck_vip.isChecked()) {
                String accessToken = UserCache.getUser().getAccessToken();
                //商品信息
                OrderGoods goods = mGoodsList.get(0);
                // A buy-now order holds a single item, so its goods id and quantity come from the
                // first list entry and its SKU id from the intent.
                int id = goods.getId();
                int num = goods.getNum();
                // Shows the loader again after onClick has already shown it; the callback below
                // hides it.
                ProgressHud.showLoading(mActivity);
                // Creates the order directly for that item; "n" is passed as it stands, with the
                // same payment option as the cart path.
                MarketBo.directCreateOrder(accessToken, id, mFormatId, num, addressId, "n", paymentOption, new NewResultCallBack() {

                    @Override
                    public void onResultSuccess(int statusCode, Result result) {
                        ProgressHud.dismissLoading();
                        if (result.isSuccess()) {
                            //完善支付方式订单支付逻辑
                            payTypeDialog = new PayTypeDialog(
                                    mActivity);
                            payTypeDialog.setpersonal(mPersonal);
                            DirectOrderBean orderBean = result.getObj(DirectOrderBean.class);
                            payTypeDialog.setpayinfo(paytype, orderBean.getPayAmount(), mRootBean.getUseAmount(), orderBean.getOrderIds(), "", 0);
                            payTypeDialog.show();
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
            } else {
                PrintUtil.toastMakeText("请选择支付方式");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including right after onCreate on first start, so the address,
        // freight and profile are loaded twice on launch and again after each return.
        initData();
        // When the payment-success flag is set, the finish page opens and this screen closes
        // without checking the dialog.
        if (BooleanCache.get("WECHAT_PAY", false)) {//微信成功回掉，跳转到支付成功页
            Intent intent = new Intent(mActivity, PayFinishActivity.class);
            mActivity.startActivity(intent);
            finish();
        } else {
            // The static still holds the 1 written in initView, so returning with the payment
            // dialog open dismisses it and opens the order list.
            if (SetPayPasswordActivity.issetped == 1) {
                if (payTypeDialog != null) {
                    if (payTypeDialog.isShowing()) {
                        payTypeDialog.dismiss();
                        Intent intent = new Intent(mActivity, MyOrderActivity.class);
                        mActivity.startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    private void initData() {
        // After the address manager returns, addressId holds the selected id and its details are
        // fetched instead of the default address.
        if (getResultState) {
            // Fills the header from the selected address and then fetches freight for its city; on
            // failure it falls back to the default address.
            MeBo.detailaddress(UserCache.getUser().getAccessToken(), addressId, new NewResultCallBack() {

                @Override
                public void onResultSuccess(int statusCode, Result result) {
                    if (result.isSuccess()) {
                        //从新选择地址之后 得到这个新的地址，显示在当前地址上面
                        AddressBean mAddressBean = result.getObj(AddressBean.class);
                        tv_receiverName.setText("收货人: " + mAddressBean.getNickName());
                        tv_receiverPhone.setText(mAddressBean.getPhone());
                        tv_defaultAddress.setText(mAddressBean.getProvince() + mAddressBean.getCity()
                                + mAddressBean.getArea() + mAddressBean.getAddress());
                        // mDefaultAddress is left as it was here, so the commit button's null
                        // check still depends on an earlier default-address load.
                        initFreight(mAddressBean.getCityId());
                    } else {
                        // Clearing the flag makes later resumes load the default address again.
                        initAddress();
                        getResultState = false;
                    }
                }
            });
        } else {
            initAddress();
        }

        //再次进入判断用户是否已经填写过个人信息。
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {

            @Override
            public void onResultSuccess(int statusCode, Result result) {

                // Stores the profile for the payment dialog; if a dialog already exists, it gets
                // the fresh object too, because it may have been built while mPersonal was still
                // null.
                if (result.isSuccess()) {
                    mPersonal = result.getObj(Personal.class);
                    if (payTypeDialog != null) {
                        payTypeDialog.setpersonal(mPersonal);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    /**
     * 默认地址
     */
    private void initAddress() {
        // Each branch of the callback hides this loader: directly on no address or on failure, or
        // through the freight callback when an address exists.
        ProgressHud.showLoading(mActivity);
        MarketBo.defaultAddress(UserCache.getUser().getAccessToken(), new NewResultCallBack() {

            @Override
            public void onResultSuccess(int statusCode, Result result) {
                if (result.isSuccess()) {
                    // A successful reply with no address leaves mDefaultAddress null, and the
                    // commit button then asks for an address.
                    mDefaultAddress = result.getObj(AddressBean.class);
                    if (mDefaultAddress == null) {
                        ProgressHud.dismissLoading();
                        // With no address, freight keeps its last value (0 on first load), and the
                        // total is still shown from that value.
                        tv_freight.setText("￥" + freight);

                        // Without the member box checked, totalskuPrice + discountprice equals the
                        // undiscounted goods sum, so the total shows the full price plus freight.
                        if (ck_vip.isChecked()) {
                            value = DoubleUtil.round(totalskuPrice + freight, 2);
                        } else {
                            value = DoubleUtil.round(totalskuPrice + freight + discountprice, 2);
                        }
                        tv_totalPrice.setText("￥" + value);
                        // INVISIBLE rather than GONE keeps the hidden layout's space in the
                        // header.
                        rl_noAddress.setVisibility(View.VISIBLE);
                        ll_hasAddress.setVisibility(View.INVISIBLE);

                    } else {
                        rl_noAddress.setVisibility(View.INVISIBLE);
                        ll_hasAddress.setVisibility(View.VISIBLE);
                        // The freight request reads type and the goods ids, and its callback
                        // recomputes the total.
                        initFreight(mDefaultAddress.getCityId());
                        setDefaultAddress(mDefaultAddress);
                    }
                } else {
                    ProgressHud.dismissLoading();
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 获取运费
     */
    private void initFreight(int cityId) {
        // Both freight callbacks hide this loader; a type other than "0" or "1" sends no request.
        ProgressHud.showLoading(mActivity);
        if (TextUtils.equals("1", type)) {//在商品详情页直接购买  1
            freightOne(cityId);
        } else if (TextUtils.equals("0", type)) {//在购物车选择购买  0
            freightTwo(cityId);
        }
    }

    /**
     * 立即购买的运费
     */
    private void freightOne(final int cityId) {
        String accessToken = UserCache.getUser().getAccessToken();
        // The single goods id is turned into a string, because the freight call takes the same id
        // string as the cart version.
        MarketBo.freight(cityId, mGoodsIds + "", accessToken, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int statusCode, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    // The commit button is made clickable as soon as freight is known for the
                    // current address.
                    tv_commit.setClickable(true);
                    String data = result.getData();
                    // The reply body must be a numeric string: Double.parseDouble throws on null
                    // or non-numeric text. A failed reply leaves freight and the total unchanged.
                    freight = Double.parseDouble(data);
                    tv_freight.setText("￥" + freight);
                    // The total is chosen from the payment box at reply time: discounted goods +
                    // freight for member balance, full goods price + freight otherwise, rounded to
                    // two places.
                    if (ck_vip.isChecked()) {
                        value = (totalskuPrice + freight);
                    } else {
                        value = (totalskuPrice + freight + discountprice);
                    }
                    value = DoubleUtil.round(value, 2);
                    tv_totalPrice.setText("￥" + value);


                }
            }
        });
    }

    /**
     * 购物车的运费
     */
    private void freightTwo(final int cityId) {
        String accessToken = UserCache.getUser().getAccessToken();
        // The cart's goods ids go as they came in the intent; the reply is handled like the
        // buy-now freight reply.
        MarketBo.freight(cityId, mGoodsIdsCart, accessToken, new NewResultCallBack() {

            @Override
            public void onResultSuccess(int statusCode, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    tv_commit.setClickable(true);
                    String data = result.getData();
                    freight = Double.parseDouble(data);
                    tv_freight.setText("￥" + freight);
                    // The same choice of total by payment box as in freightOne.
                    if (ck_vip.isChecked()) {
                        value = (totalskuPrice + freight);
                    } else {
                        value = (totalskuPrice + freight + discountprice);
                    }
                    value = DoubleUtil.round(value, 2);
                    tv_totalPrice.setText("￥" + value);
                }
            }
        });
    }

    /**
     * 默认地址
     *
     * @param bean
     */
    private void setDefaultAddress(AddressBean bean) {
        tv_receiverName.setText("收货人: " + bean.getNickName());
        tv_receiverPhone.setText(bean.getPhone());
        tv_defaultAddress.setText(bean.getProvince() + bean.getCity()
                + bean.getArea() + bean.getAddress());
        // The only place besides the address manager's result that sets addressId, which unlocks
        // both commit paths.
        addressId = bean.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so values set here are used by the initData call
        // in onResume.
        switch (requestCode) {
            case REQUEST_CODE://增加地址回来的
                // Calls initData here, and onResume calls it again right after.
                if (data != null) {
                    initData();
                }
                break;
            case TO_ADDRESS_MANAGER:
                if (data != null) {
                    // Defaults to 0 when the extra is missing; onResume's initData then fetches
                    // the details of this address.
                    getResultState = true;
                    //在地址管理，选择地址之后 ，得到点击或者编辑后的addressId
                    addressId = data.getIntExtra("addressId", 0);
                }

                break;
            case personinfo:
                // Reloads the profile after the profile screen returns, so a later payment dialog
                // gets the updated details.
                MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {

                            @Override
                            public void onResultSuccess(int statusCode, Result result) {

                                if (result.isSuccess()) {
                                    mPersonal = result.getObj(Personal.class);

                                } else {
                                    result.printErrorMsg();
                                }
                            }
                        }

                );

            default:
                break;
        }

    }
}
