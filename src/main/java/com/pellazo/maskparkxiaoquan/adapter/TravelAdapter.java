/*
 * Binds each travel post in a list row: the author's name and round avatar, how long ago it was
 * posted, the author's range text, a horizontal strip of photos, a like icon, the trip details and
 * the like count. Images come through Glide, and thumbnails open in a full-screen Transferee
 * viewer. The photo strip gets its own DynamicPhotoAdapter on every bind. Clicks on the avatar,
 * name, like, comments and more views are not handled here. They are registered as child clicks,
 * so the host receives them through the adapter's child-click listener.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.bean.TravelBean;
import com.pellazo.maskparkxiaoquan.common.CityManager;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelAdapter extends BaseQuickAdapter<TravelBean, BaseViewHolder> {
    public TravelAdapter(@Nullable List<TravelBean> data) {
        super(R.layout.item_travel,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TravelBean item) {
        // The user object and its fields are read directly for every row, so each TravelBean must
        // carry a user.
        helper.setText(R.id.tvName,item.getUser().getNickname());
        // The avatar path is appended to a fixed image host and drawn through CircleCrop, so it
        // shows as a circle.
        Glide.with(mContext).load("http://img5.photos.example/"+item.getUser().getHeadimg()).apply(
                RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.ivSmallPic));
        // Shows the time elapsed from the post's ctime, parsed from a string to a long, up to the
        // current second timestamp.
        helper.setText(R.id.tvHour, CommonUtils.getDistanceTime(CommonUtils.getSecondTimestampTwo(),CommonUtils.stringToLong(item.getCtime())));
        helper.setText(R.id.tvPlace,item.getUser().getYh_range());
        // The photo strip is built only when the post has at least one picture, and emptied otherwise.
        if(item.getPics()!=null&&item.getPics().size()>0){
            RecyclerView rvPic=helper.getView(R.id.rvPic);
            // Rows are recycled, so the layout manager and adapter are set again on each bind
            // rather than left from an earlier post.
            rvPic.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            DynamicPhotoAdapter dynamicPhotoAdapter=new DynamicPhotoAdapter(item.getPics());
            dynamicPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> bigImgs=new ArrayList<>();
                    for(String temp:item.getPics()){
                        // Full-size URLs are made by prefixing the host and replacing every
                        // "small" in the whole string with "big". For example, a path
                        // "p/small/1.jpg" becomes ".../p/big/1.jpg".
                        bigImgs.add(("http://img5.photos.example/"+temp).replace("small","big"));
                    }
                    Transferee transferee = Transferee.getDefault(mContext);
                    TransferConfig config = TransferConfig.build()
                            .setSourceImageList(bigImgs)
                            .setProgressIndicator(new ProgressPieIndicator())
                            .setIndexIndicator(new NumberIndexIndicator())
                            .setImageLoader(GlideImageLoader.with(MyApplication.getInstance().getApplicationContext()))
                            .setJustLoadHitImage(true)
                            .enableDragClose(true)
                            .bindRecyclerView(rvPic,R.id.image);
                    // Opens the viewer on the photo that was tapped, not on the first one.
                    config.setNowThumbnailIndex(position);
                    transferee.apply(config).show();
                }
            });
            rvPic.setAdapter(dynamicPhotoAdapter);
        }else {
            ((RecyclerView) helper.getView(R.id.rvPic)).setAdapter(null);
        }
        // Only the value 1 counts as liked. Any other value shows the outline icon.
        if(item.getIsLike()==1){
            //这是喜欢
            Glide.with(mContext).load(R.mipmap.love).into((ImageView) helper.getView(R.id.ivIsLike));
        }else {
            Glide.with(mContext).load(R.mipmap.nolove_out).into((ImageView) helper.getView(R.id.ivIsLike));
        }
        // The city is stored as a numeric string, converted to an int and then looked up through
        // CityManager to get its display name.
        helper.setText(R.id.tvTravelCity,"旅行城市："+CityManager.getCity(CommonUtils.stringToInt(item.getExtra().getCity())));
        helper.setText(R.id.tvArriveTime,"到达时间："+item.getExtra().getArrtime());
        helper.setText(R.id.tvTravelNum,"同行人数："+item.getExtra().getCnt()+"人");
        helper.setText(R.id.tvTravelDay,"游玩天数："+item.getExtra().getDays()+"天");
        helper.setText(R.id.tvTravelPlace,item.getExtra().getAreas());
        helper.setText(R.id.tvLikeNum,item.getLikes());
        // These ids only register child clicks. What a click does is decided by whoever sets the
        // adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.ivSmallPic);
        helper.addOnClickListener(R.id.tvName);
        helper.addOnClickListener(R.id.ivIsLike);
        helper.addOnClickListener(R.id.ivComments);
        helper.addOnClickListener(R.id.ivMore);
    }
}
