/*
 * Draggable list adapter that binds each BlackBean row to a circle-cropped avatar loaded with
 * Glide and a name label. The Context passed to the constructor is used for every image request.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.BlackBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;

public class BlackAdapter extends BaseItemDraggableAdapter<BlackBean, BaseViewHolder> {

    /**
     * One circle-crop options object is shared by every row's image request.
     */
    private RequestOptions mRequestOptions = RequestOptions.circleCropTransform();
    Context context;

    public BlackAdapter(Context context) {
        // Starts with no data, so rows appear only after data is supplied later.
        super(R.layout.item_black, null);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, BlackBean item) {

            // The image address is the fixed host prefix plus getOimg, so that value must be a
            // relative path.
            Glide.with(context).load("http://img5.example/" + item.getOimg()).apply(mRequestOptions).into(((ImageView) helper.getView(R.id.ivPic)));

            helper.setText(R.id.tvName, item.getOname());

    }

    public interface OnItemMenuClickListener {
        /**
         * 菜单item的点击回调。
         *
         * @param menuBridge 菜单的操作桥。
         * @param position   item的位置。
         */
        void onItemClick(SwipeMenuBridge menuBridge, int position);
    }


}
