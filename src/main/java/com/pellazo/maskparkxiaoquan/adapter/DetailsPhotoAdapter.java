/*
 * Binds each picture entry to a square cell of the four-column photo grid on the details screen
 * and loads it from the image host with rounded corners.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.PicsBean;
import com.pellazo.maskparkxiaoquan.helper.BlurTransformation;
import com.pellazo.maskparkxiaoquan.utils.DensityUtil;

import java.util.List;

public class DetailsPhotoAdapter extends BaseQuickAdapter<PicsBean, BaseViewHolder> {


    public DetailsPhotoAdapter(@Nullable List<PicsBean> data) {
        super(R.layout.item_details_photo,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicsBean item) {

        // A quarter of the screen width after taking off 44dp; for example, a screen 1080px wide
        // at density 3 gives (1080 - 132) / 4 = 237px per side.
        int width = (int)((DensityUtil.getWidth(mContext) - DensityUtil.getDensity(mContext)*44)/4);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        // The top margin is 10 raw pixels, not dp.
        layoutParams.setMargins(0,10,0,0);
        helper.getView(R.id.layout).setLayoutParams(layoutParams);

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));
        MultiTransformation multiTransformation = new MultiTransformation(
                new BlurTransformation(mContext, 25, 1),
                new RoundedCorners(30)// 圆角裁剪
        );
        // Uses the same prefixed URL that DetailsAdapter gives to the full-screen viewer, so
        // tapping a cell opens the same image.
        Glide.with(mContext).load("http://img.example/" + item.getSrc())
                .apply(options)
                .into(((ImageView)helper.getView(R.id.image)));

    }
}
