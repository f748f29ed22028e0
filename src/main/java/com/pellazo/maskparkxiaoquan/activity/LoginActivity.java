/*
 * Password login screen built on BaseActivity, which takes its layout from getLayoutId and calls
 * initView. A tap on tvLogin checks that the trimmed phone and password are not empty, then sends
 * a "checkMobi" request. Its callback posts REGISTER or NoREGISTER to the handler, which either
 * runs loginUser or shows a not-registered toast. loginUser sends a "login" request, and on
 * NET_SUCCESS it stores the returned user, marks the session logged in and starts MainActivity in
 * a fresh task. strPhone and strPwd, set in onClick, feed both requests.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    private String strPhone;
    private String strPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvCodeLogin)
    TextView tvCodeLogin;

    /**
     * Message.what codes that the network callback sends to the handler.
     */
    public static int REGISTER = 10;
    public static int NoREGISTER = 20;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this activity, so
     * loginUser and the toast run on that thread no matter which thread the response arrives on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == REGISTER) {
                loginUser();
            } else if (msg.what == NoREGISTER) {
                toast("手机号码未注册");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initView() {

        ButterKnife.bind(this);
        setTitle("登录");
    }

    @OnClick({R.id.tvLogin, R.id.tvCodeLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // Phone is checked before password; either being empty shows a toast and returns
                // before any request is sent.
                strPhone = etPhone.getText().toString().trim();
                strPwd = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    toast("请输入手机号码");
                    return;
                } else if (TextUtils.isEmpty(strPwd)) {
                    toast("请输入密码");
                    return;
                }
                isRegister();

                break;
            case R.id.tvCodeLogin:
                startActivity(new Intent(this,CodeLoginActivity.class));
                break;
        }
    }

    /**
     * Asks the server whether strPhone is known. time is in whole seconds. An rs equal to
     * NET_ERROR counts as not registered, and any other rs value leads on to login. A body that is
     * not JSON, or has no integer "rs", is caught and printed, and no message is posted.
     */
    private void isRegister() {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "checkMobi");
        params.put("phone", strPhone);
        params.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.e("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_ERROR) {
                        handler.sendEmptyMessage(NoREGISTER);
                    }else {
                        handler.sendEmptyMessage(REGISTER);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed(Call call, IOException e) {
                toast("网络错误");
            }
        });
    }


    /**
     * Logs in with type "1", the password sent as "code" and an empty token. Only rs ==
     * NET_SUCCESS acts: "data" is parsed as a UserBean and saved in AccountManager. Any other rs,
     * or a parse error, leaves the screen as it is.
     */
    private void loginUser() {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "login");
        params.put("phone", strPhone);
        params.put("type", "1");
        params.put("code", strPwd);
        params.put("token", "");
        params.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.e("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        Type type = new TypeToken<UserBean>() {
                        }.getType();
                        UserBean userBean = new Gson().fromJson(jsonObject.getString("data"), type);

                        AccountManager accountManager = AccountManager.getInstance();
                        accountManager.updateAccount(userBean);
                        accountManager.setLogin(true);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Starting MainActivity in a cleared task removes the login screens from
                        // the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                toast("网络错误");
            }
        });
    }

}
