/*
 * Binds invited friends into rows that show the name, a yes or no VIP flag and the invite time.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.InviteFriedsInfo;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;

import java.util.List;

/**
 * 邀请好友
 *
 */
public class InviteFriendsAdapter extends BaseQuickAdapter<InviteFriedsInfo,BaseViewHolder> {
    public InviteFriendsAdapter(@Nullable List<InviteFriedsInfo> data) {
        super(R.layout.item_invite_friends, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriedsInfo item) {
        helper.setText(R.id.tvName,item.getName());
        // An isvip of 0 shows "否"; every other value shows "是".
        if (item.getIsvip()==0){
            helper.setText(R.id.tvIsVip,"否");
        }else {
            helper.setText(R.id.tvIsVip,"是");
        }
        // The ctime string is converted to a long and formatted as month-day hour:minute.
        helper.setText(R.id.tvTime, CommonUtils.getTimeString(CommonUtils.stringToLong(item.getCtime()),"MM-dd HH:mm"));
    }
}
