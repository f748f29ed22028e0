/*
 * Single-selection adapter of city names. Each bound row's TextView is cached by city id, so a
 * click restyles the old and new selection directly without rebinding, then tells the listener
 * which city was chosen. convert applies the same highlight rule on each bind, so recycled rows
 * stay consistent with checkBean. cancleCheck clears the selection and reports null.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    private CheckCityListener checkCityListener;

    public void setCheckCityListener(CheckCityListener checkCityListener) {
        this.checkCityListener = checkCityListener;
    }

    public interface CheckCityListener {
        void checkHotCity(CityBean bean);
    }

    /**
     * Maps a city id to the last TextView bound for it. checkOne and cancleCheck look views up
     * here, so a city must have been bound before it can be restyled.
     */
    private SparseArray<TextView> sparseArray = new SparseArray<>();
    public CityBean checkBean;
    private List<CityBean> mData;

    public CityAdapter(@Nullable List<CityBean> data) {
        super(R.layout.item_city, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.tvCityName, item.getName());
        // A row is highlighted only when its id equals the selected id. For example, if checkBean
        // has id 3, only the row with id 3 gets the white background.
        boolean checked = checkBean != null && checkBean.getId() == item.getId();
        helper.setBackgroundRes(R.id.tvCityName, checked ? R.color.white : R.drawable.city_color_button);
        helper.setTextColor(R.id.tvCityName, MyApplication.getInstance().getResources().getColor(checked ? R.color.common_color : R.color.color_BBBBBB));
        sparseArray.put(item.getId(), helper.getView(R.id.tvCityName));
        helper.getView(R.id.tvCityName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are restyled before the listener hears of the new choice.
                checkOne(item);
                if (checkCityListener != null) {
                    checkCityListener.checkHotCity(item);
                }
            }
        });
    }

    /**
     * Resets the previous selection's cached view, highlights the new one, then records it. This
     * method does not notify the listener itself.
     */
    public void checkOne(CityBean checkBean) {
        if (this.checkBean != null) {
            sparseArray.get(this.checkBean.getId()).setBackgroundResource(R.drawable.city_color_button);
            sparseArray.get(this.checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_BBBBBB));

        }
                sparseArray.get(checkBean.getId()).setBackgroundResource(R.color.white);
                sparseArray.get(checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.common_color));

        this.checkBean = checkBean;

    }

    public void cancleCheck() {
        if (checkBean != null) {

            sparseArray.get(checkBean.getId()).setBackgroundResource(R.drawable.city_color_button);
            sparseArray.get(checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_BBBBBB));

        }
        // A null selection is passed on to the listener, so callers must treat null as "no city
        // chosen".
        checkBean = null;
        if (checkCityListener != null) {
            checkCityListener.checkHotCity(checkBean);
        }

    }

    @Override
    public void setNewData(@Nullable List<CityBean> data) {
        super.setNewData(data);
        mData = data;
    }
}
