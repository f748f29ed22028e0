/*
 * Shows the invite-record screen: the code here sets only its layout, toolbar title and back
 * button, and back casts the parent to MainThirdFragment2 and passes index 2 to showFragment.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.main.MainThirdFragment2;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;

public class InviteListFragment extends BaseMainFragment {

    @Override
    protected void initView(View view) {
        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainThirdFragment2) getParentFragment()).showFragment(2);
            }
        });
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_invite_list;
    }

    @Override
    public String getToolBarTitle() {
        return "邀请记录";
    }
}
