/*
 * Binds six MainThirdFragment3 fields, a data list, its refresh layout, two tab layouts, an
 * empty-state text and a photo, to the same-named ids under the root passed in. All six are
 * cleared in unbind. The held target lets unbind run only once.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainThirdFragment3_ViewBinding implements Unbinder {
  private MainThirdFragment3 target;

  @UiThread
  public MainThirdFragment3_ViewBinding(MainThirdFragment3 target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing or differently typed view fails here
    // with the quoted field name in the message.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.innerTabLayout = Utils.findRequiredViewAsType(source, R.id.innerTabLayout, "field 'innerTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainThirdFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so a repeat unbind throws at the check instead of clearing again.
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
    target.tabLayout = null;
    target.tvNoData = null;
    target.ivPhoto = null;
    target.innerTabLayout = null;
  }
}
