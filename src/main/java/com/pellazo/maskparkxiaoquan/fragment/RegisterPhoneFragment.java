/*
 * Runs the phone step of registration: a tap on tvSendCode checks the number with the server,
 * requests an SMS code and starts a countdown on tvSendCode, and a tap on tvNext validates the
 * inputs and reports a step to RegisterStepListener. Network callbacks never touch views directly.
 * They post message codes to handler, whose callback does the follow-up work on the thread that
 * built the fragment. strPhone, retCode and countSecond are shared between the click path, the
 * callbacks and the handler.
 */
package com.pellazo.maskparkxiaoquan.fragment;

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
import com.pellazo.maskparkxiaoquan.activity.WebViewActivity;
import com.pellazo.maskparkxiaoquan.base.BaseFragment;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.listener.RegisterStepListener;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneFragment extends BaseFragment {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.llPhoneCode)
    LinearLayout llPhoneCode;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.registerLayout)
    LinearLayout registerLayout;
    @BindView(R.id.ivSendCode)
    ImageView ivSendCode;

    /**
     * strPhone is refreshed from etPhone on every tap. retCode holds the code returned by the sms
     * call, and tvNext compares the typed code against it.
     */
    private String strPhone,strPwd,strCode,retCode;
    private RegisterStepListener mStepListen;

    /**
     * Reads the field live and trimmed, so it reflects edits made after the last validation rather
     * than the cached strPhone.
     */
    public String getPhone(){
       return etPhone.getText().toString().trim();
    }
    public String getPwd(){
        return etPassword.getText().toString().trim();
    }

    /**
     * Must be set before the invite reply arrives for a step to be reported, because isInvited
     * skips the notification when it is null.
     */
    public void setmStepListen(RegisterStepListener mStepListen) {
        this.mStepListen = mStepListen;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_register_phone;
    }

    @Override
    protected void initView(View parent) {

    }

    @OnClick({R.id.tvNext,R.id.tvSendCode,R.id.registerLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the agreement page, passing its title to WebViewActivity as the webName extra.
            case R.id.registerLayout:
                Intent webIntent=new Intent(getActivity(), WebViewActivity.class);
                webIntent.putExtra("webName","用户注册协议");
                getActivity().startActivity(webIntent);
                break;
            case R.id.tvSendCode:
                strPhone=etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(strPhone)){
                    toast("请输入手机号码");
                    return;
                }
                // Only the availability check runs here. The SMS itself is requested from the
                // handler, and only after that check takes the REGISTER path.
                isRegister();
                break;
            case R.id.tvNext:
                strPhone=etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)){
                    toast("请输入手机号码");
                    return;
                }
                strCode=etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(strCode)){
                    toast("请输入验证码");
                    return;
                }
                // retCode is null until sendCode has succeeded, so equals fails and the flow stops
                // here until a code has been received.
                if (!strCode.equals(retCode)){
                    toast("验证码不一致");
                    return;
                }
                strPwd=etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(strPwd)){
                    toast("请设置登录密码");
                    return;
                }
                // Reached only after the phone, code and password checks pass in that order. The
                // invite lookup then decides which step comes next.
                isInvited();
                break;
        }
    }
    private void isInvited(){
        // Seconds since the epoch, sent as the time parameter; isRegister and sendCode use the
        // same pattern.
        final long regtime = System.currentTimeMillis()/1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "invite");
        params.put("m", "code");
        params.put("phone", strPhone);
        params.put("time", String.valueOf(regtime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode",response);

                    JSONObject jsonObj = new JSONObject(response);
                    int code=jsonObj.getInt("rs");
                    // The phone is recorded in MyApplication.registerPhone only when rs equals
                    // NET_SUCCESS.
                    if (code==NetUtils.NET_SUCCESS){
                        MyApplication.registerPhone=strPhone;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The branch tests the raw response text: any occurrence of "data"
                                // selects step 1, otherwise step 0. The listener call is posted to
                                // the activity's UI thread.
                                if (!response.contains("data")){
                                    if (mStepListen!=null)
                                        mStepListen.onStep(0);
                                }else
                                    if (mStepListen!=null)
                                        mStepListen.onStep(1);
                            }
                        });

                    }


                }catch (Exception e){
                    // A malformed body or a missing rs key lands here and is only logged, so no
                    // step is reported.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Asks the server about strPhone and turns the answer into handler messages instead of acting
     * inline, so the SMS request and toasts are issued from the handler's thread.
     */
    private void isRegister(){
        final long regtime = System.currentTimeMillis()/1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "checkMobi");
        params.put("phone", strPhone);
        params.put("time", String.valueOf(regtime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException, JSONException {
                try {
                    Log.d("isRegister",response);

                    JSONObject jsonObj = new JSONObject(response);
                    int code=jsonObj.getInt("rs");
                    // An rs of NET_ERROR is the path that goes on to sendCode through REGISTER,
                    // unless eid equals erx, which shows the cancelled-account toast instead. Any
                    // other rs posts REGALREAD.
                    if (code==NetUtils.NET_ERROR){
                        // The text check keeps getString from throwing when eid is absent. An
                        // empty eid also falls through to REGISTER.
                        if (jsonObj.toString().contains("eid")){
                            String eid = jsonObj.getString("eid");
                            if (!TextUtils.isEmpty(eid)&&eid.equals("erx")){
                                ToastUtil.toastShortMessage("注销的账号无法重新注册");
                            }else {
                                handler.sendEmptyMessage(REGISTER);
                            }
                        }else {
                            handler.sendEmptyMessage(REGISTER);
                        }

                    }else {
                        handler.sendEmptyMessage(REGALREAD);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }
    /**
     * Requests the SMS code. On success retCode is taken from data.code and SENDCODE starts the
     * countdown. If the reply also carries sec, it replaces countSecond as the countdown length.
     * Without data.code, no SENDCODE is posted and no countdown starts.
     */
    private void sendCode(){
        final long regtime = System.currentTimeMillis()/1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "sms");
        params.put("phone", strPhone);
        params.put("cid", "100024");
        params.put("time", String.valueOf(regtime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, final String response) throws IOException, JSONException {
                try {
                    // the response carries the verification code, so its body is not logged
                    Log.d("sendCode","response received");

                    JSONObject jsonObj = new JSONObject(response);
                    int code=jsonObj.getInt("rs");
                    if (code==NetUtils.NET_SUCCESS){
                        JSONObject dataObj=jsonObj.getJSONObject("data");
                        if(dataObj.has("code")){
                            retCode=dataObj.getString("code");
                            handler.sendEmptyMessage(SENDCODE);
                        }
                        if (jsonObj.has("sec")){
                            countSecond=jsonObj.getInt("sec");
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Dispatches the message codes declared below. COUNT arrives once per second from the timer
     * thread, and the other codes come from the network callbacks. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case COUNT:
                    // Example: with countSecond at 60, the first tick comes immediately and shows
                    // 59秒. The 60th tick reaches 0, shows the resend text, resets the count to 60
                    // and stops the timer.
                    countSecond--;
                    if (countSecond==0){
                        tvSendCode.setText("再次发送");
                        countSecond=60;
                        stopCountTime();
                    }else {
                        // Covers a tick handled after unbind has cleared the view.
                        if (tvSendCode!=null)
                            tvSendCode.setText(countSecond+"秒");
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
                    toast("手机号已经注册，请直接登录");
                    break;
            }

            return false;
        }
    });
    private Timer timer;
    private TimerTask timerTask;
    private int countSecond=60;
    private static final int COUNT=1;
    private static final int REGISTER=2;
    private static final int SENDCODE=3;
    private static final int REGALREAD=4;

    /**
     * Creates the timer lazily and schedules at most one task. While timerTask is non-null further
     * calls do nothing, so a second SENDCODE cannot double the tick rate. The first tick fires
     * with no delay, then one follows every 1000 ms.
     */
    private void startCountTime(){
        if(timer == null){
            timer = new Timer();
        }
        if(timerTask == null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(COUNT);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }
    //停止计时器任务
    private void stopCountTime(){
        // Cancelling and nulling timerTask is what lets startCountTime schedule a fresh task next
        // time.
        if(timerTask !=null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer !=null){
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further COUNT messages are posted once the fragment is
        // destroyed.
        stopCountTime();
    }
}
