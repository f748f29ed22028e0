/*
 * Ties SelectSexFragment's layout to its fields and click handlers. The constructor looks up each
 * view in the given root, stores it in the fragment, and sets listeners on the two sex buttons and
 * the next button; unbind undoes all of it. The views that got listeners are kept here so unbind
 * can detach them. The fragment reference is cleared on unbind, so a second unbind fails.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

/**
 * tvNext carries both click methods, onClick and toSelectCity; one listener calls them in turn.
 */
public class SelectSexFragment_ViewBinding implements Unbinder {
  private SelectSexFragment target;

  /**
   * Kept, like the two fields below, only so unbind can take the listener off again.
   */
  private View manBtnClickView;

  private View womanBtnClickView;

  private View tvNextClickView;

  @UiThread
  public SelectSexFragment_ViewBinding(final SelectSexFragment target, View source) {
    this.target = target;

    View view;
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    // Looked up as a plain View first, because the same object both fills the field and gets the
    // click listener; the cast to RadioButton follows.
    view = Utils.findRequiredView(source, R.id.manBtn, "field 'manBtn' and method 'onClick'");
    target.manBtn = Utils.castView(view, R.id.manBtn, "field 'manBtn'", RadioButton.class);
    manBtnClickView = view;
    // The debouncing listener keeps a rapid double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.womanBtn, "field 'womanBtn' and method 'onClick'");
    target.womanBtn = Utils.castView(view, R.id.womanBtn, "field 'womanBtn'", RadioButton.class);
    womanBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext', method 'onClick', and method 'toSelectCity'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        // Runs only after onClick has returned, on the same tap.
        target.toSelectCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSexFragment target = this.target;
    // A second unbind finds target null and throws, since the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.llSex = null;
    target.manBtn = null;
    target.womanBtn = null;
    target.tvNext = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the fragment through the anonymous listeners, which capture target.
    manBtnClickView.setOnClickListener(null);
    manBtnClickView = null;
    womanBtnClickView.setOnClickListener(null);
    womanBtnClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
  }
}
