/*
 * Binds a WoManMessageActivity's view fields to views found under a root view, and sends clicks on
 * thirteen of them to the activity's single onViewClicked method. The constructor looks up each
 * view by id, casts it to the field's type and stores it in the target. For each clickable view it
 * also keeps its own reference so unbind can detach that listener later. unbind must run at most
 * once: it nulls all twenty-seven target fields, then clears the thirteen listeners.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.AutoBreakViewGroup;

public class WoManMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here marks the bindings as already
     * cleared.
     */
    private WoManMessageActivity target;

    /**
     * Each of these thirteen fields holds one clickable view, so unbind can still reach it after
     * the matching target field has been nulled.
     */
    private View view7f090232;
    private View view7f0900e2;
    private View view7f0900e7;
    private View view7f0900ea;
    private View view7f0900e1;
    private View view7f0900e9;
    private View view7f0900ec;
    private View view7f0900e6;
    private View view7f0900ed;
    private View view7f0900e5;
    private View view7f0900e3;
    private View view7f0900e4;
    private View view7f0900eb;

    @UiThread
    public WoManMessageActivity_ViewBinding(WoManMessageActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WoManMessageActivity_ViewBinding(final WoManMessageActivity target, View source) {
        // Stored first so unbind has a target to clear even though every lookup below can throw.
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the tree, and the description string
        // goes into that error to name the field and method involved.
        view = Utils.findRequiredView(source, R.id.personImg, "field 'personImg' and method 'onViewClicked'");
        // castView checks the view against the field's type and throws on a mismatch. editNicheng
        // and editWeichat are bound as EditText, while the other edit fields use TextView.
        target.personImg = Utils.castView(view, R.id.personImg, "field 'personImg'", ImageView.class);
        view7f090232 = view;
        // The debouncing listener filters out clicks that follow too closely on an earlier one.
        // Every clickable view calls the same handler, so onViewClicked must tell them apart by
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editCity, "field 'editCity' and method 'onViewClicked'");
        target.editCity = Utils.castView(view, R.id.editCity, "field 'editCity'", TextView.class);
        view7f0900e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The label views such as nicheng are bound without a click listener, so they need no
        // extra reference and no cleanup beyond nulling.
        target.nicheng = Utils.findRequiredViewAsType(source, R.id.nicheng, "field 'nicheng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editNicheng, "field 'editNicheng' and method 'onViewClicked'");
        target.editNicheng = Utils.castView(view, R.id.editNicheng, "field 'editNicheng'", EditText.class);
        view7f0900e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.waimao = Utils.findRequiredViewAsType(source, R.id.waimao, "field 'waimao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editWaimiao, "field 'editWaimiao' and method 'onViewClicked'");
        target.editWaimiao = Utils.castView(view, R.id.editWaimiao, "field 'editWaimiao'", TextView.class);
        view7f0900ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editAge, "field 'editAge' and method 'onViewClicked'");
        target.editAge = Utils.castView(view, R.id.editAge, "field 'editAge'", TextView.class);
        view7f0900e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.shengao = Utils.findRequiredViewAsType(source, R.id.shengao, "field 'shengao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editShengao, "field 'editShengao' and method 'onViewClicked'");
        target.editShengao = Utils.castView(view, R.id.editShengao, "field 'editShengao'", TextView.class);
        view7f0900e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editWeight, "field 'editWeight' and method 'onViewClicked'");
        target.editWeight = Utils.castView(view, R.id.editWeight, "field 'editWeight'", TextView.class);
        view7f0900ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editJob, "field 'editJob' and method 'onViewClicked'");
        target.editJob = Utils.castView(view, R.id.editJob, "field 'editJob'", TextView.class);
        view7f0900e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.xingzuo = Utils.findRequiredViewAsType(source, R.id.xingzuo, "field 'xingzuo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editXingzuo, "field 'editXingzuo' and method 'onViewClicked'");
        target.editXingzuo = Utils.castView(view, R.id.editXingzuo, "field 'editXingzuo'", TextView.class);
        view7f0900ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editFriend, "field 'editFriend' and method 'onViewClicked'");
        target.editFriend = Utils.castView(view, R.id.editFriend, "field 'editFriend'", TextView.class);
        view7f0900e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.duixiang = Utils.findRequiredViewAsType(source, R.id.duixiang, "field 'duixiang'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editDuixiang, "field 'editDuixiang' and method 'onViewClicked'");
        target.editDuixiang = Utils.castView(view, R.id.editDuixiang, "field 'editDuixiang'", TextView.class);
        view7f0900e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editFirst, "field 'editFirst' and method 'onViewClicked'");
        target.editFirst = Utils.castView(view, R.id.editFirst, "field 'editFirst'", TextView.class);
        view7f0900e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editWeichat, "field 'editWeichat' and method 'onViewClicked'");
        target.editWeichat = Utils.castView(view, R.id.editWeichat, "field 'editWeichat'", EditText.class);
        view7f0900eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These last three are bound only as fields. okBtn gets no listener here, so any click
        // handling for it has to be set by the activity itself.
        target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", AutoBreakViewGroup.class);
        target.editPerson = Utils.findRequiredViewAsType(source, R.id.editPerson, "field 'editPerson'", EditText.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WoManMessageActivity target = this.target;
        // A second call to unbind fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step throws, the next unbind call still
        // sees the bindings as cleared.
        this.target = null;

        // Nulling the target's fields drops the activity's references to its views.
        target.personImg = null;
        target.editCity = null;
        target.nicheng = null;
        target.editNicheng = null;
        target.waimao = null;
        target.editWaimiao = null;
        target.age = null;
        target.editAge = null;
        target.shengao = null;
        target.editShengao = null;
        target.weight = null;
        target.editWeight = null;
        target.job = null;
        target.editJob = null;
        target.xingzuo = null;
        target.editXingzuo = null;
        target.friend = null;
        target.editFriend = null;
        target.duixiang = null;
        target.editDuixiang = null;
        target.first = null;
        target.editFirst = null;
        target.weichat = null;
        target.editWeichat = null;
        target.groupLayout = null;
        target.editPerson = null;
        target.okBtn = null;

        // Each anonymous listener captures the target, so removing it stops the view from keeping
        // the activity reachable. Nulling the field afterwards drops this binding's own reference
        // to the view.
        view7f090232.setOnClickListener(null);
        view7f090232 = null;
        view7f0900e2.setOnClickListener(null);
        view7f0900e2 = null;
        view7f0900e7.setOnClickListener(null);
        view7f0900e7 = null;
        view7f0900ea.setOnClickListener(null);
        view7f0900ea = null;
        view7f0900e1.setOnClickListener(null);
        view7f0900e1 = null;
        view7f0900e9.setOnClickListener(null);
        view7f0900e9 = null;
        view7f0900ec.setOnClickListener(null);
        view7f0900ec = null;
        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
        view7f0900ed.setOnClickListener(null);
        view7f0900ed = null;
        view7f0900e5.setOnClickListener(null);
        view7f0900e5 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
        view7f0900eb.setOnClickListener(null);
        view7f0900eb = null;
    }
}
