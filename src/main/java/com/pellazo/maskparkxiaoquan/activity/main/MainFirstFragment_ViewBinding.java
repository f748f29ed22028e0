/*
 * Binds MainFirstFragment's four views: the constructor looks each id up in source and stores the
 * view in the matching field, and unbind clears those fields again. findRequiredViewAsType throws
 * when an id is missing or the view has another type, and its message names the field. unbind may
 * run only once: a second call finds target already null and throws IllegalStateException.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFirstFragment_ViewBinding implements Unbinder {
  private MainFirstFragment target;

  @UiThread
  public MainFirstFragment_ViewBinding(MainFirstFragment target, View source) {
    this.target = target;

    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rvPeople, "field 'rvPeople'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPeople = null;
    target.refreshLayout = null;
    target.tabLayout = null;
    target.ivSex = null;
  }
}
