/*
 * Fills InviteFriendActivity's five view fields from a view tree and forwards clicks on the commit
 * and save buttons to its single onClick, which switches on the view id. The two clickable views
 * are also kept here so that unbind can detach their listeners. unbind clears everything and may
 * be called only once.
 */
package com.pellazo.maskparkxiaoquan.activity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    private View tvCommitView;
    private View tvSaveView;

    @UiThread
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        // Searches the activity's decor view, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        this.target = target;

        // Reused for each clickable view; the found view is kept before its cast so that the
        // listener and unbind can use it.
        View view;
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // Debouncing drops a rapid repeat click, so a quick double tap does not call onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tvMyInviteCode, "field 'tvMyInviteCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivInvitePic = Utils.findRequiredViewAsType(source, R.id.ivInvitePic, "field 'ivInvitePic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInviteCode = null;
        target.tvCommit = null;
        target.tvMyInviteCode = null;
        target.tvSave = null;
        target.ivInvitePic = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
