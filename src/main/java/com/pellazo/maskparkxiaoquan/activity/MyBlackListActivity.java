/*
 * Shows the current account's blacklist page by page in a swipe-menu list and lets the user remove
 * entries. initView sets up the list, a right-side "删除" swipe item, and refresh and load-more
 * listeners that call reqBlack. reqBlack fetches a page from center/blackList, replaces or extends
 * mBlackList depending on mPage, and hands the list to blackAdapter. The swipe item calls
 * removeBlack, which asks center/delBlack to drop the entry and removes the row from the adapter
 * only after a success code.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.RecycleViewDivider;
import com.pellazo.maskparkxiaoquan.adapter.BlackAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.BlackBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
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

public class MyBlackListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvBlack)
    SwipeMenuRecyclerView rvBlack;
    private BlackAdapter blackAdapter;
    /**
     * Page last requested: reset to 1 by refresh and incremented by load-more. reqBlack's response
     * reads it to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Loaded entries; swipe-menu positions index into this list, so it must stay aligned with the
     * adapter rows.
     */
    List<BlackBean> mBlackList = new ArrayList<>();

    @Override
    protected void initView() {
        setTitle("黑名单");
        rvBlack.setLayoutManager(new LinearLayoutManager(this));
        rvBlack.addItemDecoration(new RecycleViewDivider(MyBlackListActivity.this, LinearLayoutManager.HORIZONTAL));

        // The first page is requested before the adapter exists; the response arrives later
        // through NetUtils.
        reqBlack(1);
        blackAdapter = new BlackAdapter(this);

        // 创建菜单：
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // Delete item on the right side, 200 px wide and as tall as the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyBlackListActivity.this)
                        .setBackground(R.color.red)
                        .setTextColor(Color.WHITE)
                        .setText("删除")
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        };

        // 设置监听器。
        rvBlack.setSwipeMenuCreator(swipeMenuCreator);
        rvBlack.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the menu before the server request. The entry to remove is looked up by
                // position in mBlackList.
                menuBridge.closeMenu();
                removeBlack(mBlackList.get(position).getOid(), mBlackList.get(position));
            }
        });
        rvBlack.setAdapter(blackAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 2000 ms whether or not the request has returned.
                refreshLayout.finishRefresh(2000);
                mPage = 1;
                reqBlack(mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Example: mPage goes from 1 to 2, and the page-2 response is appended to the
                // loaded list.
                mPage++;
                reqBlack(mPage);
            }
        });
    }

    /**
     * Sends the entry's oid to delBlack. On success, it removes the adapter row at the bean's
     * current index in mBlackList, on the UI thread. If the bean is no longer in the list, such as
     * after a refresh replaced it, nothing is removed. contains and indexOf rely on
     * BlackBean.equals.
     */
    private void removeBlack(String oid, BlackBean bean) {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> parames = new LinkedHashMap<>();
        parames.put("c", "center");
        parames.put("m", "delBlack");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        parames.put("oid", oid);
        parames.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mBlackList.contains(bean)) {
                                    blackAdapter.remove(mBlackList.indexOf(bean));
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

            }
        });
    }

    private void reqBlack(int page) {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> parames = new LinkedHashMap<>();
        parames.put("c", "center");
        parames.put("m", "blackList");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        // The page argument is sent to the server, but the replace-or-append choice below reads
        // mPage at the time the response arrives.
        parames.put("page", String.valueOf(page));
        parames.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        // The data array is parsed into a List<BlackBean> through a TypeToken,
                        // since a generic list type cannot be passed as a plain class.
                        List<BlackBean> blackBeans = gson.fromJson(data, new TypeToken<List<BlackBean>>() {
                        }.getType());
                        // Page 1 replaces the list object and later pages append to it. Example:
                        // pages 1 and 2 with 10 entries each leave 20 entries.
                        if (mPage == 1) {
                            mBlackList = blackBeans;
                        } else {
                            mBlackList.addAll(blackBeans);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is updated on the UI thread with the whole
                                // accumulated list.
                                blackAdapter.setNewData(mBlackList);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_black;
    }
}
