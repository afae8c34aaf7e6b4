/*
 * Sends requests for two message feeds, the user's own messages and system messages. Each feed has
 * list, detail, unread-count and read-all calls, and only user messages can be deleted. Every
 * method builds a new HttpParams with the token under accessToken, adds a page number, id or id
 * string where needed, and posts with what code 0 to the caller's listener. No state is kept
 * between calls.
 */
package com.taldelix.yangrenmatou.bo;

import com.manggeek.android.geek.http.GeekHttp;
import com.manggeek.android.geek.http.HttpParams;
import com.yanzhenjie.nohttp.rest.OnResponseListener;

public class MessageBo {
    /**
     * 我的消息列表
     * @param access_token  access_token
     */
    public static void userMessageList(String access_token, int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // pageNum is a primitive int, so every list request carries a page.
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_message/list.htm", params, onResponseListener);
    }

    /**
     * 我的消息详情
     * @param access_token  access_token
     */
    public static void userMessageDetail(String access_token, int id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // The message id is an int here and in systemMessageDetail, unlike the String taken by
        // userMsgDelete.
        params.put("id", id);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_message/detail.htm", params, onResponseListener);
    }

    /**
     * 系统消息列表
     * @param access_token  access_token
     */
    public static void systemMessageList(String access_token, int pageNum, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        params.put("pageNum", pageNum);
        GeekHttp.getHttp().post(0, "https://api.shop.example/message/list.htm", params, onResponseListener);
    }

    /**
     * 系统消息详情
     * @param access_token  access_token
     */
    public static void systemMessageDetail(String access_token, int id, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        params.put("id", id);
        GeekHttp.getHttp().post(0, "https://api.shop.example/message/detail.htm", params, onResponseListener);
    }

    /**
     * 系统消息条数
     * @param access_token  access_token
     */
    public static void systemMsgUnread(String access_token, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // Both unread counts are read from data_dict paths, not from the message or user_message
        // paths.
        GeekHttp.getHttp().post(0, "https://api.shop.example/data_dict/system_message_count.htm", params, onResponseListener);
    }

    /**
     * 用户消息条数
     * @param access_token  access_token
     */
    public static void userMsgUnread(String access_token, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        GeekHttp.getHttp().post(0, "https://api.shop.example/data_dict/user_message_count.htm", params, onResponseListener);
    }

    /**
     * 删除用户消息
     * @param access_token
     * @param messageIds
     */
    public static void userMsgDelete(String access_token, String messageIds, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // messageIds is passed through as one String, so any formatting of several ids is left to
        // the caller.
        params.put("messageIds", messageIds);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_message/delete.htm", params, onResponseListener);
    }

    /**
     * 一键已读系统消息
     * @param access_token
     */
    public static void readAllSysMsg(String access_token, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        // Sends only the token and no ids.
        GeekHttp.getHttp().post(0, "https://api.shop.example/message/read_all.htm", params, onResponseListener);
    }

    /**
     * 一键已读我的消息
     * @param access_token
     */
    public static void readAllMeMsg(String access_token, OnResponseListener onResponseListener) {
        HttpParams params = new HttpParams();
        params.put("accessToken", access_token);
        GeekHttp.getHttp().post(0, "https://api.shop.example/user_message/read_all.htm", params, onResponseListener);
    }
}
