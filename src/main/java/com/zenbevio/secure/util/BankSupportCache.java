package com.zenbevio.secure.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持的银行列表缓存操作辅助类
 * 
 */
public class BankSupportCache
{
    /** 缓存的XML文件名称 */
    private static String PREFS_NAME = "SupportBank";

    /**
     * 返回缓存时的版本号 <Br>
     * 说明:如果没有缓存，返回”0.0“
     */
    public static synchronized String getCacheVersion(Context context, String partnerId)
    {
        try
        {
            SharedPreferences mySharedPreferences =
                    context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            String value = mySharedPreferences.getString(partnerId, "");
            if (!TextUtils.isEmpty(value))
            {
                JSONObject json = new JSONObject(value);
                return json.optString("bank_version", "0.0");
            }
            else
            {
                return "0.0";
            }

        }
        catch (Exception e)
        {
            Logger.error(PREFS_NAME, "getCacheVersion() error:" + e.getMessage(), e);

        }
        return "0.0";
    }

    public static String getBankPara(BasicInfo mBasicInfo, BankItem temp)
    {
        String bank_para = "11111111";
        boolean creditBool = temp.cardtype.equals("1");
        if (!creditBool)
        {
            bank_para = "11111001";
        }
        List<BankItem> banklist = creditBool ? mBasicInfo.credits : mBasicInfo.debits;
        for (int i = 0, size = banklist.size(); i < size; i++)
        {
            if (banklist.get(i).bankcode.equals(temp.bankcode))
            {
                bank_para = banklist.get(i).bank_para;
                break;
            }

        }
        return bank_para;
    }

    private static synchronized JSONObject getCache(Context context, String partnerId,
            JSONObject json)
    {
        try
        {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            String value = sp.getString(partnerId, "");
            if (!TextUtils.isEmpty(value))
            {
                JSONObject jsonCache = new JSONObject(value);
                JSONArray mAryCreditbank = jsonCache.optJSONArray("credit_banklist");
                JSONArray mAryDebit = jsonCache.optJSONArray("debit_banklist");
                json.put("credit_banklist", mAryCreditbank);
                json.put("debit_banklist", mAryDebit);

            }
            return json;
        }
        catch (Exception e)
        {
            Logger.error(PREFS_NAME, "getCache() error:" + e.getMessage(), e);
        
        }
        return null;
    }

    public static void loadSupportBanks(Context context, BasicInfo mBasicInfo, JSONObject json)
    {
        if (json == null)
        {
            return;

        }
        try
        {
            if (!getCacheVersion(context, mBasicInfo.oid_traderno).equals(json.optString("bank_version")))
            {
                putCache(context, mBasicInfo.oid_traderno, json);

            }
            JSONObject result = getCache(context, mBasicInfo.oid_traderno, json);
            mBasicInfo.credits_suspend = new HashSet<String>();
            JSONArray mAryCreditSuspend = result.optJSONArray("credit_suspend_banklist");
            for (int z = 0; mAryCreditSuspend != null && z < mAryCreditSuspend.length(); z++)
            {
                mBasicInfo.credits_suspend.add(mAryCreditSuspend.getString(z));
            }
            mBasicInfo.debits_suspend = new HashSet<String>();
            JSONArray mAryDebitSuspend = result.optJSONArray("debit_suspend_banklist");
            for (int z = 0; mAryDebitSuspend != null && z < mAryDebitSuspend.length(); z++)
            {
                mBasicInfo.debits_suspend.add(mAryDebitSuspend.getString(z));

            }
            mBasicInfo.debits = new ArrayList<BankItem>();
            JSONArray mAryBankDebit = result.optJSONArray("debit_banklist");
            if (mAryBankDebit != null)
            {

                int size = mAryBankDebit.length();
                for (int index = 0; index < size; index++)
                {
                    JSONObject mAryObject = mAryBankDebit.getJSONObject(index);
                    BankItem temp = new BankItem();
                    if (mAryObject != null)
                    {
                        temp.bankcode = mAryObject.optString("bankcode", "");
                        temp.bankname = mAryObject.optString("bankname", "");
                        temp.state =
                                mBasicInfo.debits_suspend.contains(temp.bankcode) ? "1" : "0";
                        temp.bank_para = mAryObject.optString("bank_para", "");
                        temp.cardtype = "0";
                    }
                    mBasicInfo.debits.add(temp);
                }
            }
            mBasicInfo.credits = new ArrayList<BankItem>();
            JSONArray mAryCredit = result.optJSONArray("credit_banklist");
            if (mAryCredit != null)
            {
                int size = mAryCredit.length();
                for (int index = 0; index < size; index++)
                {

                    JSONObject mAryObject = mAryCredit.getJSONObject(index);
                    BankItem temp = new BankItem();
                    if (mAryObject != null)
                    {
                        temp.bankcode = mAryObject.optString("bankcode", "");
                        temp.bankname = mAryObject.optString("bankname", "");
                        temp.state =
                                mBasicInfo.credits_suspend.contains(temp.bankcode) ? "1" : "0";
                        temp.bank_para = mAryObject.optString("bank_para", "");
                        temp.cardtype = "1";
                    }
                    mBasicInfo.credits.add(temp);

                }

            }
            mBasicInfo.url_download = result.optString("url_download", "");

        }
        catch (JSONException e)
        {
            Logger.error(PREFS_NAME, "parseSuppotBank() error:" + e.getMessage(), e);
        }

    }

    /**
     * 是否需要日期验证
     */
    public static boolean needsDateVerify(BankCard temp)
    {
        return temp.flag_vdate.equals("2");
    }

    /**
     * 判断卡是否已暂停使用
     */
    public static boolean isSuspended(BasicInfo mBasicInfo, BankCard card)
    {
        Set<String> suspended;
        if (mBasicInfo != null)
        {
            boolean creditCard = card.cardtype.equals("1");
            suspended = creditCard ? mBasicInfo.credits_suspend : mBasicInfo.debits_suspend;
            return suspended.contains(card.bankcode);
        }
        return false;
    }

    public static boolean hasUsableCard(BasicInfo mBasicInfo, List<BankCard> bankCardInfo)
    {
        for (int i = 0, size = bankCardInfo.size(); i < size; i++)
        {
            BankCard card = bankCardInfo.get(i);
            if (!needsDateVerify(card) && !isSuspended(mBasicInfo, card))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到缓存支持的银行数量 <Br>
     * 说明:如果没有，就返回"0"
     * 
     * @return 支持的银行数量
     */
    public static synchronized String getCacheBankCount(Context context, String partnerId)
    {
        try
        {
            SharedPreferences mySharedPreferences =
                    context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            String value = mySharedPreferences.getString(partnerId, "");
            if (!TextUtils.isEmpty(value))
            {
                JSONObject json = new JSONObject(value);
                return json.optString("bank_count", "0");
            }
            else
            {
                return "0";
            }
        }
        catch (Exception e)
        {
            Logger.error(PREFS_NAME, "getCacheSupportBankNumb() error:" + e.getMessage(), e);

        }

        return "0";
    }

    private static synchronized void putCache(Context context, String partnerId, JSONObject json)
    {
        try
        {
            SharedPreferences mySharedPreferences =
                    context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
            mySharedPreferences.edit().putString(partnerId, json.toString()).commit();
        }
        catch (Exception e)
        {
            Logger.error(PREFS_NAME, "putCache() error:" + e.getMessage(), e);
        }
    }

}
