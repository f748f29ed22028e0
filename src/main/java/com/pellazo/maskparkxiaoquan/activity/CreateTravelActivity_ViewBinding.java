/*
 * Binds the views of CreateTravelActivity's layout to the activity's fields, wires their click
 * listeners, and undoes both on unbind. The two-argument constructor looks up each required view
 * by id under the source view, casts it to the field's declared type and stores it on the target.
 * For each clickable view it also keeps a private reference, so unbind can detach the listener
 * after the target's fields are nulled. Five text views forward clicks to onViewClicked(View), and
 * the add-picture image calls onViewClicked() with no argument. unbind may run only once.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class CreateTravelActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, which makes a second unbind
   * throw.
   */
  private CreateTravelActivity target;

  /**
   * Kept apart from target.tvTravelCity because unbind nulls that field before it removes this
   * view's listener.
   */
  private View tvTravelCityView;

  private View tvArriveTimeView;

  private View tvAmOrPmView;

  private View tvTravelNumView;

  private View tvTravelDayView;

  private View ivAddPicView;

  @UiThread
  public CreateTravelActivity_ViewBinding(CreateTravelActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTravelActivity_ViewBinding(final CreateTravelActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming the field and method, if the id is missing from the tree, so
    // layout edits must keep every one of these ids.
    view = Utils.findRequiredView(source, R.id.tvTravelCity, "field 'tvTravelCity' and method 'onViewClicked'");
    target.tvTravelCity = Utils.castView(view, R.id.tvTravelCity, "field 'tvTravelCity'", TextView.class);
    tvTravelCityView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before they reach the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five text views share this handler, so onViewClicked must tell them apart by the
        // passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArriveTime, "field 'tvArriveTime' and method 'onViewClicked'");
    target.tvArriveTime = Utils.castView(view, R.id.tvArriveTime, "field 'tvArriveTime'", TextView.class);
    tvArriveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAmOrPm, "field 'tvAmOrPm' and method 'onViewClicked'");
    target.tvAmOrPm = Utils.castView(view, R.id.tvAmOrPm, "field 'tvAmOrPm'", TextView.class);
    tvAmOrPmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTravelNum, "field 'tvTravelNum' and method 'onViewClicked'");
    target.tvTravelNum = Utils.castView(view, R.id.tvTravelNum, "field 'tvTravelNum'", TextView.class);
    tvTravelNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTravelDay, "field 'tvTravelDay' and method 'onViewClicked'");
    target.tvTravelDay = Utils.castView(view, R.id.tvTravelDay, "field 'tvTravelDay'", TextView.class);
    tvTravelDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six place inputs and the photo list are bound without listeners, so unbind only nulls
    // them.
    target.etPlace1 = Utils.findRequiredViewAsType(source, R.id.etPlace1, "field 'etPlace1'", EditText.class);
    target.etPlace2 = Utils.findRequiredViewAsType(source, R.id.etPlace2, "field 'etPlace2'", EditText.class);
    target.etPlace3 = Utils.findRequiredViewAsType(source, R.id.etPlace3, "field 'etPlace3'", EditText.class);
    target.etPlace4 = Utils.findRequiredViewAsType(source, R.id.etPlace4, "field 'etPlace4'", EditText.class);
    target.etPlace5 = Utils.findRequiredViewAsType(source, R.id.etPlace5, "field 'etPlace5'", EditText.class);
    target.etPlace6 = Utils.findRequiredViewAsType(source, R.id.etPlace6, "field 'etPlace6'", EditText.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rvPhoto, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivAddPic, "field 'ivAddPic' and method 'onViewClicked'");
    target.ivAddPic = Utils.castView(view, R.id.ivAddPic, "field 'ivAddPic'", ImageView.class);
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the text views, this calls the no-argument overload, so the add-picture tap does
        // not pass through the id-based handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTravelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any repeat call, even if a later step
    // throws.
    this.target = null;

    target.tvTravelCity = null;
    target.tvArriveTime = null;
    target.tvAmOrPm = null;
    target.tvTravelNum = null;
    target.tvTravelDay = null;
    target.etPlace1 = null;
    target.etPlace2 = null;
    target.etPlace3 = null;
    target.etPlace4 = null;
    target.etPlace5 = null;
    target.etPlace6 = null;
    target.rvPhoto = null;
    target.ivAddPic = null;

    // Each listener is removed through the cached view, because the target's matching field is
    // already null at this point.
    tvTravelCityView.setOnClickListener(null);
    tvTravelCityView = null;
    tvArriveTimeView.setOnClickListener(null);
    tvArriveTimeView = null;
    tvAmOrPmView.setOnClickListener(null);
    tvAmOrPmView = null;
    tvTravelNumView.setOnClickListener(null);
    tvTravelNumView = null;
    tvTravelDayView.setOnClickListener(null);
    tvTravelDayView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
  }
}
