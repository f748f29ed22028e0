/*
 * Collects the nickname and city for registration. A tap on tvSelectCity opens SelectCityActivity
 * for a result with request code 20, and the chosen city comes back through checkCity, which this
 * class does not call itself. A tap on tvCommit validates both values and hands control to
 * RegisterStepListener.toRegister.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.SelectCityActivity;
import com.pellazo.maskparkxiaoquan.base.BaseFragment;
import com.pellazo.maskparkxiaoquan.listener.RegisterStepListener;

public class SelectCityFragment extends BaseFragment {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSelectCity)
    TextView tvSelectCity;
    @BindView(R.id.ivSendCode)
    ImageView ivSendCode;
    @BindView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;
    @BindView(R.id.rlPhoneCode)
    RelativeLayout rlPhoneCode;
    @BindView(R.id.llPhoneCode)
    LinearLayout llPhoneCode;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    /**
     * Filled by checkCity. cityName also serves as the flag for whether a city has been chosen.
     */
    private int proviceId,cityId,sex;
    private String cityName,strName;
    private RegisterStepListener mStepListen;

    public void setmStepListen(RegisterStepListener mStepListen) {
        this.mStepListen = mStepListen;
    }

    /**
     * Needs tvSelectCity bound, so it must run after the view is created. An empty name still
     * overwrites cityName, which makes commit reject until a new city is set.
     */
    public void checkCity(int proviceId,int cityId,String cityName){
        this.proviceId=proviceId;
        this.cityId=cityId;
        this.cityName=cityName;
        if (!TextUtils.isEmpty(cityName))
        tvSelectCity.setText(cityName);
    }
    public String getName(){
        return etName.getText().toString().trim();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected void initView(View parent) {

    }

    @OnClick({R.id.tvCommit,R.id.tvSelectCity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSelectCity:
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class),20);

                break;
            case R.id.tvCommit:
                strName=etName.getText().toString().trim();
                if (TextUtils.isEmpty(strName)){
                    toast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(cityName)){
                    toast("请选择城市");
                    return;
                }
                // mStepListen must be set before a commit gets this far. The button is then
                // disabled so the registration call cannot be triggered twice, and nothing here
                // enables it again.
                mStepListen.toRegister();
                tvCommit.setEnabled(false);
                break;
        }
    }
}
