/*
 * Caches each partner's supported-bank JSON in a private SharedPreferences file, keyed by partner
 * id, and turns it into BankItem lists and suspended-bank sets on a BasicInfo. loadSupportBanks
 * compares the incoming bank_version with the cached one and overwrites the stored JSON when they
 * differ. It then copies the credit and debit bank lists from storage into the incoming object and
 * parses it. The suspended lists and url_download are read from the incoming JSON itself.
 * getBankPara, isSuspended and hasUsableCard read the BasicInfo fields that loadSupportBanks
 * fills, so they expect it to have run first. The synchronized storage methods share the class
 * lock.
 */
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
        // A missing entry, an empty stored string, a missing bank_version key, or a stored value
        // that fails to parse as JSON all give "0.0"; only the parse failure is logged.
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

    public static String getBankPara(BasicInfo basicInfo, BankItem item)
    {
        // These defaults are returned when no listed bank has the same bankcode: "11111111" for
        // cardtype "1" (credit) and "11111001" for any other cardtype.
        String bank_para = "11111111";
        boolean creditBool = item.cardtype.equals("1");
        if (!creditBool)
        {
            bank_para = "11111001";
        }
        // basicInfo.credits or basicInfo.debits must be non-null; loadSupportBanks assigns both.
        List<BankItem> banklist = creditBool ? basicInfo.credits : basicInfo.debits;
        for (int i = 0, size = banklist.size(); i < size; i++)
        {
            // The first match wins, and its bank_para is returned as is, even when it is the ""
            // that loadSupportBanks stores for a missing key.
            if (banklist.get(i).bankcode.equals(item.bankcode))
            {
                bank_para = banklist.get(i).bank_para;
                break;
            }

        }
        return bank_para;
    }

    /**
     * Replaces only credit_banklist and debit_banklist in the given object with the stored arrays
     * and keeps its other keys. org.json's put with a null value removes the key, so a stored JSON
     * without an array drops that key here. If nothing is stored, json comes back unchanged; on
     * any exception the result is null.
     */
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
                JSONArray creditBanks = jsonCache.optJSONArray("credit_banklist");
                JSONArray debitBanks = jsonCache.optJSONArray("debit_banklist");
                json.put("credit_banklist", creditBanks);
                json.put("debit_banklist", debitBanks);

            }
            return json;
        }
        catch (Exception e)
        {
            Logger.error(PREFS_NAME, "getCache() error:" + e.getMessage(), e);
        
        }
        return null;
    }

    public static void loadSupportBanks(Context context, BasicInfo basicInfo, JSONObject json)
    {
        if (json == null)
        {
            return;

        }
        try
        {
            // optString with no fallback reads a missing incoming version as "". Example: cached
            // "1.2" and incoming "1.3" are unequal, so putCache stores the whole incoming JSON
            // before getCache reads the lists back.
            if (!getCacheVersion(context, basicInfo.oid_traderno).equals(json.optString("bank_version")))
            {
                putCache(context, basicInfo.oid_traderno, json);

            }
            // On success, result is the same json object, now holding the bank lists taken from
            // storage.
            JSONObject result = getCache(context, basicInfo.oid_traderno, json);
            // The suspended sets are built before the bank loops because each item's state is
            // looked up in them.
            basicInfo.credits_suspend = new HashSet<String>();
            JSONArray creditSuspend = result.optJSONArray("credit_suspend_banklist");
            for (int z = 0; creditSuspend != null && z < creditSuspend.length(); z++)
            {
                basicInfo.credits_suspend.add(creditSuspend.getString(z));
            }
            basicInfo.debits_suspend = new HashSet<String>();
            JSONArray debitSuspend = result.optJSONArray("debit_suspend_banklist");
            for (int z = 0; debitSuspend != null && z < debitSuspend.length(); z++)
            {
                basicInfo.debits_suspend.add(debitSuspend.getString(z));

            }
            basicInfo.debits = new ArrayList<BankItem>();
            JSONArray debitBanks = result.optJSONArray("debit_banklist");
            if (debitBanks != null)
            {

                int size = debitBanks.length();
                for (int index = 0; index < size; index++)
                {
                    JSONObject bank = debitBanks.getJSONObject(index);
                    BankItem item = new BankItem();
                    if (bank != null)
                    {
                        item.bankcode = bank.optString("bankcode", "");
                        item.bankname = bank.optString("bankname", "");
                        // "1" marks a bankcode listed in debit_suspend_banklist; any other
                        // bankcode gets "0".
                        item.state =
                                basicInfo.debits_suspend.contains(item.bankcode) ? "1" : "0";
                        item.bank_para = bank.optString("bank_para", "");
                        // Debit items get cardtype "0" and credit items get "1". getBankPara and
                        // isSuspended pick the list or set by testing for "1".
                        item.cardtype = "0";
                    }
                    basicInfo.debits.add(item);
                }
            }
            basicInfo.credits = new ArrayList<BankItem>();
            JSONArray creditBanks = result.optJSONArray("credit_banklist");
            if (creditBanks != null)
            {
                int size = creditBanks.length();
                for (int index = 0; index < size; index++)
                {

                    JSONObject bank = creditBanks.getJSONObject(index);
                    BankItem item = new BankItem();
                    if (bank != null)
                    {
                        item.bankcode = bank.optString("bankcode", "");
                        item.bankname = bank.optString("bankname", "");
                        item.state =
                                basicInfo.credits_suspend.contains(item.bankcode) ? "1" : "0";
                        item.bank_para = bank.optString("bank_para", "");
                        item.cardtype = "1";
                    }
                    basicInfo.credits.add(item);

                }

            }
            basicInfo.url_download = result.optString("url_download", "");

        }
        catch (JSONException e)
        {
            // BasicInfo fields are replaced one after another, so a JSONException partway through
            // leaves some fields new and the rest as they were.
            Logger.error(PREFS_NAME, "parseSuppotBank() error:" + e.getMessage(), e);
        }

    }

    /**
     * 是否需要日期验证
     */
    public static boolean needsDateVerify(BankCard card)
    {
        // card.flag_vdate must be non-null; every value other than "2" returns false.
        return card.flag_vdate.equals("2");
    }

    /**
     * 判断卡是否已暂停使用
     */
    public static boolean isSuspended(BasicInfo basicInfo, BankCard card)
    {
        Set<String> suspended;
        if (basicInfo != null)
        {
            // cardtype "1" selects the credit set and any other value selects the debit set. A
            // null basicInfo counts as not suspended.
            boolean creditCard = card.cardtype.equals("1");
            suspended = creditCard ? basicInfo.credits_suspend : basicInfo.debits_suspend;
            return suspended.contains(card.bankcode);
        }
        return false;
    }

    public static boolean hasUsableCard(BasicInfo basicInfo, List<BankCard> bankCardInfo)
    {
        // Returns true at the first card that needs no date verification and is not suspended. An
        // empty list returns false.
        for (int i = 0, size = bankCardInfo.size(); i < size; i++)
        {
            BankCard card = bankCardInfo.get(i);
            if (!needsDateVerify(card) && !isSuspended(basicInfo, card))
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
        // Works like getCacheVersion, reading the bank_count string with "0" as the fallback for
        // every missing or failed case.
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
            // commit() writes synchronously on the calling thread, so getCache right after sees
            // the new value.
            mySharedPreferences.edit().putString(partnerId, json.toString()).commit();
        }
        catch (Exception e)
        {
            Logger.error(PREFS_NAME, "putCache() error:" + e.getMessage(), e);
        }
    }

}
