/*
 * Binds greeting entries into a list whose rows can be dragged, showing the sender's avatar and
 * name, when the greeting was sent, and a background chosen from a numeric code. Taps on the
 * greeting text are passed to an optional listener set through setOnItemMenuClickListener.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.HelloBean;
import com.pellazo.maskparkxiaoquan.utils.DateUtils;

public class HelloAdapter extends BaseItemDraggableAdapter<HelloBean, BaseViewHolder> {
    /**
     * The context given to the constructor is used for the Glide avatar loads.
     */
    Context context;

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    private OnItemMenuClickListener onItemMenuClickListener;

    /**
     * Receives the row's current adapter position when its greeting text is tapped.
     */
    public interface OnItemMenuClickListener {
        void onItemClick(int position);
    }

    public HelloAdapter(Context context) {
        // The list starts as null, so rows appear only once data is supplied through the base
        // adapter.
        super(R.layout.item_hello, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HelloBean item) {
        Glide.with(context)
                .load("http://img.example/" + item.getHeadimg())
                .apply(new RequestOptions().error(R.drawable.firstsel))
                .into(((ImageView) helper.getView(R.id.ivPic)));
        //将数据填充值布局相应的位置
        helper.setText(R.id.tvName, item.getNickname());
        // A listener is set on every bind, which replaces the one left on the recycled view.
        helper.getView(R.id.helloText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemMenuClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so
                    // after a drag the row reports where it is now.
                    onItemMenuClickListener.onItemClick(helper.getAdapterPosition());
                }

            }
        });
        // ctime holds seconds and is scaled to milliseconds, so "90" becomes 90000; a value that
        // is not a number makes Long.parseLong throw NumberFormatException.
        long time = Long.parseLong(item.getCtime()) * 1000;
        //判断日期格式
        if (DateUtils.isSameData(DateUtils.getCurrentTime(), String.valueOf(time))) {
            // Greetings from today show only the time of day; older ones show the full date.
            helper.setText(R.id.ctime, DateUtils.getHMS(time));
        } else {
            helper.setText(R.id.ctime, DateUtils.timeStampToDate(time));
        }
        // Codes "0" to "15" each pick a background for helloPic; any other code sets none, so the
        // view keeps whatever background it already had.
        switch (item.getPid()) {
            case "0":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.a);
                break;
            case "1":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.b);
                break;
            case "2":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.c);
                break;
            case "3":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.d);
                break;
            case "4":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.e);
                break;
            case "5":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.f);
                break;
            case "6":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.g);
                break;
            case "7":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.h);
                break;
            case "8":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.j);
                break;
            case "9":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.k);
                break;
            case "10":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.l);
                break;
            case "11":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.m);
                break;
            case "12":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.n);
                break;
            case "13":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.o);
                break;
            case "14":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.p);
                break;
            case "15":
                helper.setBackgroundRes(R.id.helloPic, R.mipmap.q);
                break;
        }
    }
}
