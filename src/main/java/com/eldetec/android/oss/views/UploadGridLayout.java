/*
 * Grid of UploadImageView cells; each cell starts its own upload as soon as it is added, and the
 * grid can then report whether every cell has finished and collect their resulting keys.
 */
package com.eldetec.android.oss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.manggeek.android.geek.utils.Window;

/**
 * @ 图片上传网格
 */
public class UploadGridLayout extends GridLayout {

    public UploadGridLayout(Context context) {
        super(context);
    }

    public UploadGridLayout(Context context, AttributeSet pAttrs) {
        super(context, pAttrs);
    }

    public UploadGridLayout(Context context, AttributeSet pAttrs, int pDefStyle) {
        super(context, pAttrs, pDefStyle);
    }

    /**
     * @ 添加图片
     */
    public void addUploadView(String catalog, String url) {
        UploadImageView uploadImageView = new UploadImageView(getContext());
        LayoutParams lp = new GridLayout.LayoutParams();
        lp.setMargins(1, 1, 1, 1);
        // Each cell is a quarter of Window.getWith() less 8, which leaves room for four cells with
        // 1-pixel margins on both sides: with 1080 a cell is (1080 - 8) / 4 = 268 and a row takes
        // 4 × (268 + 2) = 1080.
        lp.width = (Window.getWith() - 8) / 4;
        lp.height = (Window.getWith() - 8) / 4;
        addView(uploadImageView, lp);
        // Handing the cell this grid lets its close button remove it; the image is displayed
        // before the upload starts, and no comment list is passed.
        uploadImageView.setViewGroup(this);
        uploadImageView.setImage(url);
        uploadImageView.upload(catalog, url, null);
    }
    /**
     * @ 图片是否全部上传
     * */
    public boolean isUploads() {
        // Every child must be an UploadImageView or the cast throws; any cell without a stored
        // key, including a failed one, makes this return false, and an empty grid returns true.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (((UploadImageView) getChildAt(i)).isUpload()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @ 获取 图片 地址
     */
    public String[] getImageUrl() {
        // Entries follow the child order, and a cell still uploading or failed contributes null.
        String[] imageUrls = new String[getChildCount()];
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            imageUrls[i] = ((UploadImageView) getChildAt(i)).getImageUrl();
        }
        return imageUrls;
    }
}
