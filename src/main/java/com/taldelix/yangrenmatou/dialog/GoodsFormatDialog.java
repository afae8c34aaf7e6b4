/*
 * A bottom-anchored dialog where the user picks a goods variant (spec and colour chips), sets a
 * quantity and then either adds to cart or buys. setFormat builds both chip rows from the
 * GoodsFormat list and preselects the first chip of each. Each selection asks MarketBo.goodsStock
 * for that variant, and setView shows the returned price, stock and total and caches them for the
 * quantity buttons and the commit check. The constructor fetches the user profile into mPersonal
 * in the background, and commit() needs it. setLogo must run before setFormat, because the stock
 * query sends mGoodsId; type "0" routes commit to addShopCart and "1" to buyNow.
 */
package com.taldelix.yangrenmatou.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.FreeActivity;
import com.taldelix.yangrenmatou.activity.market.MakeSureOrderActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.GoodsFormat;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.StockBean;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.view.FlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsFormatDialog extends GeekDialog implements View.OnClickListener {

	@FindViewById(id = R.id.goods_dialog_close)
	private ImageView iv_close;

	@FindViewById(id = R.id.goods_dialog_image)
	private ImageView iv_image;

	@FindViewById(id = R.id.goods_dialog_price)
	private TextView tv_price;

	@FindViewById(id = R.id.goods_dialog_summoney)
	private TextView tv_sumMoney;

	@FindViewById(id = R.id.goods_dialog_stockNum)
	private TextView tv_stockNum;

	@FindViewById(id = R.id.goods_dialog_num)
	private TextView tv_num;

	@FindViewById(id = R.id.goods_dialog_format_fl)
	private FlowLayout fl_format;

	@FindViewById(id = R.id.goods_dialog_format_f2)
	private FlowLayout f2_format;

    @FindViewById(id = R.id.goods_dialog_remove)
	private TextView tv_remove;

	@FindViewById(id = R.id.goods_dialog_add)
	private TextView tv_add;

	@FindViewById(id = R.id.goods_dialog_commit)
	private TextView tv_commit;

	@FindViewById(id = R.id.goods_dialog_format_tv)
	private TextView tv_format;
    @FindViewById(id = R.id.tv_hint)
    private TextView tv_hint;

	/**
	 * Distinct, non-empty spec names in first-seen order; an empty list hides the spec row and
	 * makes stock queries send "" for spec.
	 */
	private ArrayList<String> mFormat;
	/**
	 * Distinct, non-empty colours, kept by the same rules as mFormat.
	 */
	private ArrayList<String> mColour;
	private String isFreeGood;
	/**
	 * Currently selected spec, sent to the stock query; set to the first spec in setFormat, then
	 * by chip clicks.
	 */
	private String formate;
	private String colour;
	private String isRushBuy;
	/**
	 * Purchase mode, "0" for cart and "1" for buy now; it stays "" until setType gets a non-null
	 * value.
	 */
	private String type = "";
	private List<TextView> mTextViewList = new ArrayList<>();
	private List<TextView> mTextColourView = new ArrayList<>();
	private List<GoodsFormat> mGoodsFormatList;

	/**
	 * Stock of the last queried variant; it stays 0 until a query succeeds and is reset to 0 on
	 * failure, so the commit gate in onClick blocks buying with no known stock.
	 */
	private int mStockNum;
	/**
	 * Unit price cached by setView so addGoods/removeGoods can recompute the total without a new
	 * query.
	 */
	private double price;

	/**
	 * Quantity, kept between 1 and 9999 by removeGoods/addGoods and mirrored in tv_num.
	 */
	private int num = 1;
	private PopupWindow mPopWindow;

	private String picUrl;

	private int mGoodsId;
	private String mGoodsName;
	private Personal mPersonal;
	/**
	 * Last successfully queried SKU; its id is the goodsSkuId sent on commit. It is non-null
	 * whenever mStockNum >= 1, since only setView raises mStockNum.
	 */
	private StockBean mStockBean;
	private int mFormatId;
	private final TextView mTvSk;
	private final TextView mTvColor;

	public GoodsFormatDialog(GeekActivity activity) {
		super(activity);
		setContentView(R.layout.goods_detail_format, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.BOTTOM);
		iv_close.setOnClickListener(this);
		tv_remove.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
        tv_hint.setOnClickListener(this);
		mTvSk = (TextView) findViewById(R.id.tv_sk);
		mTvColor = (TextView) findViewById(R.id.tv_color);
		// Logged-out users get no profile query, so mPersonal stays null and commit() shows
		// tv_hint instead.
		if(UserCache.isLoggedOut()){
			return;
		}
		// The reply arrives asynchronously; until it does, mPersonal is null and commit() takes
		// the hint path.
		MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
			@Override
			public void onResultSuccess(int reqType, Result result) {
				mPersonal = result.getObj(Personal.class);
			}
		});
	}

	public void setIsFreeGood(String isFreeGood) {
		this.isFreeGood=isFreeGood;
	}

	public void setIsRushBuy(String isRushBuy) {
		this.isRushBuy=isRushBuy;
	}

	public void setFormat(List<GoodsFormat> list) {
		mFormat= new ArrayList<>();
		mColour= new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// Deduplicates while skipping null or empty names, e.g. names [A, A, null, B] give
			// mFormat [A, B].
			if (!mFormat.contains(list.get(i).getName())&&list.get(i).getName()!=null&&!list.get(i).getName().equals("")){
				mFormat.add(list.get(i).getName());
			}
			if (!mColour.contains(list.get(i).getColour())&&list.get(i).getColour()!=null&&!list.get(i).getColour().equals("")){
				mColour.add(list.get(i).getColour());
			}
			// Visibility is recomputed on every pass but only the last pass counts; with an empty
			// list the loop never runs and the labels keep their previous state.
			if (mFormat.size()>0){
				mTvSk.setVisibility(View.VISIBLE);
			}else{
				mTvSk.setVisibility(View.GONE);
			}
			if (mColour.size()>0){
				mTvColor.setVisibility(View.VISIBLE);
			}else{
				mTvColor.setVisibility(View.GONE);
			}
		}

		// Clears the old chips and their lists so repeated setFormat calls don't stack duplicates.
		fl_format.removeAllViews();
		mTextViewList.clear();
		f2_format.removeAllViews();
		mTextColourView.clear();
		// The first entry becomes the default selection before the chips exist, so the stock
		// queries fired below already carry it.
		if (mFormat.size()!=0){
			formate = mFormat.get(0);
		}
		if(mColour.size()!=0){
			colour=mColour.get(0);
		}

		// 流式布局添加规格
		for (int i = 0; i < mFormat.size(); i++) {
			final TextView tv_name = (TextView) mInflater.inflate(R.layout.goods_format_tv, fl_format, false);
			final String name = mFormat.get(i);
			tv_name.setText(name);
			tv_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					formate =name;
					setFormatSelected(tv_name, mTextViewList);
				}
			});
			fl_format.addView(tv_name);
			mTextViewList.add(tv_name);
		}
		for (int i = 0; i < mColour.size(); i++) {
			final TextView tv_name = (TextView) mInflater.inflate(R.layout.goods_format_tv, f2_format, false);
			final String name=mColour.get(i);
			tv_name.setText(name);
			tv_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					colour = name;
					setFormatSelected(tv_name, mTextColourView);
				}
			});
			f2_format.addView(tv_name);
			mTextColourView.add(tv_name);
		}
		// Preselecting fires a stock query for each non-empty row, so both rows filled means two
		// identical queries; with both rows empty no query runs and commit stays blocked.
		if (mTextViewList.size() != 0) {
			setFormatSelected(mTextViewList.get(0), mTextViewList);
		}
		if(mTextColourView.size()!=0){
			setFormatSelected(mTextColourView.get(0),mTextColourView);
		}

	}

	/**
	 * Marks one chip as selected within its row, then queries stock for the current formate/colour
	 * pair; the row without entries is sent as "".
	 */
	private void setFormatSelected(TextView textView, List<TextView> list) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSelected(false);
		}
		textView.setSelected(true);
		if (mFormat.size()==0){
			MarketBo.goodsStock(mGoodsId, "", colour, new NewResultCallBack() {
				@Override
				public void onResultSuccess(int reqType, Result result) {
					// Success shows the variant through setView; failure zeroes mStockNum and
					// shows the out-of-stock text.
					if (result.isSuccess()) {
						mStockBean = result.getObj(StockBean.class);
						setView(mStockBean);
					}else{
						mStockNum=0;
						tv_stockNum.setText("暂时无货");
					}
				}
			});
		}else if (mColour.size()==0) {
			MarketBo.goodsStock(mGoodsId, formate, "", new NewResultCallBack() {
				@Override
				public void onResultSuccess(int reqType, Result result) {
					if (result.isSuccess()) {
						mStockBean = result.getObj(StockBean.class);
						setView(mStockBean);
					}else{
						mStockNum=0;
						tv_stockNum.setText("暂时无货");
					}
				}
			});
		}else {
			MarketBo.goodsStock(mGoodsId, formate, colour, new NewResultCallBack() {
				@Override
				public void onResultSuccess(int reqType, Result result) {
					if (result.isSuccess()) {
						mStockBean = result.getObj(StockBean.class);
						setView(mStockBean);
					}else{
						tv_stockNum.setText("暂时无货");
						mStockNum=0;
					}
				}
			});
		}
	}

	private void setView(StockBean mStockBean) {
		if (isRushBuy != null) {
			isRushBuy.equals("y");
		}
		// Cached so the quantity buttons and the commit gate in onClick use this variant's
		// numbers.
		mStockNum = mStockBean.stockNum;
		price = mStockBean.price;

		tv_num.setText(num + "");
		
		// Unit price is shown rounded half-up to one decimal, e.g. 19.96 shows as "￥ 20.0".
		BigDecimal unitPrice = new BigDecimal(mStockBean.price).setScale(1,
				BigDecimal.ROUND_HALF_UP);
		tv_price.setText("￥ " + unitPrice);
		
		// Total uses the current num, e.g. price 2.5 × num 3 = 7.5 shows as "￥ 7.5".
		double money = mStockBean.price * num;
		BigDecimal bigDecimal = new BigDecimal(money).setScale(1,
				BigDecimal.ROUND_HALF_UP);
		tv_sumMoney.setText("￥ " + bigDecimal);
		tv_stockNum.setText("库存 " + mStockBean.stockNum + "件");
		// Stock below 1 relabels and greys the commit button; onClick still makes its own
		// mStockNum check.
		if (mStockBean.stockNum<1){
			tv_commit.setText("已售罄");
			tv_commit.setBackgroundResource(R.color.hint_text);
		}else{
			tv_commit.setText("确定");
			tv_commit.setBackgroundResource(R.color.tablayout_select_text);
		}
		// The SKU picture takes precedence over the goods logo from setLogo.
		if (mStockBean.pic != null) {
			GeekBitmap.display(mActivity, iv_image, mStockBean.pic);
		} else if (picUrl != null) {
			GeekBitmap.display(mActivity, iv_image, picUrl);
		}
	}

	/**
	 * A blank logoUrl keeps the previous picUrl; id and name are always overwritten.
	 */
	public void setLogo(String logoUrl,int id,String goodsName) {
		if (!TextUtils.isEmpty(logoUrl)){
			this.picUrl = logoUrl;
		}
		mGoodsId = id;
		mGoodsName=goodsName;
	}

	public void setType(String type) {
		// 直接购买还是加入购物车
		if (type != null) {
			this.type=type;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goods_dialog_close:
			this.dismiss();
			break;
		case R.id.tv_hint:
			this.dismiss();
			break;
		case R.id.goods_dialog_remove:
			removeGoods();
			break;
		case R.id.goods_dialog_add:
			addGoods();
			break;
		// Commit is refused with a toast when stock is below 1; otherwise the dialog is dismissed
		// right after commit(), so its network callbacks run after the dialog has closed.
		case R.id.goods_dialog_commit:
			if (mStockNum<1){
				PrintUtil.toastMakeText("库存不足");
				return;
			}
			commit();
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击确定
	 */
	private void commit() {
		// Loading is shown first and hidden on each early return or network reply.
		ProgressHud.showLoading(mActivity);
		// Without the profile, the free-goods rules can't be checked, so the user only sees
		// tv_hint.
		if (mPersonal == null || mPersonal.isFree == null) {
			ProgressHud.dismissLoading();
			tv_hint.setVisibility(View.VISIBLE);
			return;
		}
		if (TextUtils.equals("0", type)) {
			addShopCart();
		}else if (TextUtils.equals("1", type)) {
			buyNow();
		}
	}

	/**
	 * 加入购物车
	 */
	private void addShopCart() {
		// Quantity comes from tv_num, which the quantity buttons and setView keep equal to num.
		int num = Integer.parseInt(tv_num.getText().toString());
		// Free route only when both the user flag and the goods flag are exactly "y"; it hands the
		// SKU to FreeActivity and finishes the host activity.
		if (mPersonal.isFree != null && mPersonal.isFree.equals("y") && "y".equals(isFreeGood)) {
			Intent intent = new Intent(mActivity, FreeActivity.class);
			intent.putExtra("goodName", mGoodsName);
			intent.putExtra("num", num);
			intent.putExtra("goodsSkuId", mStockBean.id);
			intent.putExtra("goodsId" , mGoodsId);
			intent.putExtra("type", type);
			intent.putExtra("isRushBuy" , isRushBuy);
			mActivity.startActivity(intent);
			mActivity.finish();
		}else{
			// The reply hides loading and dismisses the dialog before reporting success or the
			// error.
			MarketBo.addShopCart(UserCache.getUser().getAccessToken(), mGoodsId, mStockBean.id, num, 0, new NewResultCallBack() {
				@Override
				public void onResultSuccess(int reqType, Result result) {
					ProgressHud.dismissLoading();
					dismiss();
					if (result.isSuccess()) {
						PrintUtil.toastMakeText("已添加到购物车");
					} else {
						result.printErrorMsg();
					}
				}
			});
		}
	}

	/**
	 * 立即购买
	 */
	private void buyNow() {
		// Unlike addShopCart, any flag value other than "n" qualifies here, e.g. isFreeGood "x"
		// goes to FreeActivity in buy mode but not in cart mode.
		if (mPersonal.isFree != null && mPersonal.isFree != null
				&& isFreeGood != null && !mPersonal.isFree.equals("n")
				&& !isFreeGood.equals("n")) {
			int num = Integer.parseInt(tv_num.getText().toString());
			Intent intent = new Intent(mActivity, FreeActivity.class);
			intent.putExtra("goodName", mGoodsName);
			intent.putExtra("num", num);
			intent.putExtra("goodsId", mGoodsId);
			intent.putExtra("goodsSkuId", mStockBean.id);
			intent.putExtra("type", type);
			intent.putExtra("isRushBuy", isRushBuy);
			mActivity.startActivity(intent);
			mActivity.finish();
		} else {
			// On success the server's data string and the SKU go to MakeSureOrderActivity and the
			// host activity finishes; on failure the error message is printed.
			MarketBo.buyNow(UserCache.getUser().getAccessToken(), mGoodsId, mStockBean.id, num, 0, "n", new NewResultCallBack() {
				@Override
				public void onResultSuccess(int reqType, Result result) {
					ProgressHud.dismissLoading();
					if (result.isSuccess()) {
						String data = result.getData();

						Intent intent = new Intent(mActivity, MakeSureOrderActivity.class);
						intent.putExtra("data", data);
						intent.putExtra("goodsSkuId",mStockBean.id);
						intent.putExtra("goodsIds",mGoodsId);
						intent.putExtra("type", type);
						GoodsFormatDialog.this.mActivity.startActivity(intent);
						GoodsFormatDialog.this.mActivity.finish();
					} else {
						result.printErrorMsg();
					}
				}
			});
		}
	}

	/**
	 * 增加商品数量
	 */
	private void addGoods() {
		// Upper bound 9999; the total is recomputed from the cached unit price.
		if (num==9999){
			return;
		}
		num++;
		tv_num.setText(String.valueOf(num));
		
		double money = price * num;
		BigDecimal bigDecimal = new BigDecimal(money).setScale(1,
				BigDecimal.ROUND_HALF_UP);
		tv_sumMoney.setText("￥ " + bigDecimal);

	}

	/**
	 * 减少商品数量
	 */
	private void removeGoods() {
		// Lower bound 1, so the quantity never reaches 0.
		if (num==1){
			return;
		}
		num--;
		tv_num.setText(String.valueOf(num));
		
		double money = price * num;
		BigDecimal bigDecimal = new BigDecimal(money).setScale(1,
				BigDecimal.ROUND_HALF_UP);
		tv_sumMoney.setText("￥ " + bigDecimal);
	}


}
