/*
 * Binds etInviteCode, tvNext and tvSkip into InputInviteFragment and sends tvSkip clicks to
 * onViewClicked. tvNext only gets its field here; its click listener is set later by the fragment
 * after a successful code check. unbind clears all three fields and the tvSkip listener, and it
 * works only once.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class InputInviteFragment_ViewBinding implements Unbinder {
  private InputInviteFragment target;

  private View tvSkipView;

  @UiThread
  public InputInviteFragment_ViewBinding(final InputInviteFragment target, View source) {
    this.target = target;

    View view;
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    // tvSkip is fetched as a View so the same instance can fill the field and carry the debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInviteFragment target = this.target;
    // target is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;
    target.tvNext = null;
    target.tvSkip = null;

    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
