/*
 * Holds the current province in checkBean, and convert highlights a row only when its item is that
 * same object. checkOne turns the old selection back to black and highlights the new one through
 * the TextViews stored by id. A tap calls checkOne and then notifies the listener. cancleCheck
 * restyles the old selection, clears it and passes null to the listener.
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

/**
 * Province list with a single selection. The row first bound at position 0 starts as the selection.
 */
public class UpdateProviceAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    private SparseArray<TextView> sparseArray=new SparseArray<>();
    private CheckProviceListener checkCityListener;
    /**
     * The current selection. It is compared by reference, so an equal but separate CityBean object
     * is not highlighted.
     */
    private CityBean checkBean;
    /**
     * Keeps the list last passed to setNewData. The list from the constructor is not stored here.
     */
    private List<CityBean> mData;

    public void setCheckCityListener(CheckProviceListener checkCityListener) {
        this.checkCityListener = checkCityListener;
    }

    public UpdateProviceAdapter(@Nullable List<CityBean> data) {
        super(R.layout.update_item_provice, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, final CityBean item) {

        // The first bind of adapter position 0 makes that province the current selection. Only the
        // selection is highlighted.
        if(holder.getAdapterPosition()==0&&checkBean==null){
            checkBean=item;
        }
        TextView tvCityName=holder.getView(R.id.tvCityName);
        // Sets the colour before the text. Each bind sets both again, so a recycled row carries no
        // state over from its earlier item.
        tvCityName.setTextColor(MyApplication.getInstance().getResources().getColor(item==checkBean?R.color.common_color:R.color.black));
        holder.setText(R.id.tvCityName,item.getName());
        // Stores this row's TextView under the province id, so checkOne and cancleCheck can
        // restyle it later.
        sparseArray.put(item.getId(),holder.getView(R.id.tvCityName));
        holder.getView(R.id.tvCityName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the listener runs, so the listener sees the new
                // highlight already in place.
                checkOne(item);
                if(checkCityListener!=null){
                    checkCityListener.checkProvice(item);
                }
            }
        });
    }
    //单选
    public void checkOne(CityBean cityBean){
        if(checkBean!=null){
            // The old selection goes back to black first, so at most one row stays highlighted.
            sparseArray.get(checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
        }
        if(sparseArray!=null&&sparseArray.size()>0&&sparseArray.get(cityBean.getId())!=null)
            sparseArray.get(cityBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.common_color));
        checkBean=cityBean;
    }
    //清除当前选择的省
    public void cancleCheck(){
        if(checkBean !=null){
            // A cleared province gets the button background and a grey text colour, not the plain
            // black used by checkOne.
            sparseArray.get(checkBean.getId()).setBackgroundResource(R.drawable.city_color_button);
            sparseArray.get(checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_BBBBBB));
        }
        checkBean=null;
        if (checkCityListener!=null){
            // checkBean is null at this point, so the listener is told that no province is
            // selected.
            checkCityListener.checkProvice(checkBean);
        }
    }
     public interface CheckProviceListener{
         void checkProvice(CityBean cityBean);
     }

    @Override
    public void setNewData(@Nullable List<CityBean> data) {
        super.setNewData(data);
        mData=data;
    }
}
