/*
 * Shows the user's favourite goods as a paged list with pull-to-refresh and load-more. Tapping an
 * item opens its details, and an edit mode lets the user select items and delete them. initData
 * resets to page 0 and replaces the list. loadMore asks for the next page, appends it, and rolls
 * the page back on failure. Selection is stored on each CollectionBean through the adapter's check
 * callback. deleteCollection joins the selected ids, asks for confirmation, and reloads page 0
 * after the server deletes them.
 */
package com.taldelix.yangrenmatou.activity.user.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.taldelix.yangrenmatou.activity.market.GoodDetailsActivity;
import com.taldelix.yangrenmatou.adapter.CollectionAdapter;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.DeleteDialog;
import com.taldelix.yangrenmatou.entity.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectingActivity extends BaseActivity implements View.OnClickListener, CollectionAdapter.OnCollectionClickListener {

    @FindViewById(id = R.id.collecting_lv)
    private ListView lv_collection;
    @FindViewById(id = R.id.collecting_refresh)
    private SmartRefreshLayout srl_refresh;
    @FindViewById(id = R.id.collecting_nodata)
    private LinearLayout ll_nodata;
    @FindViewById(id = R.id.collecting_edit)
    private TextView tv_edit;
    @FindViewById(id = R.id.collecting_delete)
    private TextView tv_delete;

    /**
     * initData swaps in a new list object and hands it to the adapter with setData. loadMore
     * appends to whichever list mList refers to at that moment.
     */
    private List<CollectionBean> mList = new ArrayList<>();
    private CollectionAdapter mAdapter;
    private boolean isEdit = false;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageNum = 0;
    private DeleteDialog mDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collecting);
        findViewById(R.id.ib_back_collection).setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        mAdapter = new CollectionAdapter(mActivity, mList);
        mAdapter.setCollectionListener(this);
        lv_collection.setAdapter(mAdapter);
        lv_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                // position indexes mList directly, because no header views are added to this
                // ListView here.
                intent.putExtra("GOODS_ID", mList.get(position).getId());
                intent.putExtra("GOODS_NAME", mList.get(position).getGoodsName());
                startActivity(intent);
            }
        });
        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(refreshlayout);
            }
        });
        initData(null);
    }

    /**
     * refreshLayout is null for the first load and the reload after a delete. Only a pull gesture
     * passes a layout that needs finishRefresh.
     */
    private void initData(final RefreshLayout refreshLayout) {
        pageNum = 0;
        MeBo.collectionList(UserCache.getUser().getAccessToken(), pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (result.isSuccess()) {
                    // Re-enables load-more, which an earlier empty page may have turned off.
                    srl_refresh.setLoadmoreFinished(false);
                    mList = result.getListObj(CollectionBean.class);
                    mAdapter.setData(mList);
                    // The placeholder shows only when page 0 comes back empty.
                    ll_nodata.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private void loadMore(final RefreshLayout refreshLayout) {
        // Pre-increment means the request asks for the next page: after page 0 it asks for page 1.
        MeBo.collectionList(UserCache.getUser().getAccessToken(), ++pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                refreshLayout.finishLoadmore();
                if (result.isSuccess()) {
                    List<CollectionBean> more = result.getListObj(CollectionBean.class);
                    // An empty page marks the end and stops further load-more until a refresh
                    // re-enables it.
                    if (more.isEmpty()) {
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("没有更多数据了");
                    } else {
                        mList.addAll(more);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoes the increment, so the next load-more asks for the same page again.
                    pageNum--;
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Positions from the adapter map straight into mList. The flag is kept on the bean itself, and
     * deleteCollection later reads it from there.
     */
    @Override
    public void onCollectionClick(int position, boolean isCheck) {
        mList.get(position).setSelect(isCheck);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_collection:
                finish();
                break;
            case R.id.collecting_edit:
                // The delete button is visible only in edit mode. The adapter is told the mode so
                // it can show or hide its selection controls.
                isEdit = !isEdit;
                tv_edit.setText(isEdit ? "完成" : "编辑");
                tv_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                mAdapter.setEdit(isEdit);
                break;
            case R.id.collecting_delete:
                deleteCollection();
                break;
        }
    }

    private void deleteCollection() {
        StringBuilder sb = new StringBuilder();
        for (CollectionBean bean : mList) {
            if (bean.isSelect()) {
                // The separator goes only between ids, so selected ids 3, 7 and 9 become "3;7;9".
                sb.append(sb.length() == 0 ? "" : ";").append(bean.getId());
            }
        }
        final String ids = sb.toString();
        // With nothing selected, a toast is shown and no dialog opens.
        if (ids.isEmpty()) {
            PrintUtil.toastMakeText("请选择要删除的商品");
            return;
        }
        // A new dialog is made for each delete. It is kept in a field so the sure-click listener
        // can dismiss it.
        mDeleteDialog = new DeleteDialog(mActivity);
        mDeleteDialog.setContent("确认删除勾选商品吗?");
        mDeleteDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.dismiss();
                MeBo.deleteCollection(UserCache.getUser().getAccessToken(), ids, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int what, Result result) {
                        if (result.isSuccess()) {
                            // On success the list reloads from page 0 instead of removing rows
                            // locally, so it matches the server. Edit mode is left as it was.
                            initData(null);
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
            }
        });
        mDeleteDialog.show();
    }
}
