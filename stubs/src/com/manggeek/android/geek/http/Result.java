/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;

import java.util.List;
import java.util.Map;

/** The answer envelope {"retCode":"200","errorMsg":"…","data":…}; data is kept as its raw text. */
public class Result {

    private final String retCode;
    private final String errorMsg;
    private final String data;

    Result(String retCode, String errorMsg, String data) {
        this.retCode = retCode == null ? "" : retCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    /** The envelope of a body; "20002" when the body is empty or no JSON object. */
    static Result parse(String body) {
        Map<String, String> map = JSONUtil.getMapStr(body);
        if (map.isEmpty()) return new Result("20002", "数据异常", null);
        return new Result(map.get("retCode"), map.get("errorMsg"), map.get("data"));
    }

    public boolean isSuccess() {
        return "200".equals(retCode);
    }

    public String getRetCode() {
        return retCode;
    }

    public String getData() {
        return data;
    }

    public <T> T getObj(Class<T> cls) {
        return JSONUtil.getObj(data, cls);
    }

    public <T> List<T> getListObj(Class<T> cls) {
        return JSONUtil.getListObj(data, cls);
    }

    public void printErrorMsg() {
        if (!TextUtils.isEmpty(errorMsg)) PrintUtil.toastMakeText(errorMsg);
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        object.put("retCode", retCode);
        object.put("errorMsg", errorMsg);
        object.put("data", data);
        return object.toJSONString();
    }
}
