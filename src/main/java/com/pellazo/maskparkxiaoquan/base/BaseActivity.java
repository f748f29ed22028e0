/*
 * Gives each activity one shared frame: a root layout with a toolbar, into which the subclass
 * layout from getLayoutId is placed. onCreate sets the root layout, makes the status bar
 * translucent, inflates and adds the subclass content, and binds ButterKnife. It then finds the
 * toolbar views and only after that calls initView, so subclasses can use both bound fields and
 * the toolbar helpers there. The helper methods show, hide or fill the title, the back area and
 * the right area, and the toast methods show short messages.
 */
package com.pellazo.maskparkxiaoquan.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.utils.StatusBarUtil;

public abstract class BaseActivity extends AppActivity {
    protected TextView tv_action_title;
    protected ImageView iv_action_back;
    protected LinearLayout ll_action_back;
    protected ImageView iv_action_right;
    protected LinearLayout ll_action_right;
    protected TextView tv_action_right;
    protected TextView tv_action_back;
    protected RelativeLayout base_toolbar;
    private Toast mToast;
    protected View mContentView;
    protected FrameLayout mContentFrame;
    private VelocityTracker mVelocityTracker;
    private View decorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses super.setContentView, so the root layout with the toolbar and root_frame is what
        // the activity shows.
        super.setContentView(R.layout.layout_root);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // Inflated with no parent and then added to root_frame, which keeps the subclass layout
        // inside the shared frame.
        mContentView= LayoutInflater.from(this).inflate(getLayoutId(), null);

        mContentFrame=findViewById(R.id.root_frame);
        mContentFrame.addView(mContentView);

        /*get the velocityTracker*/
        mVelocityTracker = VelocityTracker.obtain();
        decorView = getWindow().getDecorView();
        // Binding comes after the content is added, so ButterKnife can find views from the
        // subclass layout.
        ButterKnife.bind(this);
        initToolbar();
        // Called last, so the toolbar fields are already set when the subclass sets titles or
        // buttons.
        initView();
    }

    private void initToolbar() {
        tv_action_title = findViewById(R.id.tv_action_title);
        ll_action_back= findViewById(R.id.ll_action_back);
        ll_action_right= findViewById(R.id.ll_action_right);
        iv_action_right= findViewById(R.id.iv_action_right);
        tv_action_right= findViewById(R.id.tv_action_right);
        iv_action_back= findViewById(R.id.iv_action_back);
        tv_action_back= findViewById(R.id.tv_action_back);
        ll_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes the activity. No result is set here.
                finish();
            }
        });
    }

    //是否显示返回图标
    protected void setBackVisible(boolean visable) {
        if (visable) {
            ll_action_back.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the back area but keeps its space, unlike GONE.
            ll_action_back.setVisibility(View.INVISIBLE);
        }
    }
    protected void setLeftText(String text) {

        // Hides the back icon so the text takes its place on the left.
        iv_action_back.setVisibility(View.GONE);
        tv_action_back.setVisibility(View.VISIBLE);
        tv_action_back.setText(text);

    }
    protected void setRightText(String text) {

        ll_action_right.setVisibility(View.VISIBLE);
        tv_action_right.setText(text);
    }
    protected void setRightTextClick(String text,View.OnClickListener onClickListener) {

        ll_action_right.setVisibility(View.VISIBLE);
        tv_action_right.setText(text);
        tv_action_right.setOnClickListener(onClickListener);
    }
    /**
     * The right image is turned on again each time, even if setRightImgEnable turned it off
     * before.
     */
    protected void setRightImgClick(int id,View.OnClickListener onClickListener) {

        ll_action_right.setVisibility(View.VISIBLE);
        iv_action_right.setVisibility(View.VISIBLE);
        iv_action_right.setImageResource(id);
        iv_action_right.setEnabled(true);
        iv_action_right.setOnClickListener(onClickListener);
    }
    protected void setRightImgEnable(boolean enabled) {
        iv_action_right.setEnabled(enabled);
    }
    //设置页面标题
    protected void setTitle(String text) {
        // Null or empty text gives an empty title.
        if (TextUtils.isEmpty(text) ) {
            tv_action_title.setText("");
        } else {
            tv_action_title.setText(text);
        }
    }
    //封装了Toast
    public void toast(@StringRes int id) {
        // Each call makes a new Toast with the application context, so it works even when shown
        // while the activity is finishing.
        mToast = Toast.makeText(MyApplication.getInstance(), null, Toast.LENGTH_SHORT);
        mToast.setText(id);
        mToast.show();
    }

    public void toast(CharSequence text) {
        mToast = Toast.makeText(MyApplication.getInstance(), null, Toast.LENGTH_SHORT);
        mToast.setText(text);
        mToast.show();
    }

    /**
     * 获取页面布局id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

}
