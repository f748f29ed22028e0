/*
 * Binds InviteFriendFragment's four views by id and routes clicks on tvCommit and tvSave to the
 * fragment's single onClick. The two clickable views are also kept here so that unbind can detach
 * their listeners after nulling the fragment's fields. unbind throws if it is called again after
 * the bindings are cleared.
 */
package com.pellazo.maskparkxiaoquan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  private View tvCommitView;

  private View tvSaveView;

  @UiThread
  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    View view;
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    // tvCommit is fetched as a View first so the same instance fills the field and gets the
    // listener; a missing id makes Butterknife throw.
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // Debounced so a fast double tap on commit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tvMyInviteCode, "field 'tvMyInviteCode'", TextView.class);
    // tvSave uses the same pattern and the same onClick, so the fragment tells the two apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    InviteFriendFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;
    target.tvCommit = null;
    target.tvMyInviteCode = null;
    target.tvSave = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
