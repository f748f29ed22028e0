/*
 * Shows a profile's details screen as up to three sections: a photo grid with a verified badge, a
 * block of profile text with a contact field, and a report action. getItemViewType turns each
 * entry's type 1, 2 or 3 into view type 1001, 1002 or 1003 and records the matching layout.
 * getLayoutId then hands back that layout, so the layout choice follows the last type lookup.
 * onBindItemHolder fills each section from the PersonDetailsModel given at construction, and
 * getMeasureHeight passes section heights to an OnItemHeightListener. Taps on the contact field
 * and the report button go out through OnTextClickListener, which must be set before those taps.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.SuperViewHolder;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.bean.DetailsBean;
import com.pellazo.maskparkxiaoquan.bean.PersonDetailsModel;
import com.pellazo.maskparkxiaoquan.bean.PersonInfo;
import com.pellazo.maskparkxiaoquan.bean.PicsBean;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.helper.BlurTransformation;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter extends ListBaseAdapter<DetailsBean> {

    /**
     * URLs of the profile photos with the image host prefix, rebuilt on every bind of the photo
     * section and handed to the full-screen viewer.
     */
    private List<String> imageList;
    /**
     * Layout of the view type picked by the latest getItemViewType call; it stays 0 until an entry
     * of type 1, 2 or 3 has been looked up.
     */
    private int layoutID;
    /**
     * Last measured height of the 1002 section, kept until the 1003 section adds it to its own; 0
     * before the 1002 section has laid out.
     */
    private int height =0;
    private OnItemHeightListener listener;
    private OnTextClickListener onTextClickListener;
    private String wx;
    private Context context;
    private PersonDetailsModel personDetailsModel;
    private PersonInfo personInfo;

    /**
     * Parses the stored profile JSON from PrefUtils only once, here; the 1002 section reads its
     * meet list, so later changes to the stored JSON are not seen by this adapter.
     */
    public DetailsAdapter(Context context, PersonDetailsModel personDetailsModel) {
        super(context);
        this.context = context;
        this.personDetailsModel = personDetailsModel;
        Gson gson = new Gson();
        String personMsg = PrefUtils.getPersonMsg();
        personInfo = gson.fromJson(personMsg,new TypeToken<PersonInfo>(){}.getType());
    }

    /**
     * Read when the 1002 section is bound, since its text and listeners are chosen then; rows
     * already bound keep what they showed.
     */
    public void setWx(String wx){
        this.wx = wx;
    }

    @Override
    public int getItemViewType(int pos) {
        // Entry types 1, 2 and 3 map to 1001, 1002 and 1003 and store their layout in layoutID as
        // a side effect; any other type falls back to the base class's view type and leaves
        // layoutID as it was.
        int viewType = mDataList.get(pos).getType();
        if (viewType == 1) {
            layoutID = R.layout.item_details2;
            return 1001;
        } else if(viewType == 2){
            layoutID = R.layout.item_details3;
            return 1002;
        }else if(viewType == 3){
            layoutID = R.layout.item_details4;
            return 1003;
        } else {
            return super.getItemViewType(pos);
        }
    }

    /**
     * Returns the layout from the most recent getItemViewType call rather than one for a given
     * position, so it only matches an entry when called straight after that entry's lookup.
     */
    @Override
    public int getLayoutId() {
        return layoutID;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Running getItemViewType again also resets layoutID to this entry's layout.
        int viewType = getItemViewType(position);
        if (viewType==1001){
            LinearLayout item2 = holder.getView(R.id.item2);
            // The badge shows only when isauth is exactly the string "1"; an empty value or any
            // other string hides it.
            if (!TextUtils.isEmpty(personDetailsModel.getUser().getIsauth()) && personDetailsModel.getUser().getIsauth().equals("1")){
                item2.findViewById(R.id.tvAuth).setVisibility(View.VISIBLE);
            }else {
                item2.findViewById(R.id.tvAuth).setVisibility(View.GONE);
            }

            RecyclerView rvPhoto = item2.findViewById(R.id.rvPhoto);
            // With no pictures the grid is hidden and no height is reported for this section,
            // since getMeasureHeight is only reached in this branch.
            if (personDetailsModel.getPics() != null && personDetailsModel.getPics().size() > 0){
                // Four cells per row; DetailsPhotoAdapter sizes each cell to a quarter of the
                // screen width less margins.
                rvPhoto.setLayoutManager(new GridLayoutManager(context,4));
                DetailsPhotoAdapter detailsPhotoAdapter = new DetailsPhotoAdapter(personDetailsModel.getPics());
                imageList = new ArrayList<>();
                for (PicsBean picsBean : personDetailsModel.getPics()){
                    // Same prefix that DetailsPhotoAdapter uses for the thumbnails, so this list
                    // lines up index for index with the grid.
                    imageList.add("http://img.example/" + picsBean.getSrc());
                }
                Transferee transferee = Transferee.getDefault(context);
                MultiTransformation multiTransformation = new MultiTransformation(
                        new BlurTransformation(mContext, 25, 1),
                        new RoundedCorners(30)// 圆角裁剪
                );
                // The config is bound to rvPhoto and its R.id.image views so the viewer opens from
                // and closes back to the tapped thumbnail, loading only the image being viewed.
                TransferConfig config = TransferConfig.build()
                        .setSourceImageList(imageList)
                        .setProgressIndicator(new ProgressPieIndicator())
                        .setIndexIndicator(new NumberIndexIndicator())
                        .setImageLoader(GlideImageLoader.with(MyApplication.getInstance().getApplicationContext()))
                        .setJustLoadHitImage(true)
                        .enableDragClose(true)
                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                            @Override
                            public void onLongClick(ImageView imageView, String imageUri, int page) {
                            }
                        })
                        .bindRecyclerView(rvPhoto, R.id.image);
                detailsPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Position is the tapped grid cell, which is the same index in imageList;
                        // for example, the third cell opens the viewer on the third URL.
                        config.setNowThumbnailIndex(position);
                        transferee.apply(config).show();
                    }
                });
                rvPhoto.setAdapter(detailsPhotoAdapter);
                getMeasureHeight(item2,viewType);
            }else {
                rvPhoto.setVisibility(View.GONE);
            }
        }

        if (viewType == 1002){
            LinearLayout item3 = holder.getView(R.id.item3);
            getMeasureHeight(item3,viewType);
            ((TextView)holder.getView(R.id.tvIntroduce)).setText(personDetailsModel.getUser().getNote());
            ((TextView)holder.getView(R.id.tvOftenCity)).setText(personDetailsModel.getUser().getYh_range());
            ((TextView)holder.getView(R.id.tvFriendProgram)).setText(personDetailsModel.getUser().getYh_job());
            // The wording on tvWantSex depends on which of the three terms appear in the
            // conditions string.
            String wantSexStr = personDetailsModel.getUser().getYh_conditions();
            ((TextView)holder.getView(R.id.tvWantSex)).setText(TextUtils.isEmpty(wantSexStr) ? "" : wantSexStr.replace("同居","恋爱").replace("玩伴","朋友").replace("走肾","婚姻"));

            // Each branch below sets tvWantSex again only when the last term it checks is present;
            // with none of the three terms, or when a later term is missing, the text set above
            // stays.
            String result;
            if (!TextUtils.isEmpty(wantSexStr)){
                if (wantSexStr.contains("同居")){
                    result = wantSexStr.replace("同居","恋爱");
                    if (result.contains("玩伴")){
                        result = result.replace("玩伴","朋友");
                        if (result.contains("走肾")){
                                result = result.replace("走肾","婚姻");
                            ((TextView)holder.getView(R.id.tvWantSex)).setText(result);
                        }
                    }
                }else if (wantSexStr.contains("玩伴")){
                    result = wantSexStr.replace("玩伴","朋友");
                    if (result.contains("走肾")){
                        result = result.replace("走肾","婚姻");
                        ((TextView)holder.getView(R.id.tvWantSex)).setText(result);
                    }
                }else if (wantSexStr.contains("走肾")){
                    result = wantSexStr.replace("走肾","婚姻");
                    ((TextView)holder.getView(R.id.tvWantSex)).setText(result);
                }
            }

            ((TextView)holder.getView(R.id.tvFirstMeet)).setText(personInfo.getMeet().get(Integer.parseInt(personDetailsModel.getUser().getMeet())));
            TextView tvCheckWX = holder.getView(R.id.tvCheckWX);

            // A non-empty value from setWx is shown as is and can be long-pressed to copy it;
            // otherwise the field shows a hint chosen by hasWx, and a tap goes to onCheckWXClick.
            if (!TextUtils.isEmpty(wx)){
                tvCheckWX.setText(wx);

                tvCheckWX.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text is trimmed of surrounding whitespace, while the
                        // displayed text is not.
                        clipboard.setText(wx.trim());
                        ToastUtil.toast("复制成功");
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }else {
                // hasWx equal to 1 picks the first hint; any other value picks the second.
                if (personDetailsModel.getUser().getHasWx() == 1){
                    tvCheckWX.setText("已填写,点击查看");
                }else {
                    tvCheckWX.setText("已隐藏,私聊找我吧");
                }
                tvCheckWX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs a listener set through setOnTextClickListener before this tap.
                        onTextClickListener.onCheckWXClick();
                    }
                });
            }
        }

        if (viewType == 1003){
            LinearLayout item4 = holder.getView(R.id.item4);
            // Measured so its height can be added to the 1002 section's height in
            // getMeasureHeight.
            getMeasureHeight(item4,viewType);
            holder.getView(R.id.tvToBlack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the tapped view to onReportClick; needs a listener set before the tap.
                    onTextClickListener.onReportClick(v);
                }
            });
        }

    }

    /**
     * Reports a section's height to the listener after every layout pass of that view. Nothing is
     * sent while no listener is set. A view is watched once, however often it is bound again.
     */
    public void getMeasureHeight(View view,int viewType){
        // The tag marks a view as already watched, so binding the same view again returns here
        // instead of adding a second layout listener.
        if (view.getTag() != null) return;
        view.setTag(viewType);
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Heights measured before setListener is called are dropped, not queued.
                if (listener != null){
                    if(viewType != 1002 && viewType != 1003){
                        // Only the 1001 section reaches this branch, and it reports its own height
                        // on each layout pass.
                        listener.setOnItemHeightListener(view.getHeight(),viewType);
                    }else {
                        // 1002和1003的高度累加后再回调
                        if (viewType == 1003){
                            // The 1002 section only stores its height. The 1003 section adds its
                            // own to it and reports the sum, e.g. 300 then 200 reports 500.
                            listener.setOnItemHeightListener(height + view.getHeight(),viewType);
                        }else {
                            // If the 1003 section lays out first, it adds whatever this field
                            // holds at that moment, which is 0 on the first pass.
                            height = view.getHeight();
                        }
                    }

                }

            }
        });
    }

    /**
     * The layout listeners read this field on every pass, so a new listener takes effect at the
     * next layout.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    /**
     * Receives the 1001 section's height alone, or the 1002 and 1003 heights summed under view
     * type 1003.
     */
    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height,int viewType);
    }

    /**
     * Tap callbacks from the 1002 contact field and the 1003 report button.
     */
    public interface OnTextClickListener {
        void onReportClick(View v);
        void onCheckWXClick();
    }

}
