/*
 * Lists CityBean names with the item_provice layout and reports a tapped entry through
 * CheckProviceListener. When no listener is set, taps do nothing.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.CityBean;

import java.util.List;

public class ProviceAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public void setCheckProviceListener(CheckProviceListener checkProviceListener) {
        this.checkProviceListener = checkProviceListener;
    }

    public ProviceAdapter(@Nullable List<CityBean> data) {
        super(R.layout.item_provice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.tvCityName, item.getName());
        // The listener sits on the name text, not the whole row, and is set again on each bind, so
        // a recycled row reports the item it now shows.
        helper.getView(R.id.tvCityName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkProviceListener != null){
                    checkProviceListener.checkProvice(item);
                }
            }
        });
    }

    public interface CheckProviceListener{
        void checkProvice(CityBean item);
    }
    private CheckProviceListener checkProviceListener;
}
