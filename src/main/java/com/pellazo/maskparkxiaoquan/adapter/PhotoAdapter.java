/*
 * Shows PicsBean items as square cells in a grid. The last entry of the data list is always drawn
 * as an add-photo cell that opens PhotoSelector for a result under UN_LIMITT_CODE. Every other
 * entry is a remote picture whose tap is passed on through OnPhotoClickListener.
 * setOnPhotoClickListener also builds the Glide options that convert applies, so it must run
 * before items bind. notifyList and deletePhoto change mData directly and refresh by position.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.PersonBan;
import com.pellazo.maskparkxiaoquan.helper.GlideBlurTransformation;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelector;
import com.pellazo.maskparkxiaoquan.utils.DensityUtil;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PersonBan.PicsBean, BaseViewHolder> {

    private Context mContext;
    private OnPhotoClickListener onPhotoClickListener;
    /**
     * Both are null until setOnPhotoClickListener builds them; blurOptions uses a
     * GlideBlurTransformation radius of 25.
     */
    private RequestOptions options, blurOptions;
    /**
     * Maps an adapter position to that cell's "fire" ImageView. The entry is overwritten when the
     * position is bound again, and getImage exposes the map.
     */
    private SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();

    public PhotoAdapter(Context context) {
        // Passing null data makes the base adapter start with an empty list.
        super(R.layout.item_photo, null);
        mContext = context;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
        options = new RequestOptions()
                .centerCrop();
        blurOptions = RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext, 25));
    }

    public void notifyList(List<PersonBan.PicsBean> picsBeanList, List<Integer> list) {
        // Replaces the list reference, then refreshes only the positions in list; the other cells
        // keep their old display until rebound. Each position must be within the new list.
        this.mData = picsBeanList;
        for (int i = 0; i < list.size(); i++) {
            notifyItemChanged(list.get(i));
        }
    }

    /**
     * After removing the item, every row is rebound, because each click listener captured its
     * position at bind time and would otherwise be out of date.
     */
    public void deletePhoto(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonBan.PicsBean item) {
        int position = holder.getAdapterPosition();
        // Cell edge is the width minus 44 density units, split over four columns. If getWidth
        // gives 1080 and density is 3, that is 1080 − 132 = 948, and 948 / 4 = 237.
        float width = (DensityUtil.getWidth(mContext)) - DensityUtil.getDensity(mContext) * 44;
        int size = (int) (width / 4);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size,
                size);
        holder.getView(R.id.layout).setLayoutParams(layoutParams);
        imageViewSparseArray.put(position, holder.getView(R.id.fire));
        //最后一项为添加照片按钮
        if (position + 1 == mData.size()) {
            Glide.with(mContext)
                    .load(R.mipmap.imgadd)
                    .apply(options)
                    .into((ImageView)holder.getView(R.id.fire));
            holder.getView(R.id.image).setVisibility(View.GONE);
            holder.getView(R.id.fire).setVisibility(View.VISIBLE);
            holder.getView(R.id.gaoimage).setVisibility(View.GONE);
            holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an Activity for this cast; the selection result returns to
                    // it with UN_LIMITT_CODE.
                    PhotoSelector.builder()
                            .setShowCamera(false)
                            .setMaxSelectCount(-1)
                            .start((Activity) mContext, UN_LIMITT_CODE);
                }
            });
        } else {

            holder.getView(R.id.fire).setVisibility(View.GONE);
            holder.getView(R.id.gaoimage).setVisibility(View.GONE);
            holder.getView(R.id.image).setVisibility(View.VISIBLE);
            // The image path is the item's src appended to a fixed base address.
            Glide.with(mContext)
                    .load("http://img.example/"+mData.get(position).getSrc())
                    .apply(options)
                    .into((ImageView)holder.getView(R.id.image));

            holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPhotoClickListener != null) {
                        // Passes the position captured at bind time and the whole data list, add
                        // entry included.
                        onPhotoClickListener.onclickPhoto(position, mData);
                    }
                }
            });
        }
    }

    public SparseArray getImage() {
        return imageViewSparseArray;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView fireImage, gaoimage, image;
        private RelativeLayout layout;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            fireImage = itemView.findViewById(R.id.fire);
            layout = itemView.findViewById(R.id.layout);
            gaoimage = itemView.findViewById(R.id.gaoimage);
        }
    }

    public interface OnPhotoClickListener {
        void onclickPhoto(int position,List<PersonBan.PicsBean> picsBeanList);
    }


    /**
     * Request code used when the add-photo cell starts PhotoSelector.
     */
    public static final int UN_LIMITT_CODE = 0x04;
    public static final int UN_SINGLE_CODE = 0x63;

}
