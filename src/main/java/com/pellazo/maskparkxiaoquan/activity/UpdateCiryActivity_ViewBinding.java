/*
 * Binds six views of the city picker layout from a root view into the activity's fields by id and
 * clears them on unbind. The binding attaches no listeners, so unbind only nulls fields. A second
 * unbind throws.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class UpdateCiryActivity_ViewBinding implements Unbinder {
    private UpdateCiryActivity target;

    @UiThread
    public UpdateCiryActivity_ViewBinding(UpdateCiryActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // inflated into the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateCiryActivity_ViewBinding(UpdateCiryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type. The activity therefore cannot bind a layout that lacks any of
        // these views.
        target.proviceListview = Utils.findRequiredViewAsType(source, R.id.proviceList, "field 'proviceListview'", RecyclerView.class);
        target.cityListview = Utils.findRequiredViewAsType(source, R.id.cityList, "field 'cityListview'", RecyclerView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        target.selectCity = Utils.findRequiredViewAsType(source, R.id.selectCity, "field 'selectCity'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateCiryActivity target = this.target;
        // The null check makes unbind usable once; it also marks the binding as spent before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proviceListview = null;
        target.cityListview = null;
        target.topLayout = null;
        target.selectCity = null;
        target.saveBtn = null;
        target.bottomLayout = null;
    }
}
