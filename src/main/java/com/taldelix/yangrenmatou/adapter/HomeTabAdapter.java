/*
 * Feeds a ViewPager with prebuilt fragments, one per category, and titles each page with the name
 * of the category at the same index.
 */
package com.taldelix.yangrenmatou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taldelix.yangrenmatou.entity.CategoryNavigationBean;

import java.util.List;

/**
 * 首页顶部分类标签,每个分类一页
 */
public class HomeTabAdapter extends FragmentPagerAdapter {
    private List<CategoryNavigationBean> mTitles;
    private List<Fragment> mFragments;

    public HomeTabAdapter(FragmentManager fm, List<CategoryNavigationBean> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so mTitles needs at least this many
        // entries or getPageTitle throws for the trailing pages.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getName();
    }
}
