/*
 * Shows the products of a second-level category as swipeable tabs, one per sibling category in the
 * list passed in the "data" extra. Each page is a product fragment built from that category's id
 * and titled with its name. The page whose id equals the "secondCategoryId" extra is selected
 * before the tab strip is linked to the pager.
 */
package com.taldelix.yangrenmatou.activity.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.entity.CategorySecondBean;
import com.taldelix.yangrenmatou.fragment.category.CategroyProductFragment;
import com.taldelix.yangrenmatou.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 二级分类商品: 同级分类各占一个标签页, 打开时选中 secondCategoryId 那一页
 */
public class CategoryProductListActivity extends BaseActivity {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.category_product_tabs)
    private PagerSlidingTabStrip mTabs;
    @FindViewById(id = R.id.category_product_vp)
    private ViewPager mViewPager;

    private List<CategorySecondBean.CategoryListBean> mList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product_list);
        mList = (List<CategorySecondBean.CategoryListBean>) getIntent().getSerializableExtra("data");
        int secondCategoryId = getIntent().getIntExtra("secondCategoryId", -1);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager adapter calls getItem only for pages it does not hold yet, so each fragment is
        // built once from the id of the category at that position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new CategroyProductFragment(mList.get(position).id);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mList.get(position).name;
            }
        });
        // The loop does not stop at a match, so if ids repeat, the last matching page is chosen.
        // With ids [3, 7, 9] and secondCategoryId 7, page 1 is shown; with no match, including the
        // default -1, the pager stays on page 0.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).id == secondCategoryId) {
                mViewPager.setCurrentItem(i);
            }
        }
        mTabs.setupWithViewPager(mViewPager);
    }
}
