/*
 * Binds HelloFragment's rvHello and refreshLayout fields to the views with those ids under the
 * given root and clears them in unbind. Only the two-argument constructor exists, so callers must
 * pass the fragment's root view. Unbind works once, then throws.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HelloFragment_ViewBinding implements Unbinder {
  private HelloFragment target;

  @UiThread
  public HelloFragment_ViewBinding(HelloFragment target, View source) {
    this.target = target;

    // Both lookups are required and type-checked; a missing id fails here with the quoted field
    // name.
    target.rvHello = Utils.findRequiredViewAsType(source, R.id.rvHello, "field 'rvHello'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second call fail the check above before any field is touched.
    this.target = null;

    target.rvHello = null;
    target.refreshLayout = null;
  }
}
