/*
 * Splash screen that fades in the launcher image and sends background requests for the city list
 * and download counting. After two seconds it opens MainActivity if an account is logged in,
 * otherwise LaunchActivity. mHandler drives both timers: MSG_ALPHA_CHANGE re-posts itself every
 * ALPHA_DELAYED ms to raise the image's alpha, and MSG_END, posted once, navigates and finishes.
 * The city reply is written to PrefUtils and CityManager when it arrives, which may be after this
 * screen has closed. Pressing back cancels pending messages, so no navigation follows.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.bean.CityBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.CityManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.ImageViewUtil;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转界面
 */
public class HomeActivity extends Activity {
    /**
     * Milliseconds from onCreate until MSG_END navigates away.
     */
    private static final int DELAYED = 2000;//延时
    private static final int MSG_ALPHA_CHANGE = 9;//透明
    private static final int MSG_END = 16;

    /**
     * Milliseconds between fade steps.
     */
    private   static final int ALPHA_DELAYED = 10;//透明

    private ImageView mStartImg;//界面图片
    /**
     * count is the number of fade steps taken, and alpha is the starting opacity the steps add to.
     */
    private int count = 0 ;
    private float alpha = 0.5f;

    private List<CityBean> cityBeanList = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views.
     */
    private Handler  mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALPHA_CHANGE://透明
                    count++;

                    if (count <= 100) {
                        // Step n sets alpha to 0.5 + 0.05n; for example step 5 gives 0.75 and step
                        // 10 gives 1.0.
                        mStartImg.setAlpha(alpha + count * 0.05f);
                        // Re-posting stops once count passes 100, which ends the fade loop.
                        mHandler.sendEmptyMessageDelayed(MSG_ALPHA_CHANGE, ALPHA_DELAYED);
                    }
                    break;
                case MSG_END://页面跳转相应
                    // Login state is read when MSG_END fires, not in onCreate, so a login
                    // completed during the delay is honored.
                    if (AccountManager.getInstance().isLogin()) {
                        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, LaunchActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the splash from the back stack, so back from the next
                    // screen does not return here.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Both run before the task-root check, so their requests are sent even when this instance
        // closes at once.
        reqCity();
        isFirst();
        // 不是任务栈根时直接结束
        if (!isTaskRoot()) {
            // Returning here also skips posting the timers, so this instance never navigates.
            finish();
            return;
        }

        mStartImg = findViewById(R.id.state_img);
        ImageViewUtil.scaleBitmap(this, mStartImg, R.mipmap.ic_launcher);
        mHandler.sendEmptyMessageDelayed(MSG_ALPHA_CHANGE, ALPHA_DELAYED);
        mHandler.sendEmptyMessageDelayed(MSG_END, DELAYED);
        // The flag is set only after a successful downLoadNum reply, so the request is sent again
        // on each launch until one succeeds.
        if (!PrefUtils.getDownLoadStatu()){
            downLoadNum();
        }

    }

    /**
     * 是否第一次
     */
    private void isFirst(){
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp =getSharedPreferences("is",0);
        boolean isFirst = sp.getBoolean("isFirst",true);
        SharedPreferences.Editor ed = sp.edit();
        if (isFirst){
            reqFirst();//第一次安装请求
            // The flag is cleared right after the request is sent, not when it succeeds, so a
            // failed first request is not retried.
            ed.putBoolean("isFirst", false);
            // commit writes synchronously before returning.
            ed.commit();
        }
    }

    private void reqFirst() {
        long timestemp = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "down");
        params.put("fid", "100024");
        params.put("time", String.valueOf(timestemp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS){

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

    /**
     *查询城市
     */
    private void reqCity() {
        long timestemp = System.currentTimeMillis() / 1000;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "areas");//所有城市
        params.put("time", String.valueOf(timestemp));
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS){
                        // The whole data object is saved as a string, while only its "citys" field
                        // is parsed into the list.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String citys = data.getString("citys");
                        PrefUtils.saveArea(data.toString());
                        Gson gson = new Gson();

                        // Malformed data throws into the catch below, and CityManager then keeps
                        // whatever entries it already had.
                        cityBeanList = gson.fromJson(citys, new TypeToken<List<CityBean>>() {}.getType());
                        for (CityBean cityBean :cityBeanList){
                            // Each city's id maps to its name, and a repeated id replaces the
                            // earlier entry in the order of the list.
                            CityManager.putCity(cityBean.getId(),cityBean.getName());
                        }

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key cancels the timers. super then handles the key as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mHandler != null) {
                // Removing MSG_END is what prevents the delayed jump to the next screen after the
                // user backs out.
                mHandler.removeMessages(MSG_END);
                if (mHandler.hasMessages(MSG_ALPHA_CHANGE)) {
                    mHandler.removeMessages(MSG_ALPHA_CHANGE);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends the same c, m and fid as reqFirst but without a time field, and records success in
     * PrefUtils.
     */
    private void downLoadNum() {
        final long timestemp = System.currentTimeMillis() / 1000;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "down");
        params.put("fid", "100024");
        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {

                    Log.e("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        // Persisting true stops onCreate from sending this request on later
                        // launches.
                        PrefUtils.saveDownLoadStatu(true);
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
