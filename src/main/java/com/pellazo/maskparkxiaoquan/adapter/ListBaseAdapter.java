/*
 * Base for list adapters that keep their rows in mDataList. Subclasses supply one layout id and
 * fill a holder by position; this class inflates the rows and takes the row count from the list
 * size. setDataList replaces the whole list and redraws every row.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.activity.view.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are inflated from getLayoutId() (read when a row is created, right
 * after getItemViewType for it) and filled by onBindItemHolder.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    /**
     * Never null. getItemCount follows its size, so positions passed to onBindItemHolder are
     * always valid indexes into it.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDataList(List<T> list) {
        // Clearing and refilling keeps the same list object, so later changes to the caller's list
        // don't reach the adapter. A null list fails in addAll after the rows are already cleared.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
