package com.taldelix.yangrenmatou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.MessageBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.ActivityDialog;
import com.taldelix.yangrenmatou.fragment.CategoryFragment;
import com.taldelix.yangrenmatou.fragment.HomeFrament;
import com.taldelix.yangrenmatou.fragment.HomeFraments;
import com.taldelix.yangrenmatou.fragment.MarketFragment;
import com.taldelix.yangrenmatou.fragment.MineFragment;
import com.taldelix.yangrenmatou.fragment.ShopCartFragment;
import com.taldelix.yangrenmatou.fragment.VipFragment;
import com.taldelix.yangrenmatou.service.UpdateService;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/****************
 * 功能描述：首页底部标签：首页、分类、理财、会员、我的、市场、主页
 ****************/
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private HomeFraments mHome = new HomeFraments();
    private CategoryFragment mCategory = new CategoryFragment();
    private MineFragment mMine = new MineFragment();
    private MarketFragment mMarket = new MarketFragment();
    private HomeFrament mChannels = new HomeFrament();
    /**
     * Tab order: entry i must match child i of main_tabs, because clicks map through indexOfChild
     * and the receiver assumes 1 is category and 3 is VIP.
     */
    private Fragment[] mFragments = {mHome, mCategory, new ShopCartFragment(), new VipFragment(), mMine, mMarket, mChannels};
    private ViewGroup mTabs;
    /**
     * -1 means no tab is shown yet, so the first select has nothing to hide.
     */
    private int mIndex = -1;
    private int mUnread;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Flag "cate" opens the category tab at cateid (-1 when absent); flag "vip" opens tab
            // 3.
            if ("cate".equals(intent.getStringExtra("flag"))) {
                select(1);
                mCategory.showCategory(intent.getIntExtra("cateid", -1));
            } else if ("vip".equals(intent.getStringExtra("flag"))) {
                select(3);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = findViewById(R.id.main_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is added once and hidden; switching tabs only shows and hides, so each
        // fragment keeps its state.
        for (int i = 0; i < mFragments.length; i++) {
            mTabs.getChildAt(i).setOnClickListener(this);
            transaction.add(R.id.main_content, mFragments[i]).hide(mFragments[i]);
        }
        // commitNow so the fragments are attached before select runs below.
        transaction.commitNow();
        // Extra "car" picks the starting tab, default 0.
        select(getIntent().getIntExtra("car", 0));
        // Not exported, so only broadcasts from this app reach the receiver.
        registerReceiver(mReceiver, new IntentFilter("com.taldelix.yunzhe.MainUI"), RECEIVER_NOT_EXPORTED);
        // Stored under "canwechat" for later reads.
        BooleanCache.put("canwechat", WXAPIFactory.createWXAPI(this, null).isWXAppInstalled());
        if (BooleanCache.get("IS_FIRSTAct", true)) {
            new ActivityDialog(this).show();
        }
        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without a "car" extra the current index is passed, which select ignores.
        select(intent.getIntExtra("car", mIndex));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserCache.isLoggedOut()) {
            showMessageNum(0);
            return;
        }
        // Reset before the two unread requests. Each success adds its count, so the badge ends as
        // system plus user messages.
        mUnread = 0;
        String token = UserCache.getUser().getAccessToken();
        MessageBo.systemMsgUnread(token, mUnreadCallBack);
        MessageBo.userMsgUnread(token, mUnreadCallBack);
    }

    private NewResultCallBack mUnreadCallBack = new NewResultCallBack() {
        @Override
        public void onResultSuccess(int code, Result result) {
            if (result.isSuccess()) {
                // Data must be an integer string; both callbacks add into this one field.
                mUnread += Integer.parseInt(result.getData());
                showMessageNum(mUnread);
            }
        }
    };

    private void showMessageNum(int num) {
        mHome.setMessageNum(num);
        mMine.setMessageNum(num);
        mMarket.setMessageNum(num);
        mChannels.setMessageNum(num);
    }

    /** 有新版本就交给 UpdateService 下载 */
    private void checkUpdate() {
        MeBo.Update(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                Map<String, String> version = JSONUtil.getMapStr(result.getData());
                try {
                    // Only a strictly higher server versionCode starts the update, e.g. server 12
                    // with installed 12 does nothing.
                    if (!result.isSuccess() || Integer.parseInt(version.get("versionCode"))
                            <= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                Intent intent = new Intent(mContext, UpdateService.class);
                intent.putExtra("url", version.get("url"));
                intent.putExtra("versionName", version.get("versionName"));
                // Forced only for the exact string "true".
                intent.putExtra("key", "true".equals(version.get("force")));
                startService(intent);
            }
        });
    }

    public void select(int index) {
        // Repeated and out-of-range indexes are ignored, so indexOfChild returning -1 does
        // nothing.
        if (index == mIndex || index < 0 || index >= mFragments.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex >= 0) {
            transaction.hide(mFragments[mIndex]);
            mTabs.getChildAt(mIndex).setSelected(false);
        }
        // Allows state loss because select can run from a broadcast or onNewIntent after state is
        // saved.
        transaction.show(mFragments[index]).commitNowAllowingStateLoss();
        mTabs.getChildAt(index).setSelected(true);
        mIndex = index;
    }

    @Override
    public void onClick(View v) {
        select(mTabs.indexOfChild(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }
}
