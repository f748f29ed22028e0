/*
 * Runs the phone-number check in the WeChat sign-up path. initView keeps the openid and
 * access_token extras. Tapping the send button posts a checkMobi request. Its reply reaches the
 * handler, which calls sendCode. The sms reply stores the code the server returned in retCode,
 * then the handler toasts and starts a one-second countdown on the button. Tapping next compares
 * the typed code with retCode and, if they match, opens RegisterActivity with both extras. Network
 * callbacks touch the UI only by posting message codes to the handler.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.listener.RegisterStepListener;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhoneActivity extends BaseActivity {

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
    @BindView(R.id.registerLayout)
    LinearLayout registerLayout;
    /**
     * Filled from the phone field on each tap of next or send. isRegister and sendCode read it
     * later, so a request always carries the number typed at the last tap.
     */
    private String strPhone;
    private String strCode;
    private String strPwd;
    /**
     * Null until an sms reply carrying a code arrives. Until then strCode.equals(retCode) is
     * false, so next always shows the mismatch toast.
     */
    private String retCode;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Message codes for the handler: COUNT is one countdown tick, REGISTER and REGALREAD are the
     * two checkMobi outcomes, and SENDCODE means a code arrived.
     */
    private static final int COUNT = 1;
    private static final int REGISTER = 2;
    private static final int SENDCODE = 3;
    private static final int REGALREAD = 4;
    /**
     * Seconds left on the send button. Each COUNT tick lowers it, it returns to 60 when it reaches
     * zero, and an sms reply with "sec" overwrites it.
     */
    private int countSecond = 60;
    private RegisterStepListener mStepListen;
    private String openid = "";
    private String access_token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        setTitle("手机号验证");
        // These extras are passed on unchanged to RegisterActivity when the code matches.
        openid = getIntent().getStringExtra("openid");
        access_token = getIntent().getStringExtra("access_token");
    }

    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    public void setmStepListen(RegisterStepListener mStepListen) {
        this.mStepListen = mStepListen;
    }

    /**
     * Handles all three clickable views. Each phone or code check returns early with a toast, so
     * no request is made and no screen opens while a field is empty.
     */
    @OnClick({R.id.registerLayout, R.id.tvNext, R.id.tvSendCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerLayout:
                Intent intent = new Intent(CheckPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("webName", "用户注册协议");
                startActivity(intent);
                break;
            case R.id.tvNext:
                strPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    toast("请输入手机号码");
                    return;
                }
                strCode = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(strCode)) {
                    toast("请输入验证码");
                    return;
                } else {
                    //验证码
                    if (!strCode.equals(retCode)) {
                        toast("验证码不一致");
                        return;
                    }
                    // Reached only when the typed code equals the one from the last sms reply. The
                    // type extra marks the sign-up as coming from the WeChat login.
                    Intent intentRegister = new Intent(this, RegisterActivity.class);
                    intentRegister.putExtra("type", "weichatlogin");
                    intentRegister.putExtra("openid", openid);
                    intentRegister.putExtra("access_token", access_token);
                    startActivity(intentRegister);
                }

                break;
            case R.id.tvSendCode:
                strPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    toast("请输入手机号码");
                    return;
                }
                isRegister();
                break;
        }
    }

    /**
     * 验证手机号是否注册
     */
    private void isRegister() {
        // Request time in whole seconds since the epoch, sent as a string. The LinkedHashMap
        // iterates keys in the order they are put.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "checkMobi");
        map.put("phone", strPhone);
        map.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);

                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    // rs equal to NET_ERROR is sent as REGISTER, any other rs as REGALREAD. Both
                    // cases call sendCode in this screen, so a code is requested either way. A
                    // reply without "rs" throws and is only printed.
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
     * 发送验证码
     */
    private void sendCode() {

        // Posts the sms request for strPhone, with the same time format as isRegister.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "sms");
        map.put("phone", strPhone);
        map.put("cid", "100024");
        map.put("time", String.valueOf(time));

        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    // the response carries the verification code, so its body is not logged
                    Log.d("responseEncode", "sms response received");

                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    // Only a success reply is used. SENDCODE is posted only when data contains
                    // "code", so the toast and countdown need a code to have arrived.
                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("code")) {
                            retCode = data.getString("code");
                            handler.sendEmptyMessage(SENDCODE);
                        }
                        // A server "sec" value replaces the countdown start. For example, sec = 30
                        // makes the first tick show "29秒".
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
     * Handler built on the thread that creates the activity. Messages from network callbacks and
     * Timer threads run here, where the views may be changed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case COUNT:
                    // The first tick comes at once, so from 60 the label shows "59秒". On the 60th
                    // tick the count reaches 0: the label becomes "再次发送", the count resets to 60
                    // and the timer stops.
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
                    sendCode();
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

    private void startCountTime() {
        // A Timer cleared by stopCountTime is replaced here, so the countdown can restart after
        // each send.
        if (timer == null) {
            timer = new Timer();
        }
        // Null timerTask is the guard: while a countdown runs, a second SENDCODE does not schedule
        // another task, so ticks stay one per second.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(COUNT);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private void stopCountTime() {
        // Cancelling and clearing the task lets the next startCountTime schedule a fresh task from
        // the current countSecond.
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
        // Stops the tick task so no more COUNT messages are posted after the activity ends.
        this.stopCountTime();
    }
}
