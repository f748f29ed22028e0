/*
 * Shows membership plans as rows built from two parallel lists, one of durations in days and one
 * of prices, and tracks one selected row. Each bind records the row's layout by position, so that
 * checkOne can recolour the old and new selection and report the new position to the optional
 * MemberSelectListener.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.R;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Durations in days; its size alone sets the row count.
     */
    private List<String> mTime;
    /**
     * Prices are read at the same index as durations, so this list must be at least as long as
     * mTime.
     */
    private List<String> mPrice;
    /**
     * Maps each bound position to its row layout, and checkOne recolours rows through it.
     */
    private SparseArray<RelativeLayout> sparseArray;
    /**
     * Index of the selected row; it starts at 0, so the first checkOne call resets row 0's
     * background, which must therefore already be bound.
     */
    private int checkBean;
    private MemberSelectListener memberSelectListener;

    public void setMemberSelectListener(MemberSelectListener memberSelectListener) {
        this.memberSelectListener = memberSelectListener;
    }

    public MemberAdapter(Context mContext, List<String> mTime, List<String> mPrice) {
        this.mContext = mContext;
        this.mTime = mTime;
        this.mPrice = mPrice;
        sparseArray = new SparseArray<RelativeLayout>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mTime != null && mTime.size() > 0) {
            // A duration of "30" is shown as "30天".
            holder.time.setText(mTime.get(position) + "天");
        }

        if (mPrice != null && mPrice.size() > 0) {
            // A price of "25" is shown as "¥25".
            holder.price.setText("¥" + mPrice.get(position));
        }

        // The entry is overwritten whenever the position is bound again, so it always points at
        // the layout that last showed that position.
        sparseArray.put(position, holder.itemLayout);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the one selected.
                checkOne(position);
            }
        });
    }

    /**
     * Resets the previous row to the unselected colour, colours row item as selected, stores it,
     * then reports the index to the listener.
     */
    public void checkOne(int item) {
        if (checkBean >= 0) {
            sparseArray.get(checkBean).setBackgroundResource(R.color.item_member_unselect);
        }
        sparseArray.get(item).setBackgroundResource(R.color.item_member_select);
        this.checkBean = item;
        if (memberSelectListener != null) {
            memberSelectListener.selectMember(checkBean);
        }
    }

    @Override
    public int getItemCount() {
        return mTime != null ? mTime.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView price;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            price = itemView.findViewById(R.id.price);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }

    public interface MemberSelectListener {
        /**
         * The argument is the selected position, not a size.
         */
        void selectMember(int size);
    }
}
