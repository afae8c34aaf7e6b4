/*
 * Bottom sheet that lists member grades with their discount and discounted price in a
 * RecyclerView. The constructor sets the layout, runs screen adaptation on the decor view and then
 * binds views with ButterKnife. The list is only built when initData is called. In that list the
 * first row is drawn as a column header.
 */
package com.taldelix.yangrenmatou.dialog;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.BaseRecyclerAdapter;
import com.taldelix.yangrenmatou.adapter.RecyclerViewHolder;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 购物详情点击会员等级
 */


public class VipDiscountDialog extends GeekDialog {

    @BindView(R.id.goods_dialog_close)
    ImageView goodsDialogClose;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    BaseRecyclerAdapter<GoodsDetailBean.memberGrade> mAdapter;

    public VipDiscountDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.vip_dicount_dailog, MATCH_PARENT, WRAP_CONTENT);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Binding must follow setContentView, since the @BindView ids are looked up in the
        // window's content.
        ButterKnife.bind(this);
        setGravity(Gravity.BOTTOM);
    }

    public void initData(List<GoodsDetailBean.memberGrade> discountList) {

        // Stops this scroll view from taking part in nested scrolling.
        scroll.setNestedScrollingEnabled(false);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each call builds a new adapter over the caller's list and replaces the previous one.
        mAdapter = new BaseRecyclerAdapter<GoodsDetailBean.memberGrade>(mActivity, discountList) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, GoodsDetailBean.memberGrade item) {
                // Row 0 shows fixed header labels instead of its item, so discountList[0] is never
                // displayed. For example, a list of four entries shows a header and the last three
                // grades.
                if (position == 0) {
                    holder.setText(R.id.item_grade, "会员等级");
                    holder.setText(R.id.item_discount, "会员折扣");
                    holder.setText(R.id.item_discountPrice, "折后价");
                } else {
                    // String concatenation turns each value into text whatever its type. A null
                    // value would show as "null".
                    holder.setText(R.id.item_grade, "" + item.getGrade());
                    holder.setText(R.id.item_discount, "" + item.getDiscount());
                    holder.setText(R.id.item_discountPrice, "" + item.getDiscountPrice());
                }

            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_vipdiscount;
            }
        };
        mRecycleView.setAdapter(mAdapter);


    }

    /**
     * Tapping the close icon just dismisses the sheet. The adapter and its data stay in place if
     * the dialog is shown again.
     */
    @OnClick(R.id.goods_dialog_close)
    public void onViewClicked() {
        dismiss();
    }
}
