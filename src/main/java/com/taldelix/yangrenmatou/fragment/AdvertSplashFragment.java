/*
 * Shows a full-screen advert image whose address comes from the fragment arguments, then opens
 * MainActivity after a short countdown or as soon as the countdown label is tapped. Glide loads
 * the image into mIgvSplash. Only once it is ready does the label appear and the handler start
 * ticking once a second, lowering mCount until goTo starts MainActivity and finishes the host
 * activity. If the image fails to load, MainActivity is started straight away.
 */
package com.taldelix.yangrenmatou.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class AdvertSplashFragment extends Fragment {
    @BindView(R.id.igv_splash)
    ImageView mIgvSplash;
    @BindView(R.id.tv_splash)
    TextView mTvSplash;
    View view;
    private String path = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1525410720&di=14805662d21d9fef9b6d4f634b99a22a&imgtype=jpg&er=1&src=http%3A%2F%2Fwww.lovehhy.net%2Flib%2Fimg%2F7865206%2F1150988_2302114469.jpg";
    private int mCount = 3;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills mIgvSplash and mTvSplash from this layout here, so the binding must
        // happen before onActivityCreated touches those fields.
        view = inflater.inflate(R.layout.fragment_advert_splash, container, false);
        unbinder = ButterKnife.bind(this, view);
        ScreenAdapterTools.getInstance().loadView(view);
        DecorViewUtil.setFullScreen(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no image is requested, so the countdown never starts.
        if (bundle != null) {
            String url = bundle.get("url").toString();
            Glide.with(this).load(url).into(new GlideDrawableImageViewTarget(mIgvSplash) {

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    // The label is shown and the first tick queued only after the image is ready,
                    // so the countdown runs only while the advert is visible. Example: mCount 3
                    // shows 3, the next ticks show 2 and 1, and the third tick, about three
                    // seconds later, reaches 0 and calls goTo.
                    mTvSplash.setVisibility(View.VISIBLE);
                    mTvSplash.setText("剩余" + mCount + "秒");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            });
        }
    }

    /**
     * Each message is one tick. They all use the code 0, which lets onDestroy drop pending ticks
     * by that code.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCount--;
            if (mCount > 0) {
                mTvSplash.setText("剩余" + mCount + "秒");
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                goTo();
            }
        }
    };

    private void goTo() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued tick so that goTo cannot run after the fragment has been destroyed.
        handler.removeMessages(0);
    }

    @OnClick(R.id.tv_splash)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_splash:
                goTo();
                break;
            default:
                break;
        }
    }
}
