/*
 * Shows a list of image urls, one item_ad_pic row per url. Glide loads each url into the row's
 * ivAdPic view when BaseQuickAdapter binds the row.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;

import java.util.List;

/**
 * The ad pictures of the card page, one image per url.
 */
public class AdPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AdPicAdapter(List<String> data) {
        super(R.layout.item_ad_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // mContext is the context BaseQuickAdapter keeps. The view is cast because Glide's into
        // needs an ImageView.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.ivAdPic));
    }
}
