/*
 * Message centre with two tabs, system messages and user messages. Each tab is a paged list with
 * pull-to-refresh and load-more, and only the user tab offers an edit mode with per-row checks and
 * batch delete. select() switches tabs: it leaves edit mode, clears both lists and builds a new
 * adapter. refresh() runs on every onResume, after a tab switch, and after mark-all-read or delete
 * succeeds. It reloads both unread badges and page 0 of the current tab. loadData remembers the
 * tab it asked for and drops the response if the tab has changed since.
 */
package com.taldelix.yangrenmatou.activity.user.message;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.MarketMessageAdapter;
import com.taldelix.yangrenmatou.bo.MessageBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.MarketMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：系统消息 / 我的消息（未读数、全部已读、删除我的消息）
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.tv_msg_system)
    private TextView tv_system;
    @FindViewById(id = R.id.tv_msg_user)
    private TextView tv_user;
    @FindViewById(id = R.id.tip_msg_system)
    private TextView tip_system;//系统消息未读数
    @FindViewById(id = R.id.tip_msg_user)
    private TextView tip_user;//我的消息未读数
    @FindViewById(id = R.id.tv_msg_edit)
    private TextView tv_edit;
    @FindViewById(id = R.id.ll_msg_delete)
    private View ll_delete;
    @FindViewById(id = R.id.cb_msg_all)
    private CheckBox cb_all;
    @FindViewById(id = R.id.srl_message)
    private SmartRefreshLayout srl_refresh;
    @FindViewById(id = R.id.lv_message)
    private ListView listView;

    /**
     * True while the system tab is shown, false for the user tab.
     */
    private boolean mSystem = true;
    private boolean mEdit;
    /**
     * Zero-based page index. onLoadmore increments it before the request, and onRefresh and
     * refresh() set it back to 0.
     */
    private int pageNum = 0;
    private List<MarketMessage> mList = new ArrayList<>();
    /**
     * Runs parallel to mList: entry i is the delete flag for message i. Both lists are cleared
     * together and grow together in loadData, and the adapter's check callback writes into this
     * list by position.
     */
    private List<Boolean> mDelList = new ArrayList<>();
    private MarketMessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        for (int id : new int[]{R.id.ib_back_message, R.id.tv_msg_system, R.id.tv_msg_user, R.id.tv_msg_read,
                R.id.tv_msg_edit, R.id.cb_msg_all, R.id.tv_msg_delete}) {
            findViewById(id).setOnClickListener(this);
        }
        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                loadData(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 0;
                loadData(refreshlayout);
            }
        });
        // Only sets up the tab. The first data load comes from onResume, which runs after
        // onCreate.
        select(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        String token = UserCache.getUser().getAccessToken();
        // Each badge gets its own callback bound to its own view, so the two responses cannot
        // update the wrong badge.
        MessageBo.systemMsgUnread(token, new UnreadCallBack(tip_system));
        MessageBo.userMsgUnread(token, new UnreadCallBack(tip_user));
        pageNum = 0;
        loadData(null);
    }

    private void select(boolean system) {
        mSystem = system;
        tv_system.setSelected(system);
        tv_user.setSelected(!system);
        // Edit is offered only on the user tab. To match this, the system adapter below gets null
        // instead of a check list.
        tv_edit.setVisibility(system ? View.GONE : View.VISIBLE);
        // setEdit runs before the new adapter exists. On the very first call mAdapter is still
        // null, which setEdit guards against.
        setEdit(false);
        mList.clear();
        mDelList.clear();
        // Each tab switch builds a new adapter over the same mList object, which has just been
        // cleared.
        mAdapter = new MarketMessageAdapter(mContext, mList, system ? null : mDelList);
        mAdapter.setCheckListener(new MarketMessageAdapter.CheckListener() {
            @Override
            public void onCheck(boolean checked, int position) {
                mDelList.set(position, checked);
            }
        });
        listView.setAdapter(mAdapter);
    }

    private void setEdit(boolean edit) {
        mEdit = edit;
        tv_edit.setText(edit ? "完成" : "编辑");
        ll_delete.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Entering or leaving edit mode always clears the select-all box and asks the adapter to
        // uncheck its rows.
        cb_all.setChecked(false);
        if (mAdapter != null) {
            mAdapter.setCheck(false);
            mAdapter.showCheck(edit);
        }
    }

    private void loadData(final RefreshLayout refreshLayout) {
        // Remembers which tab this request is for, so the check in the callback can compare it
        // with the current tab.
        final boolean system = mSystem;
        NewResultCallBack callBack = new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                // The callback does not know whether a pull or a load-more started it, so it ends
                // both on the layout.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
                if (system != mSystem) {
                    return;//已切换到另一类消息，丢弃上一类的结果
                }
                if (!result.isSuccess()) {
                    result.printErrorMsg();
                    return;
                }
                List<MarketMessage> page = result.getListObj(MarketMessage.class);
                // Page 0 replaces the lists and later pages append. For example, page 0 with 10
                // messages gives 10 rows, and page 1 with 5 more gives 15.
                if (pageNum == 0) {
                    mList.clear();
                    mDelList.clear();
                }
                for (MarketMessage message : page) {
                    mList.add(message);
                    mDelList.add(false);
                }
                // An empty page turns load-more off, and any non-empty page turns it back on, so a
                // refresh reopens paging.
                srl_refresh.setLoadmoreFinished(page.isEmpty());
                mAdapter.setData(mList);
            }
        };
        String token = UserCache.getUser().getAccessToken();
        if (mSystem) {
            MessageBo.systemMessageList(token, pageNum, callBack);
        } else {
            MessageBo.userMessageList(token, pageNum, callBack);
        }
    }

    @Override
    public void onClick(View v) {
        String token = UserCache.getUser().getAccessToken();
        // Shared by mark-all-read and delete. On success it leaves edit mode and reloads the
        // badges and page 0.
        NewResultCallBack reload = new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (result.isSuccess()) {
                    setEdit(false);
                    refresh();
                } else {
                    result.printErrorMsg();
                }
            }
        };
        switch (v.getId()) {
            case R.id.ib_back_message:
                finish();
                break;
            case R.id.tv_msg_system:
            case R.id.tv_msg_user:
                // Acts only when the tapped tab differs from the current one. With mSystem true,
                // tapping tv_msg_user gives true != false, so select(false) runs.
                if (mSystem != (v.getId() == R.id.tv_msg_system)) {
                    select(!mSystem);
                    refresh();
                }
                break;
            case R.id.tv_msg_read:
                if (mSystem) {
                    // Marks every message of the current tab as read. The reload then refreshes
                    // both badges.
                    MessageBo.readAllSysMsg(token, reload);
                } else {
                    MessageBo.readAllMeMsg(token, reload);
                }
                break;
            case R.id.tv_msg_edit:
                setEdit(!mEdit);
                break;
            case R.id.cb_msg_all:
                // Applies the box's new checked state to every row through the adapter.
                mAdapter.setCheck(cb_all.isChecked());
                break;
            case R.id.tv_msg_delete:
                StringBuilder ids = new StringBuilder();
                // Walks mList and mDelList by the same index and joins the flagged ids with
                // commas. Flags [true, false, true] over ids 4, 5 and 6 give "4,6".
                for (int i = 0; i < mList.size(); i++) {
                    if (mDelList.get(i)) {
                        ids.append(ids.length() == 0 ? "" : ",").append(mList.get(i).getId());
                    }
                }
                if (ids.length() == 0) {
                    PrintUtil.toastMakeText("请选择要删除的消息");
                    return;
                }
                // Deletion always goes to the user-message endpoint.
                MessageBo.userMsgDelete(token, ids.toString(), reload);
                break;
        }
    }

    /** 未读数标记 */
    private static class UnreadCallBack extends NewResultCallBack {
        /**
         * The badge view this callback updates.
         */
        private final TextView tip;

        UnreadCallBack(TextView tip) {
            this.tip = tip;
        }

        @Override
        public void onResultSuccess(int resultCode, Result result) {
            if (result.isSuccess()) {
                // The response data is parsed as an int count. A count of 0 hides the badge, and
                // "3" shows it with the text 3. On failure the badge stays as it was.
                int num = Integer.parseInt(result.getData());
                tip.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                tip.setText(String.valueOf(num));
            }
        }
    }
}
