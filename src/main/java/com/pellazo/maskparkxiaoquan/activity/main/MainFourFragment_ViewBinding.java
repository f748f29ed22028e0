/*
 * Binds the fragment's tab layout, two radio buttons, radio group and frame layout by looking each
 * one up by id in the given root view and casting it to its field's type. unbind then clears those
 * five fields and the stored target, so a second unbind throws.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pellazo.maskparkxiaoquan.R;

public class MainFourFragment_ViewBinding implements Unbinder {
  private MainFourFragment target;

  @UiThread
  public MainFourFragment_ViewBinding(MainFourFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the requested
    // type, so the layout must contain all five views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.hello = Utils.findRequiredViewAsType(source, R.id.hello, "field 'hello'", RadioButton.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.framlayout = Utils.findRequiredViewAsType(source, R.id.framlayout, "field 'framlayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.hello = null;
    target.message = null;
    target.group = null;
    target.framlayout = null;
  }
}
