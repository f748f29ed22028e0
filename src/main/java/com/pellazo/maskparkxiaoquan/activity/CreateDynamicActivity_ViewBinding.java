/*
 * Connects CreateDynamicActivity's text field, photo grid and single-image fields to the views
 * with matching ids, and sets them back to null on unbind. The one-argument constructor searches
 * the activity window's decor view. Each lookup fails if its id is missing or the view has another
 * type.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class CreateDynamicActivity_ViewBinding implements Unbinder {
  private CreateDynamicActivity target;

  @UiThread
  public CreateDynamicActivity_ViewBinding(CreateDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDynamicActivity_ViewBinding(CreateDynamicActivity target, View source) {
    this.target = target;

    target.etDynamic = Utils.findRequiredViewAsType(source, R.id.etDynamic, "field 'etDynamic'", EditText.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rvPhoto, "field 'rvPhoto'", RecyclerView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDynamicActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws here instead of clearing
    // an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDynamic = null;
    target.rvPhoto = null;
    target.ivPhoto = null;
  }
}
