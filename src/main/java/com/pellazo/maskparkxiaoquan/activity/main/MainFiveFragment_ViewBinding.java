/*
 * Binds four views of MainFiveFragment: recycler_view as an LRecyclerView into recyclerView,
 * tv_action_title, base_toolbar, and the view with id layout into the field parent. Each lookup
 * throws if its id is missing or the view has the wrong type. unbind nulls the same four fields
 * and drops target, and a second call throws IllegalStateException.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.pellazo.maskparkxiaoquan.R;

public class MainFiveFragment_ViewBinding implements Unbinder {
  private MainFiveFragment target;

  @UiThread
  public MainFiveFragment_ViewBinding(MainFiveFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.baseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'baseToolbar'", RelativeLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.layout, "field 'parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvActionTitle = null;
    target.baseToolbar = null;
    target.parent = null;
  }
}
