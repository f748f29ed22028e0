/*
 * Lets the user pick a city, either from a grid of hot cities or through a province dropdown
 * followed by a city dropdown, then either saves it to the account or hands it back to the caller.
 * initView sets up the grid and starts reqCity, which loads provinces, cities and hot cities in
 * one request and fills the grid. The dropdown clicks build popup lists from the loaded data. The
 * check callbacks record the picks in proviceBean, cityBean and hotBean. The commit click reads
 * those picks and acts according to TYPE, which onCreate takes from the launching intent.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainFiveFragment;
import com.pellazo.maskparkxiaoquan.adapter.CityAdapter;
import com.pellazo.maskparkxiaoquan.adapter.ProviceAdapter;
import com.pellazo.maskparkxiaoquan.adapter.ProviceCityAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.CityBean;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for all three adapters, so every pick lands in this activity's fields.
 */
public class SelectCityActivity extends BaseActivity implements
        ProviceCityAdapter.CheckProviceCityListener,
        ProviceAdapter.CheckProviceListener,
        CityAdapter.CheckCityListener {
    public int TYPE=0;//1代表个人中心修改城市，否则返回选择结果
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    /**
     * Grid adapter for the hot cities. It is built around the initial empty cityBeanList and is
     * switched to the hot list by reqCity.
     */
    private CityAdapter cityAdapter;
    private PopupWindow cityWindow;
    private PopupWindow proviceWindow;
    private View mProviceView;
    private View mCityView;
    private RecyclerView proviceRecyclerView;
    private RecyclerView cityRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ProviceAdapter proviceAdapter;
    private ProviceCityAdapter proviceCityAdapter;
    /**
     * All cities from the server, each carrying the pid of its province. reqCity replaces this
     * list as a whole, so the dropdowns read it at tap time and see loaded data only after the
     * response.
     */
    private List<CityBean> cityBeanList=new ArrayList<>();
    private List<CityBean> hotBeanList=new ArrayList<>();
    private List<CityBean> provsBeanList=new ArrayList<>();
    /**
     * cityBean is the dropdown pick and hotBean the grid pick. At commit the dropdown pick wins
     * when a province is also set.
     */
    private CityBean cityBean;
    private CityBean hotBean;
    @BindView(R.id.selectProvince)
    TextView selectProvince;
    @BindView(R.id.selectCity)
    TextView selectCity;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    /**
     * The chosen province. The city dropdown refuses to open until it is set, and changing it
     * clears cityBean.
     */
    private CityBean proviceBean;
    /**
     * Extra keys used in the result intent built at commit.
     */
    public static String CITYNAME="cityName";
    public static String PROVICE="provice";
    public static String CITY="city";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        setTitle("常驻城市");
        // Shows four hot cities per row.
        rvCity.setLayoutManager(new GridLayoutManager(this,4));
        cityAdapter = new CityAdapter(cityBeanList);
        rvCity.setAdapter(cityAdapter);
        cityAdapter.setCheckCityListener(this);

        // The data arrives asynchronously. Until then the grid and both dropdowns have nothing to
        // show.
        reqCity();
    }




    @TargetApi(Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.selectCity, R.id.selectProvince, R.id.tvCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectCity:
                if(proviceBean==null){
                    toast("请选择省份");
                    return;
                }
                mCityView = LayoutInflater.from(this).inflate(R.layout.popwindow_city, null);
                cityRecyclerView = mCityView.findViewById(R.id.cityView);
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                cityRecyclerView.setLayoutManager(linearLayoutManager);

                // The previous window is kept so a second tap can close it. If that window is
                // still showing, it is dismissed and the newly built window is never shown, which
                // makes the field a toggle.
                PopupWindow shownCityWindow = cityWindow;
                cityWindow = new PopupWindow(mCityView,
                        selectCity.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Neither an outside touch nor focus closes this window. It is closed in checkCity
                // once an item is picked, or by a second tap on the field.
                cityWindow.setOutsideTouchable(false);
                cityWindow.setFocusable(false);
                // Keeps only the cities of the chosen province by comparing each pid string with
                // the province id written in decimal. For example, province id 11 keeps cities
                // whose pid is "11".
                List<CityBean> list=new ArrayList<>();
                for (int i = 0; i <cityBeanList.size() ; i++) {
                    if(String.valueOf(proviceBean.getId()).equals(cityBeanList.get(i).getPid()))
                        list.add(cityBeanList.get(i));
                }
                proviceCityAdapter = new ProviceCityAdapter(list);
                cityRecyclerView.setAdapter(proviceCityAdapter);
                if (shownCityWindow == null || !shownCityWindow.isShowing()) {
                    cityWindow.showAsDropDown(selectCity);
                } else {
                    shownCityWindow.dismiss();
                }
                proviceCityAdapter.setCheckProviceCityListener(this);
                break;
            case R.id.selectProvince:
                if (cityAdapter != null) {
                    cityAdapter.cancleCheck();
                }
                mProviceView = LayoutInflater.from(this).inflate(R.layout.popwindow_city, null);
                proviceRecyclerView = mProviceView.findViewById(R.id.cityView);
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                proviceRecyclerView.setLayoutManager(linearLayoutManager);

                PopupWindow shownProviceWindow = proviceWindow;
                proviceWindow = new PopupWindow(mProviceView,
                        selectProvince.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // As with the city window, this closes in checkProvice or on a second tap.
                proviceWindow.setOutsideTouchable(false);
                proviceWindow.setFocusable(false);

                // The province popup lists the whole provsBeanList, unfiltered.
                proviceAdapter = new ProviceAdapter(provsBeanList);
                proviceRecyclerView.setAdapter(proviceAdapter);
                if (shownProviceWindow == null || !shownProviceWindow.isShowing()) {
                    proviceWindow.showAsDropDown(selectProvince);
                } else {
                    shownProviceWindow.dismiss();
                }
                proviceAdapter.setCheckProviceListener(this);
                break;
            case R.id.tvCommit:
                // A commit needs either a grid pick or a dropdown city. A province alone is not
                // enough.
                if(hotBean==null&&cityBean==null){
                    toast("请选择城市");
                    return;
                }
                int mproviceId=0;
                int mcityId=0;
                String mcityName = "";
                if(hotBean!=null){
                    // The hot city's province is found by matching its pid against province
                    // ids. The last match wins. If nothing matches, the province id stays 0.
                    for (int i = 0; i <provsBeanList.size() ; i++) {
                        if(String.valueOf(provsBeanList.get(i).getId()).equals(hotBean.getPid())){
                            mproviceId=provsBeanList.get(i).getId();
                        }
                    }
                    mcityId=hotBean.getId();
                    mcityName = hotBean.getName();
                }
                // This runs after the hot-city block, so a complete dropdown pick overrides a grid
                // pick. Example: a hot city is picked, and then province 11 and city 1101 are
                // chosen in the dropdowns, so 11 and 1101 are sent.
                if(proviceBean!=null&&cityBean!=null){
                    mproviceId=proviceBean.getId();
                    mcityId=cityBean.getId();
                    mcityName = cityBean.getName();
                }
                // In profile mode the server save decides when the screen closes. Otherwise the
                // pick goes straight back with result code 100 and the three extras.
                if (TYPE==1){
                    update(mproviceId,mcityId,mcityName);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra(CITYNAME, mcityName);
                    intent.putExtra(PROVICE, mproviceId);
                    intent.putExtra(CITY, mcityId);
                    setResult(100,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void checkHotCity(CityBean checkHotCity) {
        // Only records the grid pick. Neither dropdown label changes.
        hotBean=checkHotCity;

    }

    @Override
    public void checkCity(CityBean checkCity) {
        cityBean=checkCity;
        selectCity.setText(checkCity.getName());
        cityWindow.dismiss();
    }

    @Override
    public void checkProvice(CityBean checkProvice) {
        // Compares by reference. Picking the same province object again keeps the city. Any other
        // province clears the city and resets its label, so a city from the old province cannot be
        // committed with the new one.
        if (checkProvice != proviceBean) {
            cityBean=null;
            selectCity.setText("选择城市");
        }
        proviceBean=checkProvice;
        selectProvince.setText(checkProvice.getName());
        proviceWindow.dismiss();
    }

    /*
    修改个人资料城市
     */
    private void update(final int provinceId, final int cityId, final String cityName) {
        // Request timestamp in whole seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "center");
        map.put("m", "chgcity");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("city", cityId + "");
        map.put("prov", provinceId + "");
        map.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject obj = new JSONObject(response);
                    int rs = obj.getInt("rs");

                    if (rs == NetUtils.NET_SUCCESS) {
                        // setResult and finish are run on the UI thread through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent=new Intent();
                                intent.putExtra(CITY,cityId);
                                setResult(RESULT_OK,intent);
                                finish();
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
     * Fetches provinces, cities and hot cities in one call. Each list arrives as a JSON string
     * field inside data and is parsed with Gson into a CityBean list that replaces the matching
     * field.
     */
    private void reqCity() {
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> map = new LinkedHashMap<>();
        map.put("c", "users");
        map.put("m", "areas");
        map.put("time", String.valueOf(time));
        NetUtils.getInstance().postDataAsynToNet(map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException, JSONException {
                try {
                    Log.d("responseEncode", response);
                    JSONObject obj = new JSONObject(response);
                    int rs = obj.getInt("rs");

                    if (rs == NetUtils.NET_SUCCESS) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        String provs = dataObj.getString("provs");
                        String citys = dataObj.getString("citys");
                        String base_city = dataObj.getString("base_city");
                        Gson gson=new Gson();
                        hotBeanList = gson.fromJson(base_city, new TypeToken<List<CityBean>>() {}.getType());
                        cityBeanList=gson.fromJson(citys, new TypeToken<List<CityBean>>() {}.getType());
                        provsBeanList=gson.fromJson(provs, new TypeToken<List<CityBean>>() {}.getType());
                        // Only the grid is refreshed here. The dropdown adapters are rebuilt from
                        // the lists on each tap.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cityAdapter.setNewData(hotBeanList);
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TYPE stays 0, the mode that returns the pick, when the launcher passes no extra.
        TYPE=getIntent().getIntExtra(MainFiveFragment.CITY_TYPE,0);
        ButterKnife.bind(this);
    }
}
