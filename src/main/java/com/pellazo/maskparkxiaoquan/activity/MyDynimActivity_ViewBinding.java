/*
 * Wires MyDynimActivity's rvCollect list and refreshLayout to the views with those ids and clears
 * them in unbind. Binding can start from the window's decor view or from a given root. The held
 * target is what lets unbind refuse a second call.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynimActivity_ViewBinding implements Unbinder {
  private MyDynimActivity target;

  @UiThread
  public MyDynimActivity_ViewBinding(MyDynimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynimActivity_ViewBinding(MyDynimActivity target, View source) {
    this.target = target;

    // Each lookup is required and checked against the given class, so a missing or mismatched view
    // fails immediately with the quoted field name.
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rvCollect, "field 'rvCollect'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind again throws at the null check above.
    this.target = null;

    target.rvCollect = null;
    target.refreshLayout = null;
  }
}
