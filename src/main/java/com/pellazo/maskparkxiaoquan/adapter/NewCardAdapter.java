/*
 * Binds personal cards: a round avatar, name, city, age, job, last check-in status, a row of star
 * icons and up to three album photos. Star and photo views are built in code on each bind, after
 * the old ones are removed from the recycled row. Tapping any shown photo opens a dialog with
 * every photo shown on that card.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.PersonWithPhotoBean;
import com.pellazo.maskparkxiaoquan.common.CityManager;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;
import com.pellazo.maskparkxiaoquan.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片
 *
 */
public class NewCardAdapter extends BaseQuickAdapter<PersonWithPhotoBean, BaseViewHolder> {
    public NewCardAdapter(@Nullable List<PersonWithPhotoBean> data) {
        super(R.layout.item_new_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonWithPhotoBean item) {
        //头像
        Glide.with(mContext)
                .load("http://img.example/" + item.getHeadimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(((ImageView) helper.getView(R.id.ivPic)));
        helper.setText(R.id.tvName, item.getNickname());
        //所在的城市
        helper.setText(R.id.tvCity, CityManager.getCity(CommonUtils.stringToInt(item.getCity())) + "·");
        //上线时间
        String onlineStatus = CommonUtils.getDistanceTime(CommonUtils.getSecondTimestampTwo(), CommonUtils.stringToLong(item.getDaka_time()));
        helper.setText(R.id.tvOnlineTime, onlineStatus);
        if (onlineStatus.equals("刚刚")) {
            //在线就显示在线状态
            helper.setGone(R.id.ivOnline, true);
            helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.online));
        } else {
            // This branch only hides the online icon and sets no text colour.
            helper.setGone(R.id.ivOnline, false);
        }

        //年龄
        helper.setText(R.id.tvAge, item.getAge() + "岁·");
        //工作
        helper.setText(R.id.tvWork, item.getJob());
        //等级
        if (((LinearLayout) helper.getView(R.id.llLevel)).getChildCount() != 0) {
            ((LinearLayout) helper.getView(R.id.llLevel)).removeAllViews();
        }

        // One 30x30 px star with a 2 px gap is added per point of score, so a score of "4" gives
        // four stars; a score that is not a number makes Integer.parseInt throw.
        for (int m = 0; m < Integer.parseInt(item.getScore()); m++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            params.rightMargin = 2;
            imageView.setLayoutParams(params);
            Glide.with(mContext).load(R.mipmap.xingxing).into(imageView);
            ((LinearLayout) helper.getView(R.id.llLevel)).addView(imageView);
        }
        //介绍
        helper.setText(R.id.tvIntroduce, item.getNote());
        //老图片
        if (((LinearLayout) helper.getView(R.id.llPics)).getChildCount() != 0) {
            ((LinearLayout) helper.getView(R.id.llPics)).removeAllViews();
        }

        //只显示三张图片，多的不显示
        int num;
        // Only the first three album entries are shown; five entries give three pictures, and two
        // give two.
        if (item.getAlbums().size() > 3) {
            num = 3;
        } else {
            num = item.getAlbums().size();
        }
        // Each picture's click handler shares this list, and the loop has finished filling it
        // before any tap, so the dialog always gets all shown URLs.
        List<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            ImageView picture = new ImageView(mContext);
            // Pictures are 300x300 px with a 20 px gap on the right.
            LinearLayout.LayoutParams partam = new LinearLayout.LayoutParams(300, 300);
            partam.rightMargin = 20;
            picture.setLayoutParams(partam);
            Glide.with(mContext).load("http://img.example/" + item.getAlbums().get(i).getSrc()).into(picture);
            photoUrls.add("http://img.example/" + item.getAlbums().get(i).getSrc());
            picture.setOnClickListener(v -> {
                DialogUtil.showCommonPhotoDialog(mContext, photoUrls);
            });
            ((LinearLayout) helper.getView(R.id.llPics)).addView(picture);
        }
    }
}
