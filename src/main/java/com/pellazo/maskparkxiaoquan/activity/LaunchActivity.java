/*
 * Landing screen that offers phone registration, password login, WeChat sign-in and two web pages.
 * onCreate binds the views, sets up the WeChat API, passes the launch intent to this handler and
 * registers a receiver for "userinfo_action"; when that broadcast brings a JSON user record, the
 * account is stored, marked logged in, and the task is replaced by MainActivity. The register and
 * login buttons go ahead only while cbSelect is ticked; otherwise a dialog with clickable links
 * lets the user tick it. Each web page is picked by a "webName" extra of "1" or "2".
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.CommonDialogView;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;

public class LaunchActivity extends Activity implements IWXAPIEventHandler {

    @BindView(R.id.toLogin)
    TextView toLogin;
    @BindView(R.id.registerPhone)
    TextView registerPhone;
    @BindView(R.id.wechatLogin)
    RelativeLayout wechatLogin;
    @BindView(R.id.privateText)
    TextView privateText;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.cbSelect)
    CheckBox cbSelect;
    private TextView serverText;

    private IntentFilter mIntentFilter;
    /**
     * Turns a "userinfo_action" broadcast into a signed-in session. The "userInfo" extra is parsed
     * as a UserBean, and uid is set from id before the bean is saved, so later readers of uid get
     * the same value as id.
     */
    private BroadcastReceiver registerReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("userinfo_action")){
                String json = intent.getStringExtra("userInfo");
                Type type = new TypeToken<UserBean>(){}.getType();
                UserBean userBean = new Gson().fromJson(json, type);
                userBean.setUid(userBean.getId());
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.updateAccount(userBean);
                accountManager.setLogin(true);
                Intent intents = new Intent(LaunchActivity.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task so MainActivity
                // becomes its root, and Back cannot return to this screen; finish() also removes
                // this instance.
                intents.addCategory(Intent.CATEGORY_HOME);
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
                finish();
            }
        }
    };
    private IWXAPI api;
    private Dialog dialog;
    private TextView agree;
    private TextView cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);

        // The API object is created and registered before handleIntent, so a WeChat result that
        // launched this activity is delivered to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("userinfo_action");

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(this, registerReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * setIntent keeps getIntent() current, and handleIntent passes WeChat results that reach an
     * already running instance to this handler as well.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    /**
     * One handler for all five bound views, chosen by view id.
     */
    @OnClick({R.id.registerPhone, R.id.wechatLogin, R.id.privateText, R.id.toLogin, R.id.tvUser})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privateText:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("webName", "1");
                startActivity(intent2);

                break;
            case R.id.wechatLogin:
                // Asks WeChat for authorization with the "snsapi_userinfo" scope and a fixed state
                // string; sendReq hands control to WeChat, and the result comes back through
                // handleIntent.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_maskpark";
                api.sendReq(req);
                break;
            case R.id.registerPhone:
                // Registration is only reachable once the agreement box is ticked; otherwise the
                // agreement dialog opens instead.
                if (cbSelect.isChecked()==true) {
                    startActivity(new Intent(this, RegisterActivity.class));
                }else {
                    showSelectDialog();
                }

                break;
            case R.id.toLogin:
                if (cbSelect.isChecked()==true) {
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    showSelectDialog();
                }
                break;
            case R.id.tvUser:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("webName", "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the agreement dialog, makes two ranges of its text clickable, and wires its two
     * buttons. Agree only dismisses the dialog and ticks cbSelect, so the user taps register or
     * login again to go ahead; Cancel only dismisses it.
     */
    private void showSelectDialog() {
        CommonDialogView commonDialogView = new CommonDialogView(this, R.layout.dialog_select_agreement);
        commonDialogView.showDialogView(true);
        TextView tvAgreement=(TextView) commonDialogView.getView().findViewById(R.id.tvAgreement);
         TextView tvAgree= (TextView) commonDialogView.getView().findViewById(R.id.tvAgree);
         TextView tvCancel= (TextView) commonDialogView.getView().findViewById(R.id.tvCancel);

        SpannableStringBuilder style=new SpannableStringBuilder(tvAgreement.getText().toString());
         // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
         tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            // Spans use fixed character offsets into the layout's existing text: [4,10) opens page
            // "2" and [11,17) opens page "1". If that text changes, these offsets must change too,
            // and text shorter than 17 characters makes setSpan throw.
            style.setSpan(new TextClick(),4,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new TextClick1(),11,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAgreement.setText(style);

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialogView.dismissBottomView();
                cbSelect.setChecked(true);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialogView.dismissBottomView();

            }
        });
    }





    /**
     * Finds every occurrence of the two bracketed titles in sourceStr and marks each with a blue,
     * non-underlined ClickableSpan; the first title opens page "2" and the second opens page "1".
     * The caller must still set LinkMovementMethod on the TextView for the links to respond. Input
     * containing neither title comes back without spans.
     */
    public SpannableString setSpanColorStr(String sourceStr) {
        SpannableString styledText = new SpannableString(sourceStr);

        for (int i = 0; i < 2; i++) {
            String colorText = i == 0 ? "《服务协议》" : "《隐私政策》";
            if (sourceStr.contains(colorText)) {

                // offset of the remaining substring within sourceStr
                int k = 0;
                String substring = sourceStr;
                while (substring.contains(colorText)) {
                    // substring is searched, so k adds back its offset into sourceStr. Example
                    // with a 6-character title at indexes 2 and 10: the first pass spans [2,8) and
                    // sets k to 8 and substring to sourceStr from index 8; the second pass finds
                    // the title at 2, giving [10,16).
                    int start = substring.indexOf(colorText) + k;
                    int end = substring.indexOf(colorText) + k + colorText.length();
                    // The anonymous span needs an effectively final copy of the loop index to
                    // choose its target page.
                    int finalI = i;
                    styledText.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View view) {
                            if (finalI == 0) {
                                Intent intent = new Intent(LaunchActivity.this, WebViewActivity.class);
                                intent.putExtra("webName", "2");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LaunchActivity.this, WebViewActivity.class);
                                intent.putExtra("webName", "1");
                                startActivity(intent);
                            }

                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    k += substring.indexOf(colorText) + colorText.length();
                    substring = substring.substring(substring.indexOf(colorText) + colorText.length());
                }
            }

        }
        return styledText;
    }

    /**
     * Span for the dialog's first link; it opens page "2". updateDrawState skips super, so the
     * span sets only the blue color and the default link underline is not applied.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(LaunchActivity.this, WebViewActivity.class);
            intent.putExtra("webName", "2");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(LaunchActivity.this.getResources().getColor(R.color.blue));
        }
    }

    /**
     * Span for the dialog's second link; it opens page "1". It draws like TextClick.
     */
    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent2 = new Intent(LaunchActivity.this, WebViewActivity.class);
            intent2.putExtra("webName", "1");
            startActivity(intent2);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(LaunchActivity.this.getResources().getColor(R.color.blue));
        }
    }
}
