/*
 * Lists a fixed set of sixteen pictures, one row each, and passes a tapped row's position to the
 * listener set through setClickHelloListener. The row count comes straight from PICTURES, so row i
 * always shows PICTURES[i] and the reported number is an index into that array. With no listener
 * set, taps do nothing.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.R;

/**
 * The greeting choices, one picture each, in the order HelloAdapter renders them (position i is
 * the picture HelloAdapter shows for pid i). A tap reports the position.
 */
public class HelloWindowAdapter extends RecyclerView.Adapter<HelloWindowAdapter.Holder> {

    /**
     * Order matters: a tap reports the index in this array. Reordering or inserting entries
     * changes which picture a reported number means.
     */
    private static final int[] PICTURES = {R.mipmap.a, R.mipmap.b, R.mipmap.c, R.mipmap.d, R.mipmap.e,
            R.mipmap.f, R.mipmap.g, R.mipmap.h, R.mipmap.j, R.mipmap.k, R.mipmap.l, R.mipmap.m,
            R.mipmap.n, R.mipmap.o, R.mipmap.p, R.mipmap.q};

    private Context context;
    private ClickHelloListener clickHelloListener;

    public HelloWindowAdapter(Context context) {
        this.context = context;
    }

    public void setClickHelloListener(ClickHelloListener clickHelloListener) {
        this.clickHelloListener = clickHelloListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hello_window, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.picture.setBackgroundResource(PICTURES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time rather than taken from the bind, since
                // the holder may have been moved or rebound since then. NO_POSITION marks a holder
                // that is no longer laid out and is ignored.
                int position = holder.getAdapterPosition();
                if (clickHelloListener != null && position != RecyclerView.NO_POSITION) {
                    clickHelloListener.onclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return PICTURES.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        View picture;

        Holder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.ivHelloChoice);
        }
    }

    public interface ClickHelloListener {
        void onclick(int postion);
    }
}
