/*
 * Shows the splash layout, then asks the server for a start-page image. If the request fails or
 * returns no picture, it opens the main screen and closes itself. Otherwise it passes the picture
 * URL to an advert fragment under the "url" argument and shows that fragment in the splash
 * container.
 */
package com.taldelix.yangrenmatou.activity;

import android.content.Intent;
import android.os.Bundle;

import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.TopBanner;
import com.taldelix.yangrenmatou.fragment.AdvertSplashFragment;

/****************
 * 功能描述：启动页，取启动图交给 AdvertSplashFragment，取不到就进首页
 ****************/
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MarketBo.start_page(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                TopBanner page = result.isSuccess() ? result.getObj(TopBanner.class) : null;
                if (page == null || page.getPic() == null) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    return;
                }
                AdvertSplashFragment fragment = new AdvertSplashFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", page.getPic());
                fragment.setArguments(bundle);
                // The reply arrives asynchronously and may land after the activity has saved its
                // state, where a plain commit would throw; this variant accepts losing the
                // transaction instead.
                getSupportFragmentManager().beginTransaction().replace(R.id.splash_content, fragment).commitAllowingStateLoss();
            }
        });
    }
}
