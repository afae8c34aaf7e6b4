/*
 * Groups the account requests as static methods. Each one copies its arguments into fresh
 * HttpParams, posts them with what code 0 through the shared GeekHttp instance, and leaves the
 * parsing to the caller's OnResponseListener. Only updateMobile carries an access token; the
 * others identify the user by mobile number, third-party openId or union account.
 */
package com.taldelix.yangrenmatou.bo;

import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

public class UserBo {

    /**
     * 登录
     */
    public static void login(String mobile, String password, String clientId, OnResponseListener onResponseListener) {
        // The password goes into the form exactly as given, and this method does no hashing.
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // login, otherLogin, bindPhone and register are the four calls here that forward a
        // clientId.
        params.put("clientId", clientId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/login.htm", params, onResponseListener);
    }

    /**
     * 第三方登录 (platformId: qq / wechat / weibo)
     */
    public static void otherLogin(String openId, String platformId, String nickName, String headUrl, String clientId,
                                  OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("openId", openId);
        // The profile fields travel in the same request as openId and platformId, and nothing here
        // checks them for null.
        params.put("platformId", platformId);
        params.put("nickName", nickName);
        params.put("headUrl", headUrl);
        params.put("clientId", clientId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/other_login.htm", params, onResponseListener);
    }

    /**
     * 发送验证码 (type: bingmobile / userregister / userupdatepassword)
     */
    public static void gainCode(String mobile, String type, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        // Five other methods here send a checkCode together with a mobile number: register,
        // checkCode, forgetPassword, bindPhone and updateMobile.
        params.put("type", type);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/gain_code.htm", params, onResponseListener);
    }

    /**
     * 第三方账号绑定手机号
     */
    public static void bindPhone(String unionAccount, String mobile, String checkCode, String clientId,
                                 OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // Sends the union account together with the mobile number and code, with no access token.
        params.put("unionAccount", unionAccount);
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        params.put("clientId", clientId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/bind_phone.htm", params, onResponseListener);
    }

    /**
     * 注册
     */
    public static void register(String password, String mobile, String checkCode, String clientId, String inviteCode,
                                OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("password", password);
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        params.put("clientId", clientId);
        // inviteCode is added unconditionally, whatever the caller passes.
        params.put("inviteCode", inviteCode);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/register.htm", params, onResponseListener);
    }

    /**
     * 校验验证码
     */
    public static void checkCode(String mobile, String checkCode, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        // forgetPassword sends the same mobile-and-code pair together with the new password in one
        // request.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/check_code.htm", params, onResponseListener);
    }

    /**
     * 忘记密码：短信验证后设置新密码
     */
    public static void forgetPassword(String mobile, String checkCode, String password, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        // The new password is sent as passed, in the same request as the mobile number and code.
        params.put("password", password);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/forget_password.htm", params, onResponseListener);
    }

    /**
     * 更换登录手机号
     */
    public static void updateMobile(String accessToken, String mobile, String checkCode, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("mobile", mobile);
        // Here the mobile is the new number, and the current account is named by the token.
        params.put("checkCode", checkCode);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/update_mobile.htm", params, onResponseListener);
    }
}
