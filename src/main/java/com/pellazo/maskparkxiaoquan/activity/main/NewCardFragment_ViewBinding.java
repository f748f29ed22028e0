/*
 * ButterKnife binding for NewCardFragment: the constructor finds the four @BindView views in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets them back to null.
 * Each binding can be cleared only once.
 */
package com.pellazo.maskparkxiaoquan.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class NewCardFragment_ViewBinding implements Unbinder {
  private NewCardFragment target;

  @UiThread
  public NewCardFragment_ViewBinding(NewCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up at bind time.
    target.tvTodayAd = Utils.findRequiredViewAsType(source, R.id.tvTodayAd, "field 'tvTodayAd'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    target.llInformation = Utils.findRequiredViewAsType(source, R.id.llInformation, "field 'llInformation'", LinearLayout.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rvAd, "field 'rvAd'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.tvTodayAd = null;
    target.tvRecommend = null;
    target.llInformation = null;
    target.rvAd = null;
  }
}
