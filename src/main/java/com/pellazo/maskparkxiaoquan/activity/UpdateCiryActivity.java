/*
 * Lets the user pick frequently visited cities from a two-level list of provinces and cities, then
 * returns the picks to the caller. initView parses saved area JSON into province and city lists
 * and shows provinces on one RecyclerView and the current province's cities on the other. Tapping
 * a province refills the shared showList in place for the city adapter, and checking cities grows
 * selectList, whose names are joined into the selectCity text. The joined text goes back under
 * "city_result" with RESULT_OK either automatically at four picks or when the save button is
 * pressed.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.adapter.UpdateCityAdapter;
import com.pellazo.maskparkxiaoquan.adapter.UpdateProviceAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.bean.CityBean;
import com.pellazo.maskparkxiaoquan.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCiryActivity extends BaseActivity {

    /**
     * Cities of the province currently shown, whose id string matches their pid. The same list
     * object is given to UpdateCityAdapter, so it is refilled rather than replaced.
     */
    private List<CityBean> showList;
    /**
     * Checked cities in the order they were checked, kept across province switches.
     */
    private List<CityBean> selectList;

    private String serverCity;//本地保存的省市信息
    @BindView(R.id.proviceList)
    RecyclerView proviceListview;
    @BindView(R.id.cityList)
    RecyclerView cityListview;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.selectCity)
    TextView selectCity;//选中的城市
    @BindView(R.id.saveBtn)
    TextView saveBtn;//确定选中的城市修改
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;

    private UpdateProviceAdapter updateProviceAdapter;
    private UpdateCityAdapter updateCityAdapter;
    /**
     * Set on each province tap; nothing in this class reads it.
     */
    private CityBean selectProvice;

    /**
     * Start empty so that if parsing throws, the filter loop below runs zero times and both
     * adapters get empty lists.
     */
    private List<CityBean> proviceList = new ArrayList<>();
    private List<CityBean> cityList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_city;
    }

    @Override
    protected void initView() {
        setTitle("常去城市");
        showList = new ArrayList<>();
        selectList = new ArrayList<>();
        //省份
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        proviceListview.setLayoutManager(layoutManager);
        //城市
        LinearLayoutManager lmanager = new LinearLayoutManager(this);
        lmanager.setOrientation(LinearLayoutManager.VERTICAL);
        cityListview.setLayoutManager(lmanager);
        serverCity = PrefUtils.getArea();
        //解析 serverCity 获取省份和城市两个数组
        try {
            // A missing "provs" or "citys" key throws JSONException. If only "citys" is missing,
            // proviceList is already replaced and cityList stays empty.
            JSONObject areaObj = new JSONObject(PrefUtils.getArea());
            Gson gson = new Gson();
            proviceList = gson.fromJson(areaObj.getString("provs"), new TypeToken<List<CityBean>>(){}.getType());
            cityList = gson.fromJson(areaObj.getString("citys"), new TypeToken<List<CityBean>>(){}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //初始化城市列表数据
        for(int i = 0;i < cityList.size();i++){
            if(cityList.get(i).getPid().equals(String.valueOf(proviceList.get(0).getId()))){
                showList.add(cityList.get(i));
            }
        }
        updateProviceAdapter = new UpdateProviceAdapter(proviceList);
        proviceListview.setAdapter(updateProviceAdapter);
        updateProviceAdapter.setCheckCityListener(new UpdateProviceAdapter.CheckProviceListener() {
            @Override
            public void checkProvice(CityBean cityBean){
                selectProvice = cityBean;
                if(showList != null){
                    // Clearing in place keeps the list object the city adapter already holds.
                    showList.clear();
                }
                for(int i = 0;i < cityList.size();i++) {
                 if(cityList.get(i).getPid().equals(String.valueOf(cityBean.getId()))){
                     showList.add(cityList.get(i));
                 }
                }
               // The city adapter is created after this listener is registered, so taps before
               // then only update showList.
               if(updateCityAdapter!= null){
                   updateCityAdapter.setNewData(showList);
               }
            }
        });
        // Always true here, since showList was created at the start of initView.
        if(showList != null) {
            updateCityAdapter = new UpdateCityAdapter(showList);
            cityListview.setAdapter(updateCityAdapter);
            updateCityAdapter.setCheckCityListener(new UpdateCityAdapter.CheckCityListener() {
                @Override
                public void checkCity(CityBean cityBean,boolean isCheck){
                    if(isCheck){
                        selectList.add(cityBean);
                    }else {
                        // Unchecking removes the first entry that List.remove(Object) finds equal
                        // to the given CityBean.
                        selectList.remove(cityBean);
                    }
                    String city = "";
                    // Names are joined with commas before every index except 0 and 4, e.g.
                    // Beijing, Tianjin, Shanghai gives "Beijing,Tianjin,Shanghai". Because the
                    // screen closes at four picks, the joined text holds at most four names.
                    for(int i = 0;i < selectList.size();i++){
                        if(i == 0){
                            city += selectList.get(i).getName();
                        }else if(i == 4){
                            city += selectList.get(i).getName();
                        }else{
                            city += ","+selectList.get(i).getName();
                        }
                    }
                    selectCity.setText(city);
                    //保存数据
                    if(selectList.size() == 4){
                        Intent intent = new Intent();
                        intent.putExtra("city_result", city);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        saveBtn.setOnClickListener(new View.OnClickListener() {//保存当前改变
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns whatever selectCity currently shows, which is empty if nothing was
                // checked.
                intent.putExtra("city_result", selectCity.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
