/*
 * Caches one list item's child views by id, so repeated binds skip findViewById.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {


    private SparseArray<View> views;

    public SuperViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();

    }

    /**
     * Looks each id up once; the cast is unchecked, so the caller's type must match the view.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }


}
