/*
 * Connects ConvertCashActivity's annotated fields to views found by id under a source view, and
 * sends clicks on tvEdit and tvCommit to the activity's onClick. The two clickable views are kept
 * so that unbind can remove their listeners. unbind clears every field and listener, and may be
 * called only once.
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

public class ConvertCashActivity_ViewBinding implements Unbinder {
    private ConvertCashActivity target;

    private View tvEditView;
    private View tvCommitView;

    @UiThread
    public ConvertCashActivity_ViewBinding(ConvertCashActivity target) {
        // With no source view given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConvertCashActivity_ViewBinding(final ConvertCashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the message names the field.
        target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tvNowMoney, "field 'tvNowMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap on commit
        // does not call onClick twice.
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
        ConvertCashActivity target = this.target;
        // A second unbind call fails here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNowMoney = null;
        target.tvEdit = null;
        target.tvAliInfo = null;
        target.etMoneyNum = null;
        target.tvCommit = null;
        target.tvToAttestation = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
