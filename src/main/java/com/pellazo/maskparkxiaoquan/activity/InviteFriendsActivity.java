/*
 * Shows the signed-in user's invitation page. It loads invite totals and an invite code from the
 * server and renders the code as a QR image. It also lists invited friends and lets the user claim
 * a reward, copy the code, save a poster image to the gallery, or share an invite link to a WeChat
 * chat or Moments. initView fires two independent asynchronous posts, "center" and "show". Their
 * callbacks parse the JSON and hand view updates to runOnUiThread. The inviteDetails and bitmap
 * fields filled by the "center" callback are later read by the click listeners it installs and by
 * the share threads, and a successful reward claim re-issues both posts to refresh the page.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.CommonDialogView;
import com.pellazo.maskparkxiaoquan.adapter.InviteFriendsAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.InviteDetailsBean;
import com.pellazo.maskparkxiaoquan.bean.InviteFriedsInfo;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;
import com.pellazo.maskparkxiaoquan.utils.QRCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity {
    @BindView(R.id.tvInviteNum)
    TextView tvInviteNum;
    @BindView(R.id.tvReceiveMember)
    TextView tvReceiveMember;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.tvInviteCode)
    TextView tvInviteCode;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.ivInviteCode)
    ImageView ivInviteCode;
    @BindView(R.id.rvInviteFriends)
    RecyclerView rvInviteFriends;
    @BindView(R.id.tvReceive)
    TextView tvReceive;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llToWxFriend)
    LinearLayout llToWxFriend;
    @BindView(R.id.llToWxPYQ)
    LinearLayout llToWxPYQ;
    /**
     * Assigned only inside the "center" response's UI runnable, so it stays null until that
     * response succeeds.
     */
    private InviteDetailsBean inviteDetails;
    private List<InviteFriedsInfo> friendsList;
    /**
     * Sent as the "page" parameter of the "show" request; nothing in this class changes it, so
     * every list request asks for page 1.
     */
    private int pageIndex = 1;
    /**
     * Holds the latest QR image; it is replaced on each "center" response and passed to the save
     * dialog when tvSave is tapped.
     */
    private Bitmap bitmap;
    private IWXAPI api;
    /**
     * Posts the delayed drawing-cache capture in showSaveDialog back onto the thread that created
     * the activity.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        setTitle("邀请福利");
        rvInviteFriends.setLayoutManager(new LinearLayoutManager(this));
        // This handle must exist before a share row is tapped, since both branches of
        // onViewClicked call sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The two requests run concurrently and neither reads the other's result, so their order
        // here does not matter.
        inviteDetails();
        inviteSuccess();
    }

    private void inviteDetails() {
        // Integer division truncates milliseconds to whole seconds, e.g. 1234567 ms becomes 1234,
        // which is sent as "time".
        long timeStamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "invite");
        map.put("m", "center");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("time", timeStamp + "");
        // The callback is one of the NetUtils.MyNetCall overrides; success receives the raw
        // response body.
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response)
                    throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric "rs" makes getInt throw JSONException, which the
                    // catch below logs, so no view changes.
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // Views may only be touched on the main thread, so all binding of the
                        // parsed bean happens inside this runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                inviteDetails = gson.fromJson(dataObject.toString(), InviteDetailsBean.class);
                                // Appending "" turns each value into a String, so setText takes
                                // the text overload rather than setText(int), which expects a
                                // resource id.
                                tvInviteNum.setText(inviteDetails.getTotal()+"");
                                tvReceiveMember.setText(inviteDetails.getDays()+"");
                                tvMember.setText(inviteDetails.getRecv()+"");
                                tvInviteCode.setText(inviteDetails.getScode());
                                // The QR content is a fixed invite page address with the invite
                                // code appended, and 500 is the size argument handed to QRCode.
                                bitmap = QRCode.createQRCode("http://www.invite-host.example/invite.php?uid=" + inviteDetails.getScode(), 500);
                                ivInviteCode.setImageBitmap(bitmap);
                                // The copy listener is installed only here, so tapping tvCopy
                                // before a successful response does nothing; it copies whatever
                                // tvInviteCode currently shows.
                                tvCopy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //复制邀请码到剪贴板
                                        CommonUtils.copyContentToClipboard(tvInviteCode.getText().toString(), InviteFriendsActivity.this);
                                        ToastUtil.toastLongMessage("复制成功");
                                    }
                                });
                                // The claim button is made visible and wired only when days is
                                // positive; otherwise its visibility is left as it was.
                                if (inviteDetails.getDays() > 0) {
                                    tvReceive.setVisibility(View.VISIBLE);
                                    tvReceive.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            reqReceiveVip();
                                        }
                                    });
                                }
                                // The dialog receives the code text and the bitmap field as they
                                // are at tap time, not at the moment this listener was set.
                                tvSave.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showSaveDialog(tvInviteCode.getText().toString(), bitmap);
                                    }
                                });
                            }
                        });
                    }
                }catch (Exception e){
                    // Parse or binding errors are only logged, and failed below is empty, so a
                    // network error also leaves the page unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Builds a poster dialog whose own code and QR views (these locals shadow the activity fields)
     * are filled from the arguments. Tapping its save button dismisses the dialog and snapshots
     * llPic to the gallery.
     */
    private void showSaveDialog(String inviteCode, Bitmap bitmap){
        CommonDialogView commonDialogView = new CommonDialogView(this, R.layout.dialog_invite_pic);
        commonDialogView.showDialogView(true);
        LinearLayout llPic = commonDialogView.getView().findViewById(R.id.llPic);
        TextView tvSave = commonDialogView.getView().findViewById(R.id.tvSave);
        TextView tvInviteCode = commonDialogView.getView().findViewById(R.id.tvInviteCode);
        ImageView ivInviteCode = commonDialogView.getView().findViewById(R.id.ivInviteCode);
        tvInviteCode.setText(inviteCode);
        ivInviteCode.setImageBitmap(bitmap);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialogView.dismissBottomView();
                // The drawing cache must be enabled and built before getDrawingCache can return
                // the rendered poster.
                llPic.setDrawingCacheEnabled(true);
                llPic.buildDrawingCache();
                // The capture runs 1000 ms later on mHandler. The cache is destroyed only after
                // saveBitmap has compressed it, so the bitmap is still valid while it is written.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Bitmap drawingCache = llPic.getDrawingCache();
                        // A fixed file name is used, and saveBitmap deletes any existing file
                        // first, so each save replaces the previous poster.
                        saveBitmap(drawingCache, "inviteCode.jpg");
                        llPic.destroyDrawingCache();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Writes the bitmap as a quality-90 JPEG into an "invite" folder under external storage. A
     * null bitmap only shows a toast and returns.
     */
    public void savePicture(Bitmap bm, String filename) {
        if (bm == null) {
            Toast.makeText(this, "savePicture null !", Toast.LENGTH_SHORT).show();
            return;
        }
        String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/invite";
        File appDir = new File(dirName);
        if (!appDir.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, createNewFile or
            // FileOutputStream throws IOException and the failure toast is shown.
            appDir.mkdirs();
        }
        //保存图片
        File file = new File(appDir, filename);
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toastLongMessage("保存失败");
            return;
        }
        ToastUtil.toastLongMessage("保存成功");
    }

    /**
     * Picks a DCIM subfolder by device brand and deletes any file of the same name. It then writes
     * a quality-90 JPEG, registers it with MediaStore and broadcasts a media scan so galleries
     * list it.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        String filePath;
        //判断手机品牌是否是小米
        if (Build.BRAND.equals("Xiaomi")) {
            // Build.BRAND is compared with equals, so the match is exact and case-sensitive; every
            // other brand goes to the DCIM root.
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + picName;
        }
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // insertImage adds a gallery entry titled picName with a null description for the
                // written file, and it runs only when compress reported success.
                MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), picName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.toastLongMessage("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toastLongMessage("保存失败");
            return;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        ToastUtil.toastLongMessage("保存成功");
    }

    /**
     * 领取vip
     */
    private void reqReceiveVip(){
        // Posts the "recv" action with uid and a seconds timestamp. On success it shows a toast
        // and re-runs both page requests so the counts, claim button and friend list reflect the
        // claim.
        long timeStamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "invite");
        map.put("m", "recv");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("time", timeStamp + "");
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response)
                    throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastShortMessage("领取成功！");
                                // Both reloads are issued from the UI thread, and their callbacks
                                // again switch to runOnUiThread before touching views.
                                inviteDetails();
                                inviteSuccess();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * 邀请成功之后的列表
     */
    private void inviteSuccess() {
        // Requests the friend list for pageIndex and rebuilds the RecyclerView from the "data"
        // array in the response.
        long timeStamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "invite");
        map.put("m", "show");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("page", pageIndex + "");
        map.put("time", timeStamp + "");
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response)
                    throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        Gson gson = new Gson();
                        // getString throws if "data" is absent, and the catch below then only logs
                        // it, leaving the list views as they were.
                        String data = jsonObject.getString("data");
                        // Parsing happens on the callback's thread, and the result is stored in
                        // friendsList so the UI runnable can read it.
                        friendsList = gson.fromJson(data, new TypeToken<List<InviteFriedsInfo>>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null list (from a JSON null) or an empty one shows tvNoData
                                // and hides the list. Otherwise a new adapter replaces any
                                // previous one on each response.
                                if (friendsList != null && friendsList.size() > 0){
                                    tvNoData.setVisibility(View.GONE);
                                    rvInviteFriends.setVisibility(View.VISIBLE);
                                    InviteFriendsAdapter adapter = new InviteFriendsAdapter(friendsList);
                                    rvInviteFriends.setAdapter(adapter);
                                }else {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    rvInviteFriends.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * Both rows share the same steps and differ only in req.scene: WXSceneSession targets a chat
     * and WXSceneTimeline targets Moments.
     */
    @OnClick({R.id.llToWxFriend, R.id.llToWxPYQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llToWxFriend:
                final WXWebpageObject webpage = new WXWebpageObject();
                // The thumbnail is downloaded with URL.openStream, and network I/O on the main
                // thread throws NetworkOnMainThreadException, so each share runs on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // inviteDetails is read on this background thread; if it is still
                            // null, the NullPointerException is caught below and no request is
                            // sent.
                            webpage.webpageUrl = "http://www.invite-host.example/invite.php?uid=" + inviteDetails.getScode();
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = "面具公园走心社交";
                            msg.description = "面具公园是高品质，高颜值，高效率的真人认证同城社交平台。" +
                                    " 主打男神女神专属的同城交友约会平台。" +
                                    " 邀约看电影，喝奶茶，打游戏，自驾游，兜风等线下场";
                            Bitmap bmp = BitmapFactory.decodeStream(new URL("https://mmbiz.qlogo.cn/mmbiz_png/4XnP6XfR7RbVBr1WuQoTkMw42gfEh84GVibh5xmqx8wiaRrspI6rfdUBdZErvvRTBT9qhSCLIricHib8TQ3UHpQuicQ/0?wx_fmt=png").openStream());
                            // The image is scaled to exactly 150 by 150, ignoring aspect ratio,
                            // and the full-size original is recycled at once because only the
                            // thumbnail is kept.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            bmp.recycle();
                            // Passing true makes bmpToByteArray recycle thumbBmp after compressing
                            // it, so thumbBmp must not be used afterwards.
                            msg.thumbData = bmpToByteArray(thumbBmp, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The current time in milliseconds serves as the transaction tag that
                            // identifies this request.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.llToWxPYQ:
                final WXWebpageObject webpage1 = new WXWebpageObject();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webpage1.webpageUrl = "http://www.invite-host.example/invite.php?uid=" + inviteDetails.getScode();
                            WXMediaMessage msg = new WXMediaMessage(webpage1);
                            msg.title = "面具公园走心社交";
                            msg.description = "面具公园是高品质，高颜值，高效率的真人认证同城社交平台。" +
                                    " 主打男神女神专属的同城交友约会平台。" +
                                    " 邀约看电影，喝奶茶，打游戏，自驾游，兜风等线下场";
                            Bitmap bmp = BitmapFactory.decodeStream(new URL("https://mmbiz.qlogo.cn/mmbiz_png/4XnP6XfR7RbVBr1WuQoTkMw42gfEh84GVibh5xmqx8wiaRrspI6rfdUBdZErvvRTBT9qhSCLIricHib8TQ3UHpQuicQ/0?wx_fmt=png").openStream());
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            bmp.recycle();
                            msg.thumbData = bmpToByteArray(thumbBmp, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
        }
    }

    /**
     * Compresses the bitmap to a quality-100 JPEG in memory and returns the bytes. When
     * needRecycle is true, the input bitmap is recycled right after compression, so callers must
     * not draw it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect on
        // data already written.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
