/*
 * Wires InputAliAccountActivity's three view fields from a view tree and routes clicks on the save
 * button to its onClick. unbind reverses this and may run only once.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class InputAliAccountActivity_ViewBinding implements Unbinder {
    private InputAliAccountActivity target;

    private View tvSaveView;

    @UiThread
    public InputAliAccountActivity_ViewBinding(InputAliAccountActivity target) {
        // With no source given, the activity's decor view is searched, so its content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputAliAccountActivity_ViewBinding(final InputAliAccountActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.etAliPayID = Utils.findRequiredViewAsType(source, R.id.etAliPayID, "field 'etAliPayID'", EditText.class);
        target.etAliPayName = Utils.findRequiredViewAsType(source, R.id.etAliPayName, "field 'etAliPayName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        // The debouncing listener drops a rapid repeat click, so a quick double tap does not call
        // onClick twice.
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
        InputAliAccountActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAliPayID = null;
        target.etAliPayName = null;
        target.tvSave = null;

        // Removing the listener stops the retained view from keeping the activity reachable.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
