package com.taldelix.yangrenmatou.bo;

import android.content.Context;
import android.content.Intent;

import com.manggeek.android.geek.GeekApplication;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.http.ResultCallBack;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * The app's answer callback: a "10002" answer (not logged in / token expired) signs the user out and opens the
 * login screen (TYPE=EXPIRED: back leads to MainActivity); every answer then reaches onResultSuccess.
 */
public abstract class NewResultCallBack extends ResultCallBack {

    /**
     * final so subclasses cannot skip the expiry handling. They override onResultSuccess instead.
     */
    @Override
    public final void onSuccess(int what, Result result) {
        // This acts only while a user is cached, and it clears that cache before opening login.
        if ("10002".equals(result.getRetCode()) && UserCache.getUser() != null) {
            UserCache.clean();
            Context context = GeekApplication.getContext();
            Intent intent = new Intent(context, LoginTwoActivity.class);
            intent.putExtra("TYPE", "EXPIRED");
            // NEW_TASK is required because the application context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Runs for every answer, expired ones included, so subclasses still receive the 10002
        // result.
        onResultSuccess(what, result);
    }

    public abstract void onResultSuccess(int what, Result result);
}
