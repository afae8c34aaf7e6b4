/*
 * Shows a flash-sale screen: a vertical list of sale goods under a header that holds an image
 * banner and a horizontal strip of time slots. Each onResume and each pull-to-refresh fetches the
 * banner and the slot list. The slot callback picks a selected slot and only then asks for that
 * slot's goods; tapping a slot moves the selection and asks again. The slot list, goods list and
 * the "y"/"n" no-activity flag are fields that the callbacks overwrite and that initView reads
 * whenever it rebuilds the list and its header.
 */
package com.taldelix.yangrenmatou.fragment.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.RushBuyAdapter;
import com.taldelix.yangrenmatou.adapter.RushBuyHeadAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.RushBuyBean;
import com.taldelix.yangrenmatou.entity.RushBuyGoodBean;
import com.taldelix.yangrenmatou.entity.RushBuyHeadBean;
import com.taldelix.yangrenmatou.utils.GlideImageLoaderBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RushBuyFragment extends GeekFragment {

    @BindView(R.id.ry_rushbuy)
    RecyclerView mRyRushbuy;
    Unbinder unbinder;
    private View mView;

    /**
     * Goods of the selected slot, replaced wholesale by each successful goods response; both click
     * handlers index into it by adapter position, and it stays null until the first goods response
     * or the empty path sets it.
     */
    List<RushBuyGoodBean> mRushBuyGoodBeen;

    private Banner mBanner;//banner
    private List<RushBuyBean.DataBean> mDataBeen;
    private RecyclerView mRViewTop;
    private RushBuyHeadAdapter mRushBuyHeadAdapter;
    /**
     * Starts as an empty list so the slot adapter can be built before any data arrives; a slot
     * response replaces the whole list, so the adapter must be handed the new one through
     * setNewData.
     */
    List<RushBuyHeadBean> mHeadList=new ArrayList<>();
    private RushBuyAdapter mRushBuyAdapter;
    private View mHeadView;
    private List<String> images;
    /**
     * Screen width in pixels, handed to the slot adapter when the header is built.
     */
    private int mWidth;
    /**
     * Position in mHeadList of the slot chosen when slots load.
     */
    int index;
    @BindView(R.id.rv_refresh)
    SmartRefreshLayout mRvRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rushbuy, null);
        unbinder = ButterKnife.bind(this, mView);
        // The width is read before initView because building the header passes it to the slot
        // adapter.
        mWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume refreshes banner and slots every time the fragment comes back into
        // view, not only on first creation.
        initData();
    }

    private void initData() {
        getBanner();
        getHeadList();
    }

    /**
     * Requests goods for the slot at position using its startTime and rushBuyState; on success the
     * adapter gets the new list, on failure the error is printed and the current list stays.
     * position must be a valid index into mHeadList.
     */
    private void getRushBuyList( int position) {
        MarketBo.getRushBuyList(mHeadList.get(position).startTime, mHeadList.get(position).rushBuyState, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()){
                    mRushBuyGoodBeen=result.getListObj(RushBuyGoodBean.class);
                    mRushBuyAdapter.setNewData(mRushBuyGoodBeen);
                    mRushBuyAdapter.notifyDataSetChanged();
                }else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private void getHeadList() {

        MarketBo.getRushBuyHeadList(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                // A failed response or an empty slot list both take the empty branch below.
                if (result.isSuccess() && !result.getListObj(RushBuyHeadBean.class).isEmpty()){
                    isNoActivty="n";
                    mHeadList=result.getListObj(RushBuyHeadBean.class);
                    // Selects the last slot whose rushBuyState is 1, or slot 0 if none is; for
                    // states [2,1,1,0] index ends at 2, for [2,2,0] it stays 0.
                    index=0;
                    for (int j = 0; j < mHeadList.size(); j++) {
                        if (mHeadList.get(j).rushBuyState==1){
                            index=j;
                        }
                    }
                    // The flag is set before the adapter sees the list, so the chosen slot draws
                    // as selected on the first bind.
                    mHeadList.get(index).isSelect=1;
                    mRushBuyHeadAdapter.setNewData(mHeadList);
                    mRushBuyHeadAdapter.setSize(mHeadList.size());
                    mRushBuyHeadAdapter.notifyDataSetChanged();
                    getRushBuyList(index);
                    // The refresh layout is null once the view has been unbound, so a response
                    // that arrives after that only updates data.
                    if (mRvRefresh!=null){
                        mRvRefresh.finishRefresh();
                        mRvRefresh.resetNoMoreData();
                    }
                }else {
                    // With the flag at "y", the initView call below attaches the empty view to the
                    // rebuilt goods adapter.
                    isNoActivty="y";
                    if (mRvRefresh!=null){
                        mRvRefresh.finishRefresh();
                        if (mRushBuyHeadAdapter!=null){
                            // Clears the goods and rebuilds the whole list, header included, so
                            // the empty view shows; this runs only while the refresh layout is
                            // still bound and a slot adapter exists.
                            mRushBuyGoodBeen=new ArrayList<RushBuyGoodBean>();
                            initView();
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts at "y", so the first initView, which runs before any response, shows the empty view.
     */
    private String isNoActivty="y";
    private View getEmptyView() {

        return View.inflate(this.getActivity(), R.layout.view_rushbuy_empty, null);
    }

    /**
     * On success parses the response data string into banner items and restarts the banner with
     * their pictures; on failure only prints the error.
     */
    private void getBanner() {

        MarketBo.getRushBuyBanner(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()){
                    String data = result.getData();
                    mDataBeen = JSONUtil.getListObj(data, RushBuyBean.DataBean.class);
                    setBanner();
                }else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Builds a new goods adapter over the current goods list with a freshly inflated header, click
     * handlers and the refresh listener; it runs from onCreateView and again from the empty-slot
     * path, so each call replaces the adapter, banner and slot adapter.
     */
    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRyRushbuy.setLayoutManager(manager);
        mRushBuyAdapter = new RushBuyAdapter(R.layout.item_rushbuy, mRushBuyGoodBeen);
        if (isNoActivty.equals("y")){
            mRushBuyAdapter.setEmptyView(getEmptyView());
        }
        mRushBuyAdapter.addHeaderView(getHeadView());
        mRushBuyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click either shows the reminder toast or opens the details of the good
                // at that position, whatever its state.
                switch (view.getId()) {
                    case R.id.rushbuymsg:
                        PrintUtil.toastMakeText("抢购提醒");
                        break;
                    case R.id.tv_go_rushbuy:
                        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                        //商品id
                        intent.putExtra("GOODS_ID", mRushBuyGoodBeen.get(position).id);
                        intent.putExtra("GOODS_NAME", mRushBuyGoodBeen.get(position).name);
                        startActivity(intent);
                        break;
                }
            }
        });
        mRushBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap opens the details only for goods whose rushBuyState is 2; taps
                // on other rows do nothing.
                if (mRushBuyGoodBeen.get(position).rushBuyState==2){
                    Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                    //商品id
                    intent.putExtra("GOODS_ID", mRushBuyGoodBeen.get(position).id);
                    intent.putExtra("GOODS_NAME", mRushBuyGoodBeen.get(position).name);
                    startActivity(intent);
                }
            }
        });
        // initView can run again on the same RecyclerView, so the divider is added only once;
        // otherwise dividers would stack.
        if (mRyRushbuy.getItemDecorationCount()==0){
            mRyRushbuy.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
        mRyRushbuy.setAdapter(mRushBuyAdapter);
        // A pull reloads banner and slots; the slot callback is what calls finishRefresh.
        mRvRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the callbacks above check mRvRefresh for
        // null.
        unbinder.unbind();
    }

    /**
     * Inflates a new header and stores its banner and slot strip in fields, so later banner and
     * slot updates draw into the most recently built header.
     */
    public View getHeadView() {
        mHeadView = View.inflate(this.getActivity(), R.layout.view_head_rushbuy, null);
        mBanner = mHeadView.findViewById(R.id.br_rushbuy);
        mRViewTop = mHeadView.findViewById(R.id.ry_top);
            setTopRyManager();
        return mHeadView;
    }

    private void setTopRyManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRViewTop.setLayoutManager(manager);
        mRushBuyHeadAdapter = new RushBuyHeadAdapter(R.layout.item_rushbuy_head, mHeadList,mWidth);
        mRushBuyHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Leaves exactly one slot selected: the tapped position gets 1 and every other
                // slot gets 0.
                for (int j = 0; j <mHeadList.size(); j++) {
                    if (j==position){
                        mHeadList.get(j).isSelect=1;
                    }else {
                        mHeadList.get(j).isSelect=0;
                    }
                }
                mRushBuyHeadAdapter.notifyDataSetChanged();
                getRushBuyList(position);

            }
        });
        mRViewTop.setAdapter(mRushBuyHeadAdapter);
    }


    /**
     * Collects each banner item's pic in order and starts the banner; mBanner must already exist,
     * which initView guarantees by building the header first.
     */
    private void setBanner() {


        images = new ArrayList<>();
        for (int i = 0; i < mDataBeen.size(); i++) {
            images.add(mDataBeen.get(i).pic);
        }
        mBanner.setImageLoader(new GlideImageLoaderBanner());
        mBanner.setImages(images);
        mBanner.start();
    }

}
