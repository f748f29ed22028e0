/*
 * Shows a paged list of people under two tabs, 推荐 and 活跃, with pull-to-refresh, load-more, a
 * button that flips the requested sex, a details screen and a like toggle. Changing tab or sex, or
 * refreshing, resets pageIndex to 1 and clears list before calling reqNearList or reqPeopleList.
 * Those two post a parameter map through NetUtils and, on the UI thread, add the parsed rows only
 * if the answer still matches the current filter. initView builds views and listeners but requests
 * nothing; the first load comes from setLocation, once the adapter exists, through initData.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;
import com.pellazo.maskparkxiaoquan.activity.PeopleDetailsActivity;
import com.pellazo.maskparkxiaoquan.activity.view.RecycleViewDivider;
import com.pellazo.maskparkxiaoquan.adapter.PeopleAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.bean.PeopleBean;
import com.pellazo.maskparkxiaoquan.bean.PeopleInfo;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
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

public class MainFirstFragment extends BaseMainFragment {

    @BindView(R.id.rvPeople)
    RecyclerView rvPeople;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Page number sent as the "page" parameter, counted from 1; set to 1 whenever the list is
     * rebuilt and incremented only by load-more.
     */
    private int pageIndex = 1;

    private PeopleAdapter peopleAdapter;

    /**
     * Rows shown by peopleAdapter, which is built from this list; code changes it and then calls
     * notifyDataSetChanged, and adapter positions index straight into it.
     */
    private List<PeopleInfo> list; //显示列表

    /**
     * Tab captions in tab order; onTabSelected switches on these exact strings, so a change here
     * must be matched in its cases.
     */
    private String titles[] = new String[]{"推荐","活跃"};

    @BindView(R.id.ivSex)
    ImageView ivSex;

    /**
     * Sent as the "sex" parameter, "1" or "2" once switchRequestSex has run; opening details is
     * refused while it equals the account's own sex.
     */
    private String requestSex; //请求的性别

    /**
     * Chooses the request used by refresh, load-more and sex changes: 1 calls reqNearList, 2 calls
     * reqPeopleList.
     */
    private int selectType = 1; //默认是附近

    /**
     * Sent as the "type" parameter by reqPeopleList only; the 推荐 tab sets 2 and the 活跃 tab sets 1.
     */
    private int isType = 1;

    /**
     * City id from updateCity; -1 means none was given, and reqPeopleList then sends the account's
     * city instead.
     */
    private int city = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show because hidden is not checked; alpha 0 makes the status bar
        // colour fully transparent, and SYSTEM_UI_FLAG_VISIBLE clears the decor view's system UI
        // flags.
        StatusBarUtil.setColor(getActivity(),Color.argb(0,63,81,181));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Only stores the id; it takes effect on the next reqPeopleList call and does not reload the
     * list.
     */
    public void updateCity(int city_id){
        city = city_id;
    }

    @Override
    public String getToolBarTitle() {
        return "";
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_main_first;
    }

    @Override
    protected void initView(View view) {
        //先隐藏头部信息
        setTitleVisible(false);

        // One tab per title must exist before the loop, since getTabAt(i) reads them by index.
        // They are added before the selection listener, so the first tab's automatic selection
        // starts no request.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        rvPeople.setLayoutManager(new LinearLayoutManager(getContext()));//创建默认的线性LayoutManager
        rvPeople.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL));

        // Starts from the account's own sex; switchRequestSex(false) then flips it, so the list
        // asks for the opposite sex. Example: account sex "1" gives requestSex "2" and the nanxing
        // icon.
        requestSex = AccountManager.getInstance().getAccount().getSex();
        // list is still null at this point, so this call only changes the value and the icon.
        switchRequestSex(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(50);
                refreshData();
            }
        });

        //切换分类
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Dispatch is by caption text, so only captions matching a case do anything;
                // tapping the tab already selected goes to onTabReselected, which is empty, so it
                // does not reload.
                String type = tab.getText().toString();
                switch (type) {
                    case "推荐"://附近的人
                        pageIndex = 1;
                        selectType = 1;
                        isType = 2;
                        // Clearing before the request empties the screen at once; the page-1
                        // answer clears list again before adding.
                        list.clear();
                        peopleAdapter.notifyDataSetChanged();
                        reqNearList();
                        break;
                    case "活跃"://活跃的人
                        pageIndex = 1;
                        selectType = 2;
                        isType = 1;
                        list.clear();
                        peopleAdapter.notifyDataSetChanged();
                        reqPeopleList();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        list = new ArrayList<>();
        // The adapter gets the inherited lat and loc as they are now; later coordinates reach it
        // through setLocation.
        peopleAdapter = new PeopleAdapter(list,loc,lat);
        peopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Details are refused when the requested sex equals the account's own sex, which
                // happens after the user flips the list to their own sex.
                if (AccountManager.getInstance().getAccount().getSex().equals(requestSex)) {
                    ToastUtil.toast("同性用户无法查看详情页");
                } else {
                    Intent intent = new Intent(getContext(), PeopleDetailsActivity.class);
                    // position indexes list directly, so list must hold the same rows in the same
                    // order as the adapter shows.
                    intent.putExtra("oid", list.get(position).getUid());
                    intent.putExtra("lat", lat);
                    intent.putExtra("loc", loc);
                    startActivity(intent);
                }
            }
        });
        //设置爱心
        peopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the like icon are handled; clicks on any other child view are
                // ignored.
                if (view.getId() == R.id.ivIsLike) {
                    likeYou(position);
                }
            }
        });

        rvPeople.setAdapter(peopleAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is scheduled to close after 2000 ms; it does not wait for the request
                // to finish.
                refreshLayout.finishRefresh(2000);
                pageIndex = 1;
                list.clear();
                peopleAdapter.notifyDataSetChanged();
                // selectType 1 asks for nearby rows; any other value falls through to
                // reqPeopleList.
                if(selectType==1){
                    reqNearList();
                } else if(selectType==2){
                    reqPeopleList();
                } else {
                    reqPeopleList();
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2 of 活跃, pageIndex becomes 3 and reqPeopleList asks for page 3,
                // whose rows are appended without clearing.
                refreshLayout.finishLoadMore(2000);
                pageIndex++;
                if(selectType==1){
                    reqNearList();
                } else if(selectType==2){
                    reqPeopleList();
                } else {
                    reqPeopleList();
                }

            }
        });

        ivSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换男生或者女生
                switchRequestSex(true);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cast needs the host activity to be MainActivity; these values replace the ones
        // setLocation has just stored.
        lat = ((MainActivity) getActivity()).getLat();
        loc = ((MainActivity) getActivity()).getLoc();
        Log.d("map1", "lat:" + lat + "loc:" + loc);
        // Nothing is requested until both coordinates are positive; for example lat 0 with loc 121
        // leaves the list empty. When it does load, it calls the nearby request whatever tab is
        // selected.
        if (lat > 0 && loc > 0) {
            //开始请求附近列表
            pageIndex = 1;
            list.clear();
            reqNearList();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resets paging and clears the rows, then asks again for the current category; a
        // selectType other than 1 or 2 requests nothing.
        pageIndex = 1;
        list.clear();
        peopleAdapter.notifyDataSetChanged();
        switch (selectType) {
            case 1://附近的人
                pageIndex = 1;
                list.clear();
                reqNearList();
                break;
            case 2://活跃
                pageIndex = 1;
                list.clear();
                reqPeopleList();
                break;
        }
    }

    //切换请求性别 传入true刷新界面 传入false不刷新
    private void switchRequestSex(boolean isRefreshData) {
        // Toggles between "1" and "2": "1" becomes "2" with the nanxing icon, and any other value
        // becomes "1" with the nvxing icon.
        if (requestSex.equals("1")) {
            requestSex = "2";
            ivSex.setImageResource(R.mipmap.nanxing);
        } else {
            requestSex = "1";
            ivSex.setImageResource(R.mipmap.nvxing);
        }
        pageIndex = 1;
        // list is null when initView calls this before creating list and peopleAdapter; then only
        // the value and icon change.
        if (list != null) {
            list.clear();
            peopleAdapter.notifyDataSetChanged();
        }
        // true reloads page 1 of the current category with the new sex; answers still in flight
        // for the old sex fail the sex check in the callbacks and are dropped.
        if (isRefreshData) {
            switch (selectType) {
                case 1:
                    reqNearList();
                    break;
                case 2:
                    reqPeopleList();
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setLocation(double lat, double loc) {
        // Ignored until initView has created the adapter, so a location that comes earlier is
        // neither stored nor loaded.
        if (peopleAdapter != null) {

            this.lat = lat;
            this.loc = loc;
            // Passes the new point to the adapter and clears the rows; initData then reloads
            // nearby rows only if both coordinates are positive.
            peopleAdapter.setLocation(lat, loc);
            if (list != null) {
                list.clear();
                peopleAdapter.notifyDataSetChanged();
            }

            initData();
        }
    }

    //获取活跃的人
    private void reqPeopleList() {
        // Seconds since the epoch, sent as "time"; the LinkedHashMap keeps the parameters in the
        // order they are put.
        long time = System.currentTimeMillis() / 1000;

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("c", "message");
        paramsMap.put("m", "online");
        paramsMap.put("uid", AccountManager.getInstance().getAccount().getUid());
        paramsMap.put("type", ""+isType);
        paramsMap.put("page", String.valueOf(pageIndex));
        // Example: after updateCity(12) this sends "12"; while city is -1 it sends the account's
        // city string.
        paramsMap.put("city", city != -1 ? String.valueOf(city) : AccountManager.getInstance().getAccount().getCity());
        paramsMap.put("sex", requestSex);
        paramsMap.put("time", String.valueOf(time));
        // What this answer is for: an answer for another category, sex or an earlier page than the
        // one now shown is dropped, and a first page replaces the rows.
        final int type = selectType, page = pageIndex;
        final String sex = requestSex;
        NetUtils.getInstance().postDataAsynToNet(paramsMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("活跃的人", response);
                    JSONObject object = new JSONObject(response);
                    // Only an "rs" equal to NetUtils.NET_SUCCESS changes the list; other codes,
                    // and parse errors caught below, leave it as it was.
                    int status = object.getInt("rs");
                    if (status == NetUtils.NET_SUCCESS) {
                        JSONObject data = object.getJSONObject("data");
                        PeopleBean peopleBean = new Gson().fromJson(data.toString(), PeopleBean.class);
                        // list and the adapter are changed only inside runOnUiThread, so the
                        // RecyclerView's data changes on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: page 2 of 活跃 is in flight when the user flips sex;
                                // requestSex no longer equals sex, so the rows are dropped. If a
                                // refresh sets pageIndex back to 1 while page 3 is in flight, 3 >
                                // 1 drops that answer too.
                                if (peopleBean != null && type == selectType && sex.equals(requestSex) && page <= pageIndex) {
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    list.addAll(peopleBean.getResult());
                                    peopleAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // A network failure is only logged; list and pageIndex keep their values.
                Log.d("failed", e.toString());
            }
        });
    }

    //获取新人列表
    private void reqNewPeopleList() {
        long time = System.currentTimeMillis() / 1000;

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("c", "message");
        // Sends the "authtp" method with uid, page and time only, and a successful result is
        // appended to list as it comes.
        paramsMap.put("m", "authtp");
        paramsMap.put("uid", AccountManager.getInstance().getAccount().getUid());
        paramsMap.put("page", String.valueOf(pageIndex));
        paramsMap.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(paramsMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("rs");
                    if (status == NetUtils.NET_SUCCESS) {
                        JSONObject data = object.getJSONObject("data");
                        PeopleBean peopleBean = new Gson().fromJson(data.toString(), PeopleBean.class);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (peopleBean != null) {
                                    list.addAll(peopleBean.getResult());
                                    peopleAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", e.toString());
            }
        });
    }

    //获取附近的人
    protected void reqNearList() {
        long time = System.currentTimeMillis() / 1000;

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("c", "message");
        paramsMap.put("m", "nearby");
        paramsMap.put("uid", AccountManager.getInstance().getAccount().getUid());
        paramsMap.put("page", String.valueOf(pageIndex));
        paramsMap.put("sex", requestSex);
        paramsMap.put("loc", String.valueOf(loc));
        paramsMap.put("lat", String.valueOf(lat));
        paramsMap.put("time", String.valueOf(time));
        // Takes a copy of the filter at send time; the callback compares it with the fields when
        // the answer arrives, in the same way as reqPeopleList.
        final int type = selectType, page = pageIndex;
        final String sex = requestSex;
        NetUtils.getInstance().postDataAsynToNet(paramsMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("附近的人", response);
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("rs");
                    if (status == NetUtils.NET_SUCCESS) {
                        JSONObject data = object.getJSONObject("data");
                        PeopleBean peopleBean = new Gson().fromJson(data.toString(), PeopleBean.class);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (peopleBean != null && type == selectType && sex.equals(requestSex) && page <= pageIndex) {
                                    // A page-1 answer clears list first, so rows left over from an
                                    // earlier filter are replaced rather than kept.
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    list.addAll(peopleBean.getResult());
                                    peopleAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", e.toString());
            }
        });
    }

    //喜欢用户
    private void likeYou(final int position) {
        long time = System.currentTimeMillis() / 1000;

        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("c", "message");
        paramsMap.put("m", "likes");
        paramsMap.put("uid", AccountManager.getInstance().getAccount().getUid());
        // The row's uid is read when the request is built, so position must be valid in list at
        // tap time.
        paramsMap.put("oid", list.get(position).getUid());

        paramsMap.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(paramsMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("rs");
                    if (status == NetUtils.NET_SUCCESS) {
                        JSONObject data = object.getJSONObject("data");
                        // isLike is the state after the toggle: "0" means not liked, and any other
                        // value is treated as liked.
                        final String islike = data.optString("isLike");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Updates the row's data and its visible icon directly, without
                                // notifying the adapter, so the other rows are not rebound;
                                // position is the one captured at tap time.
                                list.get(position).setIsLike(islike.equals("0") ? 0 : 1);
                                ImageView ivIsLike = (ImageView) peopleAdapter.getViewByPosition(rvPeople, position, R.id.ivIsLike);
                                if (islike.equals("0")) {
                                    Glide.with(getContext()).load(R.mipmap.nolove_out).into(ivIsLike);
                                } else {
                                    Glide.with(getContext()).load(R.mipmap.love).into(ivIsLike);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", e.toString());

            }
        });

    }
}
