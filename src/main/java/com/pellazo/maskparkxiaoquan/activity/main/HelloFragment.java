/*
 * Shows a paged list of received greetings from the server, with pull-to-refresh, load-more,
 * swipe-to-delete and tap-to-reply. initView wires the list, its swipe menu and the refresh
 * layout, then requests page 1. Every server call posts a parameter map through NetUtils and
 * checks the response's rs code. UI updates are pushed back through runOnUiThread. mPage and
 * mHelloList are shared by all callbacks, and list indices are read as adapter positions when
 * replying or deleting.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.HelloDialog;
import com.pellazo.maskparkxiaoquan.activity.view.RecycleViewDivider;
import com.pellazo.maskparkxiaoquan.adapter.HelloAdapter;
import com.pellazo.maskparkxiaoquan.bean.HelloBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HelloFragment extends Fragment {
    private HelloAdapter helloAdapter;
    private View view;
    @BindView(R.id.rvHello)
    SwipeMenuRecyclerView rvHello;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelloDialog helloDialog;
    /**
     * Page 1 replaces the list and higher pages are appended to it. A failed request steps the
     * page back by one.
     */
    private int mPage = 1;
    /**
     * Indexed by the adapter positions from the tap and swipe callbacks, so it must stay in step
     * with the data shown by the adapter.
     */
    private List<HelloBean> mHelloList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view is not attached to the container here.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hello, null);
        initView();
        return view;
    }

    private void initView() {
        // Must run before rvHello or refreshLayout is touched, since both are null until bound.
        ButterKnife.bind(this, view);
        rvHello.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHello.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        reqHelloList(mPage);
        helloAdapter = new HelloAdapter(getActivity());
        helloAdapter.setOnItemMenuClickListener(new HelloAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                // A new dialog is built and shown on every tap. adapterPosition is captured so the
                // reply goes to the tapped row.
                helloDialog = new HelloDialog(getActivity(), 2);
                helloDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                helloDialog.setHelloWindowListener(new HelloDialog.HelloWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Dialog choices are zero-based but the type sent is one-based: picking
                        // position 0 sends type 1. The row's uid is what sayHello sends as the
                        // other user.
                        sayHello(mHelloList.get(adapterPosition).getUid(), position + 1);
                        if (helloDialog != null) {
                            helloDialog.dismiss();
                        }
                    }
                });
            }
        });
        /**
         * 滑动删除
         */
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one red "delete" item on its right side.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                //设置背景
                deleteItem.setBackground(R.color.red);
                //设置文字
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setText("删除");
                // The item is 200 wide and its height fills the row.
                deleteItem.setWidth(200);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvHello.setSwipeMenuCreator(mSwipeMenuCreator);
        rvHello.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed right away. The row itself is removed only after the server
                // confirms the delete.
                menuBridge.closeMenu();
                removeHello(mHelloList.get(position).getId(), position);
            }
        });
        rvHello.setAdapter(helloAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is ended after a 1000 ms delay, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(1000);
                // Reset before the request so the success path sees page 1 and replaces the list
                // instead of appending.
                mPage = 1;
                reqHelloList(mPage);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request. For example, going from 2 to 3 and then failing sets
                // mPage back to 2.
                mPage++;
                reqHelloList(mPage);
            }
        });
    }

    /**
     * 收到打招呼
     *
     * @param page 页码
     */
    private void reqHelloList(final int page) {
        // Timestamp in whole seconds since the epoch.
        long timeStamp = System.currentTimeMillis() / 1000;
        // LinkedHashMap keeps the insertion order, so parameters are handed over as c, m, uid,
        // page, time.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "poke");
        params.put("m", "listAll");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("page", String.valueOf(page));
        params.put("time", String.valueOf(timeStamp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                // Load-more is finished on every successful answer, before the body is even
                // parsed.
                refreshLayout.finishLoadMore(1000);
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only rs equal to NET_SUCCESS updates the list. Other codes and parse
                    // exceptions leave it unchanged; every answer ends load-more.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        List<HelloBean> helloList = gson.fromJson(data.getString("result"), new TypeToken<List<HelloBean>>() {
                        }.getType());
                        // Tests the mPage field at the time the response arrives, not the page
                        // this request asked for.
                        if (mPage == 1) {
                            // Page 1 swaps in the freshly parsed list object, so any rows held
                            // before are dropped.
                            mHelloList = helloList;
                        } else {
                            mHelloList.addAll(helloList);
                        }
                        // If the fragment has lost its activity by now, the null result throws
                        // inside the try and is caught below, so nothing is shown.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishLoadMore(1000);
                                // The adapter receives the whole accumulated list, not just the
                                // new page.
                                helloAdapter.setNewData(mHelloList);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // The page that failed is asked for again by the next load-more.
                refreshLayout.finishLoadMore(1000);
                // Page 3 failing sets mPage to 2, while page 1 failing keeps it at 1.
                mPage = Math.max(1, page - 1);
            }
        });
    }

    /**
     * 删除招呼
     */
    private void removeHello(String id, final int position) {
        // Same request shape as the list call, with method "del" and the greeting's own id instead
        // of a page.
        long timeStamp = System.currentTimeMillis() / 1000;
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "poke");
        params.put("m", "del");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("id", id);
        params.put("time", String.valueOf(timeStamp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a success code removes the row, and any other code leaves the list as
                    // it is.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the position captured at swipe time, so the row at that
                                // index is removed.
                                helloAdapter.remove(position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures leave the row in place and show no message.
            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * 打招呼
     *
     * @param pid  被招呼人id
     * @param type 招呼类型
     */

    private void sayHello(String pid, int type) {
        // Posts a greeting to another user. The user id goes out as oid and the greeting type as
        // pid.
        long timeStamp = System.currentTimeMillis() / 1000;
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "poke");
        params.put("m", "poke");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("oid", pid);
        params.put("pid", String.valueOf(type));
        params.put("time", String.valueOf(timeStamp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The confirmation is shown only when the server returns the
                                // success code.
                                ToastUtil.toast("打招呼成功");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures end silently, with no message to the user.
            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

}
