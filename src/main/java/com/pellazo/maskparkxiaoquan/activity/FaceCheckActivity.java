/*
 * Runs the inherited face liveness check and, when it succeeds, saves the best captured frame as a
 * JPEG temp file and uploads it with signed account parameters. onLivenessCompletion is the entry
 * point. A successful, completed check starts a worker thread that runs saveImage, which writes
 * the file and calls uploadPic. The upload callbacks switch back to the UI thread, where they
 * either show a failure toast or set RESULT_OK with extra "atuth" = "1", then finish. A timeout
 * instead shows a dialog whose confirm button closes the activity. headFile holds the files handed
 * to the upload call.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.pellazo.maskparkxiaoquan.base.MyApplication;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;
import com.pellazo.maskparkxiaoquan.view.DefaultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceCheckActivity extends FaceLivenessActivity{

    private DefaultDialog mDefaultDialog;

    /**
     * The whole list, not just the newest file, is passed to uploadFile.
     */
    private List<File> headFile =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     final HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);

        // mIsCompletion comes from the base class. The check must be OK and complete. Error
        // statuses other than the three timeouts fall through with no action, so the screen stays
        // open.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // Base64 decoding, JPEG compression and file writing run off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImage(base64ImageMap);
                }
            }).start();
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            showMessageDialog("活体检测", "采集超时");
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(HashMap<String, String> base64ImageMap) {
        // Only the "bestImage0" entry is used. base64ToBitmap is inherited from the base class.
        Bitmap photo = base64ToBitmap(base64ImageMap.get("bestImage0"));
        try{
            // Creates a uniquely named file in the default temp directory, with a "face" prefix
            // and a ".jpg" suffix.
            File file = File.createTempFile("face", ".jpg");
            FileOutputStream out = new FileOutputStream(file);//指定写入的文件
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);//写入
            out.close();
            // The upload starts only after the stream is closed, so the file is complete. An
            // IOException skips the upload and leaves the activity open with no result.
            uploadPic(file);
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    /**
     * Posts an autoauth request with the uid and a timestamp. On a parsed reply it calls
     * saveImage, which also uploads, whatever rs is. It sets RESULT_OK and finishes only when rs
     * equals NET_SUCCESS. Network failures are ignored.
     */
    private void reqFACE(final HashMap<String, String> base64ImageMap) {
        // The timestamp is in whole seconds since the epoch.
        final long timestemp = System.currentTimeMillis() / 1000;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "autoauth");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("time", String.valueOf(timestemp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {

                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");

                    saveImage(base64ImageMap);

                    if (rs == NetUtils.NET_SUCCESS) {
                        Intent intent = new Intent();
                        intent.putExtra("atuth", "1");
                        setResult(RESULT_OK, intent);
                        finish();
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

    private void uploadPic(final File picFile) {


        final long timestemp = System.currentTimeMillis() / 1000;

        // jsonParams repeats c, m and uid without time. The signature is computed from its string
        // form plus the same timestamp that is sent as the time field.
        JSONParams jsonParams = new JSONParams();
        jsonParams.put("c", "center");
        jsonParams.put("m", "newauth");
        jsonParams.put("uid", AccountManager.getInstance().getAccount().getUid());

        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("c", "center");
        params.put("m", "newauth");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("time", String.valueOf(timestemp));
        params.put("sign", ThreeDES.desSign(jsonParams.toString(), String.valueOf(timestemp)));
        headFile.add(picFile);

        // OkHttp calls these callbacks on a background thread, so every toast and finish is posted
        // with runOnUiThread.
        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), headFile, "c.png", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the activity finishes without setResult, so the caller
                // receives RESULT_CANCELED.
                FaceCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyApplication.getInstance(), "认证失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {

                    // The response body is AES-decrypted before it is parsed. A read or decrypt
                    // exception is only logged and the activity stays open.
                    final String decrypted = AESUtils.decrypt(response.body().string());

                    FaceCheckActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(decrypted);
                                int rs = jsonObject.getInt("rs");
                                // Any rs other than NET_SUCCESS shows the failure toast with no
                                // result set. finish runs in both branches.
                                if (rs != NetUtils.NET_SUCCESS) {
                                    Toast.makeText(MyApplication.getInstance(), "认证失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    setResult(RESULT_OK, new Intent().putExtra("atuth", "1"));
                                }
                                finish();
                            } catch (JSONException e) {
                                // Malformed JSON skips finish, so the activity remains on screen.
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 显示消息提示对话框
     *
     * @param title   标题
     * @param message 消息内容
     */
    private void showMessageDialog(String title, String message) {
        // The dialog is built only on the first call. Later calls reuse it, so the first call's
        // title and message stay.
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title).setMessage(message).setNegativeButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming dismisses the dialog and closes the activity without
                            // setting a result.
                            mDefaultDialog.dismiss();
                            FaceCheckActivity.this.finish();
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }

        // Dismissing first makes a call while the dialog is already visible simply re-show the
        // same dialog.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();

    }

    @Override
    public void finish() {
        super.finish();
    }
}
