/*
 * Shows another user's profile, loaded for the "oid" extra along with the viewer's "lat" and "loc"
 * extras, and offers follow, chat, WeChat lookup, block and report. onCreate binds the views and
 * calls reqDetails, whose reply fills details; showDetails then builds the DetailsAdapter and sets
 * the list. Every request is built by params and posted through NetUtils. The follow, chat and
 * WeChat actions all depend on details and adapter having been set by that first reply. Network
 * failures are ignored, and most non-success replies show nothing.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.MyRecyclerView;
import com.pellazo.maskparkxiaoquan.adapter.DetailsAdapter;
import com.pellazo.maskparkxiaoquan.base.AppActivity;
import com.pellazo.maskparkxiaoquan.bean.DetailsBean;
import com.pellazo.maskparkxiaoquan.bean.PersonDetailsModel;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.view.CommonPopWindow;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Another user's profile ("oid"), seen from where the viewer is ("lat", "loc"): photos, details,
 * follow and chat.
 */
public class PeopleDetailsActivity extends AppActivity {
    @BindView(R.id.recycler_view)
    MyRecyclerView recyclerView;
    @BindView(R.id.tv_action_title)
    TextView tvActionTitle;
    @BindView(R.id.base_toolbar)
    RelativeLayout baseToolbar;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.iv_action_back)
    ImageView ivActionBack;
    @BindView(R.id.tvConcern)
    TextView tvConcern;

    /**
     * Other user's id: sent as oid in every request and used as the chat id.
     */
    private String oid;
    /**
     * Viewer coordinates from the intent, 0 when the extra is absent; sent only with the details
     * request.
     */
    private double lat;
    private double loc;
    /**
     * Null until the details reply parses; onClick ignores taps until then.
     */
    private PersonDetailsModel details;
    /**
     * Created in showDetails; reqWx updates it, so it is only reached through the adapter's own
     * click callback.
     */
    private DetailsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_details);
        ButterKnife.bind(this);
        oid = getIntent().getStringExtra("oid");
        lat = getIntent().getDoubleExtra("lat", 0);
        loc = getIntent().getDoubleExtra("loc", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ivActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loaded once per onCreate; nothing here reloads the profile later.
        reqDetails();
    }

    @OnClick({R.id.tvChat, R.id.tvConcern})
    void onClick(View view) {
        // Chat needs the nickname, and follow updates details' user, so both wait for the details
        // reply.
        if (details == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvChat:
                ChatInfo chatInfo = new ChatInfo();
                // A C2C conversation whose id is the other user's oid, so ChatActivity opens a
                // one-to-one chat with them.
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(oid);
                chatInfo.setChatName(details.getUser().getNickname());
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
                break;
            case R.id.tvConcern:
                reqConcern();
                break;
        }
    }

    /**
     * Common request fields: controller "message", the given method, the signed-in uid, oid, and
     * time in Unix seconds (e.g. 1234567 ms gives "1234"). Callers may add keys or overwrite them,
     * as toBlack does with c.
     */
    private Map<String, String> params(String m) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "message");
        params.put("m", m);
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("oid", oid);
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    private void reqDetails() {
        Map<String, String> params = params("details");
        // String.valueOf of a double, so a missing coordinate is sent as "0.0".
        params.put("lat", String.valueOf(lat));
        params.put("loc", String.valueOf(loc));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a success rs sets details; otherwise the page stays empty with no
                    // message.
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        // data is read back as a JSON string and mapped by Gson onto
                        // PersonDetailsModel.
                        details = new Gson().fromJson(jsonObject.getString("data"), PersonDetailsModel.class);
                        showDetails();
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

    private void showDetails() {
        tvActionTitle.setText(details.getUser().getNickname());
        showConcern();
        adapter = new DetailsAdapter(this, details);
        adapter.setWx(details.getUser().getWxno());
        adapter.setOnTextClickListener(new DetailsAdapter.OnTextClickListener() {
            @Override
            public void onReportClick(View v) {
                showMoreDialog();
            }

            @Override
            public void onCheckWXClick() {
                reqWx();
            }
        });
        // Three beans carrying only a type, 1 to 3, so the adapter gets one entry per section
        // type.
        List<DetailsBean> sections = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            DetailsBean bean = new DetailsBean();
            bean.setType(type);
            sections.add(bean);
        }
        adapter.setDataList(sections);
        // A new adapter and wrapper are built each time a details reply succeeds.
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
    }

    private void showConcern() {
        // isLike 1 shows the followed label; any other value, including 0, shows the follow label.
        tvConcern.setText(details.getUser().getIsLike() == 1 ? "已关注" : "关注");
    }

    /**
     * Follows, or stops following, the person.
     */
    private void reqConcern() {
        NetUtils.getInstance().postDataAsynToNet(params("likes"), new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        // The new state comes from the server, not from flipping the old one
                        // locally; optInt gives 0 when isLike is missing, which shows as not
                        // followed.
                        details.getUser().setIsLike(jsonObject.getJSONObject("data").optInt("isLike"));
                        showConcern();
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

    /**
     * Asks the server for the person's WeChat id; shown when it gives one.
     */
    private void reqWx() {
        NetUtils.getInstance().postDataAsynToNet(params("wxno"), new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        // On success the shown id is replaced and every row is redrawn; any other
                        // rs only shows a toast.
                        adapter.setWx(jsonObject.getJSONObject("data").getString("wxno"));
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toast("私聊获取微信号");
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

    private void toBlack() {
        // Reuses the common fields but overrides c; put on an existing key in a LinkedHashMap
        // keeps that key's original position.
        Map<String, String> params = params("addBlack");
        params.put("c", "center");
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                try {
                    // Only success is announced; other rs values and network errors show nothing.
                    if (new JSONObject(response).getInt("rs") == NetUtils.NET_SUCCESS) {
                        ToastUtil.toast("加入黑名单成功");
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

    private void showMoreDialog() {
        // Bottom popup built from popwindow_more over a 50% dimmed background; each handled child
        // closes it after acting.
        CommonPopWindow.newBuilder()
                .setView(R.layout.popwindow_more)
                .setAnimationStyle(R.style.BottomDialog_Animation)
                .setViewOnClickListener(new CommonPopWindow.ViewClickListener() {
                    @Override
                    public void getChildView(PopupWindow view, View contentView, int layoutResId) {
                        switch (contentView.getId()) {
                            case R.id.tvToBlack:
                                // The block request is only started here and finishes on its own
                                // after the popup is gone.
                                toBlack();
                                view.dismiss();
                                break;
                            case R.id.tvReport:
                                // ReportActivity receives only the oid.
                                Intent intent = new Intent(PeopleDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("oid", oid);
                                startActivity(intent);
                                view.dismiss();
                                break;
                            case R.id.tvCancel:
                                view.dismiss();
                                break;
                        }
                    }
                })
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.5f)
                .build(this)
                .showAsBottom(recyclerView);
    }
}
