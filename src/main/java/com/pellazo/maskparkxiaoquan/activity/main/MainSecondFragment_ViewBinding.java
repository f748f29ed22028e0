/*
 * Binds MainSecondFragment's rvPeople list and refreshLayout to the views with those ids under the
 * root passed in, and nulls both in unbind. There is no window-based constructor, so the caller
 * supplies the root. The kept target lets unbind reject a second call.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainSecondFragment_ViewBinding implements Unbinder {
  private MainSecondFragment target;

  @UiThread
  public MainSecondFragment_ViewBinding(MainSecondFragment target, View source) {
    this.target = target;

    // Required lookups: a view with this id that is missing or of another class throws during
    // binding.
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rvPeople, "field 'rvPeople'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target cleared before the fields, so a repeat call throws at the check rather than clearing
    // twice.
    this.target = null;

    target.rvPeople = null;
    target.refreshLayout = null;
  }
}
