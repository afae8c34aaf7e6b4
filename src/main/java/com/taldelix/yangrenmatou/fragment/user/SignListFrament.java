/*
 * A fragment that shows a vertical list of sign-ranking entries. onCreateView inflates the layout,
 * binds mRvList through ButterKnife, sets up the adapter, and only then requests the ranking data.
 * initView must run before initData, because the request callback writes into mSignListAdapter.
 * onDestroyView releases the binding, which sets mRvList back to null.
 */
package com.taldelix.yangrenmatou.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.SignListAdapter;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.SignBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.SignListBean;

import java.util.ArrayList;
import java.util.List;

public class SignListFrament extends Fragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Holds the ButterKnife binding created in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder;
    private View mView;
    /**
     * Starts as an empty list so the adapter can be built before any data arrives.
     */
    private List<SignListBean> mSignList = new ArrayList<>();
    private SignListAdapter mSignListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_signlist, null);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        initData();
        return mView;
    }

    private void initData() {

        // Sends the current user's access token. Results arrive asynchronously through the
        // callback.
        SignBo.signRanking(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {

                    // The parsed list replaces the mSignList reference. addData then passes it to
                    // the adapter, and the notify call redraws the rows.
                    mSignList = result.getListObj(SignListBean.class);
                    mSignListAdapter.addData(mSignList);
                    mSignListAdapter.notifyDataSetChanged();

                } else {

                    // On a failed result only the error message is printed, and the list stays as
                    // it was.
                    result.printErrorMsg();
                }
            }
        });

    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvList.setLayoutManager(manager);

        mSignListAdapter = new SignListAdapter(R.layout.item_user_sign, mSignList);
        mRvList.setAdapter(mSignListAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binding's unbind, which nulls mRvList. A second unbind on the same binding
        // would throw IllegalStateException.
        unbinder.unbind();
    }
}
