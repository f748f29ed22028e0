/*
 * Shows a paged list of travel posts under two tabs. The first tab calls the "show" method
 * filtered by the account's city, and the second ("关注") calls "attlist". Both tabs share one list,
 * one adapter field and one pageIndex. Tab switches, pull-to-refresh and load-more reset or
 * advance pageIndex and then call reqList or reqConcern for the selected tab. Each reply is parsed
 * with Gson on the callback thread and merged into list, then the adapter is rebuilt on the UI
 * thread. Its child clicks open profiles or comments, send a like through likeDynamic, or open the
 * report popup.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.CommentsActivity;
import com.pellazo.maskparkxiaoquan.activity.CreateTravelActivity;
import com.pellazo.maskparkxiaoquan.activity.PeopleDetailsActivity;
import com.pellazo.maskparkxiaoquan.activity.ReportActivity;
import com.pellazo.maskparkxiaoquan.activity.view.RecycleViewDivider;
import com.pellazo.maskparkxiaoquan.adapter.TravelAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.bean.TravelBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.StatusBarUtil;
import com.pellazo.maskparkxiaoquan.view.CommonPopWindow;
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

public class MainSecondFragment2 extends BaseMainFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rvInfo)
    RecyclerView rvInfo;
    @BindView(R.id.tvCreateTravel)
    TextView tvCreateTravel;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * The order matches tab positions 0 and 1, and the tab listener switches on these exact
     * strings, so renaming one means changing the matching case label too.
     */
    private String[] titles = {"行程", "关注"};
    /**
     * A 1-based page number sent as "page" and shared by both tabs. It is reset to 1 on a tab
     * switch or refresh and incremented by load-more.
     */
    private int pageIndex = 1;

    /**
     * Holds the rows of whichever tab is selected. Replies add to it on the network callback
     * thread, and the adapter and click handlers read it on the UI thread.
     */
    private List<TravelBean> list;
    /**
     * Replaced on every successful page load; likeDynamic notifies whichever instance is current
     * at that moment.
     */
    private TravelAdapter travelAdapter;

    @Override
    public String getToolBarTitle() {
        // Empty because initView hides the title bar with setTitleVisible(false).
        return "";
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_main_second2;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // An alpha of 0 makes the status bar colour fully transparent. It is reapplied on every
        // visibility change, whether the fragment is being hidden or shown.
        StatusBarUtil.setColor(getActivity(),
                Color.argb(0, 63, 81, 181));
        // Passing 0 clears all system UI visibility flags previously set on the decor view.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same styling is applied at creation, so it holds before the first hide/show change.
        StatusBarUtil.setColor(getActivity(),
                Color.argb(0, 63, 81, 181));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);

    }


    @Override
    protected void initView(View contentView) {

        setTitleVisible(false);

        // Two blank tabs are added first because the loop below calls getTabAt(i) for each title.
        // It would throw if there were fewer tabs than titles.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        for (int i = 0; i < titles.length; i++) {//绑定标题
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        // Created before the first request so every callback has a list to add to.
        list = new ArrayList<>();


        rvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInfo.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL));

        // Loads page 1 of the first tab, which is selected by default once the first tab is added.
        reqList();


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their text, not their position, unlike the refresh and
                // load-more listeners below.
                String tabItem = tab.getText().toString();
                switch (tabItem) {
                    case "行程":
                        // The rows are cleared here immediately, but the adapter is only rebuilt
                        // when the reply for the new tab arrives.
                        pageIndex = 1;
                        list.clear();
                        reqList();
                        break;
                    case "关注":
                        pageIndex = 1;
                        list.clear();
                        reqConcern();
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

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) closes the refresh header after 2 seconds, independent of
                // when the request returns.
                refreshLayout.finishRefresh(2000);
                pageIndex = 1;
                list.clear();
                // Position 1 is the second title in titles; any other position loads the first
                // tab.
                if (tabLayout.getSelectedTabPosition() == 1) reqConcern(); else reqList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // For example, with page 1 shown, load-more sends page 2, and the reply is
                // appended to the rows already there.
                pageIndex++;
                if (tabLayout.getSelectedTabPosition() == 1) reqConcern(); else reqList();
            }
        });


        tvCreateTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing is gated by account fields. When sex is "1", ugroup must be "1";
                // otherwise isauth must be "1". Both failing branches show the same toast.
                if (AccountManager.getInstance().getAccount().getSex().equals("1")) {
                    if (AccountManager.getInstance().getAccount().getUgroup().equals("1")) {
                        Intent intent = new Intent(getContext(), CreateTravelActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toast("男性vip会员，女性经过认证才可以发布动态");
                    }
                } else {
                    if (AccountManager.getInstance().getAccount().getIsauth().equals("1")) {
                        Intent intent = new Intent(getContext(), CreateTravelActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toast("男性vip会员，女性经过认证才可以发布动态");
                    }
                }
            }
        });
    }

    private void reqList() {
        // Unix time in seconds, sent as the "time" parameter.
        long time = System.currentTimeMillis() / 1000;
        // LinkedHashMap keeps the parameters in insertion order when NetUtils iterates them.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "travel");
        params.put("m", "show");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        // Only this tab's request is filtered by the account's city; reqConcern sends no city.
        params.put("city", AccountManager.getInstance().getAccount().getCity());
        params.put("page", String.valueOf(pageIndex));
        params.put("time", String.valueOf(time));
        // An answer for the other tab or an earlier page than the one now shown is dropped, and a
        // first page replaces the rows.
        final int page = pageIndex;
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Worked case: a refresh resets pageIndex to 1 while page 3 is in flight, so
                    // page 3 > 1 and that reply is discarded. A page 2 reply arriving after page 3
                    // was requested still passes, since 2 <= 3. Any reply whose "rs" is not
                    // NET_SUCCESS is ignored.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS && tabLayout.getSelectedTabPosition() == 0 && page <= pageIndex) {
                        Gson gson = new Gson();
                        List<TravelBean> newList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<TravelBean>>() {
                        }.getType());
                        // Clearing again when the reply arrives means two overlapping page-1
                        // replies, such as from two quick refreshes, each replace the rows instead
                        // of doubling them.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(newList);

                        // If the fragment is no longer attached, getActivity() returns null. The
                        // resulting exception is caught below and only printed.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Every successful page replaces the old adapter with a new one
                                // over the whole accumulated list; a later page keeps the scroll
                                // position.
                                travelAdapter = new TravelAdapter(list);
                                // Positions index straight into list, the same list the adapter
                                // was built from.
                                travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                                        switch (view.getId()) {
                                            case R.id.ivSmallPic:
                                                //这是点击头像进入详情
                                                Intent intent = new Intent(getContext(), PeopleDetailsActivity.class);
                                                intent.putExtra("oid", list.get(position).getUid());
                                                // lat and loc are not declared in this class; they
                                                // are inherited fields and are passed on unchanged.
                                                intent.putExtra("lat", lat);
                                                intent.putExtra("loc", loc);
                                                startActivity(intent);
                                                break;

                                            case R.id.tvName:
                                                //这是点击名字进入详情
                                                Intent nameIntent = new Intent(getContext(), PeopleDetailsActivity.class);
                                                nameIntent.putExtra("oid", list.get(position).getUid());
                                                nameIntent.putExtra("lat", lat);
                                                nameIntent.putExtra("loc", loc);
                                                startActivity(nameIntent);
                                                break;
                                            case R.id.ivComments:
                                                //这是点击评论进入详情
                                                Intent commentsIntent = new Intent(getContext(), CommentsActivity.class);
                                                commentsIntent.putExtra("id", list.get(position).getId());
                                                startActivity(commentsIntent);
                                                break;
                                            case R.id.ivIsLike:
                                                //这是点击喜欢
                                                likeDynamic(position, list.get(position).getId());
                                                break;
                                            case R.id.ivMore:
                                                //这是点击更多
                                                showMoreDialog(list.get(position).getUser().getOid());
                                                break;
                                        }

                                    }
                                });

                                // The scroll state is saved before setAdapter, because swapping
                                // the adapter resets the layout manager's position.
                                Parcelable scrolled = rvInfo.getLayoutManager().onSaveInstanceState();
                                rvInfo.setAdapter(travelAdapter);
                                // Page 1 is deliberately not restored, so a refresh or tab switch
                                // starts at the top.
                                if (page > 1) {
                                    rvInfo.getLayoutManager().onRestoreInstanceState(scrolled);
                                }
                                // An empty result leaves the visibility as it was; only reqConcern
                                // switches to the no-data view.
                                if (list.size() > 0) {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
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
                // Failures are only logged. The rows, pageIndex and the timed refresh and
                // load-more indicators are left as they are.
                Log.d("failed", e.toString());
            }
        });


    }

    private void reqConcern() {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "travel");
        // The "attlist" method is called with no city parameter, unlike reqList.
        params.put("m", "attlist");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("page", String.valueOf(pageIndex));
        params.put("time", String.valueOf(time));
        final int page = pageIndex;
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The same reply gate as in reqList, but it requires the second tab, at
                    // position 1, to be selected.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS && tabLayout.getSelectedTabPosition() == 1 && page <= pageIndex) {
                        Gson gson = new Gson();
                        // Cleared before the data check, so a first page without data still
                        // empties the rows and shows the no-data view.
                        if (page == 1) {
                            list.clear();
                        }
                        // The check runs on the whole JSON text, not only its keys, so a reply
                        // that lacks "data" adds no rows instead of throwing at getString.
                        if (jsonObject.toString().contains("data")) {
                            List<TravelBean> newList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<TravelBean>>() {
                            }.getType());
                            list.addAll(newList);
                        }


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The click handling duplicates reqList's, so a change to one must
                                // be made in both.
                                travelAdapter = new TravelAdapter(list);
                                travelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        switch (view.getId()) {
                                            case R.id.ivSmallPic:
                                                //这是点击头像进入详情
                                                Intent intent = new Intent(getContext(), PeopleDetailsActivity.class);
                                                intent.putExtra("oid", list.get(position).getUid());
                                                intent.putExtra("lat", lat);
                                                intent.putExtra("loc", loc);
                                                startActivity(intent);
                                                break;

                                            case R.id.tvName:
                                                //这是点击名字进入详情
                                                Intent nameIntent = new Intent(getContext(), PeopleDetailsActivity.class);
                                                nameIntent.putExtra("oid", list.get(position).getUid());
                                                nameIntent.putExtra("lat", lat);
                                                nameIntent.putExtra("loc", loc);
                                                startActivity(nameIntent);
                                                break;
                                            case R.id.ivComments:
                                                //这是点击评论进入详情
                                                Intent commentsIntent = new Intent(getContext(), CommentsActivity.class);
                                                commentsIntent.putExtra("id", list.get(position).getId());
                                                startActivity(commentsIntent);
                                                break;
                                            case R.id.ivIsLike:
                                                //这是点击喜欢
                                                likeDynamic(position, list.get(position).getId());
                                                break;
                                            case R.id.ivMore:
                                                //这是点击更多
                                                showMoreDialog(list.get(position).getUser().getOid());
                                                break;
                                        }

                                    }
                                });
                                // As in reqList, later pages keep the scroll position, while page
                                // 1 starts at the top.
                                Parcelable scrolled = rvInfo.getLayoutManager().onSaveInstanceState();
                                rvInfo.setAdapter(travelAdapter);
                                if (page > 1) {
                                    rvInfo.getLayoutManager().onRestoreInstanceState(scrolled);
                                }
                                // This is the opposite of reqList: only an empty list is handled
                                // here, by hiding the list and showing tvNoData.
                                if (list.size() == 0) {
                                    refreshLayout.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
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


    private void showMoreDialog(String oid) {
        // Builds a bottom popup from popwindow_more with a darkened background at 0.5 alpha and
        // anchors it to the inherited mContentView.
        CommonPopWindow.newBuilder().
                setView(R.layout.popwindow_more)
                .setAnimationStyle(R.style.BottomDialog_Animation)
                .setViewOnClickListener(new CommonPopWindow.ViewClickListener() {
                    @Override
                    public void getChildView(PopupWindow view, View contentView, int layoutResId) {
                        // Clicks are dispatched by the ID of the clicked child view inside the
                        // popup layout.
                        switch (contentView.getId()) {//这里是关联的布局ID
                            case R.id.tvReport:
                                //举报
                                Intent intent = new Intent(getContext(), ReportActivity.class);
                                intent.putExtra("oid", oid);
                                // The popup stays open when the report screen starts; only
                                // tvCancel dismisses it.
                                startActivity(intent);
                                break;
                            case R.id.tvCancel:
                                //取消
                                view.dismiss();
                                break;


                            default:
                                break;
                        }

                    }
                })
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.5f)
                .build(getContext())
                .showAsBottom(mContentView);
    }


    /**
     * Posts a "like" request for the post id. On success it flips that row's isLike locally and
     * stores the server's new "likes" value, then redraws only that row.
     */
    private void likeDynamic(int position, String id) {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "travel");
        params.put("m", "like");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("id", id);
        params.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Read as a string because TravelBean.setLikes takes the server's value as
                        // is.
                        String likes = data.getString("likes");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Worked toggle: isLike 1 becomes 0, and any other value,
                                // including 0, becomes 1.
                                if (list.get(position).getIsLike() == 1) {
                                    list.get(position).setIsLike(0);
                                } else {
                                    list.get(position).setIsLike(1);
                                }
                                list.get(position).setLikes(likes);
                                // This uses the position captured at click time against whatever
                                // list and adapter are current when the reply arrives.
                                travelAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure the row is left unchanged and the error is only logged.
                Log.d("failed", e.toString());
            }
        });
    }


}
