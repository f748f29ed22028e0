/*
 * Shows a list of cities in which several can be picked at once, and tapping a city toggles it.
 * The picked ids are kept in a set, so a row that is bound again gets the right colour back. Each
 * row's name TextView is also stored by city id, so checkOne can recolour it at once without
 * rebinding the list. After recolouring, checkOne tells the listener and only then updates the
 * set.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdateCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    /**
     * Maps a city id to the TextView that last showed it. convert fills it, and checkOne reads it.
     */
    private SparseArray<TextView> sparseArray=new SparseArray<>();
    private CheckCityListener checkCityListener;
    /**
     * The ids of the picked cities, so a second tap unpicks one.
     */
    private Set<Integer> checked = new HashSet<>();
    public void setCheckCityListener(CheckCityListener checkCityListener) {
        this.checkCityListener = checkCityListener;
    }

    public UpdateCityAdapter(@Nullable List<CityBean> data) {
        super(R.layout.update_item_provice, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CityBean item) {
        holder.setText(R.id.tvCityName,item.getName());
        // The colour comes from the checked set, so a recycled row shows the state of the city it
        // now holds.
        holder.setTextColor(R.id.tvCityName,MyApplication.getInstance().getResources().getColor(checked.contains(item.getId())?R.color.common_color:R.color.black));
        sparseArray.put(item.getId(),holder.getView(R.id.tvCityName));
        holder.getView(R.id.tvCityName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the city. It is selected when not yet in the set and unselected when it
                // already is.
                checkOne(item,!checked.contains(item.getId()));
            }
        });
    }
    //多选
    public void checkOne(CityBean checkBean,boolean select){
        if(select){
            // Recolouring is skipped when no TextView was stored for this id. The set and the
            // listener are still updated.
            if(sparseArray!=null&&sparseArray.size()>0&&sparseArray.get(checkBean.getId())!=null)
                sparseArray.get(checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.common_color));
        }else {
            if(sparseArray!=null&&sparseArray.size()>0&&sparseArray.get(checkBean.getId())!=null)
                sparseArray.get(checkBean.getId()).setTextColor(MyApplication.getInstance().getResources().getColor(R.color.black));
        }
        if(checkCityListener!=null){
            // The listener runs before the set changes, so it sees the same select flag that
            // caused the recolour.
            checkCityListener.checkCity(checkBean,select);
        }
        if (select) checked.add(checkBean.getId()); else checked.remove(checkBean.getId());

    }
    public interface CheckCityListener{
         void checkCity(CityBean cityBean,boolean check);
     }
}
