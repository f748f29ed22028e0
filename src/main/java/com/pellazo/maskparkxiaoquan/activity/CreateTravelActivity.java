/*
 * Collects a trip and publishes it: city, arrival date, part of day, number of people, days, up to
 * six places and photos. Taps on the text fields open a city screen, a date picker or a bottom
 * wheel chooser. Their results are written back into the fields and into cityId and arriveTime,
 * and photos come back from PhotoSelector through onActivityResult. commit checks the required
 * fields, joins the places, signs the fields and uploads them with the photo files through
 * NetUtils.uploadFile. The reply is decrypted with AESUtils; success closes the screen and any
 * failure turns the push button back on.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainFiveFragment;
import com.pellazo.maskparkxiaoquan.activity.view.BottomView;
import com.pellazo.maskparkxiaoquan.activity.view.pickerview.TimePickerView;
import com.pellazo.maskparkxiaoquan.activity.view.pickerview.view.WheelOptions;
import com.pellazo.maskparkxiaoquan.adapter.DynamicPhotoAdapter;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;
import com.pellazo.maskparkxiaoquan.common.AccountManager;
import com.pellazo.maskparkxiaoquan.common.SelectUtils;
import com.pellazo.maskparkxiaoquan.photoselector.PhotoSelector;
import com.pellazo.maskparkxiaoquan.retrofit.NetUtils;
import com.pellazo.maskparkxiaoquan.utils.AESUtils;
import com.pellazo.maskparkxiaoquan.utils.CommonUtils;
import com.pellazo.maskparkxiaoquan.utils.JSONParams;
import com.pellazo.maskparkxiaoquan.utils.ThreeDES;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CreateTravelActivity extends BaseActivity {

    @BindView(R.id.tvTravelCity)
    TextView tvTravelCity;
    @BindView(R.id.tvArriveTime)
    TextView tvArriveTime;
    @BindView(R.id.tvAmOrPm)
    TextView tvAmOrPm;
    @BindView(R.id.tvTravelNum)
    TextView tvTravelNum;
    @BindView(R.id.tvTravelDay)
    TextView tvTravelDay;
    @BindView(R.id.ivAddPic)
    ImageView ivAddPic;
    @BindView(R.id.rvPhoto)
    RecyclerView rvPhoto;
    @BindView(R.id.etPlace1)
    EditText etPlace1;
    @BindView(R.id.etPlace2)
    EditText etPlace2;
    @BindView(R.id.etPlace3)
    EditText etPlace3;
    @BindView(R.id.etPlace4)
    EditText etPlace4;
    @BindView(R.id.etPlace5)
    EditText etPlace5;
    @BindView(R.id.etPlace6)
    EditText etPlace6;

    /**
     * Paths of the chosen photos. The list is replaced whenever the picker returns, and commit
     * requires it to be non-empty.
     */
    private List<String> image;
    /**
     * Id from the city screen; it stays 0 until a city is picked, and commit only checks the shown
     * city name.
     */
    private int cityId;
    private List<File> photoFile = new ArrayList<>();
    /**
     * Part-of-day code sent as "arrpm", set by the wheel chooser from 1 to 5; it stays 1 if
     * nothing is chosen.
     */
    private int arriveTime = 1;

    @Override
    protected void initView() {
        setTitle("发布行程");
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        image = new ArrayList<>();
        setRightImgClick(R.mipmap.push, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @OnClick({R.id.tvTravelCity, R.id.tvArriveTime, R.id.tvAmOrPm, R.id.tvTravelNum, R.id.tvTravelDay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTravelCity:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // The city screen's answer is matched in onActivityResult by result code 100, not
                // by this request code.
                startActivityForResult(intent, MainFiveFragment.SELECTY_CITY);
                break;
            case R.id.tvArriveTime:
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months start at 0, so month 2 here is March; the picker allows dates
                // from today up to that day in 2050.
                endDate.set(2050, 2, 28);
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only the year, month and day wheels are shown, and the chosen date is
                        // written as yyyy-MM-dd text, which commit later sends as "arrtime".
                        tvArriveTime.setText(CommonUtils.getDateStr(date, "yyyy-MM-dd"));
                    }
                }).setRangDate(startDate, endDate)//起始终止年月日设定
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒
                        .setTitleColor(Color.BLACK).build();
                pvTime.show();
                break;
            case R.id.tvAmOrPm:
                // The second argument tells selectBottom where the chosen item goes: 1 is part of
                // day, 2 is number of people, 3 is days.
                selectBottom(SelectUtils.getAMandPM(), 1);
                break;
            case R.id.tvTravelNum:
                selectBottom(SelectUtils.getTravelNum(), 2);
                break;
            case R.id.tvTravelDay:
                selectBottom(SelectUtils.getTravelNum(), 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 is taken as the city screen's answer whatever the request code; every
        // other result is checked for the photo picker's request code 516.
        if (resultCode == 100) {
            if (data != null) {
                tvTravelCity.setText(data.getStringExtra(SelectCityActivity.CITYNAME));
                cityId = data.getIntExtra(SelectCityActivity.CITY, 0);
            }
        } else {
            if (requestCode == 516 && data != null) {
                image = data.getStringArrayListExtra(PhotoSelector.SELECT_RESULT);
                // image is assigned before this check, so a null or empty result also leaves
                // commit with nothing to upload.
                if (image != null && image.size() > 0) {
                    ivAddPic.setVisibility(View.GONE);
                    DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(image);
                    rvPhoto.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Shows a bottom sheet with one non-cyclic wheel over list. Cancel only closes it; the confirm
     * text closes it and writes the item at the wheel's first index into the field chosen by type.
     */
    public void selectBottom(final ArrayList<String> list, final int type) {
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.dialog_slide_select);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        View select = bottomView.getView().findViewById(R.id.optionspicker);
        TextView selectOption = bottomView.getView().findViewById(R.id.selectText);
        TextView cancel = bottomView.getView().findViewById(R.id.tvCancel);
        final WheelOptions wheelOptions = new WheelOptions(select);
        wheelOptions.setPicker(list);
        wheelOptions.setCyclic(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
        selectOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
                int select[] = wheelOptions.getCurrentItems();
                switch (type) {
                    case 1:
                        tvAmOrPm.setText(list.get(select[0]));
                        // Maps the chosen label to the arrpm code: 上午 1, 中午 2, 下午 3, 晚上 4, 凌晨 5. A
                        // label outside these leaves arriveTime unchanged. For example, picking 下午
                        // sets 3.
                        switch (list.get(select[0])) {
                            case "上午":
                                arriveTime = 1;
                                break;
                            case "中午":
                                arriveTime = 2;
                                break;
                            case "下午":
                                arriveTime = 3;
                                break;
                            case "晚上":
                                arriveTime = 4;
                                break;
                            case "凌晨":
                                arriveTime = 5;
                                break;
                        }
                        break;
                    case 2:
                        tvTravelNum.setText(list.get(select[0]));
                        break;
                    case 3:
                        tvTravelDay.setText(list.get(select[0]));
                        break;
                }
            }
        });
    }

    /**
     * Opens the picker without the camera and with -1 as the max count; the result comes back to
     * onActivityResult under request code 516.
     */
    @OnClick(R.id.ivAddPic)
    public void onViewClicked() {
        PhotoSelector.builder()
                .setShowCamera(false)
                .setMaxSelectCount(-1)
                .start(this, 516);
    }

    /**
     * Checks run in order and stop at the first gap with a toast: city name, arrival date, at
     * least one place, at least one photo. Only then is the push button turned off and the upload
     * started.
     */
    private void commit() {
        if (TextUtils.isEmpty(tvTravelCity.getText().toString())) {
            ToastUtil.toastLongMessage("请选择旅游城市");
            return;
        }
        if (TextUtils.isEmpty(tvArriveTime.getText().toString())) {
            ToastUtil.toastLongMessage("请选择到达时间");
            return;
        }
        // Each non-empty place is followed by a comma, and the last comma is dropped below. For
        // example, places "A", empty and "B" give "A,B," and then "A,B".
        StringBuilder place = new StringBuilder();
        if (!TextUtils.isEmpty(etPlace1.getText().toString())) {
            place.append(etPlace1.getText().toString());
            place.append(",");
        }
        if (!TextUtils.isEmpty(etPlace2.getText().toString())) {
            place.append(etPlace2.getText().toString());
            place.append(",");
        }
        if (!TextUtils.isEmpty(etPlace3.getText().toString())) {
            place.append(etPlace3.getText().toString());
            place.append(",");
        }
        if (!TextUtils.isEmpty(etPlace4.getText().toString())) {
            place.append(etPlace4.getText().toString());
            place.append(",");
        }
        if (!TextUtils.isEmpty(etPlace5.getText().toString())) {
            place.append(etPlace5.getText().toString());
            place.append(",");
        }
        if (!TextUtils.isEmpty(etPlace6.getText().toString())) {
            place.append(etPlace6.getText().toString());
            place.append(",");
        }
        if (!TextUtils.isEmpty(place.toString())) {
            place.delete(place.toString().length() - 1, place.toString().length());
        } else {
            ToastUtil.toastLongMessage("请输入游玩景点");
            return;
        }
        if (image == null || image.size() == 0) {
            ToastUtil.toastLongMessage("请上传图片");
            return;
        }
        // The button is turned off only after validation passes, so a rejected form leaves it
        // usable; the callbacks turn it back on after a failed upload.
        setRightImgEnable(false);
        photoFile.clear();
        long time = System.currentTimeMillis() / 1000;
        // params is used only to compute the sign from its JSON text and the timestamp. map below
        // repeats the same fields and adds time and sign, so both must be changed together.
        JSONParams params = new JSONParams();
        params.put("c", "travel");
        params.put("m", "pub");
        params.put("uid", AccountManager.getInstance().getAccount().getUid());
        params.put("city", cityId + "");
        params.put("arrtime", tvArriveTime.getText().toString());
        params.put("arrpm", arriveTime + "");
        // Number of people and days are sent as their displayed text, which is empty if never
        // picked.
        params.put("cnt", tvTravelNum.getText().toString());
        params.put("days", tvTravelDay.getText().toString());
        params.put("areas", place.toString());

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("c", "travel");
        map.put("m", "pub");
        map.put("uid", AccountManager.getInstance().getAccount().getUid());
        map.put("city", cityId + "");
        map.put("arrtime", tvArriveTime.getText().toString());
        map.put("arrpm", arriveTime + "");
        map.put("cnt", tvTravelNum.getText().toString());
        map.put("days", tvTravelDay.getText().toString());
        map.put("areas", place.toString());
        map.put("time", String.valueOf(time));
        map.put("sign", ThreeDES.desSign(params.toString(), String.valueOf(time)));
        for (int i = 0; i < image.size(); i++) {
            photoFile.add(new File(image.get(i)));
        }
        Log.d("旅行", map.toString());
        NetUtils.getInstance().uploadFile(NetUtils.apiUrl(), photoFile, "b.jpg", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.toastLongMessage("发布失败");
                // Upload callbacks run off the main thread, so the button change is posted to the
                // UI thread.
                runOnUiThread(() -> setRightImgEnable(true));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(AESUtils.decrypt(response.body().string()));
                    if (object.getInt("rs") == NetUtils.NET_SUCCESS) {
                        ToastUtil.toastLongMessage("发布成功");
                        finish();
                    } else {
                        ToastUtil.toastLongMessage("发布失败");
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
        return R.layout.activity_create_travel;
    }
}
