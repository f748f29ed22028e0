/*
 * Binds and releases the five view fields of MainSecondFragment2. The constructor looks up each
 * view by ID in the given root view and casts it to the field's type, and unbind sets the fields
 * back to null.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainSecondFragment2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private MainSecondFragment2 target;

  @UiThread
  public MainSecondFragment2_ViewBinding(MainSecondFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or has the wrong
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rvInfo, "field 'rvInfo'", RecyclerView.class);
    target.tvCreateTravel = Utils.findRequiredViewAsType(source, R.id.tvCreateTravel, "field 'tvCreateTravel'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSecondFragment2 target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rvInfo = null;
    target.tvCreateTravel = null;
    target.refreshLayout = null;
    target.tvNoData = null;
  }
}
