/*
 * Lets the user rate and review every item of an order at once. The "data" extra is parsed into
 * mList, and a parallel mCommentBeanList holds one CommentBean per item at the same index, which
 * CommentAdapter edits. Tapping an item's add button records that item's bean and opens the
 * gallery with cropping. takeSuccess then starts an upload and attaches the image path to that
 * bean. commit stops unless no upload is still running, then sends all reviews in one request.
 */
package com.taldelix.yangrenmatou.activity.user.order;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldetec.android.oss.OSSUpload;
import com.eldetec.android.oss.views.CommentBean;
import com.eldetec.android.oss.views.UploadImageView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.CommentAdapter;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.CommentEntity;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.view.WarpLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价订单：data 里每件商品打星、写评价、上传图片，一起提交
 */
public class CommentActivty extends TakePhotoActivity implements View.OnClickListener {
    @FindViewById(id = R.id.back_comment)
    private ImageButton back;
    @FindViewById(id = R.id.lv_comment)
    private ListView listView;
    @FindViewById(id = R.id.tv_comment_commit)
    private TextView commitTv;

    /**
     * Parsed from the "data" extra; index i here matches index i in mCommentBeanList.
     */
    private List<CommentEntity> mList;
    private List<CommentBean> mCommentBeanList = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Set in onAddClick and read in takeSuccess, so a picked image lands on the item whose add
     * button was tapped last.
     */
    private CommentBean mCommentBean;//正在添加图片的商品
    /**
     * Keys are local compressed image paths, the same strings kept in each bean's path list, so
     * commit can look up each path's upload state and URL.
     */
    private Map<String, UploadImageView> uploads = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        OSSUpload.getUpload().init(mActivity, "https://api.shop.example/common/alioss/distribute_token.htm");
        mList = JSONUtil.getListObj(getIntent().getStringExtra("data"), CommentEntity.class);
        // Each item starts at 5 stars with an empty list, so takeSuccess can add paths to it and
        // commit can iterate it without null checks.
        for (int i = 0; i < mList.size(); i++) {
            CommentBean bean = new CommentBean();
            bean.setStar(5);
            bean.setPath(new ArrayList<String>());
            mCommentBeanList.add(bean);
        }
        adapter = new CommentAdapter(this, mList, mCommentBeanList);
        adapter.setListener(new CommentAdapter.OnAddCLickListener() {
            @Override
            public void onAddClick(WarpLinearLayout photoLayout, ImageView add, CommentBean commentBean) {
                mCommentBean = commentBean;
                // A timestamped name in the cache dir gives each pick its own crop output file;
                // the crop is 800 by 800 pixels.
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(file),
                        new CropOptions.Builder().setOutputX(800).setOutputY(800).create());
            }
        });
        listView.setAdapter(adapter);
        back.setOnClickListener(this);
        commitTv.setOnClickListener(this);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed path is both the key in uploads and the entry added to the bean, which
        // keeps the two linked.
        String path = result.getImage().getCompressPath();
        UploadImageView image = new UploadImageView(this);
        image.upload("jxyunzhe/comment", path, mCommentBeanList);
        uploads.put(path, image);
        mCommentBean.getPath().add(path);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_comment:
                finish();
                break;
            case R.id.tv_comment_commit:
                commit();
                break;
        }
    }

    private void commit() {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            CommentBean bean = mCommentBeanList.get(i);
            StringBuilder pic = new StringBuilder();
            for (String path : bean.getPath()) {
                // isUpload() returning true is treated as still uploading: the whole commit stops
                // with a toast and nothing is sent, even for items already processed.
                if (uploads.get(path).isUpload()) {
                    PrintUtil.toastMakeText("图片正在上传，请稍候");
                    return;
                }
                // URLs are joined with ";" and no leading separator; two images give "url1;url2",
                // and no images give an empty string.
                pic.append(pic.length() == 0 ? "" : ";").append(uploads.get(path).getImageUrl());
            }
            Map<String, Object> comment = new HashMap<>();
            comment.put("orderItemId", mList.get(i).getOrderItemId());
            comment.put("star", bean.getStar());
            comment.put("content", bean.getContent());
            comment.put("pic", pic.toString());
            comments.add(comment);
        }
        ProgressHud.showLoading(mActivity);
        // All items go as one JSON array of maps with orderItemId, star, content and pic; the
        // screen closes only when the result reports success.
        MeBo.UpComment(UserCache.getUser().getAccessToken(), JSONUtil.toString(comments), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("评价成功");
                    finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }
}
