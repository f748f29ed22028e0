/*
 * Shows the user's own invite code with a QR image of it and lets the user submit another user's
 * code. The save button writes the QR image to storage and then offers it through the system share
 * chooser. The bitmap built in initView is the one later written to file, so saving depends on
 * initView having run. Submitting posts the code with the uid and a seconds timestamp through
 * NetUtils, and the reply is handled on the UI thread.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.ErrorUtils;
import com.pellazo.maskparkxiaoquan.utils.FileUtils;
import com.pellazo.maskparkxiaoquan.utils.QRCode;
import com.pellazo.maskparkxiaoquan.utils.SDUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendActivity extends BaseActivity {
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.tvMyInviteCode)
    TextView tvMyInviteCode;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ivInvitePic)
    ImageView ivInvitePic;
    /**
     * Kept so that the save button writes exactly the image shown, without rebuilding it.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView() {
        setTitle("邀请");
        setRightText("邀请记录");
        // ll_action_right is inherited from BaseActivity; its click opens InviteListActivity.
        ll_action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteFriendActivity.this, InviteListActivity.class);
                startActivity(intent);
            }
        });
        tvMyInviteCode.setText("我的邀请码:" + AccountManager.getInstance().getAccount().getCode());



        // The QR payload is the label's whole text, prefix included, rather than the bare code.
        // The image is requested at size 500 with the app logo placed on it.
        bitmap = QRCode.createQRCodeWithLogo(tvMyInviteCode.getText().toString(), 500,
                BitmapFactory.decodeResource(getResources(),R.mipmap.app_logo));

        ivInvitePic.setImageBitmap(bitmap);
    }

    @OnClick({R.id.tvCommit, R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                if (!TextUtils.isEmpty(etInviteCode.getText().toString())) {
                    reqCommitInviteCode(etInviteCode.getText().toString());
                } else {
                    Toast.makeText(InviteFriendActivity.this, "请输入邀请码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvSave:
                // Written as invitePic.png under the SDUtils path at quality 100. The share step
                // runs only when this returns true, and it rebuilds the same path to attach the
                // file.
                boolean save = SDUtils.saveBmpToSd(SDUtils.getSDCardPath(getApplicationContext()), bitmap, "invitePic.png", 100, false);
                if (save) {
                    Toast.makeText(InviteFriendActivity.this, "保存图片成功！", Toast.LENGTH_SHORT).show();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
                    shareIntent.setType("image/");
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(FileUtils.
                                    getFileByFilePath(SDUtils.getSDCardPath(getApplicationContext())
                                            + "/invitePic.png")));//添加分享内容
                    // The chooser wraps the send intent so the user picks the target app each
                    // time.
                    shareIntent = Intent.createChooser(shareIntent, "分享图片");
                    startActivity(shareIntent);
                }
                break;
        }
    }

    private void reqCommitInviteCode(String inviteCode) {
        // For example, 12,345,678 ms gives 12,345.
        long timeStamp = System.currentTimeMillis() / 1000;
        Map<String, String> param = new LinkedHashMap<>();
        param.put("c", "recom");
        param.put("m", "bind");
        param.put("uid", AccountManager.getInstance().getAccount().getUid());
        param.put("code", inviteCode);
        param.put("time", String.valueOf(timeStamp));
        NetUtils.getInstance().postDataAsynToNet(param, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    final int  code = jsonObject.getInt("rs");
                    // opt returns null when "eid" is absent, and isEmpty treats that as empty. A
                    // non-string value would make the cast throw, and the catch below would
                    // swallow it.
                    final String errorMsg = (String) jsonObject.opt("eid");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an error code paired with an eid shows the mapped message and
                            // closes the screen. Every other reply, whatever its code, shows the
                            // submitted toast and keeps the screen open.
                            if (code == NetUtils.NET_ERROR && !TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(InviteFriendActivity.this, ErrorUtils.getErrorMessage(errorMsg), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(InviteFriendActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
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
