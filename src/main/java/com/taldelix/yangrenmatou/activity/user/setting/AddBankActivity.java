/*
 * Lets the user enter a new bank card or view an existing one, depending on whether the launching
 * intent carries extras. With no extras, mId stays -1. The commit button then validates the phone
 * and card number and sends them to MeBo.addBankCard, and a BindCardDialog confirms success and
 * closes the screen. With an id extra above zero, the commit button is hidden and initData fills
 * the fields from MeBo.getBankCardDetail. A TextWatcher on the card number field inserts and
 * removes grouping spaces as the user types, and those spaces are stripped again before validation
 * and submission.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.BindCardDialog;
import com.taldelix.yangrenmatou.dialog.DeleteDialog;
import com.taldelix.yangrenmatou.entity.BankListEntity;

public class AddBankActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton back;
    private LinearLayout commit;
    private TextView title, commitTv, topHintTv;
    /**
     * Indexed by field role rather than layout order: 0 is name, 1 is phone, 2 is ID number and 3
     * is card number. Code reaching the fields through this array must use these indexes.
     */
    private EditText[] editTexts = new EditText[5];
    private EditText etPhone, etName, etBankNumber, etidNumber;
    private DeleteDialog mDeleteDialog;
    private boolean addState = true;
    /**
     * Card id sent to the server: -1 when adding a new card, or the positive id from the intent
     * extras when showing an existing one.
     */
    private int mId;
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        initview();
    }

    private void initview() {
        waitDialog = new WaitDialog(mActivity);
        commit = (LinearLayout) findViewById(R.id.ll_commit);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        back = (ImageButton) findViewById(R.id.ib_back_addbank);
        topHintTv = (TextView) findViewById(R.id.top_hint);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etBankNumber = (EditText) findViewById(R.id.et_bankcard_number);
        etidNumber = (EditText) findViewById(R.id.et_idcard_number);

        editTexts[0] = etName;
        editTexts[1] = etPhone;
        editTexts[3] = etBankNumber;
        editTexts[2] = etidNumber;
        // Any extras at all switch the screen to view mode. An id of zero or below closes the
        // activity instead, and that includes a missing "id" key, which getInt reads as 0.
        if (getIntent().getExtras() != null) {
            addState = false;
            mId = getIntent().getExtras().getInt("id");
            if (mId > 0) {
                commit.setVisibility(View.GONE);
                initData();
            } else {
                finish();
            }
            topHintTv.setVisibility(View.GONE);
            title.setText("我的银行卡");
        } else {
            mId = -1;
        }
        // groups the card number in blocks of four digits separated by spaces
        editTexts[3].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PrintUtil.log("11111", "after" + " " + start + " " + before + " " + count);
                // count > 0 means characters were added. When the new length is a multiple of 5,
                // the last typed digit sits where a space belongs, so a space is inserted before
                // it. Typing the fifth digit turns "12345" into "1234 5", and "1234 56789" becomes
                // "1234 5678 9".
                if (count > 0) {
                    if (s.length() % 5 == 0) {
                        StringBuilder stringBuilder = new StringBuilder(s);
                        stringBuilder.insert(s.length() - 1, " ");
                        // setText re-enters this watcher with the whole new text as count. The new
                        // length (6 or 11 in the examples) is not a multiple of 5, so the
                        // recursion stops there.
                        editTexts[3].setText(stringBuilder);
                        // Puts the cursor back at the end after the text is replaced, so typing
                        // continues after the last digit.
                        editTexts[3].setSelection(stringBuilder.length());
                    }

                } else {
                    // On deletion, a length that is a multiple of 5 means a trailing space was
                    // left behind. Deleting the 5 from "1234 5" leaves "1234 " (length 5), which
                    // is cut to "1234". The length > 0 check keeps an emptied field from being
                    // cut.
                    if (s.length() % 5 == 0 && s.length() > 0) {
                        String text = s.toString().substring(0, s.length() - 1);
                        editTexts[3].setText(text);
                        editTexts[3].setSelection(text.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Deletes card mId on the server and closes the screen on success; otherwise the server error
     * is printed and the screen stays open.
     */
    private void requestdeleted() {
        waitDialog.show();
        MeBo.deleteBankCard(UserCache.getUser().getAccessToken(), mId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int businessId, Result result) {
                waitDialog.dismiss();
                if (result.isSuccess()) {
                    finish();
                } else {
                    result.printErrorMsg();
                }
                mDeleteDialog.dismiss();
            }
        });
    }

    /**
     * Loads the card with id mId and fills the name, phone and card number; the ID-number field is
     * not filled. The card number is set through setText, so it passes through the same grouping
     * TextWatcher as typed input. The wait dialog is dismissed on both branches.
     */
    private void initData() {
        waitDialog.show();
        MeBo.getBankCardDetail(UserCache.getUser().getAccessToken(), mId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int businessId, Result result) {
                if (result.isSuccess()) {
                    BankListEntity obj = result.getObj(BankListEntity.class);
                    editTexts[0].setText(obj.getName());
                    editTexts[1].setText(obj.getBankPhone());
                    editTexts[3].setText(obj.getAccountNo());
                } else {
                    result.printErrorMsg();
                }
                waitDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_addbank:
                finish();
                break;
            case R.id.ll_commit:
                // Only a phone shorter than 11 characters is rejected here; longer input passes
                // this check.
                if (editTexts[1].getText().length() < 11) {
                    PrintUtil.toastMakeText("手机号码必须11位");
                    return;
                }
                // Length is counted with grouping spaces removed, so "1234 5678 1234 5678" counts
                // as 16 and is accepted. Any other digit count, such as 17, is rejected.
                if (editTexts[3].getText().toString().replaceAll(" ", "").length() != 16 && editTexts[3].getText().toString().replaceAll(" ", "").length() != 18 && editTexts[3].getText().toString().replaceAll(" ", "").length() != 19) {
                    PrintUtil.toastMakeText("银行卡号必须是16位、18位或是19位");
                    return;
                }
                String cardNumber = editTexts[3].getText().toString().replaceAll(" ", "");
                waitDialog.show();
                // After the token and id, the arguments are the card number, name, phone, a fixed
                // "n", and the ID number from editTexts[2]. The wait dialog is dismissed on
                // success and failure alike. The screen only closes when the user confirms the
                // success dialog.
                MeBo.addBankCard(UserCache.getUser().getAccessToken(), mId, cardNumber, editTexts[0].getText().toString(), editTexts[1].getText().toString(), "n", editTexts[2].getText().toString(), new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int businessId, Result result) {
                        if (result.isSuccess()) {
                            final BindCardDialog bindCardDialog = new BindCardDialog(mActivity);
                            bindCardDialog.setContent("绑卡成功");
                            bindCardDialog.setOnSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            bindCardDialog.show();
                        } else {
                            result.printErrorMsg();
                        }
                        waitDialog.dismiss();
                    }
                });
                break;
        }
    }
}
