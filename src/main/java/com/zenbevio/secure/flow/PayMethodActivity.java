/*
 * Shows the payment dialog that fits the cached PayInfo: SetSignCodeDialog when need_signcode is
 * "true", otherwise a dialog chosen by mod_passwd. Dialogs are dismissed in onPause and shown
 * again in onResume. If no usable bound card remains, onResume instead opens the PayMain page and
 * finishes. If onCreate finds no PayInfo, basicInfo stays null and onResume does nothing.
 */
package com.zenbevio.secure.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.util.BankSupportCache;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.widget.dialog.PaySelectDialog;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;
import com.zenbevio.secure.widget.dialog.SetSignCodeDialog;

import java.util.List;

public class PayMethodActivity extends FlowPage {

    private PayInfo payInfo;
    
    private BasicInfo basicInfo;

    private PaySelectSmsDialog smsDialog = null;

    private PaySelectDialog selectDialog = null;

    private SetSignCodeDialog signCodeDialog = null;

    private void showPayDialog(){
        // mod_passwd must be non-null. "1", "2" and "5" open PaySelectDialog, "4" opens
        // PaySelectSmsDialog, and any other value shows no dialog. An earlier instance of the same
        // kind is dismissed before it is replaced.
        String modPassword = basicInfo.mod_passwd;
        if (modPassword.equalsIgnoreCase("2")
                || modPassword.equalsIgnoreCase("5")) {
            if (selectDialog != null) {
                selectDialog.dismiss();
            }
            selectDialog = new PaySelectDialog(activity, payInfo);
            selectDialog.show();
        } else if (modPassword.equalsIgnoreCase("1")) {
            if (selectDialog != null) {
                selectDialog.dismiss();
            }
            selectDialog = new PaySelectDialog(activity, payInfo);
            selectDialog.show();
        } else if (modPassword.equalsIgnoreCase("4")) {
            if (smsDialog != null) {
                smsDialog.dismiss();
            }
            smsDialog = new PaySelectSmsDialog(activity, payInfo);
            smsDialog.show();
        }
    }
    
    private void showSignCodeDialog(){
        // Dismissing the old instance first leaves at most one sign-code dialog open.
        if (signCodeDialog != null) {
            signCodeDialog.dismiss();
        }
        signCodeDialog = new SetSignCodeDialog(activity, payInfo);
        signCodeDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoCache.getPayInfo(activity.payId);
        if(payInfo == null)
            return;
        // basicInfo is read without a null check; comparing from the "true" literal makes a null
        // need_signcode take the payment-dialog branch.
        basicInfo = payInfo.getBasicInfo();
        // 根据need_signcode,判断是否需要设置支付密码
        if("true".equalsIgnoreCase(basicInfo.need_signcode)){
            showSignCodeDialog();
        }else{
            showPayDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        if(basicInfo != null){
            List<BankCard> cards = basicInfo.bindcards;
            // A null or empty list, or one with no card that BankSupportCache.hasUsableCard
            // accepts, sends the user to the PayMain page and closes this one.
            if (cards == null || cards.isEmpty() || !BankSupportCache.hasUsableCard(basicInfo, cards)){
                Intent main = new Intent(activity, BaseActivity.class);
                main.putExtra("activity_proxy", "PayMain");
                startFlowActivity(main);
                finishFlow();
            } else{
                // onPause dismissed the dialog: show it again
                if(selectDialog != null){
                    // Only the first non-null dialog, in the order select, SMS, sign-code, is
                    // shown again.
                    selectDialog.show();
                    selectDialog.onResume();
                } else if(smsDialog != null){
                    smsDialog.show();
                    smsDialog.onResume();
                } else if(signCodeDialog != null){
                    signCodeDialog.show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
        // All three are dismissed so none stays on screen while paused; onResume decides which one
        // to show again.
        if(smsDialog != null){
            smsDialog.dismiss();
        }
        if(selectDialog != null){
            selectDialog.dismiss();
        }
        if(signCodeDialog != null){
            signCodeDialog.dismiss();
        }
    }
}
