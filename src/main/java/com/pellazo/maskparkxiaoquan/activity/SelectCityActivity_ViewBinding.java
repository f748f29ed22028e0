/*
 * Connects SelectCityActivity to its layout. The constructor looks up the grid and the three text
 * fields by id, stores them in the activity's fields, and routes clicks on the three text fields
 * to the activity's onClick. unbind reverses this. The clickable views are kept in fields so
 * unbind can detach their listeners.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View selectProvinceClickView;

  private View selectCityClickView;

  private View tvCommitClickView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity layout can be
   * found.
   */
  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time, naming the quoted field, if an id is missing or its view
    // has the wrong type.
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selectProvince, "field 'selectProvince' and method 'onClick'");
    target.selectProvince = Utils.castView(view, R.id.selectProvince, "field 'selectProvince'", TextView.class);
    selectProvinceClickView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectCity, "field 'selectCity' and method 'onClick'");
    target.selectCity = Utils.castView(view, R.id.selectCity, "field 'selectCity'", TextView.class);
    selectCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    tvCommitClickView = view;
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
    SelectCityActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCity = null;
    target.selectProvince = null;
    target.selectCity = null;
    target.tvCommit = null;

    // Removing the listeners drops the references from these views back to the activity.
    selectProvinceClickView.setOnClickListener(null);
    selectProvinceClickView = null;
    selectCityClickView.setOnClickListener(null);
    selectCityClickView = null;
    tvCommitClickView.setOnClickListener(null);
    tvCommitClickView = null;
  }
}
