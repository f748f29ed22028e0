/*
 * Wires MyCollectActivity's rvCollect list and refreshLayout to the views with those ids and nulls
 * them in unbind. The one-argument constructor searches the window's decor view; the other accepts
 * a chosen root. The stored target marks whether unbinding has already happened.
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

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    // Required, type-checked lookups: a layout without these ids, or with other view types there,
    // throws during binding.
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rvCollect, "field 'rvCollect'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check instead of clearing again.
    this.target = null;

    target.rvCollect = null;
    target.refreshLayout = null;
  }
}
