/*
 * Connects RegisterPhoneFragment to its inflated layout. The constructor looks up every bound view
 * by id, assigns it to the fragment's field, and routes clicks on tvSendCode, tvNext and
 * registerLayout to the fragment's onClick. unbind reverses this and may be called only once.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class RegisterPhoneFragment_ViewBinding implements Unbinder {
  private RegisterPhoneFragment target;

  /**
   * The three clickable views are held here only so unbind can remove their listeners.
   */
  private View view7f0903ae;

  private View view7f0903c9;

  private View view7f090386;

  @UiThread
  public RegisterPhoneFragment_ViewBinding(final RegisterPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.ivSendCode = Utils.findRequiredViewAsType(source, R.id.ivSendCode, "field 'ivSendCode'", ImageView.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.etPhoneCode, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
    view7f0903c9 = view;
    // DebouncingOnClickListener suppresses a second click delivered in quick succession, so a fast
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.llPhoneCode = Utils.findRequiredViewAsType(source, R.id.llPhoneCode, "field 'llPhoneCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerLayout, "field 'registerLayout' and method 'onClick'");
    target.registerLayout = Utils.castView(view, R.id.registerLayout, "field 'registerLayout'", LinearLayout.class);
    view7f090386 = view;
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
    RegisterPhoneFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which the handler's tvSendCode null check
    // tolerates.
    target.etPhone = null;
    target.ivSendCode = null;
    target.etPhoneCode = null;
    target.tvSendCode = null;
    target.etPassword = null;
    target.llPhoneCode = null;
    target.tvNext = null;
    target.registerLayout = null;

    view7f0903c9.setOnClickListener(null);
    view7f0903c9 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
  }
}
