/*
 * Full-screen image browser: it reads a tapped position and a semicolon-separated string of image
 * addresses from the launching Intent, splits the string, and pages through the images with a
 * ViewPager that opens on the tapped one. The inner adapter inflates one page per address, loads
 * the image with GeekBitmap, and removes the page when the pager discards it. The back view ends
 * the screen through ActivityManager.
 */
package com.taldelix.yangrenmatou.activity.user.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

/**
 * 浏览大图 Activity
 */
public class ImageBrowseActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.image_browse_back)
    private View view_back;// 返回键
    @FindViewById(id = R.id.image_browse_vp)
    private ViewPager vp_image;
    /**
     * Defaults to 0 when the Intent carries no "position" extra.
     */
    private int mPosition;//点击的图片位置
    /**
     * For example "a.jpg;b.jpg" yields two pages.
     */
    private String mPic;//所有的图片，分号分隔

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        initView();
        setListener();
    }

    private void initView() {
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        mPic = intent.getStringExtra("pic");//接收数据
        // String.split drops trailing empty strings, so "a;b;" also gives two pages.
        String[] picArr = mPic.split(";");

        PrintUtil.log("aaa", mPosition + "...");
        vp_image.setOffscreenPageLimit(mPosition);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(this, picArr);
        vp_image.setAdapter(adapter);
        // Called after setAdapter, because the pager can only move to a position within the
        // adapter's count.
        vp_image.setCurrentItem(mPosition);//设置图片初始化位置
    }

    private void setListener() {
        view_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_browse_back:
                ActivityManager.getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * viewPage的适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        Context mContext;
        String[] imgs;

        public MyViewPagerAdapter(Context context, String[] imgs) {
            super();
            this.mContext = context;
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // One page per split entry.
            return imgs.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            String imgUrl = imgs[position];// 根据position获取图片地址
            // Inflated without a parent; the page is attached to the pager on the addView call
            // below.
            LinearLayout pageView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.img_browse, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.img_browse_pv);
            //判断图片是否存在
            if (imgUrl != null) {
                GeekBitmap.display(mContext, imageView, imgUrl);
            }
            container.addView(pageView);
            // The page view itself serves as the page's key, which is why isViewFromObject
            // compares by identity.
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
