/*
 * Shows the signed-in user's own posts in a paged list with pull-to-refresh and load-more. The
 * refresh listener resets mPage to 1 and the load-more listener advances it. Each then calls
 * reqDynamic, which posts an "article/my" query and puts the decoded FindBean items into
 * dynamicList before refreshing the adapter on the UI thread. cancle posts a "message/likes" call
 * and removes a row by position when the server reports isLike 0. Item clicks are registered but
 * trigger no action.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.RecycleViewDivider;
import com.pellazo.maskparkxiaoquan.adapter.DynamicAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.CollectBean;
import com.pellazo.maskparkxiaoquan.bean.FindBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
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

public class MyDynimActivity extends BaseActivity {

    @BindView(R.id.rvCollect)
    RecyclerView rvCollect;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last requested page: 1 for the first load and after each refresh, then incremented once per
     * load-more.
     */
    private int mPage = 1;
    // RecyclerView 适配器
    private DynamicAdapter dynamicAdapter;
    // RecyclerView 数据源
    private List<FindBean> dynamicList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamc;
    }

    @Override
    protected void initView() {
        setTitle("我的动态");
        rvCollect.setLayoutManager(new LinearLayoutManager(this));
        rvCollect.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // Requests page 1 as the initial content; the result is shown through runOnUiThread once
        // it arrives.
        reqDynamic(1);
        // The adapter holds the same list object that reqDynamic appends to.
        dynamicAdapter = new DynamicAdapter(dynamicList);
        rvCollect.setAdapter(dynamicAdapter);
        dynamicAdapter.setType(1);
        // Taps are accepted but the handler is empty, so selecting a post does nothing.
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed 2000 ms delay, whether or not the
                // request has returned.
                refreshLayout.finishRefresh(2000);
                mPage = 1;
                reqDynamic(mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Consecutive load-mores after a refresh request pages 2, 3 and so on. The counter
                // advances even if a request fails, since failed does nothing.
                mPage++;
                reqDynamic(mPage);
            }
        });

    }

    // 获取我的动态数据
    private void reqDynamic(int page) {
        // Seconds since the epoch, using integer division: 1700000000123 ms gives 1700000000.
        long unix = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "article");
        params.put("m", "my");
        // Requires a signed-in account, since getAccount() is dereferenced directly.
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("page", String.valueOf(page));
        params.put("time", String.valueOf(unix));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {

            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject responseObject = new JSONObject(response);
                    // Only a response whose "rs" equals NET_SUCCESS changes the list; any other
                    // code leaves it as it is.
                    if (responseObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        Gson gson = new Gson();
                        // Checks whether the text "data" appears anywhere in the serialized
                        // response. Only then is the "data" value decoded with Gson as a JSON
                        // array of FindBean objects.
                        if (responseObject.toString().contains("data")) {

                            List<FindBean> pageBeans = gson.fromJson(responseObject.getString("data"), new TypeToken<List<FindBean>>() {}.getType());
                            // Page 1 (the first load and refresh) starts the list again; later pages append.
                            if (page == 1) {
                                dynamicList.clear();
                            }
                            dynamicList.addAll(pageBeans);
                        }

                        // Runs even when nothing was decoded, in which case the adapter is simply
                        // refreshed with the unchanged list.
                        MyDynimActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                dynamicAdapter.setNewData(dynamicList);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse errors are printed and the adapter is not refreshed for that response.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    // 取消关注
    private void cancle(CollectBean bean, int position) {
        // Sends the bean's uid as oid to toggle the follow off. When the server answers isLike 0,
        // the row at the position given by the caller is removed.
        long unix = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "message");
        params.put("m", "likes");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("oid", bean.getUid());
        params.put("time", String.valueOf(unix));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {

            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        JSONObject object = responseObject.getJSONObject("data");
                        final int isLikes = object.getInt("isLike");
                        MyDynimActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (isLikes == 0) {
                                    // Removes by the position captured at call time rather than by
                                    // finding the bean, so the row must still sit at that index
                                    // when the response arrives.
                                    dynamicAdapter.remove(position);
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
}
