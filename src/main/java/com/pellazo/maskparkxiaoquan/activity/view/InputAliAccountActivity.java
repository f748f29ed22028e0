/*
 * Collects an Alipay account and name, checks that both are non-empty, and posts them through
 * NetUtils with the user's uid and a seconds timestamp. The network callback is handled off the
 * UI, so on a success code the cached account in AccountManager is updated inside runOnUiThread
 * before the screen closes. The view fields are filled in by InputAliAccountActivity_ViewBinding.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.AliAccountBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InputAliAccountActivity extends BaseActivity {
    @BindView(R.id.etAliPayID)
    EditText etAliPayID;
    @BindView(R.id.etAliPayName)
    EditText etAliPayName;
    @BindView(R.id.tvSave)
    TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_ali_account;
    }

    @Override
    protected void initView() {

    }

    /**
     * The account field is checked first, so when both fields are empty only the account prompt
     * shows. The request is sent only when both fields have text, and whitespace-only input counts
     * as text.
     */
    @OnClick({R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                if (TextUtils.isEmpty(etAliPayID.getText().toString())) {
                    Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etAliPayName.getText().toString())) {
                    Toast.makeText(this, "请输入支付宝姓名", Toast.LENGTH_SHORT).show();
                } else {
                    saveAliInfo(etAliPayID.getText().toString(), etAliPayName.getText().toString());
                }
                break;
        }
    }

    private void saveAliInfo(final String acc, final String name) {
        // Seconds rather than milliseconds: 12,345,678 ms becomes 12,345.
        long timeStamp = System.currentTimeMillis() / 1000;
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> param = new LinkedHashMap<>();
        param.put("c", "recom");
        param.put("m", "alisave");
        param.put("uid", AccountManager.getInstance().getAccount().getUid());
        param.put("acc", acc);
        param.put("name", name);
        param.put("time", String.valueOf(timeStamp));
        NetUtils.getInstance().postDataAsynToNet(param, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when "rs" is missing or not numeric; the catch below then
                    // swallows it and nothing is shown.
                    final int  code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        // Views and the shared account are touched only on the UI thread, hence
                        // the hop.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bean is created on demand so the setters below never hit
                                // null on a first save.
                                if (AccountManager.getInstance().getAccount().getAliAccountBean() == null) {
                                    AccountManager.getInstance().getAccount().setAliAccountBean(new AliAccountBean());
                                }
                                AccountManager.getInstance().getAccount().getAliAccountBean().setAcc(acc);
                                AccountManager.getInstance().getAccount().getAliAccountBean().setName(name);
                                Toast.makeText(InputAliAccountActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();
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
