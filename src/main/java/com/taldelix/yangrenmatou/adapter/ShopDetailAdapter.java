/*
 * Pages through a list of image URLs as a near-endless carousel, creating one ImageView per page
 * and opening ImageBrowseActivity when an image is tapped.
 */
package com.taldelix.yangrenmatou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.taldelix.yangrenmatou.activity.user.evaluate.ImageBrowseActivity;

import java.util.List;

public class ShopDetailAdapter extends PagerAdapter{
    private List<String> mList;
    private Context mContext;
    private String banner;

    public ShopDetailAdapter(Context context, List<String> list,String url){
        if (null != list)
        this.mList = list;
        if(null != url)
            this.banner = url;
        this.mContext=context;
    }

    @Override
    public int getCount() {
        // The count is the image count times 1,000,000 so the pager can keep scrolling;
        // instantiateItem maps each page back to an image with a modulo.
        return mList.size()*1000000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With 3 images, page 7 gives 7 % 3 = 1, the second image.
        final int realPosition = position % mList.size();

        String url = mList.get(realPosition);
        ImageView view = new ImageView(container.getContext());

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        GeekBitmap.display(mContext,view,url);

        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageBrowseActivity.class);
                // The browser receives the image index and the banner string given to the
                // constructor, not this page's single URL.
                intent.putExtra("position",realPosition);
                intent.putExtra("pic", banner);
                mContext.startActivity(intent);
            }
        });

        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the page key and the view are the same
        // object.
        return view == object;
    }

}
