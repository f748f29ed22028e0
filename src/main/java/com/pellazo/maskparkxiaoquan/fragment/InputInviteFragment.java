/*
 * A registration step where the user enters an invite code or skips. Typing into etInviteCode
 * calls checkCode once the text reaches six characters. A successful check gives tvNext a listener
 * that calls bindInvite, which posts the code with MyApplication.registerPhone. Skipping and a
 * successful bind both report step 1 to the RegisterStepListener set through setmStepListen. So a
 * check must succeed before tvNext gets the listener set in this class.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseFragment;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.listener.RegisterStepListener;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InputInviteFragment extends BaseFragment {

    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvSkip)
    TextView tvSkip;

    /**
     * Optional; each use checks for null, so with no listener set, skip and a successful bind have
     * no visible effect here.
     */
    private RegisterStepListener mStepListen;
    @Override
    protected void initView(View view) {
        etInviteCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // a complete invite code has six characters
                if(!TextUtils.isEmpty(etInviteCode.getText().toString())){
                    // Only a length of exactly six triggers a check; text pasted at seven
                    // characters never reaches checkCode.
                    if(etInviteCode.getText().toString().length()==6){
                        checkCode();
                    }
                }
            }
        });
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_input_invite;
    }

    @OnClick(R.id.tvSkip)
    public void onViewClicked(View view) {
        // Skipping reports the same step value, 1, as a successful bind.
        if (mStepListen != null) mStepListen.onStep(1);
    }

    public void setmStepListen(RegisterStepListener mStepListen) {
        this.mStepListen = mStepListen;
    }

    private void checkCode() {
        // Whole seconds since the epoch, for example 12345678 ms becomes 12345.
        long timeStamp = System.currentTimeMillis()/1000;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("c","invite");
        params.put("m","check");
        // The field is read when the request is built, so it holds the text that just reached six
        // characters.
        params.put("code", etInviteCode.getText().toString());
        params.put("time",String.valueOf(timeStamp));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("checkCode", response);
                    JSONObject json_data =new JSONObject(response);
                    int rs = json_data.getInt("rs");

                    // Each successful check installs a fresh listener on tvNext, replacing any
                    // earlier one.
                    if (rs == NetUtils.NET_SUCCESS) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNext.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // bindInvite reads etInviteCode again at tap time, so the
                                        // text sent is whatever the field holds then.
                                        bindInvite();
                                    }
                                });

                            }
                        });

                    }else{
                        // On any other rs, a short message is shown and the whole code is
                        // selected, so the next keystroke replaces it.
                        ToastUtil.toastShortMessage("邀请码不正确");
                        etInviteCode.selectAll();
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

    private void bindInvite() {
        long timeStamp = System.currentTimeMillis()/1000;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("c","invite");
        params.put("m","regby");
        // The phone is read from the static MyApplication.registerPhone as it is when the request
        // is built.
        params.put("phone", MyApplication.registerPhone);
        params.put("code", etInviteCode.getText().toString());
        params.put("time",String.valueOf(timeStamp));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("checkCode", response);
                    JSONObject json_data =new JSONObject(response);
                    int rs = json_data.getInt("rs");

                    // Only an rs equal to NET_SUCCESS advances the registration; other values are
                    // ignored.
                    if (rs == NetUtils.NET_SUCCESS) {
                        if (mStepListen != null) mStepListen.onStep(1);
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
