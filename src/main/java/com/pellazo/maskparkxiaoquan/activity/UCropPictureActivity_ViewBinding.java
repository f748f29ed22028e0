/*
 * Binds the crop screen's confirm text view and crop view from a root view into the activity's
 * fields, and sends clicks on the confirm view to the activity's onClick through a debouncing
 * listener. unbind reverses both steps and may run only once per binding.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.ucrop.UCropView;

public class UCropPictureActivity_ViewBinding implements Unbinder {
    private UCropPictureActivity target;

    /**
     * Keeps the confirm view after binding so unbind can detach its click listener even though the
     * activity's field has already been cleared.
     */
    private View view7f09032e;

    @UiThread
    public UCropPictureActivity_ViewBinding(UCropPictureActivity target) {
        // With no root given, views are looked up from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UCropPictureActivity_ViewBinding(final UCropPictureActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view7f09032e = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UCropPictureActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvConfirm = null;
        target.mUCropView = null;

        view7f09032e.setOnClickListener(null);
        view7f09032e = null;
    }
}
