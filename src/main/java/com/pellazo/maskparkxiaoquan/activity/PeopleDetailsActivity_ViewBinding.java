/*
 * Connects PeopleDetailsActivity's view fields to views in its layout and routes taps on tvChat
 * and tvConcern to the activity's onClick. The constructor must run after the activity's content
 * view is set, because each lookup requires the view to exist under the given root. unbind then
 * clears the fields and listeners and may be called only once.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.activity.view.MyRecyclerView;

public class PeopleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; it becomes null afterwards, which is how a second unbind is detected.
     */
    private PeopleDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener, which holds a reference to the activity.
     */
    private View tvChatView;
    private View tvConcernView;

    @UiThread
    public PeopleDetailsActivity_ViewBinding(PeopleDetailsActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeopleDetailsActivity_ViewBinding(final PeopleDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecyclerView.class);
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        target.baseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'baseToolbar'", RelativeLayout.class);
        View view;
        // The view is kept as a plain View for attaching the listener, while castView checks its
        // type and assigns the typed field.
        view = Utils.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onClick'");
        target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
        tvChatView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.iv_action_back, "field 'ivActionBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvConcern, "field 'tvConcern' and method 'onClick'");
        target.tvConcern = Utils.castView(view, R.id.tvConcern, "field 'tvConcern'", TextView.class);
        tvConcernView = view;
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
        PeopleDetailsActivity target = this.target;
        // A second call throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvActionTitle = null;
        target.baseToolbar = null;
        target.tvChat = null;
        target.ivActionBack = null;
        target.tvConcern = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listener classes.
        tvChatView.setOnClickListener(null);
        tvChatView = null;
        tvConcernView.setOnClickListener(null);
        tvConcernView = null;
    }
}
