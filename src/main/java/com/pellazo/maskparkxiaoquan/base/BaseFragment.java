/*
 * Inflates the layout from getRootLayout and keeps it in mRootView, so a later onCreateView
 * returns the same view tree. Each time the view is created, ButterKnife is bound and initView
 * runs, and onDestroyView unbinds. The toast methods share one Toast object, created on the first
 * call and updated on later calls.
 */
package com.pellazo.maskparkxiaoquan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected Unbinder mUnbinder;
    private Toast mToast;
    public abstract int getRootLayout() ;
    protected abstract void initView(View rootView) ;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only when none is kept yet. A kept root is bound and initialised
        // again.
        if (mRootView == null) {
            // 记录根布局
            mRootView = inflater.inflate(getRootLayout(), container, false);
            mRootView = inflater.inflate(getRootLayout(), null);
        }
        // 将当前 Fragment 绑定到 ButterKnife
        mUnbinder = ButterKnife.bind(this, mRootView);

        // 初始化数据
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑 Fragment
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public void toast(@StringRes int id) {
        // The first call creates the Toast with the host activity. Later calls only change its
        // text and duration, so each message replaces the one before.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(id);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void toast(CharSequence text) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

}
