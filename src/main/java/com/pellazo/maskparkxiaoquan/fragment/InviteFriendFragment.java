/*
 * Shows the user's own invite code and lets them submit another user's code through
 * reqCommitInviteCode. initView sets the toolbar's right text and wires it and the back button to
 * the parent MainThirdFragment2. onClick handles both tvCommit and tvSave and picks a branch by
 * view id. The request posts the account's uid and the entered code, then reads the asynchronous
 * reply in a MyNetCall.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class InviteFriendFragment extends BaseMainFragment {

    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.tvMyInviteCode)
    TextView tvMyInviteCode;
    @BindView(R.id.tvSave)
    TextView tvSave;

    @Override
    protected void initView(View view) {
        // The right action shows this label, and tapping it passes index 4 to the parent's
        // showFragment.
        setRightText("邀请记录");
        ll_action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainThirdFragment2) getParentFragment()).showFragment(4);
            }
        });


        // Back passes index 1; like the right action, it requires the parent to be a
        // MainThirdFragment2.
        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainThirdFragment2) getParentFragment()).showFragment(1);
            }
        });

        // The code is read once from the account at setup.
        tvMyInviteCode.setText("我的邀请码:"+AccountManager.getInstance().getAccount().getCode());
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    public String getToolBarTitle() {
        return "邀请";
    }

    @OnClick({R.id.tvCommit, R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                // Empty input shows a prompt and sends no request.
                if(!TextUtils.isEmpty(etInviteCode.getText().toString())){
                    reqCommitInviteCode(etInviteCode.getText().toString());
                }else{
                    Toast.makeText(getContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvSave:
                break;
        }
    }

    private void reqCommitInviteCode(String code) {
        // Whole seconds: for example 12345678 ms becomes 12345.
        long timeStamp = System.currentTimeMillis()/1000;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("c","recom");
        params.put("m","bind");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("code", code);
        params.put("time",String.valueOf(timeStamp));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject json_data =new JSONObject(response);
                    int rs = json_data.getInt("rs");

                    // On success, getJSONObject throws if data is missing or is not an object, and
                    // the catch below prints that.
                    if (rs == NetUtils.NET_SUCCESS) {
                        json_data.getJSONObject("data");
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
