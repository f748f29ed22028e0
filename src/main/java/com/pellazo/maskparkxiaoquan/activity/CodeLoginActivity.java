/*
 * Signs a user in with a phone number and an SMS code. Tapping send posts checkMobi. If the
 * reply's rs is NET_ERROR, the handler shows a toast that the number is unregistered; otherwise it
 * calls sendCode. sendCode stores the returned code in retCode and starts a one-second countdown
 * on the button. Tapping next checks the typed code against retCode and calls loginUser. A
 * successful login saves the parsed user in AccountManager and opens MainActivity in a new task.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeLoginActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivSendCode)
    ImageView ivSendCode;
    @BindView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;
    @BindView(R.id.llPhoneCode)
    LinearLayout llPhoneCode;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.account_btn)
    TextView accountBtn;
    private TimerTask timerTask;
    private Timer timer;
    private static final int COUNT = 1;
    private static final int REGISTER = 2;
    private static final int SENDCODE = 3;
    private static final int REGALREAD = 4;
    private int countSecond = 60;
    /**
     * phone is read from the field on each tap of send or next. sendCode and isRegister read it
     * later, so requests use the number from the last tap.
     */
    private String phone;
    private String code;
    /**
     * Null until a successful sms reply with a code. Before that the equals check in onClick fails
     * and no login request is sent.
     */
    private String retCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to the views in this activity's window. It
        // runs after super.onCreate, so those views must be in place by then.
        ButterKnife.bind(this);
    }

    /**
     * account_btn only finishes this screen and returns to the activity below. The other two cases
     * check their fields and toast and return early when a field is empty.
     */
    @OnClick({R.id.tvNext, R.id.tvSendCode, R.id.account_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_btn:
                finish();
                break;
            case R.id.tvNext:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }

                code = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                } else {
                    //验证码
                    if (!code.equals(retCode)) {
                        toast("验证码不一致");
                        return;
                    }
                    // Reached only when the typed code equals the code from the last sms reply.
                    // The typed code is also sent to the server with the login request.
                    loginUser(phone, code);
                }

                break;
            case R.id.tvSendCode:
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }
                isRegister();
                break;
        }
    }

    private void loginUser(String strPhone, String strCode) {

        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "login");
        map.put("phone", strPhone);
        // type "2" goes with the code parameter in this login request, alongside phone and the
        // time in seconds.
        map.put("type", "2");
        map.put("code", strCode);
        map.put("token", "");
        map.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.e("responseEncode", response);

                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    // Only a success reply is acted on. Any other rs, a bad body or a parse
                    // exception leaves the user on this screen with nothing shown beyond the
                    // printed stack trace.
                    if (rs == NetUtils.NET_SUCCESS) {
                        Type type = new TypeToken<UserBean>() {
                        }.getType();

                        String data = jsonObject.getString("data");

                        // "data" is read as a raw JSON string and mapped by Gson onto UserBean.
                        // The account is stored and login is set to true before navigating away.
                        UserBean userBean = new Gson().fromJson(data, type);
                        AccountManager.getInstance().updateAccount(userBean);
                        AccountManager.getInstance().setLogin(true);

                        Intent intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a
                        // fresh task, so back does not return to the login screens.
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

            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {

        // Posts the sms request for the number in phone, stamped with the current time in seconds.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "sms");
        map.put("phone", phone);
        map.put("cid", "100024");
        map.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    // the response carries the verification code, so its body is not logged
                    Log.e("responseEncode", "sms response received");

                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    // SENDCODE is posted only when the success reply's data has "code". A "sec"
                    // value then overwrites countSecond, the start of the countdown.
                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("code")) {
                            retCode = data.getString("code");
                            handler.sendEmptyMessage(SENDCODE);
                        }
                        if (jsonObject.has("sec")) {
                            countSecond = jsonObject.getInt("sec");
                        }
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
     * 验证手机号是否注册
     */
    private void isRegister() {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "checkMobi");
        map.put("phone", phone);
        map.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.e("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    // NET_ERROR is sent as REGISTER, which only shows a toast. Any other rs goes
                    // on to sendCode through REGALREAD, so codes are requested only for numbers
                    // the server does not reject.
                    if (rs == NetUtils.NET_ERROR) {
                        handler.sendEmptyMessage(REGISTER);
                    } else {
                        handler.sendEmptyMessage(REGALREAD);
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
     * Handler on the thread that creates the activity. Network callbacks and the Timer thread post
     * message codes here so that views are changed only on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case COUNT:
                    // The first tick fires at once, so from 60 the label shows "59秒". At 0 the
                    // label reads "再次发送", the count resets to 60 and ticking stops.
                    countSecond--;
                    if (countSecond == 0) {
                        tvSendCode.setText("再次发送");
                        countSecond = 60;
                        stopCountTime();
                    } else {
                        tvSendCode.setText(countSecond + "秒");
                    }
                    break;
                case REGISTER:
                    toast("手机号码未注册");
                    break;
                case SENDCODE:
                    toast("验证码已发送");
                    startCountTime();
                    break;
                case REGALREAD:
                    sendCode();
                    break;
            }
            return false;
        }
    });

    /**
     * Makes a Timer if stopCountTime cleared it. The timerTask null check keeps a second SENDCODE
     * from scheduling a second one-second task while one is running.
     */
    private void startCountTime() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(COUNT);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Clearing timerTask lets the next SENDCODE schedule a new task. Clearing timer makes
     * startCountTime build a new Timer.
     */
    private void stopCountTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tick task when the activity is destroyed, so no more COUNT messages update
        // its views.
        this.stopCountTime();
    }
}
