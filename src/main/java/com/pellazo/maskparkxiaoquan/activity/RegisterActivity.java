/*
 * Runs a sign-up flow inside one activity. Four step fragments share the fl_fragment container and
 * report back through RegisterStepListener: onStep moves from one step to the next, and toRegister
 * starts the network registration. When the type intent extra is "weichatlogin", the flow opens at
 * the sex step; on submit it fetches the sex from the sns/userinfo endpoint using the passed
 * openid and access_token, then posts a wxreg request. Otherwise it posts a reg request built from
 * the phone, password and sex fragments. After a successful registration, a message to the
 * main-thread handler logs the user in, stores the account in AccountManager and opens
 * MainActivity as a fresh task.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.UserBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.ToastUtil;
import com.pellazo.maskparkxiaoquan.fragment.InputInviteFragment;
import com.pellazo.maskparkxiaoquan.fragment.RegisterPhoneFragment;
import com.pellazo.maskparkxiaoquan.fragment.SelectCityFragment;
import com.pellazo.maskparkxiaoquan.fragment.SelectSexFragment;
import com.pellazo.maskparkxiaoquan.listener.RegisterStepListener;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements RegisterStepListener {

    /**
     * Step fragments are created once by showFragment and then kept, so the values typed in them
     * (phone, password, sex, name) can still be read when the request is built after the last
     * step.
     */
    private RegisterPhoneFragment registerPhoneFragment;
    private InputInviteFragment inputInviteFragment;
    private SelectSexFragment selectSexFragment;
    private SelectCityFragment selectCityFragment;
    /**
     * The fragment now visible in fl_fragment. switchFragment hides it before showing another and
     * then points this field at the new one; it is null until the first switch.
     */
    private Fragment currentFragment;
    /**
     * Province and city ids from the SelectCityActivity result. They stay 0 until a result with
     * code 100 arrives, and both request types send them as prov and city.
     */
    private int proviceId=0;
    private int cityId=0;
    private String cityName;
    private int sex;
    /**
     * These are overwritten in onCreate with the intent extras, which are null when absent, so
     * later checks call TextUtils.isEmpty before equals.
     */
    private String type="";
    private String openid="";
    private String access_token="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("手机号码注册");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
        access_token = getIntent().getStringExtra("access_token");
        // Only the exact value "weichatlogin" opens at index 2, the sex step. A missing, empty or
        // different type starts at index 0, the phone step.
        if (!TextUtils.isEmpty(type)){
            if (type.equals("weichatlogin")){
                showFragment(2);
            }else{
                showFragment(0);
            }
        }else{
            showFragment(0);
        }

    }

    /**
     * Maps a step index to its fragment. It creates the fragment on first use, registers this
     * activity as its step listener, switches the container to it and sets the matching title.
     * Indexes outside 0 to 3 only run hideFragment.
     */
    private void showFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                if (registerPhoneFragment == null) {
                    registerPhoneFragment = new RegisterPhoneFragment();
                    registerPhoneFragment.setmStepListen(this);
                }
                switchFragment(registerPhoneFragment);
                setTitle("手机号注册");
                break;
            case 1:
                if (inputInviteFragment == null) {
                    inputInviteFragment = new InputInviteFragment();
                    inputInviteFragment.setmStepListen(this);
                }
                switchFragment(inputInviteFragment);
                setTitle("输入邀请码");
                break;
            case 2:
                if (selectSexFragment == null) {
                    selectSexFragment = new SelectSexFragment();
                    selectSexFragment.setmStepListen(this);
                }
                switchFragment(selectSexFragment);
                setTitle("性别选择");
                break;
            case 3:
                if (selectCityFragment == null) {
                    selectCityFragment = new SelectCityFragment();
                    selectCityFragment.setmStepListen(this);
                }
                switchFragment(selectCityFragment);
                setTitle("完善资料");
                break;
        }

    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Does anything only once the phone fragment exists. It then creates whichever step
        // fragments are still missing and switches the container to the phone fragment, so the
        // switchFragment in showFragment that follows moves from the phone fragment to the target.
        if (registerPhoneFragment != null) {
            fragmentTransaction.hide(registerPhoneFragment);

            if (registerPhoneFragment == null) {
                registerPhoneFragment = new RegisterPhoneFragment();
                registerPhoneFragment.setmStepListen(this);
            }

            if (inputInviteFragment == null) {
                inputInviteFragment = new InputInviteFragment();
                inputInviteFragment.setmStepListen(this);
            }
            if (selectSexFragment == null) {
                selectSexFragment = new SelectSexFragment();
                selectSexFragment.setmStepListen(this);
            }
            if (selectCityFragment == null) {
                selectCityFragment = new SelectCityFragment();
                selectCityFragment.setmStepListen(this);
            }
            switchFragment(registerPhoneFragment);
        }
    }

    /**
     * For the weichatlogin flow, back always finishes, since that flow starts at the sex step.
     * Otherwise back steps from the city step to the sex step and from the sex step to the phone
     * step, and each return stops the fall-through to super.onBackPressed. On the invite-code or
     * phone step no branch matches, so the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(type)){
            if (type.equals("weichatlogin")){
                finish();
            }else{
                if (selectCityFragment != null && selectCityFragment.isVisible()){
                    switchFragment(selectSexFragment);
                }else if (selectSexFragment != null && selectSexFragment.isVisible()){
                    switchFragment(registerPhoneFragment);
                }else{
                    finish();
                    super.onBackPressed();
                }
            }
        }else{
            if (selectCityFragment!=null){
                if (selectCityFragment.isVisible()){
                    switchFragment(selectSexFragment);
                    return;
                }
                if (selectSexFragment!=null){
                    if (selectSexFragment.isVisible()){
                        switchFragment(registerPhoneFragment);
                        return;
                    }
                }else{
                    finish();
                }
            }
            if (selectSexFragment!=null){
                if (selectSexFragment.isVisible()){
                    switchFragment(registerPhoneFragment);
                    return;
                }
                finish();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries the chosen province id, city id and city name under
        // SelectCityActivity's keys, with 0 as the default for a missing id. They are kept for the
        // request and passed to the city fragment through checkCity.
        if (resultCode==100){
            proviceId = data.getIntExtra(SelectCityActivity.PROVICE,0);
            cityId = data.getIntExtra(SelectCityActivity.CITY,0);
            cityName = data.getStringExtra(SelectCityActivity.CITYNAME);
            selectCityFragment.checkCity(proviceId,cityId,cityName);
        }
    }

    /**
     * The argument is the step the fragment just completed. Steps 0, 1 and 2 each show the next
     * index; for example, finishing the phone step calls onStep(0), which shows the invite-code
     * fragment at index 1. Step 3 closes the activity.
     */
    @Override
    public void onStep(int step) {
        switch (step) {
            case 0:
                showFragment(1);
                break;
            case 1:
                showFragment(2);
                break;
            case 2:
                showFragment(3);
                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * fragment切换
     */
    private void switchFragment(Fragment targetFragment) {
        // Hides the current fragment instead of removing it, so each step keeps its views and
        // typed input, and adds a fragment to fl_fragment only the first time it is shown.
        // Switching to the fragment that is already current commits nothing.
        // commitAllowingStateLoss lets the switch run even after state has been saved, though such
        // a change is not restored.
        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        // 判断当前fragment是否等于空，所以进来是空的，当前fragment就是targetFragment
        if (currentFragment != null) {
            // 如果当前targetFragment和当前fragment不是同一个fragment的话
            if (currentFragment != targetFragment) {
                transaction.hide(currentFragment);
                currentFragment = targetFragment;
                if (!targetFragment.isAdded()) {
                    // 未被添加，添加并提交
                    transaction.add(R.id.fl_fragment,targetFragment)
                            .show(targetFragment).commitAllowingStateLoss();
                } else { // 已经被添加，直接提交
                    transaction.show(targetFragment)
                            .commitAllowingStateLoss();
                }
            }
        } else { // 当前fragment为，targetFragment
            // 未被添加，添加并提交
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.fl_fragment,targetFragment)
                        .show(targetFragment).commitAllowingStateLoss();
            } else {
                transaction.show(targetFragment)
                        .commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        }
    }

    /**
     * Entry point for submitting the form. The type extra chooses between the weichatlogin flow
     * and phone registration, using the same test as onCreate.
     */
    @Override
    public void toRegister() {
        if (!TextUtils.isEmpty(type)){
            if (type.equals("weichatlogin")){
                getweichatUserInfo();
            }else{
                registerUser();
            }
        }else{
            registerUser();
        }

    }

    private void getweichatUserInfo(){
        // Both the nickname from the city fragment and a chosen city name are required before any
        // request is sent. Each missing value shows a toast and stops.
        if (TextUtils.isEmpty(selectCityFragment.getName())){
            ToastUtil.toast("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(cityName)){
            ToastUtil.toast("请输入城市");
            return;
        }
        JSONParams params = new JSONParams();
        params.put("openid",openid);
        params.put("access_token",access_token);
        // GETs sns/userinfo on the wxApiUrl host, with openid and access_token appended after '?'
        // through JSONParams.toString().
        Request request = new Request.Builder().get().url(NetUtils.wxApiUrl() + "sns/userinfo?"+params.toString()).build();
        NetUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String sex = jsonObject.getString("sex");
                    weichatRegisterUser(sex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void weichatRegisterUser(String sex){
        // Unix time in whole seconds: milliseconds divided by 1000 with truncation, so 5999 ms
        // becomes 5.
        long unixTime = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "wxreg");
        params.put("openid", openid);
        params.put("sex", sex);
        // String.valueOf turns a null name into the text "null" instead of throwing.
        params.put("name", String.valueOf(selectCityFragment.getName()));
        params.put("prov", String.valueOf(proviceId));
        params.put("city", String.valueOf(cityId));
        params.put("fid","100024");
        params.put("time", String.valueOf(unixTime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, String json) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", json);
                    JSONObject jsonObject = new JSONObject(json);
                    int rs = jsonObject.getInt("rs");
                    // Registration counts as done only when rs equals NET_SUCCESS and data.uid is
                    // positive. Message 20 then hands the login over to the main-thread handler.
                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        int uid = dataObject.getInt("uid");
                        if (uid > 0) {
                            handler.sendEmptyMessage(20);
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

    /**
     * Reads input from the phone, sex and city fragments, so all three must already exist. The sex
     * is sent as a number string and the fixed fid matches the wxreg request.
     */
    private void registerUser() {
        long unixTime = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "reg");
        params.put("phone", registerPhoneFragment.getPhone());
        params.put("pwd", registerPhoneFragment.getPwd());
        params.put("sex", String.valueOf(selectSexFragment.getSex()));
        params.put("name", String.valueOf(selectCityFragment.getName()));
        params.put("prov", String.valueOf(proviceId));
        params.put("city", String.valueOf(cityId));
        params.put("fid","100024");
        params.put("token","");
        params.put("time", String.valueOf(unixTime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, String json) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", json);
                    JSONObject jsonObject = new JSONObject(json);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        int uid = dataObject.getInt("uid");
                        // A positive uid sends message 10, whose handler logs in with the phone
                        // and password just registered.
                        if (uid > 0) {
                            handler.sendEmptyMessage(10);
                        }
                    }else{
                        // This callback may run off the UI thread, so tvCommit is enabled again on
                        // the UI thread, letting the user retry, and a failure toast is shown. Any
                        // exception in parsing is only printed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectCityFragment.getView().findViewById(R.id.tvCommit).setEnabled(true);
                                toast("注册失败");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {
                // A network failure also enables the city fragment's commit button again before
                // showing a connection toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectCityFragment.getView().findViewById(R.id.tvCommit).setEnabled(true);
                        toast("网络连接,请检查网络设置");
                    }
                });
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Message 10 continues the phone flow with loginUser; message 20 continues the weichatlogin
     * flow with the stored openid.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==10){
                loginUser();
            }
            if (msg.what==20){
                weichatlogin(openid);
            }
        }
    };

    /**
     * Posts authlogin with only the openid and the current time in seconds. Its result handling
     * matches loginUser.
     */
    private void weichatlogin(String openid){
        long unixTime = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "authlogin");
        params.put("openid", openid);
        params.put("time", String.valueOf(unixTime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, String json) throws IOException, JSONException {

                try {
                    Log.d("responseEncode", json);
                    JSONObject jsonObject = new JSONObject(json);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        // getString returns the nested data object as JSON text, which Gson then
                        // maps onto a UserBean through the TypeToken.
                        String data = jsonObject.getString("data");

                        Type userType = new TypeToken<UserBean>() {}.getType();
                        UserBean userBean = new Gson().fromJson(data, userType);
                        AccountManager accountManager = AccountManager.getInstance();
                        // The account is stored and marked as logged in before MainActivity
                        // starts, so the new screen finds it in place.
                        accountManager.updateAccount(userBean);
                        accountManager.setLogin(true);
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        // CLEAR_TASK only takes effect together with NEW_TASK; combined, they
                        // replace the whole task with MainActivity, dropping the registration
                        // screens from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("登录失败");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("网络连接,请检查网络设置");
                    }
                });
            }
        });
    }

    /**
     * Logs in straight after phone registration with type "1", sending the registration password
     * as code.
     */
    private void loginUser() {
        long unixTime = System.currentTimeMillis() / 1000L;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("c", "users");
        params.put("m", "login");
        params.put("phone", registerPhoneFragment.getPhone());
        params.put("type", "1");
        params.put("code", registerPhoneFragment.getPwd());
        params.put("token", "");
        params.put("time", String.valueOf(unixTime));

        NetUtils.getInstance().postDataAsynToNet(params, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, String json) throws IOException, JSONException {

                try {
                    Log.d("responseEncode", json);
                    JSONObject jsonObject = new JSONObject(json);
                    int rs = jsonObject.getInt("rs");
                    if (rs == NetUtils.NET_SUCCESS) {
                        String data = jsonObject.getString("data");

                        Type userType = new TypeToken<UserBean>() {
                        }.getType();
                        UserBean userBean = new Gson().fromJson(data, userType);
                        AccountManager accountManager = AccountManager.getInstance();
                        accountManager.updateAccount(userBean);
                        accountManager.setLogin(true);
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // finish closes this activity as well, although the task is already being
                        // cleared by the intent flags.
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("登录失败");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("网络连接,请检查网络设置");
                    }
                });
            }
        });

    }
}
