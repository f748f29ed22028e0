/*
 * Settings screen with two rows: one opens the block list, and the other asks for confirmation and
 * then logs the user out. Logout posts a users/logout request with the uid and a seconds
 * timestamp. Only a success code restarts the app at LaunchActivity in a fresh task, finishes this
 * screen and marks the account as logged out. A failure or any other code leaves the user logged
 * in, and no message is shown.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.LaunchActivity;
import com.pellazo.maskparkxiaoquan.activity.MyBlackListActivity;
import com.pellazo.maskparkxiaoquan.activity.view.CommonDialogView;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.blackLayout)
    RelativeLayout blackLayout;
    @BindView(R.id.loginOutLayout)
    RelativeLayout loginOutLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
    }

    @OnClick({R.id.blackLayout, R.id.loginOutLayout})
    public void onViewClicked(View view) {
        // Both rows share this handler, bound by ButterKnife, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.blackLayout:
                startActivity(new Intent(SettingActivity.this, MyBlackListActivity.class));
                break;
            case R.id.loginOutLayout:
                showLogOutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogOutDialog() {
        // The dialog uses its own layout, and its buttons are looked up through getView() after it
        // is shown.
        CommonDialogView dialog = new CommonDialogView(this, R.layout.dialog_log_out);
        dialog.showDialogView(true);
        dialog.getView().findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissBottomView();
            }
        });

        dialog.getView().findViewById(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only starts the request. The dialog is not dismissed here, and the
                // screen closes only if logout succeeds.
                reqLogOut();
            }
        });
    }

    private void reqLogOut() {
        long timestamp = System.currentTimeMillis() / 1000;
        Map<String, String> parames = new LinkedHashMap<>();
        parames.put("c", "users");
        parames.put("m", "logout");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        parames.put("time", String.valueOf(timestamp));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String responseBody) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int returnCode = jsonObject.getInt("rs");
                    if (returnCode == NetUtils.NET_SUCCESS) {
                        ToastUtil.toastShortMessage("注销成功");
                        Intent intent = new Intent(SettingActivity.this, LaunchActivity.class);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // CLEAR_TASK with NEW_TASK removes every activity in the current task, so
                        // Back cannot return to logged-in screens once LaunchActivity starts.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        // 登出退出登录态
                        AccountManager.getInstance().setLogin(false);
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
