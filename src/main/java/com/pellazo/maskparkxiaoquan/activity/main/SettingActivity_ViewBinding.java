/*
 * ButterKnife binding for SettingActivity: it finds the two row views, stores them in the
 * activity's fields and routes their clicks to onViewClicked. It keeps its own references to those
 * views so unbind can detach the listeners after clearing the fields.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View blackLayoutView;

  private View loginOutLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.blackLayout, "field 'blackLayout' and method 'onViewClicked'");
    target.blackLayout = Utils.castView(view, R.id.blackLayout, "field 'blackLayout'", RelativeLayout.class);
    blackLayoutView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open the list or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginOutLayout, "field 'loginOutLayout' and method 'onViewClicked'");
    target.loginOutLayout = Utils.castView(view, R.id.loginOutLayout, "field 'loginOutLayout'", RelativeLayout.class);
    loginOutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackLayout = null;
    target.loginOutLayout = null;

    // Listeners are removed because they reference the target that unbind has just released.
    blackLayoutView.setOnClickListener(null);
    blackLayoutView = null;
    loginOutLayoutView.setOnClickListener(null);
    loginOutLayoutView = null;
  }
}
