/*
 * Binds SelectCityFragment's fields to views found by id in its layout and sends clicks on
 * tvSelectCity and tvCommit to the fragment's onClick. unbind clears the fields and the two
 * listeners.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class SelectCityFragment_ViewBinding implements Unbinder {
  private SelectCityFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View view7f0903a0;

  private View view7f0903ad;

  @UiThread
  public SelectCityFragment_ViewBinding(final SelectCityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is absent from the layout or has another type, so every field
    // listed here must exist in fragment_select_city, even those the fragment's own code does not
    // use.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSelectCity, "field 'tvSelectCity' and method 'onClick'");
    target.tvSelectCity = Utils.castView(view, R.id.tvSelectCity, "field 'tvSelectCity'", TextView.class);
    view7f0903a0 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores a second click arriving in
    // quick succession. They then reach target.onClick with the clicked view, whose id selects the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSendCode = Utils.findRequiredViewAsType(source, R.id.ivSendCode, "field 'ivSendCode'", ImageView.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.etPhoneCode, "field 'etPhoneCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
    target.rlPhoneCode = Utils.findRequiredViewAsType(source, R.id.rlPhoneCode, "field 'rlPhoneCode'", RelativeLayout.class);
    target.llPhoneCode = Utils.findRequiredViewAsType(source, R.id.llPhoneCode, "field 'llPhoneCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    view7f0903ad = view;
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
    SelectCityFragment target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvSelectCity = null;
    target.ivSendCode = null;
    target.etPhoneCode = null;
    target.tvSendCode = null;
    target.rlPhoneCode = null;
    target.llPhoneCode = null;
    target.tvCommit = null;

    // Listeners are removed so the views no longer hold a reference to the fragment through the
    // anonymous listener.
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f0903ad.setOnClickListener(null);
    view7f0903ad = null;
  }
}
