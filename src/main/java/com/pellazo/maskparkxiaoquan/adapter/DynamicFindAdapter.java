/*
 * Fills the cards of a discover feed with the first picture of a post as a cover image, the title,
 * the author's name and round avatar, the like count and a like icon. Taps on the name, avatar,
 * cover and like icon are registered as child clicks for the adapter's listener.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.FindBean;
import com.pellazo.maskparkxiaoquan.utils.CornerTransform;
import com.pellazo.maskparkxiaoquan.utils.DensityUtil;

import java.util.List;

public class DynamicFindAdapter extends BaseQuickAdapter<FindBean, BaseViewHolder> {

    public DynamicFindAdapter(@Nullable List<FindBean> data) {
        super(R.layout.item_dynamic_find,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean item ) {

        // A null entry leaves the row as it was last bound.
        if (item == null){
            return;
        }
        // Cover height is half the screen width after taking off 44dp; for example, 1080px at
        // density 3 gives (1080 - 132) / 2 = 474px, so every card's cover has the same height.
        int height = (int)((DensityUtil.getWidth(mContext) - DensityUtil.getDensity(mContext)*44)/2) ;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0,0,0,0);
        helper.getView(R.id.ivBigPic).setLayoutParams(layoutParams);

        helper.setText(R.id.tvProduce,item.getTitle());
        helper.setText(R.id.tvName,item.getUser().getNickname());
        helper.setText(R.id.tvLikeNum,item.getLikes());

        // Only 0 shows the nolove_out icon; any other value counts as liked.
        if (item.getIsLike() == 0){
            Glide.with(mContext)
                    .load(R.mipmap.nolove_out)
                    .into((ImageView)helper.getView(R.id.ivLike));
        }else {
            Glide.with(mContext)
                    .load(R.mipmap.love)
                    .into((ImageView)helper.getView(R.id.ivLike));
        }

        Glide.with(mContext)
                .load("http://img.example/" + item.getUser().getHeadimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView)helper.getView(R.id.ivSmallPic));
        if (item.getPics() != null && item.getPics().size() > 0){
            // 只保留底部两个角不做圆角
            CornerTransform cornerTransform = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 10));
            cornerTransform.setExceptCorner(false, false, true, true);
            // skipMemoryCache keeps covers out of Glide's memory cache, so each bind loads the
            // cover again rather than reusing an in-memory copy.
            Glide.with(mContext).asBitmap()
                    .skipMemoryCache(true)
                    .transform(cornerTransform)
                    .load("http://img.example/" + item.getPics().get(0))
                    .into( ((ImageView) helper.getView(R.id.ivBigPic)));
        }else {
            // Clearing cancels any pending load and empties the view, so a recycled card does not
            // keep the previous post's cover.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.ivBigPic));
        }

        helper.addOnClickListener(R.id.tvName);
        helper.addOnClickListener(R.id.ivSmallPic);
        helper.addOnClickListener(R.id.ivBigPic);
        helper.addOnClickListener(R.id.ivLike);

    }
}
