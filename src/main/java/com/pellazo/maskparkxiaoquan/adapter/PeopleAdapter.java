/*
 * Binds nearby people into rows with avatar, name, a sex-dependent icon and photo count, city,
 * age, job, distance from the viewer, online status and a like icon. The viewer's position is
 * stored in the adapter, and setLocation updates it and redraws every row so that distances follow
 * the new position.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.PeopleInfo;
import com.pellazo.maskparkxiaoquan.common.CityManager;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;

import java.util.List;

/**
 * 附近的人
 *
 */
public class PeopleAdapter extends BaseQuickAdapter<PeopleInfo, BaseViewHolder> {
    /**
     * The viewer's position, used as the origin for every row's distance.
     */
    private double lon,lat;

    /**
     * Takes latitude first, while the constructor takes longitude first; callers must pass the
     * values in the order each one expects.
     */
    public void setLocation(double lat,double lon){
        this.lat = lat;
        this.lon = lon;
        notifyDataSetChanged();
    }

    public PeopleAdapter(@Nullable List<PeopleInfo> data, double lon, double lat) {
        super(R.layout.item_people, data);
        this.lon = lon;
        this.lat = lat;
    }

    @Override
    protected void convert(BaseViewHolder helper, PeopleInfo item) {
        //名字
        helper.setText(R.id.tvName, item.getNickname());
        //图片
        Glide.with(mContext)
                .load("http://img.example/" + item.getHeadimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(((ImageView) helper.getView(R.id.ivPic)));
        // Sex "1" hides the photo count and shows the group icon only when ugroup is "1"; any
        // other sex shows the album icon and the count from getPics.
        if (item.getSex().equals("1")) {
            helper.setGone(R.id.tvPhotoNum, false);
            if (item.getUgroup().equals("1")) {
                helper.setGone(R.id.ivPhoto, true);
                helper.setImageResource(R.id.ivPhoto, R.mipmap.group_image);
            } else {
                helper.setGone(R.id.ivPhoto, false);
            }
        } else {
            helper.setGone(R.id.ivPhoto, true);
            helper.setImageResource(R.id.ivPhoto, R.mipmap.xiangce);
            helper.setGone(R.id.tvPhotoNum, true);
            helper.setText(R.id.tvPhotoNum, item.getPics());
        }
        //所在的城市
        helper.setText(R.id.tvCity, CityManager.getCity(CommonUtils.stringToInt(item.getCity())) + "·");
        //年龄
        helper.setText(R.id.tvAge, item.getAge() + "岁·");
        //工作
        helper.setText(R.id.tvWork, item.getJob());
        //距离
        double distance = CommonUtils.gps2m(lat, lon, CommonUtils.stringToDouble(item.getLatitude()), CommonUtils.stringToDouble(item.getLongitude()));
        // Under 1000 the value is cut to whole metres, so 456.7 shows as "456M"; otherwise it is
        // divided by 1000 without rounding, so 2500 shows as "2.5KM".
        if (distance<1000){
            helper.setText(R.id.tvSpaceNum, (int)distance + "M");
        }else {
            helper.setText(R.id.tvSpaceNum, distance / 1000 + "KM");
        }
        //上线时间
        String onlineStatus = CommonUtils.getDistanceTime(CommonUtils.getSecondTimestampTwo(), CommonUtils.stringToLong(item.getLogin_time()));
        // Both branches set the text colour, so a recycled row does not keep the online colour.
        if (onlineStatus.equals("刚刚")) {
            //在线就显示在线状态
            helper.setGone(R.id.ivOnline, true);
            helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.online));
        } else {
            helper.setGone(R.id.ivOnline, false);
            helper.setTextColor(R.id.tvOnlineTime, mContext.getResources().getColor(R.color.text_666));
        }
        helper.setText(R.id.tvOnlineTime, onlineStatus);
        // Taps on the like icon reach the owner's item-child click listener, which can change the
        // like state.
        helper.addOnClickListener(R.id.ivIsLike);
        // An isLike of 1 shows the filled heart; any other value shows the outline.
        if (item.getIsLike()==1) {
            Glide.with(mContext).load(R.mipmap.love).into(((ImageView) helper.getView(R.id.ivIsLike)));
        } else {
            Glide.with(mContext).load(R.mipmap.nolove_out).into(((ImageView) helper.getView(R.id.ivIsLike)));
        }
    }
}
