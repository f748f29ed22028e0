/*
 * Renders the personal-center list. Rows whose bean type is 1 get the item_person_center layout
 * and view type 1001. That row is filled from the PersonBan in mUserBean and wired with click
 * handlers that open other screens. The row also hosts a four-column photo grid whose PhotoAdapter
 * is created anew on each bind and kept in photoAdapter, so updateItem and deletePhoto need a
 * type-1001 row to have been bound first, while updatePhoto checks for null. Photo taps, the auth
 * entry and logout cast mContext to MainActivity, and a registered OnItemHeightListener receives
 * measured row heights and city-selection requests.
 */
package com.pellazo.maskparkxiaoquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.BindPhoneActivity;
import com.pellazo.maskparkxiaoquan.activity.ChatActivity;
import com.pellazo.maskparkxiaoquan.activity.FaceCheckActivity;
import com.pellazo.maskparkxiaoquan.activity.InviteFriendsActivity;
import com.pellazo.maskparkxiaoquan.activity.LaunchActivity;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.activity.MyBlackListActivity;
import com.pellazo.maskparkxiaoquan.activity.MyCollectActivity;
import com.pellazo.maskparkxiaoquan.activity.MyDynimActivity;
import com.pellazo.maskparkxiaoquan.activity.PersonMemberActivity;
import com.pellazo.maskparkxiaoquan.activity.PersonMessageActivity;
import com.pellazo.maskparkxiaoquan.activity.PhotoViewActivity;
import com.pellazo.maskparkxiaoquan.activity.WebViewActivity;
import com.pellazo.maskparkxiaoquan.activity.WoManMessageActivity;
import com.pellazo.maskparkxiaoquan.activity.main.SettingActivity;
import com.pellazo.maskparkxiaoquan.activity.view.PhotoViewPager;
import com.pellazo.maskparkxiaoquan.activity.view.SuperViewHolder;
import com.pellazo.maskparkxiaoquan.bean.DetailsBean;
import com.pellazo.maskparkxiaoquan.bean.PersonBan;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.CityManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 个人中心
 */
public class PersonCenterAdapter extends ListBaseAdapter<DetailsBean> {

    /**
     * Used both to build intents and, by cast, as the hosting activity, so it must be a
     * MainActivity for the photo, auth and logout handlers to work.
     */
    private Context mContext;
    /**
     * Source of the city, auth state, expiry and phone shown at bind time, and replaced by
     * updateCity. The auth and personal-data handlers read it when clicked, so it must be non-null
     * by then.
     */
    private PersonBan mUserBean;
    //查看照片请求码
    public static int REQUEST_PHOTO = 300;
    //认证返回值
    public static int REQUEST_AUTH = 600;
    /**
     * personRight, personStatu and the three text fields below are looked up again on every bind,
     * so they always point at the most recently bound row.
     */
    private ImageView personRight;
    private TextView personStatu;
    private PhotoAdapter photoAdapter;
    /**
     * Photo list handed to the grid on every bind. It starts empty and is replaced by updateItem
     * and updatePhoto.
     */
    private List<PersonBan.PicsBean> beanList;
    private PhotoViewPager photoViewPager;
    private RelativeLayout mParent;
    private View mView;
    private PopupWindow popupWindow;
    /**
     * Running sum for types 1003 and 1004 in getMeasureHeight, shared by every view this adapter
     * measures; zero means no first height has been stored yet.
     */
    private int height = 0;
    private TextView member_youxiao;
    private TextView phone;
    private TextView city;

    /**
     * beanList starts as an empty list, so the first bind gives the grid no photos until
     * updatePhoto or updateItem supplies some.
     */
    public PersonCenterAdapter(Context context, PersonBan userBean, RelativeLayout parent) {
        super(context);
        mContext = context;
        mUserBean = userBean;
        beanList = new ArrayList<>();
        mParent = parent;
    }

    /**
     * Besides choosing the view type, this sets layoutID as a side effect, so getLayoutId returns
     * item_person_center once a type-1 row has been checked. Other types leave layoutID at
     * whatever it last held, starting from 0.
     */
    public int getItemViewType(int position) {
        if (mDataList.get(position).getType() == 1){
            layoutID = R.layout.item_person_center;
            return 1001;
        }else {
            return super.getItemViewType(position);
        }
    }


    //更新地址
    public void updateCity(PersonBan userBean) {
        // notifyDataSetChanged rebinds every row, which also builds a fresh PhotoAdapter from
        // beanList.
        mUserBean = userBean;
        notifyDataSetChanged();
    }

    //更新item
    public void updateItem(List<PersonBan.PicsBean> picsBeanList, List<Integer> list) {
        // list holds grid positions to refresh. photoAdapter must already exist, which happens
        // only after a type-1001 row has been bound.
        this.beanList = picsBeanList;
        photoAdapter.notifyList(beanList, list);
    }

    //删除图集
    public void deletePhoto(int position) {
        // Needs photoAdapter from an earlier bind, as updateItem does.
        photoAdapter.deletePhoto(position);
    }

    //更新图集
    public void updatePhoto(List<PersonBan.PicsBean> picsBeanList) {
        // Stores the list even when no grid exists yet, so the next bind picks it up; with a grid,
        // the new data is pushed at once.
        this.beanList = picsBeanList;
        if (photoAdapter != null) {
            photoAdapter.setNewData(beanList);
        }
    }

    private int layoutID;

    @Override
    public int getLayoutId() {
        return layoutID;
    }
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Recomputing the type here also refreshes layoutID through getItemViewType.
        int itemType = getItemViewType(position);
        if (itemType == 1001){
            // Every lookup below is scoped to this item1 container.
            LinearLayout view =  holder.getView(R.id.item1);
            //照片墙
            RecyclerView photoRecyclerView = view.findViewById(R.id.rvPhoto);
            RelativeLayout loginOutLayout = view.findViewById(R.id.loginOutLayout);
            RelativeLayout cityLayout = view.findViewById(R.id.cityLayout);
            RelativeLayout phoneLayout = view.findViewById(R.id.phoneLayout);
            RelativeLayout authLayout = view.findViewById(R.id.authLayout);
            RelativeLayout likeLayout = view.findViewById(R.id.likeLayout);
            RelativeLayout dynamcLayout = view.findViewById(R.id.dynamcLayout);
            RelativeLayout memberLayout = view.findViewById(R.id.memberLayout);
            RelativeLayout blackLayout = view.findViewById(R.id.blackLayout);
            RelativeLayout settingLayout = view.findViewById(R.id.settingLayout);
            RelativeLayout personDataLayout = view.findViewById(R.id.personDataLayout);
            RelativeLayout inviteLayout = view.findViewById(R.id.inviteLayout);
            RelativeLayout kefuLayout = view.findViewById(R.id.kefuLayout);
            RelativeLayout useLayout = view.findViewById(R.id.useLayout);
            RelativeLayout privateLayout = view.findViewById(R.id.privateLayout);
            personStatu = view.findViewById(R.id.personStatu);
            personRight = view.findViewById(R.id.personRight);
            member_youxiao = view.findViewById(R.id.member_youxiao);
            city = view.findViewById(R.id.city);
            phone = view.findViewById(R.id.phone);
            if (mUserBean != null){
                //地址
                if (!TextUtils.isEmpty(mUserBean.getCity())){
                    // The city is kept as a numeric string and parsed before the CityManager
                    // lookup; non-numeric text would throw NumberFormatException.
                    city.setText(CityManager.getCity(Integer.parseInt(mUserBean.getCity())));
                }
                //是否认证
                if (!TextUtils.isEmpty(mUserBean.getIsauth())){
                    // "1" shows 已认证, and any other non-empty value shows 未认证; the arrow is hidden
                    // either way. An empty value leaves the text as it was.
                    if (mUserBean.getIsauth().equals("1")){
                        personStatu.setText("已认证");
                        personRight.setVisibility(View.GONE);
                    }else {
                        personStatu.setText("未认证");
                        personRight.setVisibility(View.GONE);
                    }
                }
                //会员有效期
                if (mUserBean.getExpires() != null && !mUserBean.getExpires().equals("0")){
                    // Expiry is in seconds, and appending "000" turns it into milliseconds as
                    // text, e.g. "1600000000" becomes "1600000000000".
                    member_youxiao.setText(timeStamp2Date(mUserBean.getExpires()+"000"));
                }
                //手机状态
                if (!TextUtils.isEmpty(mUserBean.getPhone())){
                    // Only when no phone is stored does the row get a click listener that opens
                    // phone binding.
                    phone.setText(mUserBean.getPhone());
                }else {
                    phoneLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BindPhoneActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            //创建adapter
            photoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // A new adapter on each bind replaces the field that updateItem, deletePhoto and
            // updatePhoto act on.
            photoAdapter = new PhotoAdapter(mContext);
            photoRecyclerView.setAdapter(photoAdapter);
            // The guard stops a recycled RecyclerView from gaining another spacing decoration on
            // every bind.
            if (photoRecyclerView.getItemDecorationCount() == 0) {
                photoRecyclerView.addItemDecoration(new SpacesItemDecoration(8));
            }
            if (beanList != null){
                photoAdapter.setNewData(beanList);
            }
            // Besides the click callback, this builds the Glide options that PhotoAdapter's
            // convert applies. convert runs during layout, after this call.
            photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
                @Override
                public void onclickPhoto(int position, List<PersonBan.PicsBean> beanList) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra(PhotoViewActivity.POSITION,position);
                    // The list is the grid's full data, passed as Serializable. The result comes
                    // back to MainActivity under REQUEST_PHOTO.
                    intent.putExtra(PhotoViewActivity.PHOTO_LIST, (Serializable) beanList);
                    ((MainActivity)mContext).startActivityForResult(intent, REQUEST_PHOTO);
                }
            });
            //验证
            authLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any hstate other than "2" only shows a toast asking for an approved avatar;
                    // "2" opens face check for a result under REQUEST_AUTH.
                    if (!mUserBean.getHstate().equals("2")){
                        ToastUtil.toast("请上传头像并通过审核");
                    }else {
                        Intent intent = new Intent(mContext, FaceCheckActivity.class);
                        ((MainActivity)mContext).startActivityForResult(intent,REQUEST_AUTH);
                    }
                }
            });
            blackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyBlackListActivity.class);
                    mContext.startActivity(intent);
                }
            });
            //设置
            settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SettingActivity.class);
                    mContext.startActivity(intent);
                }
            });
            dynamcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyDynimActivity.class);
                    mContext.startActivity(intent);
                }
            });
            personDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sex "1" opens PersonMessageActivity directly. Any other value opens
                    // WoManMessageActivity for a result with request code 500 on the hosting
                    // activity.
                    if (mUserBean.getSex().equals("1")){
                        Intent intent = new Intent(mContext, PersonMessageActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, WoManMessageActivity.class);
                        ((Activity)mContext).startActivityForResult(intent, 500);
                    }
                }
            });
            inviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InviteFriendsActivity.class);
                    mContext.startActivity(intent);
                }
            });
            loginOutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout starts LaunchActivity, finishes MainActivity and only then clears the
                    // login flag in AccountManager.
                    Intent intent = new Intent(mContext, LaunchActivity.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    ((MainActivity)mContext).finish();
                    AccountManager.getInstance().setLogin(false);
                }
            });
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyCollectActivity.class);
                    mContext.startActivity(intent);
                }
            });
            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // City choice is left to the listener; with none set, the tap does nothing.
                    if (listener != null){
                        listener.selectCity();
                    }
                }
            });
            memberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonMemberActivity.class);
                    mContext.startActivity(intent);
                }
            });
            kefuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a one-to-one chat with a fixed id and the display name 客服, passed as
                    // the "chatInfo" extra.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId("10000");
                    chatInfo.setChatName("客服");
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if mContext is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            useLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The two web entries differ only in the "webName" value passed to
                    // WebViewActivity.
                    intent.putExtra("webName", "2");
                    mContext.startActivity(intent);
                }
            });
            privateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("webName", "1");
                    mContext.startActivity(intent);
                }
            });
            // Registers height reporting at most once per row view, keyed by its tag.
            getMeasureHeight(view, itemType);
        }
    }

    //时间戳变成日期格式
    public static String timeStamp2Date(String seconds) {
        // Returns "" for empty input or text containing "null", such as "null000" built by
        // appending "000" to a null value.
        if(TextUtils.isEmpty(seconds) || seconds.contains("null")){
            return "";
        }
        // Non-digit text throws NumberFormatException here, which is not caught.
        Long timeLo =  Long.parseLong(seconds);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat.format accepts the Long as epoch milliseconds and uses the default time
        // zone.
        String str = formatter.format(timeLo);
        Date last_login_date = null;
        try {
            // Parsing the formatted text and formatting it again gives back the same yyyy-MM-dd
            // string. A ParseException returns "".
            last_login_date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            str = formatter.format(last_login_date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }

    /**
     * The first call for a view adds a global layout listener, which fires on every layout pass;
     * later binds of the same view add none. For types 1003 and 1004, the first pass only stores
     * the height. Later passes add to it and report the sum: 200 then 150 reports 350. All other
     * types report the view's own height every time.
     */
    public void getMeasureHeight(final View view, int type){
        // The tag both marks the view as registered and records its type.
        if (view.getTag() != null) return;
        view.setTag(type);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (listener != null){
                            if (type == 1003 || type == 1004){
                                // height is never reset here, so it keeps growing on every layout
                                // pass: passes of 200, 150 and 150 report 350 and then 500.
                                if (height != 0){
                                    height = height + view.getHeight();
                                    listener.setOnItemHeightListener(height, type);
                                }else {
                                    height = view.getHeight();
                                }
                            }else {
                                listener.setOnItemHeightListener(view.getHeight(), type);
                            }
                        }
                    }
                });
    }
    /**
     * The second argument, named position, receives the view type passed to getMeasureHeight, not
     * an adapter position.
     */
    public interface OnItemHeightListener{
        void setOnItemHeightListener(int height, int position);
        void selectCity();
    }
    /**
     * When null, neither height reports nor city-selection requests are delivered.
     */
    private OnItemHeightListener listener;

    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }
}
