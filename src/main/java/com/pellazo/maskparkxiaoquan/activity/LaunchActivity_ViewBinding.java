/*
 * Binds LaunchActivity's annotated fields to views found under a root view and sends clicks on
 * toLogin, registerPhone, wechatLogin, privateText and tvUser to LaunchActivity.onClick. cbSelect
 * is bound without a listener. The clickable views are also kept here, so unbind can remove their
 * listeners. unbind can run only once; a second call throws.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View view7f0902da;

  private View view7f090255;

  private View view7f09035a;

  private View view7f090245;

  private View view7f090324;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Uses the window's decor view as the root, so binding must come after setContentView, as
    // LaunchActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.toLogin, "field 'toLogin' and method 'onClick'");
    target.toLogin = Utils.castView(view, R.id.toLogin, "field 'toLogin'", TextView.class);
    view7f0902da = view;
    // The debouncing listener filters rapid repeated taps, so onClick does not fire again in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerPhone, "field 'registerPhone' and method 'onClick'");
    target.registerPhone = Utils.castView(view, R.id.registerPhone, "field 'registerPhone'", TextView.class);
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLogin, "field 'wechatLogin' and method 'onClick'");
    target.wechatLogin = Utils.castView(view, R.id.wechatLogin, "field 'wechatLogin'", RelativeLayout.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateText, "field 'privateText' and method 'onClick'");
    target.privateText = Utils.castView(view, R.id.privateText, "field 'privateText'", TextView.class);
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUser, "field 'tvUser' and method 'onClick'");
    target.tvUser = Utils.castView(view, R.id.tvUser, "field 'tvUser'", TextView.class);
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
  }

  /**
   * target is cleared first, so a repeated unbind throws. Field references and listeners are then
   * dropped, so the views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toLogin = null;
    target.registerPhone = null;
    target.wechatLogin = null;
    target.privateText = null;
    target.tvUser = null;
    target.cbSelect = null;

    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
  }
}
