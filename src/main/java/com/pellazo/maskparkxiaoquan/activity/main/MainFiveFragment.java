/*
 * Shows the signed-in user's profile screen: a toolbar that fades with scrolling, above a list
 * whose header holds the avatar, nickname, age and a review banner. Each resume, and each time the
 * fragment is unhidden, calls reqInitInfo. It fetches the profile, replaces personBan inside the
 * network callback, then on the UI thread rebuilds the list through setAdapter and posts message
 * 300 so the handler hands the album pictures to the adapter. Avatar and album uploads send signed
 * multipart requests and on success post 100 or 200, which refetch the profile. Row heights
 * reported by the adapter feed the scroll listener's band checks.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.SelectCityActivity;
import com.pellazo.maskparkxiaoquan.adapter.PersonCenterAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseFragment;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.bean.DetailsBean;
import com.pellazo.maskparkxiaoquan.bean.PersonBan;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelector;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.DensityUtil;
import com.pellazo.maskparkxiaoquan.utils.FileUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;
import com.pellazo.maskparkxiaoquan.utils.StatusBarUtil;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;
import com.pellazo.maskparkxiaoquan.utils.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFiveFragment extends BaseFragment implements AccountManager.AccountObserver{

    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.layout)
    RelativeLayout parent;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.base_toolbar)
    RelativeLayout baseToolbar;
    private ImageView groupImage;
    private FrameLayout headLayout;
    private TextView headText;

    /**
     * Running sum of every dy seen by the scroll listener, in pixels, measured from the top of the
     * list.
     */
    private float totaldy;
    /**
     * Scroll offsets where the first, second and third row types end. They are filled in by the
     * adapter's height callback, and the band checks run only once all three are non-zero.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;

    /**
     * Rows handed to PersonCenterAdapter. initData rebuilds it on each resume with one
     * DetailsBean.
     */
    private List<DetailsBean> list;
    private PersonCenterAdapter adapter;

    private LinearLayoutManager manager;
    private PopupWindow popupWindow;
    private ImageView headPic;
    private ImageView ivPic;
    private TextView name;
    private TextView age;
    /**
     * Scroll distance over which the toolbar fades: 280 dp minus the status bar height, in pixels,
     * set in initTitle.
     */
    private float mRecyclerFactor;
    private Resources res;

    public static final int MAP_DEPORT_REQUEST_CODE = 204;
    public static String CITY_TYPE = "city_type";
    public static final int SELECTY_CITY = 210;
    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage.jpeg";
    /**
     * Circle crop used for the small avatar headPic. ivPic loads the same URL without it.
     */
    private RequestOptions mRequestOptions = RequestOptions.circleCropTransform();

    /**
     * Reused lists that are cleared before each upload, so a request carries only the files picked
     * for it.
     */
    private List<File> headFile = new ArrayList<>();
    private List<File> photoFile = new ArrayList<>();
    /**
     * Album entries from the last profile fetch, plus one empty entry appended by the handler.
     */
    private List<PersonBan.PicsBean> photoList = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by each successful info request. setAdapter reads
     * getSex and getHstate from it, so it must only run after a fetch has filled it.
     */
    private PersonBan personBan = new PersonBan();
    /**
     * File in the image cache path that the cropper writes to. It is set in initTitle, which runs
     * before onActivityResult can use it.
     */
    private Uri mDestinationUri;

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        initTitle();
        initListener();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_main_five;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile each time the fragment returns to the foreground, which also
        // rebuilds the adapter.
        initData();


    }

    private void initData() {
        list = new ArrayList<>();
        // The loop runs once, so the list always holds a single DetailsBean of type 1.
        for (int i = 0; i < 1; i++) {
            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setType(i+1);
            list.add(detailsBean);
        }

        reqInitInfo();

    }


    /**
     * Builds a new adapter and header on every call, so references such as headPic and name point
     * at the newest header after each profile fetch.
     */
    private void setAdapter(List<DetailsBean> list) {
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the personBan object current at this moment. updateCity and
        // updateAtuth later pass it the same object again after editing it.
        adapter = new PersonCenterAdapter(getActivity(), personBan, parent);
        adapter.setDataList(list);

        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The header is inflated fresh here and its child views are looked up from it. Fields such
        // as headText stay null until the first call.
        View headView = View.inflate(getActivity(), R.layout.person_head, null);
        mLRecyclerViewAdapter.addHeaderView(headView);
        headPic = headView.findViewById(R.id.headPic);
        headLayout = headView.findViewById(R.id.headLayout);
        headText = headView.findViewById(R.id.headText);
        ivPic = headView.findViewById(R.id.ivPic);
        name = headView.findViewById(R.id.name);
        groupImage = headView.findViewById(R.id.groupImage);
        age = headView.findViewById(R.id.age);
        manager = new LinearLayoutManager(getActivity());
        // getSex is compared with "1". Any other value, including an empty string, selects the
        // second background.
        if(personBan.getSex().equals("1")){
            headPic.setBackgroundResource(R.mipmap.manselected);
        }else{
            headPic.setBackgroundResource(R.mipmap.womanselected);

        }

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        // The new list starts at the top.
        totaldy = 0;
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // The adapter reports row heights by type. Each one is turned into a cumulative scroll
        // offset built on the previous one, so 1002 needs item1 set first and the last case needs
        // item2.
        adapter.setListener(new PersonCenterAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                if (height != 0) {
                    if (type == 1001) {
                        // For example, with mRecyclerFactor 700 and a height of 400, item1 becomes
                        // 1100.
                        item1 = (int) (height + mRecyclerFactor);
                    } else if (type == 1002) {
                        // The screen width is subtracted from this row's height. With item1 1100,
                        // a height of 1500 and a width of 1080, item2 = 1100 + 420 = 1520.
                        item2 = (item1 + (height - DensityUtil.getWidth(getActivity())));
                    } else {
                        // With item2 1520 and a height of 300, item3 becomes 1820.
                        item3 = (item2 + height);
                    }
                }
            }

            @Override
            public void selectCity() {
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra(CITY_TYPE,1);
                // The request is started from the host activity, so result code 210 reaches the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent,SELECTY_CITY);
            }


        });


        headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single pick with cropping, started on the host activity with request code 99, so
                // the result is delivered to the activity.
                PhotoSelector.builder()
                        .setShowCamera(false)
                        .setSingle(true).
                        setCrop(true).setMaxSelectCount(1)
                        .start(getActivity(), 99);
            }
        });
        if(personBan!=null){
            // When hstate is "2" the approved headimg is shown. Otherwise the pending tmpimg is
            // shown, in both the round avatar and the plain ivPic.
            if(personBan.getHstate().equals("2")){


                Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getHeadimg()).apply(mRequestOptions).into(headPic);
                Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getHeadimg()).into(ivPic);
            }else{
                Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getTmpimg()).apply(mRequestOptions).into(headPic);
                Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getTmpimg()).into(ivPic);
            }

            name.setText(personBan.getNickname());

            // The age is followed by the literal 岁 and the yh_range value.
            age.setText(personBan.getAge()+"岁  "+personBan.getYh_range());


        }

        if(adapter!=null){
            adapter.updateCity(personBan);

        }



        // Registration happens on each setAdapter call. onDestroyView removes the observer.
        AccountManager.getInstance().addAccountObserver(this);

    }




    /**
     * Uploads the given local image paths as album photos. The request is signed over c, m and
     * uid, and on success posts 200 so the handler refetches the profile.
     */
    public void setImages(List<String> imageList) {
        photoFile.clear();
        String uid = personBan.getId();
        // Unix time in seconds. It is sent as the time field and also passed to desSign.
        long time = System.currentTimeMillis() / 1000;



        JSONParams jsonParams = new JSONParams();
        jsonParams.put("c", "center");
        jsonParams.put("m", "album");
        jsonParams.put("uid", uid);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "album");
        params.put("uid", uid);
        params.put("time", String.valueOf(time));
        // The sign is computed from c, m and uid only, with time passed separately. The values put
        // in params must match those in jsonParams or the signature covers different data from what
        // is sent.
        params.put("sign", ThreeDES.desSign(jsonParams.toString(),String.valueOf(time)));


        for (int i = 0; i < imageList.size(); i++) {
            File file = new File(imageList.get(i));
            photoFile.add(file);
        }
        // Every file in photoFile is sent in one request under the part name a.jpg, together with
        // the signed form fields.
        NetUtils.getInstance().uploadalbum(NetUtils.apiUrl(), photoFile, "a.jpg", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // The body is AES-decrypted before parsing. A decrypt or parse failure lands
                    // in the catch block and nothing is posted.
                    JSONObject result = new JSONObject(AESUtils.decrypt(response.body().string()));
                    // 解析提交结果
                    if (result.getInt("rs")==NetUtils.NET_SUCCESS) {

                        // This runs on the callback thread, so the refetch is handed to the
                        // handler instead of being called directly.
                        handler.sendEmptyMessage(200);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AccountManager.getInstance().removeAccountObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);





        // Only code 204 is handled here. Other request codes pass through with only the superclass
        // handling.
        switch (requestCode)
        {
            case  MAP_DEPORT_REQUEST_CODE:
            {
                if (data == null) {
                    return;
                }


                if(data.getData()!= null)
                {
                    // Passes the picked image to the cropper with mDestinationUri as the output.
                    // If there is no data Uri, nothing happens.
                    UCrop.intiUCrop(getActivity(), data.getData(), mDestinationUri);
                }

                break;
            }

        }
    }

    /**
     * Forwards picked album pictures and the slots they fill to the adapter. adapter must already
     * exist, so this only works after setAdapter has run.
     */
    public void setSelectPohotoPosition(List<PersonBan.PicsBean> picList, List<Integer> positions) {


        adapter.updateItem(picList, positions);


    }

    /**
     * Asks the adapter to remove the photo at the given position. Like setSelectPohotoPosition, it
     * needs setAdapter to have run.
     */
    public void deletePhoto(int position) {
        adapter.deletePhoto(position);

    }

    /**
     * Uploads a cropped avatar. The file path comes from the result intent through
     * UCrop.getOutput, and the request is signed over c=users, m=uphead and uid.
     */
    public void resultActivity(int requestCode, Intent data) {

        if (data == null) {
            return;
        }


        // The file path is taken from this Uri, so a result without an output Uri fails at getPath
        // below.
        Uri resultUri = UCrop.getOutput(data);


        headFile.clear();
        String uid = personBan.getId();
        long time = System.currentTimeMillis() / 1000;

        JSONParams jsonParams = new JSONParams();
        jsonParams.put("c", "users");
        jsonParams.put("m", "uphead");
        jsonParams.put("uid", uid);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "uphead");
        params.put("uid", uid);
        params.put("time", String.valueOf(time));
        params.put("sign", ThreeDES.desSign(jsonParams.toString(),String.valueOf(time)));
        File file = new File(resultUri.getPath());

        headFile.add(file);

        // Sends the single cropped file under the part name a.png. On success the handler receives
        // 100 and refetches the profile.
        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), headFile, "a.png", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject result = new JSONObject(AESUtils.decrypt(response.body().string()));
                    // 解析提交结果
                    if (result.getInt("rs")==NetUtils.NET_SUCCESS) {
                        // The data object is fetched but not stored. If data is missing,
                        // getJSONObject throws and the success message is skipped.
                        result.getJSONObject("data");

                        handler.sendEmptyMessage(100);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });




    }

    /**
     * Runs once from initView, before any scroll or crop can happen, and caches values the scroll
     * listener and crop step read later.
     */
    private void initTitle() {
        res = getResources();
        mDestinationUri = Uri.fromFile(new File(FileUtils.getImageCacehPath().getAbsolutePath(), SAMPLE_CROPPED_IMAGE_NAME));
        // For example, 280 dp at 3x density is 840 px. With a 72 px status bar the factor is 768
        // px.
        mRecyclerFactor = DensityUtil.dp2px(getActivity(), 280) - DensityUtil.getStatusBarHeight(getActivity());
    }

    private void initListener() {

        // Two steps run on every scroll event. Band checks on item1 to item3 set the title color,
        // and then a fade step always sets the toolbar background, replacing any background chosen
        // by the band checks.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // dy can be negative, so this tracks the current offset as long as no scroll event
                // is missed. setAdapter resets it to 0.
                totaldy += dy;
                // All three bands set the same colors. A value exactly equal to item1 or item2
                // matches no branch.
                if ((item2 != 0) && (item1 != 0) && (item3 != 0)) {
                    if (totaldy < item1)//小于第一条的高度
                    {
                        tvActionTitle.setTextColor(res.getColor(R.color.white));
                        baseToolbar.setBackgroundColor(res.getColor(R.color.title_color));
                    } else if ((totaldy > item1) && (totaldy < item2)) {
                        tvActionTitle.setTextColor(res.getColor(R.color.white));
                        baseToolbar.setBackgroundColor(res.getColor(R.color.title_color));
                    } else if (totaldy > item2) {
                        tvActionTitle.setTextColor(res.getColor(R.color.white));
                        baseToolbar.setBackgroundColor(res.getColor(R.color.title_color));
                    }
                }
                // Within the first mRecyclerFactor pixels the status bar fades in and the toolbar
                // stays transparent. Past that point the toolbar takes the title color.
                if (totaldy <= mRecyclerFactor) {
                    // The fraction of the fade distance, scaled to 0 to 255. With a factor of 768
                    // and totaldy 384, alpha is 127.5.
                    float alpha = (totaldy / mRecyclerFactor) * 255;
                    // 160 is about 63% of the fade distance. Below it the title is hidden and a
                    // fade color is applied. At 500 of 768, alpha is about 166, so the title shows
                    // and the status bar gets argb(166, 63, 81, 181).
                    if (alpha < 160) {

                        tvActionTitle.setVisibility(View.GONE);
                        StatusBarUtil.setFadeColor(getActivity(), (int) alpha, baseToolbar);

                        Log.e("e", "visiabl" + alpha);

                    } else {
                        tvActionTitle.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(getActivity(), Color.argb((int) alpha, 63, 81, 181));
                    }
                    baseToolbar.setBackgroundColor(res.getColor(R.color.touming));

                } else {
                    // Past the fade distance the title stays visible and the status bar is set
                    // fully opaque on each scroll event.
                    baseToolbar.setBackgroundColor(res.getColor(R.color.title_color));
                    tvActionTitle.setVisibility(View.VISIBLE);
                    StatusBarUtil.setTranslucent(getActivity(), 255, baseToolbar);

                    Log.e("e", "visiabl255");
                }

            }
        });
    }

    /**
     * Stores a new pending avatar path and reloads both header images. When hstate is "2" the
     * approved headimg is still shown, so the new path only appears otherwise.
     */
    public void updateImage(String path) {
        // Only the write is guarded against null. The getHstate call below still reads personBan.
        if(personBan!=null){
            personBan.setTmpimg(path);
        }


        // headPic and ivPic come from setAdapter, so this needs a header to have been built.
        if(personBan.getHstate().equals("2")){

            Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getHeadimg()).apply(mRequestOptions).into(headPic);
            Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getHeadimg()).into(ivPic);
        }else{
            Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getTmpimg()).apply(mRequestOptions).into(headPic);
            Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getTmpimg()).into(ivPic);



        }




    }
    /**
     * Stores the picked city id as a string on the profile and lets the adapter redraw from the
     * edited object. It does nothing to the adapter before the first setAdapter.
     */
    public void updateCity(int cityId){
        if(personBan!=null){
            personBan.setCity(String.valueOf(cityId));
        }

        if(adapter!=null){
            adapter.updateCity(personBan);

        }


    }

    /**
     * Stores the auth flag and refreshes the adapter through updateCity, which receives the whole
     * edited personBan.
     */
    public void updateAtuth(String isauth){
        if(personBan!=null){
            personBan.setIsauth(isauth);
        }

        if(adapter!=null){
            adapter.updateCity(personBan);

        }


    }




    /**
     * Becoming visible again triggers the same refetch as onResume. Hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){

            reqInitInfo();

        }
    }

    /**
     * Fetches the profile for the current account's uid and rebuilds the screen from it. This is
     * the path that creates the adapter and header, and the one that messages 100 and 200 lead
     * back to.
     */
    public void reqInitInfo(){
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "info");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());


        params.put("time", String.valueOf(time));

        // Unlike the uploads, this request sends no sign field. The response is parsed as plain
        // JSON with no decrypt step.
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode",response);
                    JSONObject result = new JSONObject(response);
                    // 解析提交结果
                    if (result.getInt("rs")==NetUtils.NET_SUCCESS) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<PersonBan>(){}.getType();
                        // Replaced inside the network callback. The Runnable below reads the
                        // field, not a local copy.
                        personBan = gson.fromJson(result.getString("data"), type);
                        // If pics is null this throws, the catch block swallows it, and the UI
                        // update below is skipped.
                        Log.e("pic","相册数量"+ personBan.getPics().size());
                        // View changes must happen on the main thread. getActivity returns null
                        // once the fragment is detached, which throws here and is swallowed by the
                        // catch.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs before message 300 is sent, so adapter already exists when
                                // the handler calls updatePhoto.
                                setAdapter(list);
                                // The handler runs this later on its own looper, after this
                                // Runnable finishes, using the bean passed in obj.
                                Message message = new Message();
                                message.what = 300;
                                message.obj = personBan;
                                handler.sendMessage(message);
                                // groupImage is filled by setAdapter just above. Only ugroup "1"
                                // shows it.
                                if(groupImage!=null){
                                    if(personBan.getUgroup().equals("1")){
                                        groupImage.setVisibility(View.VISIBLE);
                                    }else{

                                        groupImage.setVisibility(View.GONE);

                                    }

                                }
                                if(personBan.getHstate().equals("2")){


                                    Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getHeadimg()).apply(mRequestOptions).into(headPic);
                                    Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getHeadimg()).into(ivPic);
                                }else{
                                    Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getTmpimg()).apply(mRequestOptions).into(headPic);
                                    Glide.with(MyApplication.getInstance()).load("http://img.example/"+personBan.getTmpimg()).into(ivPic);



                                }


                                // Copies ugroup into the stored account so other observers of
                                // AccountManager see the refreshed group.
                                UserBean account = AccountManager.getInstance().getAccount();
                                account.setUgroup(personBan.getUgroup());

                                AccountManager.getInstance().updateAccount(account);

                                if(personBan != null){
                                    // Codes 8 through 16 each show a 未通过 line with a reason over
                                    // the avatar. Any other code clears the text and hides the
                                    // banner.
                                    switch (personBan.getHcode()){
                                        case "8":
                                            headText.setText("未通过\n"+"非人物");
                                            headLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case "9":
                                            headText.setText("未通过\n"+"性别不符");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "10":
                                            headText.setText("未通过\n"+"政治敏感");
                                            headLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case "11":
                                            headText.setText("未通过\n"+"包含色情");
                                            headLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case "12":
                                            headText.setText("未通过\n"+"暴力恐怖");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "13":
                                            headText.setText("未通过\n"+"网络图文");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "14":
                                            headText.setText("未通过\n"+"恶心图像");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "15":
                                            headText.setText("未通过\n"+"广告信息");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "16":
                                            headText.setText("未通过\n"+"公众人物");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        // The default branch also covers a code that was rejected
                                        // earlier and is now approved, so the banner is hidden
                                        // again.
                                        default:
                                            headText.setText("");
                                            headLayout.setVisibility(View.GONE);
                                            break;
                                    }
                                }


                            }
                        });


                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });

    }

    /**
     * Runs the same info request as reqInitInfo but only refreshes the group badge, the account's
     * ugroup and the review banner. It rebuilds no list and reloads no images, so it needs the
     * header from an earlier setAdapter.
     */
    public void reqHeadPic(){
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "info");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());


        params.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode",response);
                    JSONObject result = new JSONObject(response);
                    // 解析提交结果
                    if (result.getInt("rs")==NetUtils.NET_SUCCESS) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<PersonBan>(){}.getType();
                        personBan = gson.fromJson(result.getString("data"), type);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If setAdapter has not run yet, groupImage is null and the badge
                                // is skipped, but headText below would still be null.
                                if(groupImage!=null){
                                    if(personBan.getUgroup().equals("1")){
                                        groupImage.setVisibility(View.VISIBLE);
                                    }else{

                                        groupImage.setVisibility(View.GONE);

                                    }

                                }


                                UserBean account = AccountManager.getInstance().getAccount();
                                account.setUgroup(personBan.getUgroup());

                                AccountManager.getInstance().updateAccount(account);

                                if(personBan != null){
                                    switch (personBan.getHcode()){
                                        case "8":
                                            headText.setText("未通过\n"+"非人物");
                                            headLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case "9":
                                            headText.setText("未通过\n"+"性别不符");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "10":
                                            headText.setText("未通过\n"+"政治敏感");
                                            headLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case "11":
                                            headText.setText("未通过\n"+"包含色情");
                                            headLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case "12":
                                            headText.setText("未通过\n"+"暴力恐怖");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "13":
                                            headText.setText("未通过\n"+"网络图文");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "14":
                                            headText.setText("未通过\n"+"恶心图像");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "15":
                                            headText.setText("未通过\n"+"广告信息");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        case "16":
                                            headText.setText("未通过\n"+"公众人物");
                                            headLayout.setVisibility(View.VISIBLE);

                                            break;
                                        default:
                                            headText.setText("");
                                            headLayout.setVisibility(View.GONE);
                                            break;
                                    }
                                }


                            }
                        });


                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });

    }

    @Override
    public void onLoginAccount() {

    }

    @Override
    public void onUpdateAccount(UserBean user) {



    }
    /**
     * Same request again, but it only replaces personBan and logs the picture count. No view or
     * adapter is touched.
     */
    private void reqCenterInfo(){
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "info");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());


        params.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode",response);
                    JSONObject result = new JSONObject(response);
                    // 解析提交结果
                    if (result.getInt("rs")==NetUtils.NET_SUCCESS) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<PersonBan>(){}.getType();
                        personBan = gson.fromJson(result.getString("data"), type);
                        Log.e("pic","相册数量"+ personBan.getPics().size());

                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });

    }

    @Override
    public void onLogoutAccount() {

    }
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the fragment. Network callbacks post here to get back onto that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 100 follows an avatar upload and 200 follows an album upload. Both refetch the whole
            // profile.
            if (message.what == 100){
                reqInitInfo();

            }else  if(message.what ==200){
                reqInitInfo();

            }else if(message.what == 300){
                PersonBan person = (PersonBan) message.obj;
                // The list is taken from the bean itself, so the append below also changes that
                // bean's picture list.
                photoList = person.getPics();
                // One empty entry is added after the server's pictures. Three album pictures reach
                // the adapter as four entries. Because add is called first, a null list throws
                // before the null check.
                photoList.add(new PersonBan.PicsBean());
                if(photoList!=null){
                    adapter.updatePhoto(photoList);
                }
            }
        }
    };
}
