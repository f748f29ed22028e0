/*
 * Lists CityBean names with the same item_provice layout as ProviceAdapter, but reports a tapped
 * entry through checkCity on CheckProviceCityListener. When no listener is set, taps do nothing.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.CityBean;

import java.util.List;

public class ProviceCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public void setCheckProviceCityListener(CheckProviceCityListener checkProviceCityListener) {
        this.checkProviceCityListener = checkProviceCityListener;
    }

    public ProviceCityAdapter(@Nullable List<CityBean> data) {
        super(R.layout.item_provice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.tvCityName, item.getName());
        // The click is bound to the name text on each bind, so a recycled row reports the item it
        // currently displays, not an earlier one.
        helper.getView(R.id.tvCityName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkProviceCityListener != null){
                    checkProviceCityListener.checkCity(item);
                }
            }
        });
    }

    public interface CheckProviceCityListener{
        void checkCity(CityBean item);
    }
    private CheckProviceCityListener checkProviceCityListener;
}
