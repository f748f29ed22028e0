/*
 * Binds the list of photos picked for a new post into a grid of square, equal-width cells. Each
 * cell is sized from the screen width, and its image is loaded with Glide either from a local file
 * or from the remote image host. Taps on the image go to the hosting screen through the base
 * adapter's child-click mechanism.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.utils.DensityUtil;

import java.io.File;
import java.util.List;

/**
 * 发布动态上传照片的adapter
 *
 */
public class DynamicPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_dynamic_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The screen width, less 44 dp and 240 px, is split into three cells; for example a 1080
        // px screen at density 3 gives (1080 - 132 - 240) / 3 = 236 px per side.
        int width = (int) ((DensityUtil.getWidth(mContext) - 44 * DensityUtil.getDensity(mContext) - 240f) / 3f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        // The 30 px right margin separates neighbouring cells, and the 240 px taken off the width
        // above leaves room for these margins.
        params.setMargins(0, 0, 30, 0);
        helper.getView(R.id.layout).setLayoutParams(params);
        // The rounded-corner transform is applied only to remote images; local files load without
        // it.
        RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
        // A path containing "storage" is treated as a file on the device; anything else, including
        // an empty string, is treated as a name on the image host.
        if (!TextUtils.isEmpty(item) && item.contains("storage")){ //加载本地图片
            File file = new File(item);
            Glide.with(mContext).load(file).into((ImageView) helper.getView(R.id.image));
        }else {
            Glide.with(mContext).load("http://img.example/"+item).apply(mOptions).into((ImageView) helper.getView(R.id.image));
        }
        // Registering the view id lets the owner's item-child click listener receive taps on the
        // image, for example to preview or remove it.
        helper.addOnClickListener(R.id.image);
    }
}
