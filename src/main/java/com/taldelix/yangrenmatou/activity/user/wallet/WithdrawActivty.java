/*
 * First step of a withdrawal. It shows the amount from the "money" extra, loads the fee, the
 * amount already being withdrawn and the free-card count, and lists past withdrawal records.
 * Tapping a record fetches its details and opens the budget detail screen. Claiming a free card
 * reloads the state so the new count appears. The next label passes the amount, plus "y" or "n"
 * for the free-card checkbox, to the bank selection screen.
 */
package com.taldelix.yangrenmatou.activity.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/****************
 * 功能描述：提现：手续费与免费提现卡、提现中的金额、提现记录，下一步选择银行卡
 ****************/
public class WithdrawActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned the newest instance in onCreate and not cleared in this class, so other screens can
     * reach the current withdrawal screen.
     */
    public static WithdrawActivty withdrawActivty;
    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_amount)
    private TextView tv_amount;
    @FindViewById(id = R.id.tv_fee)
    private TextView tv_fee;
    @FindViewById(id = R.id.cb_free)
    private CheckBox cb_free;
    @FindViewById(id = R.id.tv_getcard)
    private TextView tv_getcard;
    @FindViewById(id = R.id.tv_next)
    private TextView tv_next;
    @FindViewById(id = R.id.lv_record)
    private ListView lv_record;
    /**
     * Kept as the string received in the extra and passed on to the bank screen unchanged.
     */
    private String money;
    /**
     * Holds the record rows in display order. The item click indexes into it, so it is replaced in
     * the same callback that sets the matching adapter.
     */
    private List<Map<String, String>> mRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        withdrawActivty = this;
        money = getIntent().getStringExtra("money");
        tv_amount.setText("提现金额 " + money + "元");
        ib_back.setOnClickListener(this);
        tv_getcard.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record id arrives as a string in the row map and is parsed to an int before
                // the detail request.
                recordDetail(Integer.parseInt(mRecords.get(position).get("id")));
            }
        });
        // InitData is an override. It is also called again after a free card is claimed, to
        // refresh both the state and the record list.
        InitData();
    }

    @Override
    protected void InitData() {
        // The state request and the records request are independent and may finish in either
        // order; each callback updates only its own views.
        MeBo.getCashState(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    Map<String, String> state = JSONUtil.getMapStr(result.getData());
                    // The free-card count arrives as a string in the response map.
                    int cards = Integer.parseInt(state.get("freeCard"));
                    tv_fee.setText("手续费 " + state.get("fee") + "元，提现中 " + state.get("applyAmount") + "元");
                    cb_free.setText("使用免费提现卡（剩" + cards + "张）");
                    // With zero cards the checkbox is disabled, and a tick left over from an
                    // earlier load is cleared. Otherwise the user's current choice survives a
                    // reload.
                    cb_free.setEnabled(cards > 0);
                    cb_free.setChecked(cb_free.isChecked() && cards > 0);
                } else {
                    result.printErrorMsg();
                }
            }
        });
        MeBo.Record(UserCache.getUser().getAccessToken(), 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    // mRecords is replaced before the display strings are built, so row i of the
                    // list and entry i of mRecords always refer to the same record.
                    mRecords = JSONUtil.getListMapStr(result.getData());
                    List<String> items = new ArrayList<>();
                    for (Map<String, String> record : mRecords) {
                        // createTime is an epoch-milliseconds string, converted by
                        // DateUtil.longToDate.
                        items.add("提现 " + record.get("amount") + "元  " + DateUtil.longToDate(Long.parseLong(record.get("createTime"))));
                    }
                    lv_record.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, items));
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private void recordDetail(int id) {
        MeBo.RecordDetail(UserCache.getUser().getAccessToken(), id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    Map<String, String> record = JSONUtil.getMapStr(result.getData());
                    String accountNo = record.get("accountNo");
                    Intent intent = new Intent(mActivity, BudgetDetailActivity.class);
                    intent.putExtra("type", "提现单号");
                    intent.putExtra("orderNo", record.get("orderNo"));
                    intent.putExtra("balance", record.get("amount"));
                    // The server state "apply" is shown as 审核中. Any other state is passed through
                    // as received.
                    intent.putExtra("balanceType", "apply".equals(record.get("state")) ? "审核中" : record.get("state"));
                    // Only the last four characters of the account number are shown. For example,
                    // an account ending in "1234" yields "(尾号1234)", followed by the fee.
                    intent.putExtra("detail", record.get("bankName") + "(尾号" + accountNo.substring(accountNo.length() - 4) + ")，手续费" + record.get("fee") + "元");
                    intent.putExtra("oldBalance", record.get("oldBalance"));
                    intent.putExtra("time", DateUtil.longToDate(Long.parseLong(record.get("createTime"))));
                    startActivity(intent);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_getcard:
                MeBo.getFreeCard(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            PrintUtil.toastMakeText("领取成功");
                            // Reloading updates the card count and re-enables the checkbox now
                            // that a card is available.
                            InitData();
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
            case R.id.tv_next:
                Intent intent = new Intent(mActivity, BankActivity.class);
                intent.putExtra("WITHDRAW_AMOUNT", money);
                // The free-card choice is sent as the string "y" or "n", not as a boolean.
                intent.putExtra("useFreeCard", cb_free.isChecked() ? "y" : "n");
                startActivity(intent);
                break;
        }
    }
}
