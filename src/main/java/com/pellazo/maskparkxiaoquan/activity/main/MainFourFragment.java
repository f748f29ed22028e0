/*
 * Hosts two child screens, MessageFragment and HelloFragment, switched by a two-tab TabLayout with
 * captions 聊天 and 消息. initView creates both and adds the message screen to framlayout; the tab
 * listener then passes the chosen one to switchFragment, which hides the current screen and adds
 * or shows the chosen one. currentFragment records what is visible, so the next switch hides the
 * right fragment. Transactions go through the activity's fragment manager, not a child manager.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseMainFragment;
import com.pellazo.maskparkxiaoquan.utils.StatusBarUtil;

public class MainFourFragment extends BaseMainFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.group)
    RadioGroup group;

    @BindView(R.id.message)
    RadioButton message;

    @BindView(R.id.hello)
    RadioButton hello;

    @BindView(R.id.framlayout)
    FrameLayout framlayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private String[] titles = new String[]{"聊天", "消息"};

    /**
     * Starts as a placeholder that is never added; initView sets it to messageFragment before any
     * tab can be chosen.
     */
    private Fragment currentFragment = new Fragment();
    private MessageFragment messageFragment;
    private HelloFragment helloFragment;
    private int pageIndex = 1;
    private int selectType = 1;

    @Override
    public String getToolBarTitle() {
        return "聊天消息";
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_main_four;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StatusBarUtil.setColor(getActivity(),Color.argb(0,63,81,181));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same status bar setup as onHiddenChanged, applied at creation so it holds before the
        // first hide or show.
        StatusBarUtil.setColor(getActivity(),Color.argb(0,63,81,181));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    }

    @Override
    protected void initView(View view) {
        //先隐藏头部信息
        setTitleVisible(false);

        // Tabs are added before the listener, so the first tab's automatic selection does not call
        // switchFragment; the message screen is shown by the add at the end of initView instead.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }


        //切换分类
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String type = tab.getText().toString();
                switch (type) {
                    case "聊天":
                        pageIndex = 1;
                        selectType = 1;
                        switchFragment(messageFragment);
                        break;
                    case "消息":
                        pageIndex = 1;
                        selectType = 2;
                        switchFragment(helloFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        messageFragment =new MessageFragment();
        helloFragment = new HelloFragment();


        group.setOnCheckedChangeListener(this);
        currentFragment=messageFragment;
        // commitAllowingStateLoss lets the transaction commit even after the activity's state was
        // saved, at the cost that the change may not survive a restore.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout,currentFragment).commitAllowingStateLoss();

    }

    private void switchFragment(Fragment toFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Example: first switch to 消息: helloFragment is not added yet, so messageFragment is
        // hidden and helloFragment added. Switching back: messageFragment is already added, so
        // helloFragment is hidden and messageFragment shown.
        if (!toFragment.isAdded()) {
            //判断所选控件是否添加
            if (currentFragment != null) {
                //判断是否为组件中第一次创建新的fragment
                transaction.hide(currentFragment);
            }
            //将之前的Fragment隐藏，如果没有被创建的，直接将新的控件添加
            transaction.add(R.id.framlayout, toFragment);
        } else {
            //否则隐藏之前的fragment并显示toFragment
            transaction.hide(currentFragment).show(toFragment);
        }
        // Must be set on every switch, because it is the fragment the next switch hides.
        currentFragment = toFragment;
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

}
