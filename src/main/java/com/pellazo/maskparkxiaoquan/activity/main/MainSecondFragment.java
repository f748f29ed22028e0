/*
 * Shows a paged list of nearby people filtered by a requested sex. It starts with the sex other
 * than the signed-in account's, and the toolbar's right action flips it. Switching sex, pull to
 * refresh and resume each reset to page 1 and clear the rows before initData reads coordinates
 * from MainActivity and posts the request. The response is parsed in the network callback and
 * applied through runOnUiThread, guarded by the page and sex captured when the request was sent.
 * Tapping a row opens the details screen with the person's uid and the current coordinates.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainSecondFragment extends BaseMainFragment {

    @BindView(R.id.rvPeople)
    RecyclerView rvPeople;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The page number starts at 1 and is sent as "page"; load-more increments it and every reload
     * sets it back to 1.
     */
    private int pageIndex = 1;
    // 请求的性别
    private String requestSex;
    private List<PeopleInfo> list;
    private PeopleAdapter peopleAdapter;
    /**
     * Coordinates last read from MainActivity in initData, sent with each request and passed to
     * the details screen.
     */
    private double lat, loc;

    @Override
    protected void initView(View view) {
        setBackVisible(false);
        rvPeople.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPeople.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL));
        // Starts from the account's own sex; the switch below flips it, so an account with "1"
        // first requests "2".
        requestSex = AccountManager.getInstance().getAccount().getSex();
        //计算性别，显示对立性别;
        switchRequestSex();

        ll_action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRequestSex();
            }
        });

        list = new ArrayList<>();
        // By this point switchRequestSex has already run initData, so the adapter receives the
        // coordinates read then. As doubles they are copied, and later reads do not reach it.
        peopleAdapter = new PeopleAdapter(list, loc, lat);
        peopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //同性不能进入详情
                if (AccountManager.getInstance().getAccount().getSex().equals(requestSex)) {
                    ToastUtil.toast("同性用户无法查看详情页");
                } else {
                    Intent intent = new Intent(getContext(), PeopleDetailsActivity.class);
                    intent.putExtra("oid", list.get(position).getUid());
                    intent.putExtra("lat", lat);
                    intent.putExtra("loc", loc);
                    startActivity(intent);
                }

            }
        });
        rvPeople.setAdapter(peopleAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed after a fixed 2000 ms delay, independent of when the
                // request returns.
                refreshLayout.finishRefresh(2000);
                list.clear();
                peopleAdapter.notifyDataSetChanged();
                pageIndex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The next page's rows are appended, since only a page-1 response clears the list.
                pageIndex++;
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment, for example from the details screen, reloads from the first
        // page.
        pageIndex = 1;
        list.clear();
        peopleAdapter.notifyDataSetChanged();
        initData();
    }

    private void initData() {
        // The cast requires the host activity to be MainActivity.
        lat = ((MainActivity) getActivity()).getLat();
        loc = ((MainActivity) getActivity()).getLoc();
        Log.d("map2", "lat:" + lat + "loc:" + loc);
        reqPeopleList();
    }

    private void switchRequestSex() {
        // Any value other than "1" maps to "1", so an unrecognised sex yields the "1" list.
        if (requestSex.equals("1")) {
            requestSex = "2";
            setRightPic(R.mipmap.nanxing);
            tv_action_right.setTextColor(getResources().getColor(R.color.nanxing));
            tv_action_right.setText("男神列表");
        } else {
            requestSex = "1";
            setRightPic(R.mipmap.nvxing);
            tv_action_right.setTextColor(getResources().getColor(R.color.nvxing));
            tv_action_right.setText("女神列表");
        }
        pageIndex = 1;
        // list is still null on the call from initView, which runs before the list is created.
        if (list != null) {
            list.clear();
            peopleAdapter.notifyDataSetChanged();
        }
        initData();
    }

    protected void reqPeopleList() {
        // Whole seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;

        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("c", "message");
        map.put("m", "nearby");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("page", String.valueOf(pageIndex));
        map.put("sex", requestSex);
        map.put("loc", String.valueOf(loc));
        map.put("lat", String.valueOf(lat));
        map.put("time", String.valueOf(time));
        // An answer for another sex or an earlier page than the one now shown is dropped, and a
        // first page replaces the rows.
        final int page = pageIndex;
        final String sex = requestSex;

        // The callback compares the captured page and sex with the fields as they stand when its
        // UI-thread task runs.
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other rs is ignored, leaving the list as it was; JSON and Gson errors
                    // are caught below and only printed.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        PeopleBean peopleBean = gson.fromJson(dataObj.toString(), PeopleBean.class);
                        //成功，更新数据
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: load-more raises pageIndex to 3, then a refresh resets
                                // it to 1; a late page-3 response has 3 > 1 and is ignored. A
                                // response for the other sex arriving after a toggle is ignored
                                // too.
                                if (peopleBean != null && sex.equals(requestSex) && page <= pageIndex) {
                                    // Later pages are appended to the pages already shown.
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
                // A failed request is only logged; the rows stay as they are.
                Log.d("failed", e.toString());
            }
        });
    }

    @Override
    public int getRootLayout() {

        return R.layout.fragment_main_second;
    }

    @Override
    public String getToolBarTitle() {
        return "旅行";
    }
}
