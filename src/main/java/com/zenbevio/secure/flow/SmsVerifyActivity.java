/*
 * Verifies an SMS code sent to the mobile number of a bound card. onCreate picks the card, builds
 * the views with a masked-mobile tip and attaches this page's tick listener to the
 * SendSmsTimeCount from getTimeCount(2). It sends a code on entry only when that timer reports
 * finished. Each send starts the countdown, whose ticks disable the resend button. The confirm
 * button enables at six digits, and a successful VerifySmsTask ends the flow with RESULT_OK.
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
import android.widget.TextView;

import com.zenbevio.secure.task.SendSmsTask;
import com.zenbevio.secure.task.VerifySmsTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.SmsVerifyTitle;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.StringUtils;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SmsVerifyActivity extends FlowPage implements
        View.OnClickListener {

    /**
     * View.
     */
    private TextView tipView;

    private InputSmsEditText smsInput;

    private Button confirmButton;

    private Button resendButton;

    /**
     * Time.
     */
    private SendSmsTimeCount timeCount;

    /**
     * Data.
     */
    private PayInfo payInfo;

    /**
     * Holds firstcard_bind or, for products "1", "6" and "7" with no first card, the last entry of
     * bindcards; while it is null, both sending and submitting do nothing.
     */
    private BankCard bankCard;
    
    /**
     * Assigned only in the fallback branch of onCreate.
     */
    private List<BankCard> bankCards;

    /**
     * Set the resend button state.
     */
    private SendSmsTimeCount.OnTimeTick tickListener = new SendSmsTimeCount.OnTimeTick() {

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated, so 59,500 ms left shows 59.
            resendButton.setEnabled(false);
            resendButton.setText(String.format(Locale.getDefault(),
                    UiResources.Strings.resendCountdownFormat, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables resend and restores its label once the countdown ends.
            resendButton.setEnabled(true);
            resendButton.setText("获取");
        }
    };

    /**
     * Request sms.
     */
    private void requestSmsCode() {
        if (bankCard == null) {
            return;
        }
        // Started before sending; while it counts, the tick listener keeps the resend button
        // disabled.
        timeCount.start();
        
        String cardLastFour = bankCard.cardno;
        // Numbers longer than four characters are cut to their last four; the task receives the
        // mobile number, those four characters and the fixed "find_signs" value.
        if (cardLastFour.length() > 4) {
            cardLastFour = cardLastFour.substring(cardLastFour.length() - 4);
        }
        new SendSmsTask(activity, payInfo, 0).execute(bankCard.bind_mob, cardLastFour,"find_signs");
    }

    /**
     * Submit.
     */
    private void submitSmsCode() {
        if (bankCard == null) {
            return;
        }
        // Spaces are removed, matching the six-character check in the watcher.
        String sms = smsInput.getText().toString().replaceAll(" ", ""); // 短信验证码
        String cardLastFour = bankCard.cardno;
        if (cardLastFour.length() > 4) {
            cardLastFour = cardLastFour.substring(cardLastFour.length() - 4);
        }
        new VerifySmsTask(activity, payInfo, UiResources.Strings.verifying) {

            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                activity.setResult(Activity.RESULT_OK);
                finishFlow();
            }
        }.execute(bankCard.bind_mob, cardLastFour, sms);
    }

    private void initViews() {
    	confirmButton = (Button) findView(UiResources.Ids.confirmButton);
    	
    	smsInput = (InputSmsEditText) findView(UiResources.Ids.smsInput);
    	
    	resendButton = (Button) findView(UiResources.Ids.resendButton);
    	
    	tipView = (TextView) findView(UiResources.Ids.smsTip);
        // Must run after bankCard is chosen in onCreate, since the tip reads it.
        tipView.setText(Html.fromHtml(buildMaskedMobileTip()));
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);

        smsInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = s.toString();
                // 确认按钮可点击状态
                confirmButton.setEnabled(!StringUtils.isEmpty(text)
                        && text.replaceAll(" ", "").length() == 6);
            }
        });

        resendButton.setOnClickListener(this);
    }

    private String buildMaskedMobileTip() {
        String tip = "";
        if (bankCard != null) {
            String mobile = bankCard.bind_mob;
            // Numbers of 11 or more characters keep the first three and everything from index 7,
            // so "13812345678" becomes "138****5678"; shorter numbers are shown unmasked.
            if (!StringUtils.isEmpty(mobile) && mobile.length() >= 11) {
                mobile = mobile.substring(0, 3) + "****"
                        + mobile.substring(7);
            }
            tip = String.format(Locale.getDefault(), UiResources.Strings.smsTipFormat, mobile);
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
        setTitleBar(new SmsVerifyTitle(activity));
        payInfo = PayInfoCache.getPayInfo(activity.payId);
        BasicInfo basicInfo = payInfo.getBasicInfo();
        if (basicInfo != null) {
            bankCard = basicInfo.firstcard_bind;
        }
        
        // The fallback requires bindcards to be non-null and non-empty.
        if(bankCard == null 
        		&& (payInfo.getPayRequest().pay_product.equals("1") || payInfo.getPayRequest().pay_product.equals("6") || payInfo.getPayRequest().pay_product.equals("7"))){
        	//如果first_card_bind为空，就取list中最后一张信息
            bankCards = payInfo.getBasicInfo().bindcards;
            bankCard = bankCards.get(bankCards.size() - 1);
        }
        
        initViews();
        bindListeners();
        // Fetched after initViews because the tick listener writes to resendButton.
        timeCount = SendSmsTimeCount
                .getTimeCount(2);
        timeCount.setTimeTickListener(tickListener);
        // When isFinish() is false, no code is sent on entry and the user has to use the resend
        // button.
        if (timeCount.isFinish()) {
            requestSmsCode();
        }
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
    	int id = v.getId();
    	// Both buttons share this listener, so clicks are dispatched by view id.
    	if (id == UiResources.Ids.confirmButton) {
            submitSmsCode();
        } else if (id == UiResources.Ids.resendButton) {
            requestSmsCode();
        }
    }

}
