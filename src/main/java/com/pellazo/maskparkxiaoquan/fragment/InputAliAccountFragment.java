/*
 * Collects an Alipay account id and name and posts them to the server through NetUtils. onClick
 * validates the two fields in order and calls saveAliInfo only when both are non-empty.
 * saveAliInfo builds the request parameters and handles the asynchronous reply in a MyNetCall,
 * switching to the UI thread for the success toast. Back navigation casts the parent to
 * MainThirdFragment2 and passes index 3.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment2;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InputAliAccountFragment extends BaseMainFragment {

    @BindView(R.id.etAliPayID) EditText etAliPayID;
    @BindView(R.id.etAliPayName) EditText etAliPayName;

    @Override
    protected void initView(View view) {
        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainThirdFragment2) getParentFragment()).showFragment(3);
            }
        });
    }

    @Override
    public int getRootLayout() {
        return R.layout.activity_input_ali_account;
    }

    @Override
    public String getToolBarTitle() {
        return "编辑信息";
    }

    @OnClick(R.id.tvSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // The id is checked before the name, so when both fields are empty only the
                // account prompt appears.
                if(TextUtils.isEmpty(etAliPayID.getText().toString())){
                    Toast.makeText(getContext(), "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etAliPayName.getText().toString())){
                    Toast.makeText(getContext(), "请输入支付宝姓名", Toast.LENGTH_SHORT).show();
                }else{
                    saveAliInfo(etAliPayID.getText().toString(),etAliPayName.getText().toString());
                }
                break;
        }
    }

    private void saveAliInfo(String id,String name) {
        // Whole seconds, since integer division drops the milliseconds: for example 12345678 ms
        // gives 12345.
        long timeStamp = System.currentTimeMillis()/1000;
        // LinkedHashMap keeps insertion order, so the parameters reach NetUtils as c, m, uid, acc,
        // name, time.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("c","recom");
        params.put("m","alisave");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("acc",id);
        params.put("name",name);
        params.put("time", String.valueOf(timeStamp));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject json_data =new JSONObject(response);
                    // getInt throws if rs is missing or not a number; the catch below then prints
                    // the stack trace.
                    int rs = json_data.getInt("rs");

                    // Only an rs equal to NetUtils.NET_SUCCESS shows a toast; other values are
                    // ignored.
                    if (rs == NetUtils.NET_SUCCESS) {
                        // runOnUiThread makes the toast run on the main thread whichever thread
                        // invokes success.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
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
