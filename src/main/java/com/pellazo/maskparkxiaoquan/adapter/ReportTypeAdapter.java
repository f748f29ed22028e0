/*
 * Single-choice list of report-type strings. oldPosition is the selected row, starting at the
 * first row, and setOldPosition rebinds every row to move the mark.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;

import java.util.List;

public class ReportTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int oldPosition = 0;


    public ReportTypeAdapter(@Nullable List<String> data) {
        super(R.layout.item_report_type, data);
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
        // A full rebind is needed because both the old and the new row must redraw their mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvType, item);
        // The selected row passes true to setGone for ivSelect, which in this BaseViewHolder shows
        // the mark. Every other row passes false, which hides it.
        if (oldPosition == helper.getLayoutPosition()){
            helper.setGone(R.id.ivSelect,true);
        }else {
            helper.setGone(R.id.ivSelect, false);
        }

    }
}
