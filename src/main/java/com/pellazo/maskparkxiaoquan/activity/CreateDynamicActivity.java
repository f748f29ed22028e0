/*
 * Lets the user write a text post over photos already chosen and publish it. initView reads the
 * chosen paths from the PhotoSelector.SELECT_RESULT extra and shows one path as a single image or
 * several as a three-column grid. It then hooks the push button to reqCommitDynamic, which builds
 * the signed field map, turns every path into a File and uploads them all through
 * NetUtils.uploadFile. The reply body is decrypted with AESUtils before its rs is read. Success
 * closes the screen, while every failure path shows a toast and turns the push button back on.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.adapter.DynamicPhotoAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelector;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CreateDynamicActivity extends BaseActivity {


    @BindView(R.id.etDynamic)
    EditText etDynamic;
    @BindView(R.id.rvPhoto)
    RecyclerView rvPhoto;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    /**
     * Reused for each submit; it is cleared at the start of reqCommitDynamic so a retry does not
     * send the same photos twice.
     */
    private List<File> photoFile = new ArrayList<>();


    @Override
    protected void initView() {
        setTitle("发布动态");
        ArrayList<String> imgs = getIntent().getStringArrayListExtra(PhotoSelector.SELECT_RESULT);
        // Exactly one path shows the plain ImageView and hides the grid; zero or several paths
        // take the grid branch.
        if (imgs.size() == 1) {
            rvPhoto.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            File file=new File(imgs.get(0));
            Glide.with(this).load(file).into(ivPhoto);
        } else {
            rvPhoto.setVisibility(View.VISIBLE);
            ivPhoto.setVisibility(View.GONE);
            rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
            DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(imgs);
            rvPhoto.setAdapter(adapter);
        }


        setRightImgClick(R.mipmap.push, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqCommitDynamic(imgs, "2");
                // The button is turned off as soon as the upload starts, so a second tap cannot
                // send the post twice; the failure callbacks turn it back on.
                setRightImgEnable(false);
            }
        });
    }

    /**
     * type is the post kind sent as "type", and the only caller passes "2"; cate is always "0".
     */
    private void reqCommitDynamic(ArrayList<String> imgs, String type) {
        Log.d("发布动态","发布动态中");
        photoFile.clear();
        long time = System.currentTimeMillis() / 1000;
        JSONParams params = new JSONParams();
        params.put("c", "article");
        params.put("m", "pub");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("txt", etDynamic.getText().toString());
        params.put("type", type);
        params.put("cate", "0");

        // Same fields as params plus time and sign. params only feeds the sign, so a field added
        // to one must be added to the other with the same value.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("c", "article");
        map.put("m", "pub");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("txt", etDynamic.getText().toString());
        map.put("type", type);
        map.put("cate", "0");
        map.put("time", String.valueOf(time));
        map.put("sign", ThreeDES.desSign(params.toString(), String.valueOf(time)));
        for (int i = 0; i < imgs.size(); i++) {
            photoFile.add(new File(imgs.get(i)));
        }
        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), photoFile, "b.jpg", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.toastLongMessage("发布失败");
                // Callbacks run off the main thread, so the button change is posted to the UI
                // thread.
                runOnUiThread(() -> setRightImgEnable(true));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(AESUtils.decrypt(response.body().string()));
                    if (object.getInt("rs") == NetUtils.NET_SUCCESS) {
                        ToastUtil.toastLongMessage("发布成功,请等待审核");
                        finish();
                    } else {
                        String eid = object.getString("eid");
                        // The error id "p01" gets its own toast saying only one post is allowed
                        // every two hours; any other eid gets the general failure toast.
                        if (!TextUtils.isEmpty(eid) && eid.equals("p01")) {
                            ToastUtil.toastLongMessage("2小时内只能发1次动态");
                        } else {
                            ToastUtil.toastLongMessage("发布失败");
                        }
                        runOnUiThread(() -> setRightImgEnable(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toastLongMessage("发布失败");
                    runOnUiThread(() -> setRightImgEnable(true));
                }

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_dynamic;
    }
}
