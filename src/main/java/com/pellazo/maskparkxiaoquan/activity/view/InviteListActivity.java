/*
 * A screen that only supplies its layout; initView gives the inflated views no setup.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;

public class InviteListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected void initView() {

    }
}
