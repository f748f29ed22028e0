/*
 * Shows the comments of one post in a list. initView reads the post id from the starting intent,
 * sets up a vertical list and calls reqComments. That method posts the id, the current account's
 * uid and a seconds timestamp through NetUtils. When the reply's rs equals NetUtils.NET_SUCCESS,
 * its data string is parsed into one string map per comment and bound to a two-line row adapter;
 * any other rs leaves the list empty, and a network failure is only logged.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends BaseActivity {


    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    /**
     * Post id from the intent extra "id"; it is null if the extra is missing and is sent as is.
     */
    private String id;

    @Override
    protected void initView() {
        // Must be read before reqComments runs, because the request copies this value into its
        // parameters.
        id = getIntent().getStringExtra("id");
        setTitle("评论");
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        reqComments();
    }

    // 获取这条动态的评论
    private void reqComments() {
        // LinkedHashMap keeps insertion order, so the parameters go out as c, m, uid, id, time.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "article");
        params.put("m", "comments");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("id", id);
        // Seconds since the epoch: milliseconds divided by 1000, so 1700000000123 becomes
        // "1700000000".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                    // The data field holds a JSON array; each object becomes a map from field name
                    // to string, and a row reads only nickname and content, showing nothing for a
                    // missing key.
                    List<Map<String, String>> comments = new Gson().fromJson(responseObject.getString("data"),
                            new TypeToken<List<Map<String, String>>>() {}.getType());
                    // Each row: the writer's nickname over the comment.
                    rvComments.setAdapter(new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(android.R.layout.simple_list_item_2, comments) {
                        @Override
                        protected void convert(BaseViewHolder helper, Map<String, String> item) {
                            helper.setText(android.R.id.text1, item.get("nickname"));
                            helper.setText(android.R.id.text2, item.get("content"));
                        }
                    });
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", e.toString());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }
}
