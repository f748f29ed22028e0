/*
 * Shows the account's current reward amount and its stored Alipay details, and lets the user move
 * to the screen for editing those details. initView reads the AccountManager account when the view
 * is set up, so the texts reflect the account as it is at that moment. Each navigation step casts
 * getParentFragment() to MainThirdFragment2 and calls showFragment with a fixed index.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment2;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.common.AccountManager;

public class ConvertCashFragment extends BaseMainFragment {

    @BindView(R.id.tvNowMoney)
    TextView tvNowMoney;
    @BindView(R.id.tvEdit) TextView tvEdit;
    @BindView(R.id.tvAliInfo) TextView tvAliInfo;
    @BindView(R.id.etMoneyNum) EditText etMoneyNum;
    @BindView(R.id.tvCommit) TextView tvCommit;
    @BindView(R.id.tvToAttestation) TextView tvToAttestation;

    @Override
    protected void initView(View view) {
        tvNowMoney.setText("当前奖励:" + AccountManager.getInstance().getAccount().getMoney()+"元");
        // A null Alipay bean means no details are stored yet, so a prompt replaces the two-line
        // account and name text.
        if(AccountManager.getInstance().getAccount().getAliAccountBean()==null){
            tvAliInfo.setText("请编辑支付宝信息");
        }else{
            tvAliInfo.setText("支付宝账号:" + AccountManager.getInstance().getAccount().getAliAccountBean().getAcc()+
                    "\n支付宝姓名:"+AccountManager.getInstance().getAccount().getAliAccountBean().getName());
        }


        // The cast requires the parent to be a MainThirdFragment2; any other parent throws
        // ClassCastException. Index 1 is passed to showFragment.
        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainThirdFragment2) getParentFragment()).showFragment(1);
            }
        });
    }

    @Override
    public int getRootLayout() {
        return R.layout.activity_convert_cash;
    }

    @Override
    public String getToolBarTitle() {
        return "兑换";
    }

    /**
     * One handler serves both bound views, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.tvEdit, R.id.tvCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:

                break;
            case R.id.tvEdit:
                ((MainThirdFragment2) getParentFragment()).showFragment(5);
                break;
        }
    }
}
