/*
 * Fills the rows of a post feed with the author's name, avatar and area, the post title, a
 * relative time, the pictures, and a like icon with its count. After setType(1), author fields
 * come from the logged-in account read once at construction rather than from each post's user. A
 * post with one picture shows a single image sized from the loaded bitmap. A post with several
 * shows a horizontal strip whose taps open a full-screen viewer on larger versions. Taps on the
 * avatar, name, like, comment, more and single-image views are registered as child clicks for the
 * adapter's listener.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.bean.FindBean;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<FindBean, BaseViewHolder> {
    /**
     * Account fetched once when the adapter is created; later account changes are not seen by rows
     * bound afterwards.
     */
    private UserBean userBean;
    private int type;//1时显示当前登录账号的信息

    public DynamicAdapter(@Nullable List<FindBean> data) {
        super(R.layout.item_dynamic,data);
        userBean = AccountManager.getInstance().getAccount();
    }

    /**
     * convert reads this only when a row is bound, so rows already on screen keep their old author
     * fields until they are bound again.
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBean item ) {

        if (type == 1){
            helper.setText(R.id.tvName,userBean.getNickname());
        }else {
            // A post without a user leaves the name, avatar and area views as they were.
            if (item.getUser()!=null){
                helper.setText(R.id.tvName,item.getUser().getNickname());
            }
        }

        helper.setText(R.id.tvProduce, item.getTitle());
        if (type == 1){
            Glide.with(mContext)
                    .load("http://img.example/" + userBean.getHeadimg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView)helper.getView(R.id.ivSmallPic));
        }else {
            if (item.getUser()!=null){
                Glide.with(mContext)
                        .load("http://img.example/" + item.getUser().getHeadimg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView)helper.getView(R.id.ivSmallPic));
            }
        }

        // Shows the gap between the current time in seconds and the post's ctime string converted
        // to a long.
        helper.setText(R.id.tvHour, CommonUtils.getDistanceTime(CommonUtils.getSecondTimestampTwo(),
                CommonUtils.stringToLong(item.getCtime())));
        if (type == 1){
            helper.setText(R.id.tvPlace,userBean.getYh_range());
        }else {
            if (item.getUser()!=null){
                helper.setText(R.id.tvPlace,item.getUser().getYh_range());
            }
        }

        // The post is stored on the image view so the asynchronous bitmap callback below can tell
        // whether this row still shows it.
        helper.getView(R.id.ivPhoto).setTag(item);
        if (item.getPics() != null && item.getPics().size() > 0){
            //动态图片
            if (item.getPics().size() == 1){

                helper.getView(R.id.ivPhoto).setVisibility(View.VISIBLE);
                helper.getView(R.id.rvPic).setVisibility(View.GONE);
                // Loaded as a Bitmap rather than straight into the view so its pixel size is known
                // before the view is sized.
                Glide.with(mContext)
                        .asBitmap()
                        .load("http://img.example/" + item.getPics().get(0))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The row may show another post by now.
                                if (helper.getView(R.id.ivPhoto).getTag() != item) return;
                                //这里获取bitmap的宽高
                                int width = resource.getWidth();
                                // Below, the view gets three times the bitmap's pixel size; for
                                // example, a 200x150 bitmap gives a 600x450 view.
                                int height = resource.getHeight();
                                Log.d("长宽","width:"+width+"height:"+height);
                                //通过LayoutParams可以修改控件的属性，比如在代码中设置控件大小等。
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width*3, height*3);
                                ImageView ivPhoto= helper.getView(R.id.ivPhoto);
                                ivPhoto.setLayoutParams(layoutParams);
                                // The already decoded bitmap goes through Glide again to put it
                                // into the resized view.
                                Glide.with(mContext)
                                        .load(resource)
                                        .into(ivPhoto);//设置图片
                            }
                        });
            }else {
                helper.getView(R.id.ivPhoto).setVisibility(View.GONE);
                helper.getView(R.id.rvPic).setVisibility(View.VISIBLE);
                // A new horizontal strip adapter is set on every bind, replacing the one from the
                // row's previous post.
                RecyclerView rvPic = helper.getView(R.id.rvPic);
                rvPic.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                DynamicPhotoAdapter photoAdapter = new DynamicPhotoAdapter(item.getPics());
                photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        List<String> imageList  = new ArrayList<>();
                        for(String url:item.getPics()) {
                            // Each URL gets the image host prefix, and every "small" in it becomes
                            // "big"; for example, a path with small/a.jpg opens big/a.jpg.
                            imageList.add(("http://img.example/" + url).replace("small","big"));
                        }
                        Transferee transferee = Transferee.getDefault(mContext);
                        // Built on each tap and bound to the R.id.image views in rvPic, so the
                        // viewer opens from the tapped thumbnail.
                        TransferConfig config = TransferConfig.build()
                                .setSourceImageList(imageList)
                                .setProgressIndicator(new ProgressPieIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setImageLoader(GlideImageLoader.with(MyApplication.getInstance().getApplicationContext()))
                                .setJustLoadHitImage(true)
                                .enableDragClose(true)
                                .bindRecyclerView(rvPic, R.id.image);
                        // Position is the tapped item in the strip, which matches the same index
                        // in imageList.
                        config.setNowThumbnailIndex(position);
                        transferee.apply(config).show();
                    }
                });
                rvPic.setAdapter(photoAdapter);
            }

        }else {
            // Both picture views are hidden so a recycled row shows no pictures from its previous
            // post.
            helper.getView(R.id.ivPhoto).setVisibility(View.GONE);
            helper.getView(R.id.rvPic).setVisibility(View.GONE);
        }
        // Only 1 counts as liked; any other value shows the nolove_out icon.
        if (item.getIsLike() == 1){
            Glide.with(mContext)
                    .load(R.mipmap.love)
                    .into((ImageView)helper.getView(R.id.ivIsLike));
        }else {
            Glide.with(mContext)
                    .load(R.mipmap.nolove_out)
                    .into((ImageView)helper.getView(R.id.ivIsLike));
        }
        helper.setText(R.id.tvLikeNum,item.getLikes());
        // These views are registered as child clicks, delivered through the adapter's item-child
        // click listener with this row's position.
        helper.addOnClickListener(R.id.ivSmallPic);
        helper.addOnClickListener(R.id.tvName);
        helper.addOnClickListener(R.id.ivIsLike);
        helper.addOnClickListener(R.id.ivComments);
        helper.addOnClickListener(R.id.ivMore);
        helper.addOnClickListener(R.id.ivPhoto);

    }
}
