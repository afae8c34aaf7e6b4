/*
 * Collects a four-character identity entry for a bound bank card, checks it with VerifyIdCardTask
 * and returns it to the calling page. onCreate loads the PayInfo for activity.payId from
 * PayInfoCache, then initViews fills the tip from either the first-bound or the last-bound card,
 * and then bindListeners wires the text watcher and the confirm button. payRequest must be set
 * before initViews because the choice of tip reads pay_product. When the check succeeds, the entry
 * is written onto firstcard_bind and the page finishes with RESULT_OK.
 */
package com.zenbevio.secure.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.task.VerifyIdCardTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.IdCardInputTitle;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.StringUtils;

import java.util.Locale;

import org.json.JSONObject;

public class IdCardInputActivity extends FlowPage implements
        View.OnClickListener {

    private TextView tipView;
    
    private EditText idCardInput;
    
    private Button confirmButton;
    
    private PayInfo payInfo;
    
    private PayRequest payRequest;
    

    private void initViews() {
    	confirmButton = (Button) findView(UiResources.Ids.confirmButton);
    	idCardInput = (EditText) findView(UiResources.Ids.idCardInput);
    	
    	tipView = (TextView) findView(UiResources.Ids.idCardTip);
        // Products whose code ends in "1" (so "1" or "11") or is exactly "6" or "7" describe the
        // last card in bindcards; every other product describes firstcard_bind.
        if(payRequest.pay_product.endsWith("1")||payRequest.pay_product.equals("6")||payRequest.pay_product.equals("7")){
        	tipView.setText(Html.fromHtml(buildLastCardTip()));
        }else{
        	tipView.setText(Html.fromHtml(buildCardTip()));
        }
    }
    
    private void bindListeners() {
        confirmButton.setOnClickListener(this);

        // Calling setText inside afterTextChanged fires this watcher again with the new text, so
        // the enable check below is recomputed on the cleaned string; in the current pass str
        // still holds the old text.
        idCardInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str = s.toString();
                // An x or X is dropped while fewer than four characters are typed, so it can only
                // be the fourth character: "12x" becomes "12", while "123X" is rewritten to
                // "123x".
                if (!StringUtils.isEmpty(str) && str.contains("x")
                        && str.length() < 4) {
                    idCardInput.setText(str.replaceAll("x", ""));
                }
                if (!StringUtils.isEmpty(str) && str.contains("X")
                        && str.length() < 4) {
                    idCardInput.setText(str.replaceAll("X", ""));
                }
                if (!StringUtils.isEmpty(str) && str.contains("X")
                        && str.length() == 4) {
                    idCardInput.setText(str.replace("X", "x"));
                }
                // Enabled only when exactly four characters remain after removing spaces, which is
                // the same value onClick sends.
                confirmButton.setEnabled(!StringUtils.isEmpty(str)
                        && str.replaceAll(" ", "").length() == 4);
                // 确认按钮可点击状态
            }
        });

    }

    /**
     * Returns an empty string when there is no BasicInfo or no firstcard_bind, which leaves the
     * tip blank. A card number of four or more characters is cut to its last four, so "6222001234"
     * gives "1234". The number and the digit 4 are wrapped in colored font tags that Html.fromHtml
     * renders.
     */
    private String buildCardTip() {
        BasicInfo basicInfo = payInfo.getBasicInfo();
        BankCard firstCard = basicInfo != null ? basicInfo.firstcard_bind
                : null;
        String tip = "";
        if (firstCard != null) {
            String type = firstCard.getCardTypeString();
            String cardno = firstCard.cardno;
            if (cardno.length() >= 4) {
                cardno = cardno.substring(cardno.length() - 4);
            }
            tip = String.format(Locale.getDefault(), UiResources.Strings.idCardTipFormat,
                    firstCard.bankname, type,
                    "<font color='#028ad7'>" + cardno + "</font>",
                    "<font color='#028ad7'>4</font>");
        }
        return tip;
    }
    
    /**
     * Uses the same formatting as buildCardTip, but for the last entry of bindcards. When
     * BasicInfo exists, the list must be non-null and non-empty, because get(size - 1) on an empty
     * list throws IndexOutOfBoundsException.
     */
    private String buildLastCardTip(){
    	 BasicInfo basicInfo = payInfo.getBasicInfo();
         BankCard bankCard = basicInfo != null ? basicInfo.bindcards.get(basicInfo.bindcards.size()-1)
                 : null;
         String tip = "";
         if (bankCard != null) {
             String type = bankCard.getCardTypeString();
             String cardno = bankCard.cardno;
             if (cardno.length() >= 4) {
                 cardno = cardno.substring(cardno.length() - 4);
             }
             tip = String.format(Locale.getDefault(), UiResources.Strings.idCardTipFormat,
                     bankCard.bankname, type,
                     "<font color='#028ad7'>" + cardno + "</font>",
                     "<font color='#028ad7'>4</font>");
         }
         return tip; 
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(new IdCardInputTitle(activity));
        payInfo = PayInfoCache.getPayInfo(activity.payId);
        payRequest = payInfo.getPayRequest();
        // initViews needs payInfo and payRequest set first, and bindListeners needs the views that
        // initViews finds.
        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == UiResources.Ids.confirmButton){
            // Spaces are stripped exactly as in the watcher's length check, so the submitted value
            // is the four characters that enabled the button.
            final String idNo = idCardInput.getText().toString().replaceAll(" ", "");
            new VerifyIdCardTask(activity, payInfo, UiResources.Strings.verifying) {

                @Override
                public void onSuccess(JSONObject obj) {
                    super.onSuccess(obj);
                    // 更新绑定卡的身份证号
                    if(null != payInfo){
                        BasicInfo basicInfo = payInfo.getBasicInfo();
                        if(null != basicInfo){
                            // The entry is stored on firstcard_bind whichever card the tip
                            // described; PatternLockActivity reads this field as the national ID
                            // when it saves a pattern.
                            BankCard currentCard = basicInfo.firstcard_bind;
                            if(null != currentCard){
                                currentCard.idCard = idNo;
                            }
                        }
                    }
                    // Auth-pay requests return the entry under "intent_id_no", the extra that
                    // PatternLockActivity reads for products "1", "6" and "7"; other requests
                    // return RESULT_OK with no data.
                    if(payRequest.isAuthPayType()){
                        Intent data = new Intent();
                        data.putExtra("intent_id_no", idNo);
                        activity.setResult(Activity.RESULT_OK, data);
                    }else{
                        activity.setResult(Activity.RESULT_OK);
                    }
                    finishFlow();
                }
            }.execute(idNo);
        }
    }

}
