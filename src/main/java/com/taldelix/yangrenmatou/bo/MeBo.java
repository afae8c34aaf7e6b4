/*
 * Turns account, address, favourite, wallet, order, after-sale, bank-card and team actions into
 * static calls that each send one HTTP POST to the shop backend. Most methods build a fresh
 * HttpParams, put the caller's token under the key "accessToken", add their own fields, and pass
 * the form and the caller's OnResponseListener to GeekHttp.getHttp().post. Every call passes a
 * what value of 0. The class holds no state, and results reach the caller only through the
 * listener. Because every request shares what 0, a listener reused across several of these calls
 * cannot tell them apart by that argument. Update and Photoupload put no token.
 */
package com.taldelix.yangrenmatou.bo;

import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

import java.math.BigDecimal;

/**
 * Holds only static request builders and no fields, so callers never need an instance. A Java
 * parameter name often differs from the form key it is sent under, so check the put call before
 * renaming either side.
 */
public class MeBo {


    /**
     * 查看用户信息
     * @param access_token  access_token
     */
    public static void queryUserInfo(String access_token, OnResponseListener onResponseListener) {
        // A new HttpParams per call keeps one request's fields from carrying over into the next.
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // The leading 0 is the what code that NoHttp hands back to the listener's callbacks; the
        // response body is read there, not here.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/user_info.htm", params, onResponseListener);
    }

    /**
     * 修改头像,昵称,性别,出生日期
     * @param access_token  access_token
     * @param avatar
     * @param nickname
     * @param sex
     * @param birthday
     * @param address
     */
    public static void updateInfo(String access_token,
                                  String avatar,
                                  String nickname,
                                  String sex,
                                  String birthday,
                                  String address,
                                  OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // avatar and nickname go out under the keys avatarUrl and nickName. All six fields are put
        // on every call, whichever one the user actually changed.
        params.put("avatarUrl",avatar);
        params.put("nickName", nickname);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("address",address);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/update_info.htm", params, onResponseListener);
    }
    /**
     * 密码重置
     *
     */
    public static void changePass(String accessToken, String oldPassword,
                                  String newPassword,String checkPassword, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // checkPassword is sent next to newPassword, and nothing here compares the two, so any
        // match check lies with the caller or the server.
        params.put("checkPassword", checkPassword);
        params.put("oldPassword", oldPassword);
        params.put("newPassword",newPassword);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/reset_password.htm", params, onResponseListener);
    }

    /**
     * 设置支付密码
     * @param accessToken   access_token
     * @param checkCode
     * @param newPassword
     * @param checkPassword
     * @param mobile
     * @param onResponseListener
     */
    public static void setPayPass(
            String accessToken,
            String checkCode,
            String newPassword,
            String checkPassword,
            String mobile,
            OnResponseListener onResponseListener) {
        // Unlike changePayPass, this request carries a checkCode and the mobile number instead of
        // an old password, and it posts under the account path rather than the user path.
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("checkCode", checkCode);
        params.put("mobile", mobile);
        params.put("newPassword", newPassword);
        params.put("checkPassword", checkPassword);
        GeekHttp.getHttp().post(0, "https://api.shop.example/account/update_pay_password.htm", params, onResponseListener);
    }
    /**
     * 支付密码重置
     *
     */
    public static void changePayPass(String accessToken, String oldPassword,
                                  String newPassword,String checkPassword, OnResponseListener onResponseListener) {
        // Uses the same three password keys as changePass but targets the pay-password endpoint.
        // No checkCode or mobile is sent.
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("checkPassword", checkPassword);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/reset_pay_password.htm", params, onResponseListener);
    }

    /**
     * 查询收货地址
     * @param accessToken
     * @param onResponseListener
     */
    public static void addressList(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // No pageNum is sent, unlike the favourite, comment and order lists, so the address list
        // comes back in a single request.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_address/list.htm", params, onResponseListener);
    }
    /**
     * 查询订单数量
     * @param accessToken
     * @param onResponseListener
     */
    public static void orderCount(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Takes only the token; any per-state breakdown of the count is whatever the response
        // holds.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/order_count.htm", params, onResponseListener);
    }

    /**
     * 查询收藏列表
     * @param accessToken
     * @param onResponseListener
     */
    public static void collectionList(String accessToken,int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // pageNum is a primitive int here, so it is always present, whereas several other list
        // calls take a nullable Integer.
        params.put("pageNum",pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/favourite/list.htm", params, onResponseListener);
    }
    /**
     * 保存新收货地址
     * @param accessToken
     * @param nickName
     * @param mobile
     * @param province
     * @param city
     * @param area
     * @param address
     * @param isDefault
     * @param onResponseListener
     */
    public static void newaddress(String accessToken, String nickName, String mobile, String province,
                                  String city, String area,String address,String isDefault,int provinceId,int cityId,int areaId, OnResponseListener onResponseListener) {
        // Puts the same keys as changeaddress except id, and both post to the same save endpoint,
        // so the id key is the only difference between the two requests.
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("nickName", nickName);
        // The mobile argument travels under the key "phone", here and in changeaddress.
        params.put("phone", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address",address);
        // isDefault is sent as the caller's String. The region ids follow the region names, so
        // each of province, city and area is submitted both by name and by id.
        params.put("isDefault",isDefault);
        params.put("provinceId",provinceId);
        params.put("cityId",cityId);
        params.put("areaId",areaId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_address/save.htm", params, onResponseListener);
    }
    /**
     * 修改收货地址
     * @param accessToken
     * @param nickName
     * @param mobile
     * @param province
     * @param city
     * @param area
     * @param address
     * @param isDefault
     * @param onResponseListener
     */
    public static void changeaddress(String accessToken, String nickName, String mobile, String province,
                                  String city, String area,String address,String isDefault,Integer id,int provinceId,int cityId,int areaId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("nickName", nickName);
        params.put("phone", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address",address);
        params.put("isDefault",isDefault);
        // id is the one key this request adds to what newaddress sends. It is an Integer, so the
        // caller must have a value ready before calling.
        params.put("id",id);
        params.put("provinceId",provinceId);
        params.put("cityId",cityId);
        params.put("areaId",areaId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_address/save.htm", params, onResponseListener);
    }

    /**
     * 删除收货地址
     * @param accessToken
     * @param id
     * @param onResponseListener
     */
    public static void deletedddress(String accessToken, Integer id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Address ids are Integers in deletedddress and detailaddress, while deleteCollection
        // takes its favourite id as a String.
        params.put("id", id);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_address/delete.htm", params, onResponseListener);
    }
    /**
     * 查询收货地址
     * @param accessToken
     * @param id
     * @param onResponseListener
     */
    public static void detailaddress(String accessToken, Integer id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("id", id);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_address/detail.htm", params, onResponseListener);
    }
    /**
     * 删除收藏
     * @param accessToken
     * @param id
     * @param onResponseListener
     */
    public static void deleteCollection(String accessToken, String id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("id", id);
        // Posts to the favourite delete path; the id string is passed through unchanged.
        GeekHttp.getHttp().post(0, "https://api.shop.example/favourite/delete.htm", params, onResponseListener);
    }
    /**
     * 意见反馈
     * @param accessToken
     * @param content
     * @param onResponseListener
     */
    public static void sugegest(String accessToken, String content, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The feedback text is put as given; no length or blank check is made before posting.
        params.put("content", content);
        GeekHttp.getHttp().post(0, "https://api.shop.example/feedback/save.htm", params, onResponseListener);
    }
    /**
     * 我要推荐
     * @param accessToken
     * @param onResponseListener
     */
    public static void recommend(String accessToken, String recommendName,
                                 String recommendPhone,String goodsName,String merchantName, String merchantAddress,
                                 int registeredCapital,OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The recommender's name and phone are sent under userName and userPhone, not under the
        // parameter names. registeredCapital is a whole-number int.
        params.put("userName", recommendName);
        params.put("userPhone", recommendPhone);
        params.put("goodsName", goodsName);
        params.put("merchantName", merchantName);
        params.put("merchantAddress", merchantAddress);
        params.put("registeredCapital",registeredCapital);
        GeekHttp.getHttp().post(0, "https://api.shop.example/recommend/save.htm", params, onResponseListener);
    }
    /**
     * 我的评论
     * @param accessToken
     * @param onResponseListener
     */
    public static void comment(String accessToken,Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // pageNum is an Integer, so callers may hold it as a boxed value.
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/comment/user_list.htm", params, onResponseListener);
    }
    /**
     * 我的积分
     * @param accessToken
     * @param onResponseListener
     */
    public static void Integral(String accessToken,Integer pageNum,String pointType, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        // pointType filters the point-detail list. pointDeteil posts to the same endpoint with
        // only token and page, so the filter is left out there.
        params.put("pointType", pointType);
        GeekHttp.getHttp().post(0, "https://api.shop.example/point_detail/list.htm", params, onResponseListener);
    }
    /**
     * 查询更新
     * @param onResponseListener
     */
    public static void Update(OnResponseListener onResponseListener) {
        // Uses the post overload without HttpParams, so no token or other form field goes with
        // this request; the target is a .json resource rather than a .htm action.
        GeekHttp.getHttp().post(0, "https://api.shop.example/androidone.json", onResponseListener);
    }
    //绑定上级
    public static void Saoadd(String accessToken,String parentId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // parentId is forwarded as the caller's String, with no parsing or check here.
        params.put("parentId", parentId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/dynamic_team/save.htm", params, onResponseListener);
    }
    //我的下级接口
    public static void Subordinate(String accessToken,Integer indexs,String nickname,Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // indexs and nickname are sent with every page request, nickname under the key nickName,
        // so each page follows the same filter.
        params.put("indexs", indexs);
        params.put("nickName", nickname);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/dynamic_team/list.htm", params, onResponseListener);
    }
    /**
     * 团队人数
     * @param accessToken
     * @param onResponseListener
     */
    public static void TeamNumber(String accessToken, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Only the token is sent; the count comes from the dynamic_team path that Saoadd and
        // Subordinate also use.
        GeekHttp.getHttp().post(0, "https://api.shop.example/dynamic_team/count.htm", params, onResponseListener);
    }
    //蜂币钱记录接口url
    public static void Balance(String accessToken,String balanceType,int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Balance adds balanceType to the same list endpoint that BalanceTwo uses. BalanceTwo
        // leaves the key out entirely rather than sending an empty value.
        params.put("balanceType", balanceType);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/balance_detail/list.htm", params, onResponseListener);
    }
    /**
     * For example, Balance(t, "x", 2, l) puts three keys (accessToken, balanceType, pageNum),
     * while BalanceTwo(t, 2, l) puts only accessToken and pageNum to the same URL.
     */
    public static void BalanceTwo(String accessToken,int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/balance_detail/list.htm", params, onResponseListener);
    }
    //积分收入支出列表
    public static void pointDeteil(String accessToken,int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        // Same point-detail endpoint as Integral, but without pointType.
        GeekHttp.getHttp().post(0, "https://api.shop.example/point_detail/list.htm", params, onResponseListener);
    }
    //申请提现接口url
    public static void Withdraw(String accessToken, BigDecimal amount, String name,
                                String accountNo, String type,String bankName,String bankPhone,String useFreeCard , int withdrawType,OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // amount stays a BigDecimal all the way into put, so the caller's exact decimal is never
        // narrowed to a double here. type and withdrawType are always sent.
        params.put("amount", amount);
        params.put("name", name);
        params.put("accountNo", accountNo);
        params.put("type", type);
        params.put("withdrawType", withdrawType);
        // bankName and bankPhone are the only optional keys: each is left out of the form when
        // null. Example: passing null for both sends seven keys (accessToken, amount, name,
        // accountNo, type, withdrawType, useFreeCard). Passing both non-null sends nine.
        if (bankName!=null){
            params.put("bankName", bankName);
        }
        if (bankPhone!=null){
            params.put("bankPhone", bankPhone);
        }
        // useFreeCard is put whether or not it is null, unlike the two bank fields above.
        params.put("useFreeCard",useFreeCard);
        GeekHttp.getHttp().post(0, "https://api.shop.example/withdraw_detail/save.htm", params, onResponseListener);
    }
    /**
     * 提现记录
     */
    public static void Record(String accessToken, Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Pages the withdrawal records; pageNum is a nullable Integer.
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/withdraw_detail/list.htm", params, onResponseListener);
    }
    /**
     *提现记录取消
     */
    public static void CancleRecord(String accessToken, String id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The record id is a String here, while RecordDetail takes an int.
        params.put("id", id);
        GeekHttp.getHttp().post(0, "https://api.shop.example/withdraw_detail/cancel_amount.htm", params, onResponseListener);
    }
    /**
     *提现详情
     */
    public static void RecordDetail(String accessToken, int id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("id", id);
        // RecordDetail posts to details.htm and Lastrecord posts to detail.htm. These are two
        // separate paths, so keep them apart when editing.
        GeekHttp.getHttp().post(0, "https://api.shop.example/withdraw_detail/details.htm", params, onResponseListener);
    }
    //充值列表
    public static void RechargeRecord(String accessToken, Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        // Pages the recharge records; RechargeRecordDetail then fetches a single record by int id.
        GeekHttp.getHttp().post(0, "https://api.shop.example/recharge_detail/list.htm", params, onResponseListener);
    }

    /**
     * Sends only the token and the int record id to the recharge detail path.
     */
    public static void RechargeRecordDetail(String accessToken, int id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("id", id);
        GeekHttp.getHttp().post(0, "https://api.shop.example/recharge_detail/detail.htm", params, onResponseListener);
    }

    //最近推荐
    public static void History(String accessToken, Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        // Reads back, page by page, the recommendation list under the same recommend path that
        // recommend saves to.
        GeekHttp.getHttp().post(0, "https://api.shop.example/recommend/list.htm", params, onResponseListener);
    }
    /**
     *提现明细
     */
    public static void Lastrecord(String accessToken, String type, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Sends a type and no id or page, so the response is chosen by type alone.
        params.put("type", type);
        GeekHttp.getHttp().post(0, "https://api.shop.example/withdraw_detail/detail.htm", params, onResponseListener);
    }

    /**
     * state is a String filter sent with every page; pageNum is a nullable Integer.
     */
    public static void getOrderList(String accessToken,String state,Integer pageNum , OnResponseListener onResponseListener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("state",state);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/list.htm", params, onResponseListener);
    }

    /**
     * 取消订单接口
     * @param accessToken
     * @param orderId
     * @param onResponseListener
     */
    public static void CleanOrder(String accessToken, int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Before payment, cancelling goes to cancel_order. HaspaidCleanOrder sends the same keys
        // to cancel_order_after_pay, so the caller must pick the method by payment state.
        params.put("orderId",orderId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/cancel_order.htm", params, onResponseListener);
    }

    /**
     * 已付款取消订单接口
     * @param accessToken
     * @param orderId
     * @param onResponseListener
     */
    public static void HaspaidCleanOrder(String accessToken, int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("orderId",orderId);
        // Same orderId form as CleanOrder but a different endpoint, used once the order is paid.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/cancel_order_after_pay.htm", params, onResponseListener);
    }

    /** 删除订单接口
     * @param accessToken
     * @param orderId
     * @param onResponseListener
     */
    public static void DeteleOrder(String accessToken, int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("orderId",orderId);
        // Deletes by int orderId, the same id type as the cancel calls.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/delete.htm", params, onResponseListener);
    }
    /**
     *
     * 获取图片上传凭证
     * @param onResponseListener
     */
    public static void Photoupload(OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        // The HttpParams is empty, so the upload-credential request carries no accessToken.
        GeekHttp.getHttp().post(0, "https://api.shop.example/common/alioss/distribute_token.htm", params, onResponseListener);
    }
    /**
     *
     * 我的免单列表
     * @param onResponseListener
     */
    public static void Freelist(String accessToken,Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        // Pages free-order entries under the order path.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/free_list.htm", params, onResponseListener);
    }
    /**
     *
     * 售后订单列表
     * @param onResponseListener
     */
    public static void Servicrlist(String accessToken,Integer pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("pageNum", pageNum);
        // Pages the after-sale orders; ServiceDetail then fetches one by itemId.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/after_sale_list.htm", params, onResponseListener);
    }
    /**
     *
     * 订单详情接口
     * @param onResponseListener
     */
    public static void OrderDetai(String accessToken,String orderNo, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Identifies the order by the String orderNo, unlike the cancel, delete, remind and
        // confirm calls, which use an int orderId.
        params.put("orderNo", orderNo);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/detail.htm", params, onResponseListener);
    }
    /**
     *
     * 售后订单详情接口
     * @param onResponseListener
     */
    public static void ServiceDetail(String accessToken,Integer itemId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Looks up after-sale detail by itemId, not by orderId.
        params.put("itemId", itemId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/after_sale_detail.htm", params, onResponseListener);
    }
    /**
     *
     * 支付接口
     * @param onResponseListener
     */
    public static void OrderPay(String accessToken,String orderId,String payType, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The single orderId string is sent under the plural key orderIds, and payType is passed
        // as given.
        params.put("orderIds", orderId);
        params.put("payType", payType);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/pay_order.htm", params, onResponseListener);
    }
    /**
     *
     * 提醒发货接口
     * @param onResponseListener
     */
    public static void RemindSend(String accessToken,int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("orderId", orderId);
        // Sends only the token and the int orderId to the remind path.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/remind_oder.htm", params, onResponseListener);
    }
    /**
     *
     * 确认收货接口
     * @param onResponseListener
     */
    public static void Confirm(String accessToken,int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("orderId", orderId);
        // Confirms receipt by int orderId, with the same form shape as RemindSend.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/confirm_order.htm", params, onResponseListener);
    }

    //申请售后原因
    public static void Reason(String accessToken,OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Takes only the token; ApplyReason later sends a numeric reasonId plus free text.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/reason_list.htm", params, onResponseListener);
    }

    //申请售后接口
    public static void ApplyReason(String accessToken,int orderId,int reasonId,String userReason,OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // reasonId is an int and userReason a free-text String; both are sent with the order id.
        params.put("orderId", orderId);
        params.put("reasonId", reasonId);
        params.put("userReason", userReason);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/apply_after_sale.htm", params, onResponseListener);
    }
    /**
     *
     * 获取物流信息接口
     * @param onResponseListener
     */
    public static void Logistics(String accessToken,int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("orderId", orderId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/get_logistics.htm", params, onResponseListener);
    }
    //退货接口
    public static void LogisticsInfo(String accessToken,int orderId,String logisticName,String logisticNo, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // The keys here are spelled logisticName and logisticNo, while freeReturn uses
        // logisticsName and logisticsNo. Each endpoint gets its own spelling, so do not unify
        // them.
        params.put("orderId", orderId);
        params.put("logisticName", logisticName);//物流公司名
        params.put("logisticNo", logisticNo);//物流单号
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/return_goods.htm", params, onResponseListener);
    }
    //寄送免单接口
    public static void freeReturn(String accessToken, int orderItemsId, String logisticsName, String logisticsNo, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Targets a single order item through orderItemsId rather than the whole order.
        params.put("orderItemsId", orderItemsId);
        params.put("logisticsName", logisticsName);//物流公司名
        params.put("logisticsNo", logisticsNo);//物流单号
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/send_free.htm", params, onResponseListener);
    }
    //申请免单接口
    public static void applymiandan(String accessToken, int orderItemsId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // Applies per order item by orderItemsId, while suerapply checks the free-order state by
        // orderId.
        params.put("orderItemsId", orderItemsId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/apply_free.htm", params, onResponseListener);
    }
    /**
     * Posts the int orderId to the check_free path; no item id is sent.
     */
    public static void suerapply(String accessToken, int orderId, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        params.put("orderId", orderId);
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/check_free.htm", params, onResponseListener);
    }
    //评论接口
    public static void UpComment(String accessToken, String commentJson, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", accessToken);
        // commentJson is forwarded as a ready-built String; this method does no JSON encoding of
        // its own.
        params.put("commentJson", commentJson);
        GeekHttp.getHttp().post(0, "https://api.shop.example/comment/comment_order.htm", params, onResponseListener);
    }
    /**
     * 获取银行卡列表
     */
    public static void getBankCardList(
            String access_token,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);

        // Only the token is sent; the card ids in the response are what deleteBankCard,
        // addBankCard and getBankCardDetail take.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_bank/list.htm", params, listener);
    }

    /**
     * 删除银行卡
     */
    public static void deleteBankCard(
            String access_token,
            int id,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        params.put("id", id);

        // Deletes by int id on the user_bank path.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_bank/delete.htm", params, listener);
    }
    /**
     * 新增银行卡
     */
    public static void addBankCard(
            String access_token,
            int id,//编辑银行卡时增加
            String bankCard,
            String name,
            String phone,
            String isDefault,
            String idNo,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // The id key is put only for positive ids, so 0 or a negative value sends no id. Example:
        // id 0 posts the six other keys, and id 12 posts seven, with id=12, to the same save
        // endpoint.
        if (id>0) {
            params.put("id", id);
        }
        // bankCard, phone and idNo go out as accountNo, bankPhone and idCard. accountNo and
        // bankPhone are the same key names Withdraw uses.
        params.put("accountNo", bankCard);
        params.put("name", name);
        params.put("bankPhone", phone);
        params.put("isDefault", isDefault);
        params.put("idCard", idNo);

        GeekHttp.getHttp().post(0, "https://api.shop.example/user_bank/save.htm", params, listener);
    }

    /**
     * 获取银行卡详情
     */
    public static void getBankCardDetail(
            String access_token,
            int id,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        params.put("id", id);

        // Fetches one card by int id, the same id type deleteBankCard takes.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_bank/detail.htm", params, listener);
    }

    /**
     * 获取提现申请金额
     */
    public static void getCashState(
            String access_token,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);

        // Token only; the amount comes from the withdraw_detail path.
        GeekHttp.getHttp().post(0, "https://api.shop.example/withdraw_detail/apply_amount.htm", params, listener);
    }
    /**
     * 获取免单提现数据
     */
    public static void getCashMianDan(
            String access_token,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);

        // Token only, posted to the order path's total_amount action rather than a withdraw path.
        GeekHttp.getHttp().post(0, "https://api.shop.example/order/total_amount.htm", params, listener);
    }
    /**
     * 免单储蓄卡
     */
    public static void getFreeCard(
            String access_token,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // Token only; getSignCard and getBirthdayPrivilege repeat this shape against their own
        // user paths.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/get_freeCard.htm", params, listener);
    }
    /**
     * 免单续签卡
     */
    public static void getSignCard(
            String access_token,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // The path names a retroactive card, not the method's own name.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/get_retroactiveCard.htm", params, listener);
    }
    /**
     * 免单生日会员卡
     */
    public static void getBirthdayPrivilege(
            String access_token,
            OnResponseListener listener
    ) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // Token only, to the user path's birthday free-card action.
        GeekHttp.getHttp().post(0, "https://api.shop.example/user/brithday_get_freeCard.htm", params, listener);
    }
}
