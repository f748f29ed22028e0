/*
 * Wires MyBlackListActivity's refreshLayout and rvBlack fields to the views with those ids and
 * nulls them again in unbind. The one-argument constructor looks under the window's decor view,
 * and the two-argument one takes any root. Keeping the target lets unbind tell a first call from a
 * repeat, which throws.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyBlackListActivity_ViewBinding implements Unbinder {
  private MyBlackListActivity target;

  @UiThread
  public MyBlackListActivity_ViewBinding(MyBlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBlackListActivity_ViewBinding(MyBlackListActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong type throws here while binding, not later
    // when the field is used.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvBlack = Utils.findRequiredViewAsType(source, R.id.rvBlack, "field 'rvBlack'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.rvBlack = null;
  }
}
