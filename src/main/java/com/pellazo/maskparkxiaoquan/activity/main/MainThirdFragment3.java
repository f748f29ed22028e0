/*
 * Shows a paged feed of posts in four modes chosen from a top tab row (city, recommended, followed
 * and a categorized find grid), and lets the user like, comment on, open, block or report posts.
 * initView builds the tabs, starts the category request and the first recommended page, and wires
 * the tab, refresh, load-more and publish handlers. Each request method posts a parameter map
 * through NetUtils; on success it fills the shared list with parsed FindBean items, then on the UI
 * thread binds either the list adapter or the grid adapter to that same list. The fields
 * pageIndex, selectType and cate hold the current mode, page and category; every handler sets them
 * before requesting, and each reply is checked against them before it is used.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draggable.library.extension.ImageViewerHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.CommentsActivity;
import com.pellazo.maskparkxiaoquan.activity.PeopleDetailsActivity;
import com.pellazo.maskparkxiaoquan.activity.ReportActivity;
import com.pellazo.maskparkxiaoquan.activity.view.ShowBottomDialog;
import com.pellazo.maskparkxiaoquan.adapter.DynamicAdapter;
import com.pellazo.maskparkxiaoquan.adapter.DynamicFindAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.bean.FindBean;
import com.pellazo.maskparkxiaoquan.bean.FindTypeBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelector;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden hooks getRootLayout, initView and getToolBarTitle come from BaseMainFragment;
 * initView relies on the fields below already being bound from the layout that getRootLayout
 * names.
 */
public class MainThirdFragment3 extends BaseMainFragment {

    /**
     * rvData shows either a vertical DynamicAdapter list or a two-column DynamicFindAdapter grid,
     * depending on which feed reply arrived last.
     */
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Publish button. Rows in DynamicAdapter also have a child with the id R.id.ivPhoto; the item
     * click switch matches on that child, not on this field.
     */
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    /**
     * Category tabs, filled from the reqFindType reply; reqFindDynamic shows them and the list
     * feeds hide them.
     */
    @BindView(R.id.innerTabLayout)
    TabLayout innerTabLayout;

    /**
     * Page to request next. It is reset to 1 by a tab change, a refresh or a category change and
     * raised by load-more; each request copies it so its reply can be matched.
     */
    private int pageIndex = 1;

    /**
     * The order here matches the four tabs added in initView and the selectType codes 1 to 4; the
     * tab listener switches on these exact strings.
     */
    private String[] titles = {"同城", "推荐", "关注", "发现"};
    /**
     * One list shared by both adapters and all feed requests. Success callbacks change it before
     * they post UI work, and the adapters read it on the UI thread.
     */
    private List<FindBean> list = new ArrayList<>();
    private DynamicAdapter dynamicAdapter;
    private DynamicFindAdapter dynamicFindAdapter;
    /**
     * Set only by the reqFindType reply and read only to build the category tabs.
     */
    private List<FindTypeBean> findTypeList;
    /**
     * Starts at 2 to match the tab added as selected and the first reqNewDynamic("-1") call in
     * initView.
     */
    private int selectType = 2;
    /**
     * Category code sent as "cate" to the found request. It stays "1" until a category tab is
     * picked.
     */
    private String cate = "1";

    @Override
    public int getRootLayout() {
        return R.layout.fragment_main_third3;
    }

    @Override
    protected void initView(View view) {
        // The base title bar is hidden; the tab row stands in for it.
        setTitleVisible(false);
        //设置布局管理器
        rvData.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The second tab is added already selected, before the listener below exists, so no
        // onTabSelected fires for it; the explicit reqNewDynamic("-1") call loads that first page
        // instead.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab(), true);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        for (int i = 0; i < titles.length; i++) {
            // getTabAt cannot return null here, because four tabs were just added and titles has
            // four entries.
            tabLayout.getTabAt(i).setText(titles[i]);
        }

        // Both requests are asynchronous, so the category tabs and the first feed page may arrive
        // in either order.
        reqFindType();
        reqNewDynamic("-1");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case sets selectType before requesting, so the request captures the new
                // mode and any reply still pending for the old mode fails its type check and is
                // dropped.
                switch (tab.getText().toString()){
                    case "同城":
                        pageIndex = 1;
                        selectType = 1;
                        list.clear();
                        // The city feed uses the same request as the recommended one, sending the
                        // account's city instead of "-1".
                        reqNewDynamic(AccountManager.getInstance().getAccount().getCity());
                        break;
                    case "推荐":
                        pageIndex = 1;
                        selectType = 2;
                        list.clear();
                        reqNewDynamic("-1");
                        break;
                    case "关注":
                        pageIndex = 1;
                        selectType = 3;
                        list.clear();
                        reqMyConcernDynamic();
                        break;
                    case "发现":
                        pageIndex = 1;
                        selectType = 4;
                        list.clear();
                        reqFindDynamic();
                        break;
                        default:
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // finishRefresh(200) closes the spinner after 200 ms whatever the reply; refreshData then
        // reloads page 1 of the current mode.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(200);
                refreshData();
            }
        });
        // Load-more raises pageIndex and repeats the current mode's request. For example, two
        // loads on the recommended tab send page "2" and then "3".
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(200);
                pageIndex++;
                // Codes outside 1 to 4 only close the spinner and request nothing, though
                // pageIndex has already been raised.
                switch (selectType){
                    case 1:
                        reqNewDynamic(AccountManager.getInstance().getAccount().getCity());
                        break;
                    case 2:
                        reqNewDynamic("-1");
                        break;
                    case 3:
                        reqMyConcernDynamic();
                        break;
                    case 4:
                        reqFindDynamic();
                        break;
                        default:
                }

            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing is gated on account fields: when sex is "1", ugroup must be "1";
                // otherwise isauth must be "1". Both allowed paths open the photo selector with up
                // to 9 pictures, no camera, and request code 0x204 on the host activity.
                if (AccountManager.getInstance().getAccount().getSex().equals("1")){
                    if (AccountManager.getInstance().getAccount().getUgroup().equals("1")){
                        PhotoSelector.builder()
                                .setShowCamera(false)
                                .setMaxSelectCount(9)
                                .start(getActivity(), 0x204);
                    }else {
                        // Both refusals show the same message.
                        ToastUtil.toast("男性vip会员，女性经过认证才可以发布动态");
                    }
                }else {
                    if (AccountManager.getInstance().getAccount().getIsauth().equals("1")){
                        PhotoSelector.builder()
                                .setShowCamera(false)
                                .setMaxSelectCount(9)
                                .start(getActivity(), 0x204);
                    }else {
                        ToastUtil.toast("男性vip会员，女性经过认证才可以发布动态");
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the city or recommended feed (method "show"); "-1" as city selects the
     * recommended feed. The reply replaces or extends the shared list, then DynamicAdapter is
     * bound and its click handling is set.
     */
    private void reqNewDynamic(String city) {
        // Seconds since the epoch, cut down by integer division; for example 12345678 ms becomes
        // 12345.
        long timestamp = System.currentTimeMillis()/1000;
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "article");
        map.put("m", "show");
        map.put("uid",  AccountManager.getInstance().getAccount().getUid());
        map.put("city", city);
        map.put("page", String.valueOf(pageIndex));
        map.put("time", String.valueOf(timestamp));
        // An answer for another feed or an earlier page than the one now shown is dropped, and a
        // first page replaces the posts.
        final int type = selectType, page = pageIndex;
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject mainObject = new JSONObject(response);
                    // For example, page 2 is requested and a refresh then resets pageIndex to 1;
                    // when the page 2 reply arrives, 2 <= 1 is false and it is ignored.
                    int rs = mainObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS && type == selectType && page <= pageIndex) {
                        Gson gson = new Gson();
                        // Unlike the other two feed requests, this one has no check for "data"; if
                        // the key is missing, getString throws and the catch below drops the
                        // reply.
                        List<FindBean> newList = gson.fromJson(mainObject.getString("data"), new TypeToken<List<FindBean>>(){}.getType());
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(newList);
                        // getActivity() returns null once the fragment is detached; the resulting
                        // exception is caught below and the UI update is skipped.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first reply creates the adapter on the shared list. Later
                                // replies pass the list to setNewData and, when the current
                                // pageIndex is 1, also set a new linear manager and the adapter
                                // again; this turns the grid back into a list after the find tab.
                                if (dynamicAdapter == null){
                                    dynamicAdapter = new DynamicAdapter(list);
                                    rvData .setLayoutManager(new LinearLayoutManager(getContext()));
                                    rvData.setAdapter(dynamicAdapter);
                                }else {
                                    dynamicAdapter.setNewData(list);
                                    if (pageIndex == 1) {
                                        rvData .setLayoutManager(new LinearLayoutManager(getContext()));
                                        rvData.setAdapter(dynamicAdapter);
                                    }
                                }

                                // Set again on every reply. Position indexes the shared list that
                                // the adapter shows, so list.get(position) is the tapped post.
                                dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        switch (view.getId()){
                                            // Avatar and name both open the poster's profile with
                                            // the post's uid and the lat and loc values.
                                            case R.id.ivSmallPic:
                                            case R.id.tvName:
                                                Intent detailsIntent = new Intent(getContext(), PeopleDetailsActivity.class);
                                                detailsIntent.putExtra("oid", list.get(position).getUid());
                                                detailsIntent.putExtra("lat", lat);
                                                detailsIntent.putExtra("loc", loc);
                                                startActivity(detailsIntent);
                                                break;
                                            case R.id.ivMore:
                                                // The block/report dialog gets the user id from
                                                // getUser(), not the post's uid used for the
                                                // profile.
                                                showMoreDialog(list.get(position).getUser().getId());
                                                break;
                                            case R.id.ivPhoto:
                                                ImageView photoView = (ImageView) adapter.getViewByPosition(rvData, position, R.id.ivPhoto);
                                                // Opens the first picture only. "small" in the
                                                // stored path is replaced by "big" before the image
                                                // host prefix is added, and the tapped ImageView is
                                                // passed to the viewer.
                                                ImageViewerHelper.INSTANCE.showSimpleImage(getContext(), "http://img.app.example/" + list.get(position).getPics().get(0).replace("small","big"), "", photoView, false);
                                                break;
                                            case R.id.ivIsLike:
                                                // Passes the position so the reply can update this
                                                // row in place.
                                                likeDynamic(position, list.get(position).getId());
                                                break;
                                            case R.id.ivComments:
                                                Intent commentsIntent = new Intent(getContext(), CommentsActivity.class);
                                                commentsIntent.putExtra("id", list.get(position).getId());
                                                startActivity(commentsIntent);
                                                break;
                                                default:
                                        }
                                    }
                                });

                                // List feeds hide the category row that the find grid shows.
                                innerTabLayout.setVisibility(View.GONE);
                                // A non-empty page restores the list if the followed feed had
                                // shown the empty text; an empty reply changes neither view.
                                if (list.size() > 0){
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());
            }
        });
    }

    /**
     * Fetches the category names (method "cate") once from initView and builds a tab for each;
     * picking one sets cate and reloads the find grid from page 1.
     */
    private void reqFindType() {
        long timestamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "article");
        map.put("m", "cate");
        map.put("fid", "android");
        map.put("uid",  AccountManager.getInstance().getAccount().getUid());
        map.put("time", String.valueOf(timestamp));
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject mainObject = new JSONObject(response);
                    int rs = mainObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        Gson gson = new Gson();
                        // Assigned in the callback and read in the Runnable posted below.
                        findTypeList  = gson.fromJson(mainObject.getString("data"), new TypeToken<List<FindTypeBean>>(){}.getType());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Tabs are added in reply order. On an empty TabLayout the first
                                // addTab selects that tab, but the listener is attached
                                // afterwards, so nothing is requested for it and cate stays "1".
                                for (FindTypeBean item:findTypeList
                                     ) {
                                    TabLayout.Tab tab = innerTabLayout.newTab();
                                    tab.setText(item.getName());
                                    innerTabLayout.addTab(tab);
                                }
                                // Attached only after all tabs exist, so building them sends no
                                // requests.
                                innerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // Maps a category name to its code; for example "汽车" sets
                                        // cate to "2", and "心情" maps to "0". A name not listed
                                        // keeps the previous cate, but the grid is still reloaded.
                                        switch (tab.getText().toString()){
                                            case "自拍":
                                                cate = "1";
                                                break;
                                            case "汽车":
                                                cate = "2";
                                                break;
                                            case "宠物":
                                                cate = "3";
                                                break;
                                            case "健身":
                                                cate = "4";
                                                break;
                                            case "暖男":
                                                cate = "5";
                                                break;
                                            case "美食":
                                                cate = "6";
                                                break;
                                            case "旅游":
                                                cate = "7";
                                                break;
                                            case "音乐":
                                                cate = "8";
                                                break;
                                            case "插画":
                                                cate = "9";
                                                break;
                                            case "星座":
                                                cate = "10";
                                                break;
                                            case "动漫":
                                                cate = "11";
                                                break;
                                            case "摄影":
                                                cate = "12";
                                                break;
                                            case "游戏":
                                                cate = "13";
                                                break;
                                            case "体育":
                                                cate = "14";
                                                break;
                                            case "电影":
                                                cate = "15";
                                                break;
                                            case "心情":
                                                cate = "0";
                                                break;
                                                default:
                                        }
                                        // reqFindDynamic captures the new cate, so a reply still
                                        // pending for the previous category fails its check and is
                                        // dropped. selectType is not changed here.
                                        list.clear();
                                        pageIndex = 1;
                                        reqFindDynamic();
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            }
                        });

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fully transparent colour (alpha 0) is applied to the status bar, and
        // setSystemUiVisibility(0) clears every system UI visibility flag on the decor view.
        StatusBarUtil.setColor(getActivity(), Color.argb(0,63,81,181));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so the status bar settings are applied again each time this
        // fragment's visibility changes.
        StatusBarUtil.setColor(getActivity(), Color.argb(0,63,81,181));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Loads one page of the find grid (method "found") for the current category; the reply fills
     * the shared list and binds DynamicFindAdapter in a two-column grid.
     */
    private void reqFindDynamic() {
        long timestamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "article");
        map.put("m", "found");
        map.put("uid",  AccountManager.getInstance().getAccount().getUid());
        map.put("cate", cate);
        map.put("page", String.valueOf(pageIndex));
        map.put("time", String.valueOf(timestamp));
        final int type = selectType, page = pageIndex;
        final String category = cate;
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject mainObject = new JSONObject(response);
                    int rs = mainObject.getInt("rs");
                    // Also compares the category: a request for cate "3" whose reply arrives after
                    // the user picked "5" is dropped because "3" does not equal "5".
                    if (rs == NetUtils.NET_SUCCESS && type == selectType && category.equals(cate) && page <= pageIndex) {
                        Gson gson = new Gson();
                        if (page == 1) {
                            list.clear();
                        }
                        // This searches the text of the whole reply, not just its keys. Without
                        // it, page 1 leaves an empty list and the grid is still bound.
                        if (mainObject.toString().contains("data")){
                            List<FindBean> newList = gson.fromJson(mainObject.getString("data"), new TypeToken<List<FindBean>>(){}.getType());
                            list.addAll(newList);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shown on every accepted reply, including empty ones.
                                innerTabLayout.setVisibility(View.VISIBLE);
                                // As in the list feeds, a grid with items replaces the empty view
                                // that the followed feed may have left.
                                if (list.size() > 0){
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
                                }
                                // Built only once, with its click listener. Later replies use
                                // setNewData and set the grid manager and adapter again only when
                                // pageIndex is 1, which switches back from the list.
                                if (dynamicFindAdapter == null){
                                    dynamicFindAdapter = new DynamicFindAdapter(list);
                                    dynamicFindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            switch (view.getId()){
                                                case R.id.ivBigPic:
                                                    ImageView photoView = (ImageView) adapter.getViewByPosition(rvData, position, R.id.ivBigPic);
                                                    // Unlike the list feed, the first picture path is
                                                    // used unchanged.
                                                    ImageViewerHelper.INSTANCE.showSimpleImage(getContext(), "http://img.app.example/" + list.get(position).getPics().get(0), "", photoView, false);
                                                    break;
                                                case R.id.ivLike:
                                                    likeDynamic(position, list.get(position).getId());
                                                    break;
                                                    // Any other clicked child view opens the poster's
                                                    // profile.
                                                    default:
                                                        Intent intent = new Intent(getContext(), PeopleDetailsActivity.class);
                                                        intent.putExtra("oid", list.get(position).getUid());
                                                        intent.putExtra("lat", lat);
                                                        intent.putExtra("loc", loc);
                                                        startActivity(intent);
                                            }
                                        }
                                    });
                                    rvData .setLayoutManager(new GridLayoutManager(getContext(), 2));
                                    rvData.setAdapter(dynamicFindAdapter);
                                }else {
                                    dynamicFindAdapter.setNewData(list);
                                    if (pageIndex == 1) {
                                        rvData .setLayoutManager(new GridLayoutManager(getContext(), 2));
                                        rvData.setAdapter(dynamicFindAdapter);
                                    }
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());
            }
        });
    }

    @Override
    public String getToolBarTitle() {
        // Reported to the base class, though initView hides the title bar through
        // setTitleVisible(false).
        return "动态";
    }

    /**
     * 点赞
     */
    private void likeDynamic(int position, String id) {
        // Sends "like" for the post id. On success it flips the isLike flag of the item at the
        // captured position, stores the server's likes count, and notifies the adapter that rvData
        // is showing. The position is taken at tap time, and the item at that index when the reply
        // arrives is the one changed.
        long timestamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "article");
        map.put("m", "like");
        map.put("uid",  AccountManager.getInstance().getAccount().getUid());
        map.put("id", id);
        map.put("time", String.valueOf(timestamp));
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject mainObject = new JSONObject(response);
                    int rs = mainObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        // The count comes from the reply rather than being computed here.
                        String likes =  dataObject.getString("likes");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any value other than 1 becomes 1; for example 0 becomes 1 and 1
                                // becomes 0.
                                if (list.get(position).getIsLike() == 1){
                                    list.get(position).setIsLike(0);
                                }else {
                                    list.get(position).setIsLike(1);
                                }
                                list.get(position).setLikes(likes);
                                // The adapter shown (list or grid) is notified of the changed item.
                                rvData.getAdapter().notifyItemChanged(position);
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());
            }
        });
    }

    /**
     * 关注用户动态
     */
    private void reqMyConcernDynamic() {
        // Loads one page of posts from followed users (method "attlist"), with no city or
        // category. It shares DynamicAdapter with the city and recommended feeds and is the only
        // feed that switches to the empty text.
        long timestamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "article");
        map.put("m", "attlist");
        map.put("uid",  AccountManager.getInstance().getAccount().getUid());
        map.put("page", String.valueOf(pageIndex));
        map.put("time", String.valueOf(timestamp));
        final int type = selectType, page = pageIndex;
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject mainObject = new JSONObject(response);
                    int rs = mainObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS && type == selectType && page <= pageIndex) {
                        Gson gson = new Gson();
                        if (page == 1) {
                            list.clear();
                        }
                        // Same text search as in reqFindDynamic; without a "data" match, page 1
                        // ends with an empty list and the empty view is shown below.
                        if (mainObject.toString().contains("data")){
                            List<FindBean> newList = gson.fromJson(mainObject.getString("data"), new TypeToken<List<FindBean>>(){}.getType());
                            list.addAll(newList);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                innerTabLayout.setVisibility(View.GONE);
                                // Item clicks on DynamicAdapter are only set in reqNewDynamic
                                // replies; this path keeps whatever listener is already on the
                                // adapter.
                                if (dynamicAdapter == null){
                                    dynamicAdapter = new DynamicAdapter(list);
                                    rvData .setLayoutManager(new LinearLayoutManager(getContext()));
                                    rvData.setAdapter(dynamicAdapter);
                                }else {
                                    dynamicAdapter.setNewData(list);
                                    if (pageIndex == 1) {
                                        rvData .setLayoutManager(new LinearLayoutManager(getContext()));
                                        rvData.setAdapter(dynamicAdapter);
                                    }
                                }
                                // The empty view appears only here. The city and recommended
                                // feeds and the find grid switch back to the list.
                                if (list.size() == 0){
                                    refreshLayout.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());
            }
        });
    }

    /**
     * 更多操作弹窗（拉黑、举报）
     */
    private void showMoreDialog(String oid) {
        // Opens a bottom sheet with block and report options for the given user. bottomDialog is
        // called before the getDialog() lookups that find both buttons.
        ShowBottomDialog dialog = new ShowBottomDialog(R.layout.popwindow_more);
        dialog.bottomDialog(getContext());
        dialog.getDialog().findViewById(R.id.tvToBlack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
                // The sheet is dismissed before the block request is sent.
                toBlack(oid);
            }
        });
        dialog.getDialog().findViewById(R.id.tvReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
                Intent intent = new Intent(getContext(), ReportActivity.class);
                // The report screen gets the same user id under "oid".
                intent.putExtra("oid", oid);
                startActivity(intent);
            }
        });
    }

    /**
     * 拉黑
     */
    private void toBlack(String oid) {
        // Adds the user to the block list (module "center", method "addBlack"). On success it
        // shows a toast and reloads page 1 of the current mode through refreshData.
        long timestamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "center");
        map.put("m", "addBlack");
        map.put("uid",  AccountManager.getInstance().getAccount().getUid());
        map.put("oid", oid);
        map.put("time", String.valueOf(timestamp));
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject mainObject = new JSONObject(response);
                    int rs = mainObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastLongMessage("加入黑名单成功");
                        refreshData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData(){
        // Resets to page 1 and empties the shared list, then notifies the adapter already shown so
        // old rows disappear before the reply. The null check covers a refresh before any reply
        // has bound an adapter.
        pageIndex = 1;
        list.clear();
        if (rvData.getAdapter() != null) {
            rvData.getAdapter().notifyDataSetChanged();
        }
        // Same dispatch on selectType as load-more, but from page 1.
        switch (selectType){
            case 1:
                reqNewDynamic(AccountManager.getInstance().getAccount().getCity());
                break;
            case 2:
                reqNewDynamic("-1");
                break;
            case 3:
                reqMyConcernDynamic();
                break;
            case 4:
                reqFindDynamic();
                break;
            default:
        }
    }

    /**
     * 发布动态弹窗
     */
    private void showPushDialog() {
        // Bottom sheet with photo and video options. The photo option opens the same selector as
        // the publish button without its account checks; the video option only dismisses the
        // sheet.
        ShowBottomDialog dialog = new ShowBottomDialog(R.layout.dialog_dynamic_more);
        dialog.bottomDialog(getContext());
        dialog.getDialog().findViewById(R.id.tvPushPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
                PhotoSelector.builder()
                        .setShowCamera(false)
                        .setMaxSelectCount(9)
                        .start(getActivity(), 0x204);
            }
        });
        dialog.getDialog().findViewById(R.id.tvPushVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.getDialog().dismiss();
            }
        });
    }


}
