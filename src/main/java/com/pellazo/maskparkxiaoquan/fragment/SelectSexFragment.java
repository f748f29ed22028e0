/*
 * Holds the sex choice for registration. A tap on tvNext reports step 2 to RegisterStepListener,
 * and getSex turns the radio buttons into a number.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseFragment;
import com.pellazo.maskparkxiaoquan.listener.RegisterStepListener;

public class SelectSexFragment extends BaseFragment {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.manBtn)
    RadioButton manBtn;
    @BindView(R.id.womanBtn)
    RadioButton womanBtn;
    @BindView(R.id.tvNext)
    TextView tvNext;
    private RegisterStepListener mStepListen;

    /**
     * Returns 1 when manBtn is checked and 2 otherwise, so 2 also results when neither button is
     * checked.
     */
    public int getSex(){
        if (manBtn.isChecked())
            return 1;
        else return 2;
    }

    public void setmStepListen(RegisterStepListener mStepListen) {
        this.mStepListen = mStepListen;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_select_sex;
    }

    @Override
    protected void initView(View parent) {

    }

    @OnClick({R.id.manBtn,R.id.womanBtn,R.id.tvNext})
    public void onClick(View view) {
        // Only tvNext does anything here: manBtn clicks are ignored and womanBtn has no case.
        // mStepListen must be set before tvNext is tapped.
        switch (view.getId()) {
            case R.id.manBtn:
                break;
            case R.id.tvNext:
                mStepListen.onStep(2);
                break;
        }
    }



    @OnClick(R.id.tvNext)
    public void toSelectCity() {
    }
}
