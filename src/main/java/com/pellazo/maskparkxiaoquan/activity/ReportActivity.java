/*
 * Lets the user report the item given by the oid intent extra. It shows a list of six fixed
 * reasons, records the tapped position in ReportTypeAdapter, and posts an article report with that
 * position as the type when the title-bar submit action runs. On a success rs code it shows a
 * toast and closes; a non-success code or a network failure leaves the screen open.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.RecycleViewDivider;
import com.pellazo.maskparkxiaoquan.adapter.ReportTypeAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    private ReportTypeAdapter reportTypeAdapter;
    /**
     * Id of the reported item, read from the launching intent and sent unchanged as oid.
     */
    private String oid;
    @BindView(R.id.rvType)
    RecyclerView rvType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        oid = getIntent().getStringExtra("oid");
        setTitle("举报");
        setRightTextClick("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // List order sets the type codes that are sent, because commit sends the position index.
        // For example, 欺诈 is 1 and 其他 is 5.
        List<String> list = new ArrayList<>();
        list.add("色情低俗");
        list.add("欺诈");
        list.add("诽谤");
        list.add("恶意营销");
        list.add("政治敏感");
        list.add("其他");
        reportTypeAdapter = new ReportTypeAdapter(list);
        reportTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the latest tap is kept, and getOldPosition later supplies it to commit.
                reportTypeAdapter.setOldPosition(position);
            }
        });
        rvType.setAdapter(reportTypeAdapter);
    }

    private void commit() {

        long unixTime = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "article");
        params.put("m", "report");
        // Reads the uid from the current account, so a logged-in account must be present.
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("oid", oid);
        // Sends whatever position the adapter holds, so submitting before any tap sends its
        // initial value.
        params.put("type", String.valueOf(reportTypeAdapter.getOldPosition()));
        params.put("time", String.valueOf(unixTime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, String json) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", json);
                    JSONObject jsonObject = new JSONObject(json);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        ToastUtil.toastLongMessage("提交成功");
                        finish();
                    } else {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed",e.toString());

            }
        });
    }
}
