/*
 * Shows one second-level category page: a three-column grid of subcategories under a header with
 * the category's title and picture. The category id comes from the fragment arguments under the
 * TAG key. onViewCreated sends the category request, then builds the grid and header, and the
 * response fills both. Tapping a subcategory opens a product list for it; tapping the picture
 * opens a web page when the category has an h5url.
 */
package com.taldelix.yangrenmatou.fragment.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.category.CategoryProductListActivity;
import com.taldelix.yangrenmatou.activity.market.AdvertisementActivity;
import com.taldelix.yangrenmatou.adapter.CategoryContainerAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.CategorySecondBean;
import com.taldelix.yangrenmatou.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryContainFragment extends GeekFragment {

    @BindView(R.id.rv_catefory_two)
    RecyclerView mRvCateforyTwo;
    private View mView;
    /**
     * Also used as the argument key under which the category id is passed in.
     */
    public static final String TAG = "CategoryContainFragment";
    Unbinder unbinder;
    /**
     * Starts empty so the adapter can be built before data arrives; responses append to it through
     * addData.
     */
    List<CategorySecondBean.CategoryListBean> mList = new ArrayList<>();
    private CategoryContainerAdapter mCategoryContainerAdapter;

    private TextView mTvTitle;
    private ImageView mImageViewPic;
    private int id;
    private CategorySecondBean mCategorySecondBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_category_contain, null);
        unbinder = ButterKnife.bind(this, mView);
        // getArguments must be non-null; if the key is absent, getInt returns 0.
        id = getArguments().getInt(TAG);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

        MarketBo.secondCategoryList(id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()){
                    mCategorySecondBean=result.getObj(CategorySecondBean.class);
                    // The title is the category name followed by the suffix "分类".
                    mTvTitle.setText(mCategorySecondBean.name+"分类");
                    if (mCategorySecondBean.pic!=null){
                        GeekBitmap.display(mActivity,mImageViewPic,mCategorySecondBean.pic);
                    }
                    // Appends rather than replaces, so every successful response adds its
                    // subcategories to those already shown.
                    mCategoryContainerAdapter.addData(mCategorySecondBean.categoryList);
                    mCategoryContainerAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void initView() {

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRvCateforyTwo.setLayoutManager(manager);
        mCategoryContainerAdapter = new CategoryContainerAdapter(R.layout.item_category_contain, mList);
        mCategoryContainerAdapter.addHeaderView(getHeadView());
        mRvCateforyTwo.setAdapter(mCategoryContainerAdapter);
        addListener();
    }

    private void addListener() {
        mCategoryContainerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CategoryProductListActivity.class);
                //二级分类id
                intent.putExtra("secondCategoryId", mCategorySecondBean.categoryList.get(position).id);
                intent.putExtra("data",(Serializable) mCategorySecondBean.categoryList);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Inflates the header and keeps its picture and title views in fields for the category
     * response to fill.
     */
    public View getHeadView(){
        final View view = View.inflate(getActivity(), R.layout.head_category_container, null);
        mImageViewPic=view.findViewById(R.id.iv_pic);
        mTvTitle=view.findViewById(R.id.tv_title);
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the category data may not be loaded yet
                if (mCategorySecondBean != null && StringUtil.isNotEmpty(mCategorySecondBean.h5url)){
                    Intent intent=new Intent(getActivity(), AdvertisementActivity.class);
                    // The h5url is passed under the key "linkType".
                    intent.putExtra("linkType",mCategorySecondBean.h5url);
                    getActivity().startActivity(intent);
                }
            }
        };
        mImageViewPic.setOnClickListener(clickListener);
        return view;
    }
}
