/*
 * Receives WeChat's answer to a sign-in request and exchanges the returned authorization code for
 * an openid and an access token over HTTP. It then asks the app server's users/authlogin whether
 * that openid belongs to a user. When it does, the user data goes out in the package-scoped
 * "userinfo_action" broadcast; any other rs opens CheckPhoneActivity with the openid and the
 * token. Every path ends in finish(), including cancels, network errors and parse failures, so the
 * activity is never left on screen.
 */
package com.pellazo.maskparkxiaoquan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellazo.maskparkxiaoquan.activity.CheckPhoneActivity;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat answers the sign-in here: the code becomes an openid, then a known user is logged in
 * through LaunchActivity's "userinfo_action" broadcast and a new one checks a phone first.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // The SDK reads the launching intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when the activity is reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied sign-ins, and responses that are not SendAuth answers, close at once
        // without any network call.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        String url = NetUtils.wxApiUrl() + "sns/oauth2/access_token?appid=" + APP_ID
                + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
        NetUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // This runs on OkHttp's callback thread. A missing openid or access_token, a
                    // body that is not JSON, or a null body all land in the catch and close the
                    // activity.
                    JSONObject token = new JSONObject(response.body().string());
                    authLogin(token.getString("openid"), token.getString("access_token"));
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    private void authLogin(final String openid, final String accessToken) {
        // LinkedHashMap keeps the parameters in insertion order, with c and m first.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "authlogin");
        params.put("openid", openid);
        // Seconds since the epoch, truncated; for example, 12345678 ms becomes "12345".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("rs") == NetUtils.NET_SUCCESS) {
                        Intent intent = new Intent("userinfo_action");
                        // Limited to this app's package, so only its own receivers get the user
                        // data.
                        intent.setPackage(getPackageName());
                        intent.putExtra("userInfo", jsonObject.getString("data"));
                        sendBroadcast(intent);
                    } else {
                        // Any rs other than NET_SUCCESS is treated as an unknown openid: the
                        // openid and the access token are handed to CheckPhoneActivity.
                        Intent intent = new Intent(WXEntryActivity.this, CheckPhoneActivity.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("access_token", accessToken);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after either branch and also after a parse error.
                finish();
            }

            @Override
            public void failed(Call call, IOException e) {
                finish();
            }
        });
    }
}
