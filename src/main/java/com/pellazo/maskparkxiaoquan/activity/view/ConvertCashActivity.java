/*
 * Screen for turning reward money into cash paid out to an Alipay account. On every onResume,
 * bindView reads the current balance and Alipay details from AccountManager, so changes made in
 * InputAliAccountActivity appear when the user comes back. Tapping commit sends the entered amount
 * through NetUtils as a form request, and the reply is parsed and reported in a toast on the UI
 * thread. The @BindView fields are filled, and the @OnClick handler is attached, by
 * ConvertCashActivity_ViewBinding.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Intent;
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
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.ErrorUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertCashActivity extends BaseActivity {
    @BindView(R.id.tvNowMoney)
    TextView tvNowMoney;
    @BindView(R.id.tvAliInfo)
    TextView tvAliInfo;
    @BindView(R.id.etMoneyNum)
    EditText etMoneyNum;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.tvToAttestation)
    TextView tvToAttestation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convert_cash;
    }

    @Override
    protected void initView() {
        setTitle("兑换");
    }

    /**
     * Assumes AccountManager already holds an account; getAccount is dereferenced without a null
     * check.
     */
    private void bindView(){
        tvNowMoney.setText("当前奖励:"+ AccountManager.getInstance().getAccount().getMoney()+"元");
        // An account with no AliAccountBean gets a prompt to edit the details in place of the
        // account number and name.
        if(AccountManager.getInstance().getAccount().getAliAccountBean()==null){
            tvAliInfo.setText("请编辑支付宝信息");
        }else {
            tvAliInfo.setText("支付宝账号:"+ AccountManager.getInstance().getAccount().getAliAccountBean().getAcc()+"\n支付宝姓名:"+ AccountManager.getInstance().getAccount().getAliAccountBean().getName());
        }
    }

    /**
     * Binding runs here rather than in initView so the screen is refreshed each time it returns to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindView();
    }

    @OnClick({R.id.tvCommit, R.id.tvEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                // Only emptiness is checked here; any other text, such as "12.5", is sent exactly
                // as typed.
                if(TextUtils.isEmpty(etMoneyNum.getText().toString())){
                    Toast.makeText(ConvertCashActivity.this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                }else {
                    reqMoney(etMoneyNum.getText().toString());
                }
                break;
            case R.id.tvEdit:
                startActivity(new Intent(ConvertCashActivity.this, InputAliAccountActivity.class));
                break;
        }
    }

    private void reqMoney(String money){
        // Converts milliseconds to whole seconds by integer division. For example, 1234567 ms
        // gives 1234.
        long time=System.currentTimeMillis()/1000;
        // LinkedHashMap passes the fields to NetUtils in insertion order: c, m, uid, amount, time.
        Map<String,String> params=new LinkedHashMap<>();
        params.put("c","recom");
        params.put("m","cash");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("amount",money);
        params.put("time",String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode",response);
                    JSONObject jsonObject=new JSONObject(response);
                    // If "rs" is missing or not a number, getInt throws JSONException, which the
                    // catch below swallows, so no toast is shown.
                    int rs=jsonObject.getInt("rs");
                    // opt gives null when "eid" is absent. A non-empty eid is shown as an error
                    // message; without one, rs tells failure from success. A non-string eid
                    // throws on the cast and is swallowed below.
                    String eid=(String)jsonObject.opt("eid");
                    // Toasts are posted through runOnUiThread so they run on the main thread,
                    // whichever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(eid)){
                                Toast.makeText(ConvertCashActivity.this,ErrorUtils.getErrorMessage(eid),Toast.LENGTH_SHORT).show();
                            }else if (rs != NetUtils.NET_SUCCESS) {
                                Toast.makeText(ConvertCashActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ConvertCashActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                } catch (Exception e) {
                    // When the reply can't be parsed, the error is only printed and the user gets
                    // no feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                // A network failure is only logged; no toast is shown and the form stays as it is.
                Log.d("failed",e.toString());
            }
        });
    }
}
