/*
 * Hosts the app's five bottom-navigation tabs as fragments in the R.id.tb container and runs the
 * startup work around them. onCreate builds the fragments, registers a receiver for profile-image
 * broadcasts, starts a location fix and fires several server requests through NetUtils.
 * users/check decides which fragment fills the third tab, message/sign fetches a signature that a
 * Handler passes into TUIKit.login, and center/cfg caches profile settings when none are stored.
 * Tab changes go through switchFragment, which hides the visible fragment and adds or shows the
 * chosen one, with currentFragment tracking what is visible. onActivityResult routes results from
 * launched screens to the matching fragment by request code.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainFirstFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainFiveFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainFourFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainSecondFragment2;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment2;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment3;
import com.pellazo.maskparkxiaoquan.adapter.PersonCenterAdapter;
import com.pellazo.maskparkxiaoquan.base.AppActivity;
import com.pellazo.maskparkxiaoquan.bean.CityBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.helper.PermissionHelper;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelector;
import com.pellazo.maskparkxiaoquan.utils.LocationUtil;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends AppActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Window in milliseconds within which a second back press closes the activity.
     */
    private static final int EXIT_LIMIT_TIME = 2000;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    /**
     * Assigned in onCreate and again in reqCity's response handler. Its index order is the tab
     * order 0..4, which setDefaultFragment indexes into.
     */
    private Fragment[] fragments;
    /**
     * Direct references let location, broadcast and activity-result callbacks reach a specific tab
     * without going through the fragments array.
     */
    private MainFirstFragment firstFragment;
    private MainSecondFragment2 mainSecondFragment2;
    private MainThirdFragment3 mainThirdFragment3;
    /**
     * The third tab: mainThirdFragment3 while users/check answers st "1", MainThirdFragment2 otherwise.
     */
    private Fragment thirdFragment;
    private MainFourFragment fourthFragment;
    private MainFiveFragment fiveFragment;
    private IntentFilter intentFilter;
    private List<String> images;
    private ArrayList<String> dynamicImgs;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mBackPressTime;
    private int lastSelectedPosition = 0;
    private List<CityBean> cityBeanList = new ArrayList<>();
    /**
     * Text view of the unread badge on the fourth tab, set by setReadCount; it is null until that
     * runs.
     */
    private TextView count;
    /**
     * Longitude and latitude of the last fix delivered to callBack. Both stay 0.0 until onSuccess
     * runs, and getLoc/getLat return them as they are.
     */
    private double loc;
    private double lat;
    /**
     * Holds data.st from users/check. "1" selects MainThirdFragment3 for the third tab; the field
     * keeps "1" until a successful response changes it.
     */
    private String st = "1";
    /**
     * Starts as an unattached placeholder so the field is never null before onCreate points it at
     * firstFragment.
     */
    private Fragment currentFragment = new Fragment();

    /**
     * Handles broadcasts of the "person_head" action registered in onCreate by passing a non-empty
     * "image" extra to the fifth tab. intent.getExtras() is dereferenced directly, so senders are
     * expected to attach extras.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && fiveFragment != null) {
                String image = intent.getExtras().getString("image");
                if (!TextUtils.isEmpty(image)) {
                    fiveFragment.updateImage(image);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives for the whole
        // activity lifetime.
        intentFilter = new IntentFilter();
        intentFilter.addAction("person_head");

        //注册广播
        registerReceiver(mReceiver, intentFilter);
        setContentView(R.layout.activity_main);
        // Binding must come before any use of navigation, including setReadCount's child-view
        // lookup below.
        ButterKnife.bind(this);

        // One instance per tab. The array order below is the tab order and must match the menu
        // order, because setDefaultFragment checks the menu item at the same index it shows.
        firstFragment = new MainFirstFragment();
        mainSecondFragment2 = new MainSecondFragment2();
        mainThirdFragment3 = new MainThirdFragment3();
        thirdFragment = mainThirdFragment3;
        fourthFragment = new MainFourFragment();
        fiveFragment = new MainFiveFragment();
        fragments = new Fragment[]{firstFragment, mainSecondFragment2, thirdFragment, fourthFragment, fiveFragment};
        // The permission prompt may appear here; the fix itself arrives later through callBack.
        getLocation();
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigation.setOnNavigationItemSelectedListener(this);
        setReadCount();

        lastSelectedPosition = 0;
        // reqCity and loginIm are asynchronous. reqCity's response can later replace thirdFragment
        // and the fragments array.
        reqCity();
        loginIm();
        // Profile config is fetched only when PrefUtils has nothing cached.
        if (TextUtils.isEmpty(PrefUtils.getPersonMsg())) {
            personMessage();
        }
        // Of the two callbacks given to PermissionHelper, only the second does anything: it shows
        // tab 0 through setDefaultFragment.
        PermissionHelper.runOnPermissionGranted(this, () -> {
        }, () -> {
            setDefaultFragment(lastSelectedPosition, 0);
        }, WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_FINE_LOCATION);
        // firstFragment is added without a tag, so a later setDefaultFragment(…, 0) skips
        // re-adding it through isAdded, not through a "0" tag lookup.
        currentFragment = firstFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.tb, firstFragment)
                .show(firstFragment)
                .commit();
        // Selecting the third item fires onNavigationItemSelected, which hides firstFragment and
        // adds thirdFragment, so the screen opens on the third tab.
        navigation.setSelectedItemId(R.id.item_bottom_3);
    }

    /**
     * Inflates menu_badge into the fourth item view and keeps its tv_msg_count as count. The
     * fourth item view is child index 3 of the menu view, which is child 0 of navigation, so this
     * depends on BottomNavigationView's internal view layout.
     */
    private void setReadCount() {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        View msgaBadge = LayoutInflater.from(this).inflate(R.layout.menu_badge, bottomNavigationMenuView, false);
        itemView.addView(msgaBadge);
        count = msgaBadge.findViewById(R.id.tv_msg_count);
    }

    private void getLocation() {
        // Below API level M nothing is requested or fetched. On M and above, permissions are
        // requested with code 100 only when camera, fine location and coarse location are all
        // ungranted. If any one is granted, the location is fetched straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, CAMERA}, 100);
            } else {
                LocationUtil.getCurrentLocation(this, callBack);
            }
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLoc() {
        return loc;
    }

    private LocationUtil.LocationCallBack callBack = new LocationUtil.LocationCallBack() {
        @Override
        public void onSuccess(Location location) {
            // Stores the fix and forwards it to the first tab if that tab exists.
            loc = location.getLongitude();
            lat = location.getLatitude();
            if (firstFragment != null) {
                firstFragment.setLocation(lat, loc);
            }
            // Geocoder.getFromLocation is synchronous and may do network I/O, so it blocks
            // whichever thread delivers onSuccess. An IOException is only printed.
            try {
                //反向地理编码，结果未使用
                Geocoder geo = new Geocoder(MainActivity.this, Locale.getDefault());
                geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 ms shows the toast and stores 10000. A press at 11500 falls
        // within 2000 ms, so the activity finishes. A press at 12500 instead toasts again and
        // restarts the window.
        if (System.currentTimeMillis() - mBackPressTime > EXIT_LIMIT_TIME) {
            mBackPressTime = System.currentTimeMillis();
            ToastUtil.toastShortMessage("再按一次退出程序");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(mReceiver);
        // Releases the IM SDK after the receiver is removed.
        TUIKit.unInit();
    }

    /**
     * Logs in to the IM SDK as the current account's uid, using the signature fetched by loginIm.
     * Success or failure is only logged.
     */
    private void ChatImLogin(String sig) {
        TUIKit.login(AccountManager.getInstance().getAccount().getUid(), sig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("loginIm", "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("loginIm", "登录成功, Object = ");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is getLocation's request code. grantResults[0] belongs to the first permission
        // requested there, ACCESS_FINE_LOCATION, so the camera result does not decide whether
        // location is fetched.
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                LocationUtil.getCurrentLocation(this, callBack);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code. Codes 99 and 4, the photo viewer and REQUEST_AUTH go to
        // fiveFragment; 516 opens CreateDynamicActivity; a city pick goes to both the first and
        // fifth tabs.
        if (requestCode == 99) {
            if (fiveFragment != null && data != null) {
                fiveFragment.resultActivity(requestCode, data);
            }
        } else if (requestCode == 4) {
            if (data != null) {
                // PhotoSelector.SELECT_RESULT carries the picked image paths.
                images = data.getStringArrayListExtra(PhotoSelector.SELECT_RESULT);
                if (images != null)
                    fiveFragment.setImages(images);
            }
        } else if (requestCode == PersonCenterAdapter.REQUEST_PHOTO) {
            if (fiveFragment != null && data != null) {
                String type = data.getExtras().getString(PhotoViewActivity.INTENTTYPE);
                // For "read", the full photo list and the selection go back to the fragment. Any
                // other type deletes the photo at SELECTPOSITION, which defaults to index 0.
                if (type.equals("read")) {
                    fiveFragment.setSelectPohotoPosition((List) data.getExtras().getSerializable(PhotoViewActivity.PHOTO_LIST),
                            (List) data.getExtras().getSerializable(PhotoViewActivity.SELETIONLIST));
                } else {
                    int position = data.getExtras().getInt(PhotoViewActivity.SELECTPOSITION, 0);
                    fiveFragment.deletePhoto(position);
                }
            }
        } else if (requestCode == 516) {
            if (data != null) {
                Intent intent = new Intent(this, CreateDynamicActivity.class);
                // Copies every extra of the result into a new intent for CreateDynamicActivity.
                intent.putExtras(data);
                startActivity(intent);
            }
        } else if (requestCode == MainFiveFragment.SELECTY_CITY) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            // The city id defaults to 0 when the "city" extra is absent.
            int city = data.getExtras().getInt("city", 0);
            if (fiveFragment != null && data != null) {
                fiveFragment.updateCity(city);
            }
            if (firstFragment != null && data != null) {
                firstFragment.updateCity(city);
            }
        } else if (requestCode == PersonCenterAdapter.REQUEST_AUTH) {
            if (fiveFragment != null && data != null) {
                String type = data.getExtras().getString("atuth");
                fiveFragment.updateAtuth(type);
            }
        } else if (requestCode == MainThirdFragment.SELECTY_CITY_DAKA) {
            if (data != null) {
                data.getIntExtra(SelectCityActivity.CITY, 0);
            }
        }
    }

    private void getCity(double lat, double loc) {
        // Builds a Baidu geocoder query from latitude then longitude, e.g. 31.2 and 121.5 give
        // location=31.2,121.5. The reply is then walked down result.addressComponent.city, and
        // getJSONObject throws JSONException if either object is missing.
        String url = "http://api.map.baidu.com/geocoder?output=json&location=" + lat + "," + loc;
        NetUtils.getInstance().getDataAsynFromNet(url, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                Log.e("cityResponse", response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("result");
                JSONObject addressComponent = result.getJSONObject("addressComponent");
                addressComponent.optString("city");
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns true for the five known ids so the tapped item is shown as selected; any other
        // id returns false.
        switch (item.getItemId()) {
            case R.id.item_bottom_1:
                switchFragment(firstFragment);
                return true;
            case R.id.item_bottom_2:
                switchFragment(mainSecondFragment2);
                return true;
            case R.id.item_bottom_3:
                switchFragment(thirdFragment);
                return true;
            case R.id.item_bottom_4:
                // Opening the fourth tab clears and hides its unread badge.
                count.setText("");
                count.setVisibility(View.GONE);
                switchFragment(fourthFragment);
                return true;
            case R.id.item_bottom_5:
                switchFragment(fiveFragment);
                return true;
        }
        return false;
    }

    /**
     * 隐藏当前显示的 Fragment，显示 defaultPosition 处的 Fragment
     */
    private void setDefaultFragment(int position, int defaultPosition) {
        // Adds fragments[defaultPosition] tagged with its index string (position 2 gives tag "2").
        // It is added only if it is not already added and no fragment holds that tag. It is then
        // shown, recorded as current, and the menu item at the same index is checked, so
        // defaultPosition must be 0..4.
        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏
        transaction.hide(currentFragment);
        //判断fragment是否已经被添加过
        if (!fragments[defaultPosition].isAdded()) {
            //未添加时再按tag查找
            if (fragmentManager.findFragmentByTag(defaultPosition + "") == null) {
                //如果没有被添加则添加
                transaction.add(R.id.tb, fragments[defaultPosition], defaultPosition + "");
            }
        }
        //显示
        transaction.show(fragments[defaultPosition]).commit();
        currentFragment = fragments[defaultPosition];
        navigation.getMenu().getItem(defaultPosition).setChecked(true);
    }

    /**
     * 直接指定要显示的Fragment
     */
    private void switchFragment(Fragment currentFragment) {
        // The parameter shadows the field: this.currentFragment is the visible fragment. An
        // unadded target is added after hiding the old one, and adding shows it; an added target
        // is shown after the hide. The field is updated before commit so the next switch hides the
        // right fragment. commitAllowingStateLoss lets a switch from reqCity's response happen
        // after state is saved without an IllegalStateException.
        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //判断是fragment是否已经被添加过
        if (!currentFragment.isAdded()) {
            if (this.currentFragment != null) {//隐藏当前的fragment
                transaction.hide(this.currentFragment);
            }
            transaction.add(R.id.tb, currentFragment);
        } else {
            transaction.hide(this.currentFragment).show(currentFragment);
        }
        this.currentFragment = currentFragment;
        //提交事务
        transaction.commitAllowingStateLoss();
    }

    private void reqCity() {
        Map<String, String> parames = new LinkedHashMap<>();
        // Unix time in seconds, sent with each request in this class.
        long time = System.currentTimeMillis() / 1000;
        parames.put("c", "users");
        parames.put("m", "check");
        parames.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // With st "1" the third tab becomes a fresh MainThirdFragment3, which is
                        // shown only on the next selection of that tab. Any other value creates a
                        // MainThirdFragment2, shown immediately if the third tab is currently
                        // selected.
                        st = data.getString("st");
                        mainThirdFragment3 = new MainThirdFragment3();
                        thirdFragment = "1".equals(st) ? mainThirdFragment3 : new MainThirdFragment2();
                        if (!"1".equals(st) && navigation.getSelectedItemId() == R.id.item_bottom_3) {
                            switchFragment(thirdFragment);
                        }
                    }
                    // The array is rebuilt after each parseable response, so setDefaultFragment
                    // indexes the current thirdFragment.
                    fragments = new Fragment[]{firstFragment, mainSecondFragment2,
                            thirdFragment, fourthFragment,
                            fiveFragment};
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
     * The Handler is created with the activity on the main thread, so ChatImLogin runs there.
     * Message 100 carries the signature string; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String sig = (String) msg.obj;
                    ChatImLogin(sig);
                    break;
            }
        }
    };

    private void loginIm() {
        Map<String, String> parames = new LinkedHashMap<>();
        long time = System.currentTimeMillis() / 1000;
        parames.put("c", "message");
        parames.put("m", "sign");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        parames.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String sig = data.getString("sig");
                        // The signature is saved to prefs before it is posted for login.
                        PrefUtils.saveSign(sig);
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = sig;
                        handler.sendMessage(msg);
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
     * Requests message/num for the current uid and parses num as an int on the UI thread. Above 0
     * it is shown on the badge; 0 or less clears and hides the badge.
     */
    private void getReadCount() {
        Map<String, String> parames = new LinkedHashMap<>();
        long time = System.currentTimeMillis() / 1000;
        parames.put("c", "message");
        parames.put("m", "num");
        parames.put("uid", AccountManager.getInstance().getAccount().getUid());
        parames.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String num = data.getString("num");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Integer.parseInt(num) > 0) {
                                    count.setText(num);
                                    count.setVisibility(View.VISIBLE);
                                } else {
                                    count.setText("");
                                    count.setVisibility(View.GONE);
                                }
                            }
                        });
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
     * Fetches center/cfg and caches the raw data string through PrefUtils.savePersonMsg. onCreate
     * calls it only while that cache is empty.
     */
    private void personMessage() {
        Map<String, String> parames = new LinkedHashMap<>();
        long time = System.currentTimeMillis() / 1000;
        parames.put("c", "center");
        parames.put("m", "cfg");
        parames.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(parames, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("rs");
                    if (code == NetUtils.NET_SUCCESS) {
                        String data = jsonObject.getString("data");
                        PrefUtils.savePersonMsg(data);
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
