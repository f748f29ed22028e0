/*
 * Binds a phone number to the signed-in account in two requests to the same server. The send-code
 * button posts the phone with codeKey "code", so the reply's data.code is kept in retCode. The
 * next button compares the typed code with retCode on the device. Only on a match does it post
 * bindMobi with a null codeKey, which makes the shared callback close the screen on success. Both
 * requests need a non-empty trimmed phone, and retCode stays null until a send-code reply
 * succeeds.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Binds a phone number to the account once its SMS code is entered.
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPhoneCode;
    /**
     * Code from the last successful send-code reply; null until then, and each later reply
     * overwrites it, so only the newest code matches.
     */
    private String retCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        setTitle("绑定手机号");
        etPhone = findViewById(R.id.etPhone);
        etPhoneCode = findViewById(R.id.etPhoneCode);
        findViewById(R.id.tvSendCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getPhone())) {
                    toast("请输入手机号码");
                    return;
                }
                post("users", "sms", "code");
            }
        });
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(code)) {
                    toast("请输入手机号码和验证码");
                } else if (!code.equals(retCode)) {
                    toast("验证码不一致");
                } else {
                    post("users", "bindMobi", null);
                }
            }
        });
    }

    /**
     * Trimmed, so surrounding spaces neither pass the emptiness checks nor reach the server.
     */
    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    /**
     * Sends the phone; with codeKey the answer's code is kept, otherwise the phone is bound.
     */
    private void post(String c, String m, final String codeKey) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", c);
        params.put("m", m);
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("phone", getPhone());
        params.put("cid", "100024");
        // Unix seconds by integer division, e.g. 1234567 ms is sent as "1234".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any rs other than NET_SUCCESS ends both flows with the same failure toast; a
                    // reply that cannot be parsed is only printed and shows nothing.
                    if (jsonObject.getInt("rs") != NetUtils.NET_SUCCESS) {
                        toast("操作失败");
                    } else if (codeKey != null) {
                        // getJSONObject and getString throw when data or the key is missing, which
                        // jumps to the catch, leaving retCode unchanged and showing no toast.
                        retCode = jsonObject.getJSONObject("data").getString(codeKey);
                        toast("验证码已发送");
                    } else {
                        toast("绑定成功");
                        finish();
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
