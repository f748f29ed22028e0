/*
 * Binds the two EditText fields of InputAliAccountFragment and routes clicks on tvSave to its
 * onClick. tvSave is not stored in the fragment, so only this binding keeps a reference to it, for
 * unbind. unbind clears the fields and the listener and throws if the binding was already cleared.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class InputAliAccountFragment_ViewBinding implements Unbinder {
  private InputAliAccountFragment target;

  private View tvSaveView;

  @UiThread
  public InputAliAccountFragment_ViewBinding(final InputAliAccountFragment target, View source) {
    this.target = target;

    View view;
    target.etAliPayID = Utils.findRequiredViewAsType(source, R.id.etAliPayID, "field 'etAliPayID'", EditText.class);
    target.etAliPayName = Utils.findRequiredViewAsType(source, R.id.etAliPayName, "field 'etAliPayName'", EditText.class);
    // A missing tvSave id makes Butterknife throw here, naming the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    tvSaveView = view;
    // Debounced so two quick taps on save call onClick, and so saveAliInfo, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAliAccountFragment target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAliPayID = null;
    target.etAliPayName = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
