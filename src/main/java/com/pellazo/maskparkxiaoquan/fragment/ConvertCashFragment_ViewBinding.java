/*
 * Connects ConvertCashFragment to its inflated layout. The constructor finds each view in source
 * by id, stores it in the matching fragment field, and routes clicks on tvEdit and tvCommit to the
 * fragment's onClick. unbind reverses this by nulling the fragment's fields and detaching both
 * listeners, and it may succeed only once per binding.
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

public class ConvertCashFragment_ViewBinding implements Unbinder {
  private ConvertCashFragment target;

  /**
   * Kept so unbind can remove the click listener from this view after the fragment's field is
   * cleared.
   */
  private View tvEditView;

  private View tvCommitView;

  @UiThread
  public ConvertCashFragment_ViewBinding(final ConvertCashFragment target, View source) {
    this.target = target;

    View view;
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tvNowMoney, "field 'tvNowMoney'", TextView.class);
    // tvEdit is fetched as a plain View first so the same instance can be cast into the field and
    // also receive a click listener; a missing id makes Butterknife throw.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAliInfo = Utils.findRequiredViewAsType(source, R.id.tvAliInfo, "field 'tvAliInfo'", TextView.class);
    target.etMoneyNum = Utils.findRequiredViewAsType(source, R.id.etMoneyNum, "field 'etMoneyNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToAttestation = Utils.findRequiredViewAsType(source, R.id.tvToAttestation, "field 'tvToAttestation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertCashFragment target = this.target;
    // target is null after the first unbind, so a second call fails here instead of touching
    // fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNowMoney = null;
    target.tvEdit = null;
    target.tvAliInfo = null;
    target.etMoneyNum = null;
    target.tvCommit = null;
    target.tvToAttestation = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
