/*
 * Wraps four check-in requests as static calls. Each call builds fresh HttpParams with the access
 * token plus any dates, posts it through the shared GeekHttp instance, and hands the raw response
 * to the caller's listener.
 */
package com.taldelix.yangrenmatou.bo;

import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

public class SignBo {

    /**
     * 签到
     */
    public static void sign(String access_token, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // All four requests use what code 0, so a single listener serving several of these calls
        // cannot tell them apart by that code.
        GeekHttp.getHttp().post(0, "https://api.shop.example/sign/save.htm", params, onResponseListener);
    }

    /**
     * 签到记录 (beginTime / endTime: yyyy-MM-dd)
     */
    public static void signList(String access_token, String beginTime, String endTime, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // Both dates travel as the caller's strings, and no format is checked here.
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        GeekHttp.getHttp().post(0, "https://api.shop.example/sign/list.htm", params, onResponseListener);
    }

    /**
     * 补签 (signDate: yyyy-MM-dd)
     */
    public static void signRe(String access_token, String signDate, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // signDate is passed through unchecked, next to the token.
        params.put("signDate", signDate);
        GeekHttp.getHttp().post(0, "https://api.shop.example/sign/retroactive.htm", params, onResponseListener);
    }

    /**
     * 签到排行
     */
    public static void signRanking(String access_token, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // Like the plain check-in call, this one needs only the token.
        GeekHttp.getHttp().post(0, "https://api.shop.example/sign/ranking.htm", params, onResponseListener);
    }
}
