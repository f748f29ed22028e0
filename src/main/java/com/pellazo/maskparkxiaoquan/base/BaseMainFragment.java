/*
 * Serves as the base for the fragments of the main screen. The first onCreateView places the
 * subclass layout inside base_main, which has a toolbar, and keeps both for later. Each call then
 * binds ButterKnife, finds the toolbar views and sets the title from getToolBarTitle, runs
 * initView, and copies lat and loc from the host. The host must be MainActivity, or the cast
 * throws. lat and loc are read after initView, so the first initView sees 0.0 for both, and later
 * calls see the values from the previous creation.
 */
package com.pellazo.maskparkxiaoquan.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.MainActivity;

public abstract class BaseMainFragment extends Fragment {
    protected TextView tv_action_title;
    protected ImageView iv_action_back;
    protected LinearLayout ll_action_back;
    protected ImageView iv_action_right;
    protected LinearLayout ll_action_right;
    protected TextView tv_action_right;
    protected TextView tv_action_back;
    protected RelativeLayout base_toolbar;
    protected Unbinder mUnbinder;
    protected View mContentView;
    protected View mRootView;
    protected FrameLayout mContentFrame;
    /**
     * Copied from the host's getLat each time the view is created.
     */
    protected double lat;
    /**
     * Copied from the host's getLoc each time the view is created.
     */
    protected double loc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Checks mContentView, so the frame and the subclass content are built only once and then
        // reused.
        if (mContentView == null) {
            // 记录根布局
            mRootView = inflater.inflate(R.layout.base_main, container, false);
            mContentFrame=mRootView.findViewById(R.id.root_frame);
            // The container is used only for layout parameters. The view is added to root_frame by
            // hand.
            mContentView= inflater.inflate(getRootLayout(), container, false);
            mContentFrame.addView(mContentView);
        }
        // 将当前 Fragment 绑定到 ButterKnife
        mUnbinder = ButterKnife.bind(this, mRootView);
        // 初始化顶部标题栏
        initToolbar();
        // 初始化数据
        initView(mRootView);
        // Read after initView runs.
        lat=((MainActivity)getActivity()).getLat();
        loc=((MainActivity)getActivity()).getLoc();
        return mRootView;
    }
    /**
     * 初始化控件
     */

    private void initToolbar() {
        base_toolbar= mRootView.findViewById(R.id.base_toolbar) ;
        tv_action_title = mRootView.findViewById(R.id.tv_action_title);
        ll_action_back= mRootView.findViewById(R.id.ll_action_back);
        ll_action_right= mRootView.findViewById(R.id.ll_action_right);
        iv_action_right= mRootView.findViewById(R.id.iv_action_right);
        tv_action_right= mRootView.findViewById(R.id.tv_action_right);
        iv_action_back= mRootView.findViewById(R.id.iv_action_back);
        tv_action_back= mRootView.findViewById(R.id.tv_action_back);
        // getToolBarTitle is called before initView, so it must not rely on anything set up in
        // initView.
        setTitle(getToolBarTitle());

        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    //是否显示标题栏
    protected void setTitleVisible(boolean visable) {
        if (visable) {
            base_toolbar.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the toolbar and its space.
            base_toolbar.setVisibility(View.GONE);
        }
    }
    /**
     *
     * @param text 左边的字词
     */
    protected void setLeftText(String text) {

        iv_action_back.setVisibility(View.GONE);
        tv_action_back.setVisibility(View.VISIBLE);
        tv_action_back.setText(text);
    }
    /**
     * 设置右边的图片
     * @param id
     */
    protected void setRightPic(int id) {

        // Shows the right area. The image view's own visibility is left as it is.
        ll_action_right.setVisibility(View.VISIBLE);
        iv_action_right.setImageResource(id);
    }
    protected void setRightText(String text) {

        ll_action_right.setVisibility(View.VISIBLE);
        tv_action_right.setText(text);
    }
    //是否显示返回图标
    protected void setBackVisible(boolean visable) {
        if (visable) {
            ll_action_back.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the back area but keeps its space in the toolbar.
            ll_action_back.setVisibility(View.INVISIBLE);
        }
    }
    protected void setTitle(String text) {
        // Null or empty text gives an empty title.
        if (TextUtils.isEmpty(text) ) {
            tv_action_title.setText("");
        } else {
            tv_action_title.setText(text);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑framgent
        if (mUnbinder != null) {
            // Unbinding here fits with the rebinding in each onCreateView. The view tree itself is
            // kept.
            mUnbinder.unbind();
        }
    }
    /**
     * 获取页面布局id
     */
    public abstract int getRootLayout();

    protected abstract void initView(View rootView);
    public abstract String getToolBarTitle();

}
