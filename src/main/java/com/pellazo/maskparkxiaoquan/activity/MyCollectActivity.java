/*
 * Shows the signed-in user's followed people in a list with pull-to-refresh and load-more, and
 * lets each entry be unfollowed. initView sets up the list and listeners and calls reqCollect,
 * which posts a "center/likes" query for one page. That query either replaces or extends
 * collectBeanList, then hands it to the adapter on the UI thread. Paging state lives in mPage,
 * which the refresh and load-more listeners reset or advance before each request. cancle posts a
 * "message/likes" call for one entry and removes it from the adapter when the server reports the
 * follow is gone.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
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
import com.pellazo.maskparkxiaoquan.adapter.CollectAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.CollectBean;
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

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.rvCollect)
    RecyclerView rvCollect;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of the last requested page. It is set to 1 on refresh and incremented on load more.
     * The reqCollect callback reads it again when a response arrives, to choose between replacing
     * and appending.
     */
    private int mPage = 1;
    // RecyclerView 适配器
    private CollectAdapter collectAdapter;
    // RecyclerView 数据源
    private List<CollectBean> collectBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        setTitle("我的关注");
        rvCollect.setLayoutManager(new LinearLayoutManager(this));
        rvCollect.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // Requests page 1 as the initial content, matching the starting value of mPage; the result
        // reaches the adapter through runOnUiThread once it arrives.
        reqCollect(1);
        collectAdapter = new CollectAdapter(this);
        rvCollect.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyCollectActivity.this, PeopleDetailsActivity.class);
                // The clicked position indexes collectBeanList, the list last passed to
                // setNewData, and that entry's uid is sent under the "oid" extra to pick the
                // person to show.
                intent.putExtra("oid", collectBeanList.get(position).getUid());
                startActivity(intent);
            }
        });
        collectAdapter.setCollectListener(new CollectAdapter.CollectListener() {
            @Override
            public void cancleCollect(CollectBean bean, int position) {
                // The adapter reports both the bean and its row position; cancle finds the row
                // again from the bean itself rather than from the position.
                cancle(bean, position);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a fixed 2000 ms delay, independent of when
                // or whether the request returns.
                refreshLayout.finishRefresh(2000);
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                mPage = 1;
                reqCollect(mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Each load-more asks for the next page: after a refresh (page 1), two load-mores
                // request pages 2 and 3. The counter advances even if the request fails, because
                // failed does nothing.
                mPage++;
                reqCollect(mPage);
            }
        });
    }

    // 获取关注数据
    private void reqCollect(int page) {
        // Seconds since the epoch; integer division drops the milliseconds, so 1700000000123 ms
        // becomes 1700000000.
        long unix = System.currentTimeMillis() / 1000;
        // LinkedHashMap keeps insertion order, so the parameters are handed to postDataAsynToNet
        // in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "likes");
        // Requires a signed-in account, since getAccount() is dereferenced directly.
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("page", String.valueOf(page));
        params.put("city", "-1");
        params.put("time", String.valueOf(unix));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {

            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject responseObject = new JSONObject(response);
                    // Only a response whose "rs" equals NET_SUCCESS updates the list; any other
                    // code leaves it as it is. The entries come from data.result, a JSON string
                    // that Gson decodes into CollectBean objects.
                    if (responseObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        JSONObject data_object = responseObject.getJSONObject("data");
                        String result = data_object.getString("result");
                        Gson gson = new Gson();
                        List<CollectBean> pageBeans = gson.fromJson(result, new TypeToken<List<CollectBean>>() {
                        }.getType());
                        // Decides from the field mPage as it stands when the response arrives, not
                        // from the page argument. On page 1 the decoded list replaces
                        // collectBeanList outright, dropping any earlier pages.
                        if (mPage == 1) {
                            collectBeanList = pageBeans;
                        } else {
                            collectBeanList.addAll(pageBeans);
                        }
                        // The adapter is only changed inside runOnUiThread, as Android views must
                        // be updated on the main thread.
                        MyCollectActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                collectAdapter.setNewData(collectBeanList);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing key, malformed JSON or a wrong type, is
                    // printed, and the displayed list stays unchanged.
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
        long unix = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "message");
        params.put("m", "likes");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        // oid names the followed person whose follow is switched off by this call.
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
                        // isLike is read before posting to the UI thread and held in a final local
                        // so the runnable can capture it.
                        final int isLikes = object.getInt("isLike");
                        MyCollectActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // 0 表示已不再关注，移除该项
                                if (isLikes == 0 && collectBeanList.contains(bean)) {
                                    // The row is looked up by the bean (contains and indexOf
                                    // compare with equals), not by the tapped position. This keeps
                                    // the right row even if the list was replaced or shifted after
                                    // the tap, and the contains check keeps indexOf from yielding
                                    // -1.
                                    collectAdapter.remove(collectBeanList.indexOf(bean));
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
