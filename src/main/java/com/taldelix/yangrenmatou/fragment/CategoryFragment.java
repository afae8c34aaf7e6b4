/*
 * Shows a two-pane category screen: top-level categories in a list on the left and, in the child
 * container on the right, a fragment for the chosen one. onCreateView wires the list, sends the
 * navigation request and shows the current choice at once. When the answer arrives, the list is
 * rebuilt with a synthetic first entry of id -1 and the choice is applied again. Every selection
 * change in this class goes through showCategory: it records mCateId, highlights the matching row
 * and swaps the right pane only when the id differs from mShownId.
 */
package com.taldelix.yangrenmatou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.CategoryNavigationAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;
import com.taldelix.yangrenmatou.fragment.category.CategoryContainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签: 左侧一级分类(首项"全部"), 右侧为"全部"的全部商品或所选一级分类的二级分类
 */
public class CategoryFragment extends GeekFragment {

    @FindViewById(id = R.id.category_left_lv)
    private ListView lv_navigation;

    private CategoryNavigationAdapter mAdapter;
    /**
     * Owned here and handed to the adapter; requestNavigation clears and refills this same list,
     * so its positions match the rows the click handler receives.
     */
    private List<CategoryNavigationBean> mNavigationList = new ArrayList<>();
    /** 选中的一级分类, -1 为全部 */
    private int mCateId = -1;
    /** 右侧正在显示的分类 */
    private Integer mShownId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_category, container, false);
        mAdapter = new CategoryNavigationAdapter(getActivity(), mNavigationList);
        lv_navigation.setAdapter(mAdapter);
        lv_navigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mNavigationList, so position 0 is the synthetic entry
                // with id -1.
                showCategory(mNavigationList.get(position).getId());
            }
        });
        requestNavigation();
        // Called here even before any navigation data exists, so the right pane is filled at once;
        // the callback calls it again to mark the row in the filled list.
        showCategory(mCateId);
        return view;
    }

    private void requestNavigation() {
        MarketBo.categoryNavigation(0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    CategoryNavigationBean all = new CategoryNavigationBean();
                    // Id -1 matches the initial mCateId and the branch in showCategory that shows
                    // all goods, so the list and the pane agree on it.
                    all.setId(-1);
                    all.setName("全部");
                    // Clearing first keeps a repeated response from stacking a second synthetic
                    // entry or duplicate rows.
                    mNavigationList.clear();
                    mNavigationList.add(all);
                    List<CategoryNavigationBean> navigationList = result.getListObj(CategoryNavigationBean.class);
                    // With 2 or fewer entries nothing is removed; 5 entries from the server leave
                    // 3, giving 4 rows once the synthetic one is counted.
                    if (navigationList != null && navigationList.size() > 2) {   // 前两项(推荐、每周上新)是 HomeFrament 自己的页面, 同 HomeFraments
                        navigationList.remove(0);
                        navigationList.remove(0);
                    }
                    mNavigationList.addAll(navigationList);
                    mAdapter.setData(mNavigationList);
                    // Re-applied so the row matching mCateId is highlighted in the rebuilt list;
                    // the pane is not replaced again when mShownId already equals that id.
                    showCategory(mCateId);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 显示一级分类 cateid 的内容, -1 为全部商品
     */
    public void showCategory(int cateid) {
        mCateId = cateid;
        for (int i = 0; i < mNavigationList.size(); i++) {
            if (mNavigationList.get(i).getId() == cateid) {
                // There is no break, so if ids repeat, each matching index is passed to
                // changeSelect in turn; with no match, changeSelect is not called.
                mAdapter.changeSelect(i);
            }
        }
        // The highlight runs before this guard, so the list updates even when the pane stays; the
        // guard skips a detached fragment and a reselection of the shown id, avoiding a needless
        // replace.
        if (!isAdded() || Integer.valueOf(cateid).equals(mShownId)) {
            return;
        }
        // mShownId starts null, so the first call made while the fragment is added replaces the
        // pane.
        mShownId = cateid;
        Fragment content;
        if (cateid == -1) {
            content = new CategoryContainerAllFragment();
        } else {
            content = new CategoryContainFragment();
            Bundle args = new Bundle();
            // The id goes in under CategoryContainFragment.TAG as the argument key.
            args.putInt(CategoryContainFragment.TAG, cateid);
            content.setArguments(args);
        }
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost that it may be lost if the fragment is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.category_content, content).commitAllowingStateLoss();
    }
}
