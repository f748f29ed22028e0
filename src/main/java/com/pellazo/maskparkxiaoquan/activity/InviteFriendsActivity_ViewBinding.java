/*
 * Wires InviteFriendsActivity's annotated fields to views found by id and routes clicks on the two
 * share rows to onViewClicked. unbind clears those fields and listeners again.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellazo.maskparkxiaoquan.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View viewLlToWxFriend;

  private View viewLlToWxPYQ;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // The one-argument form searches the activity's whole window by using its decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tvInviteNum, "field 'tvInviteNum'", TextView.class);
    target.tvReceiveMember = Utils.findRequiredViewAsType(source, R.id.tvReceiveMember, "field 'tvReceiveMember'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.ivInviteCode = Utils.findRequiredViewAsType(source, R.id.ivInviteCode, "field 'ivInviteCode'", ImageView.class);
    target.rvInviteFriends = Utils.findRequiredViewAsType(source, R.id.rvInviteFriends, "field 'rvInviteFriends'", RecyclerView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llToWxFriend, "field 'llToWxFriend' and method 'onViewClicked'");
    target.llToWxFriend = Utils.castView(view, R.id.llToWxFriend, "field 'llToWxFriend'", LinearLayout.class);
    // The share views are kept separately so unbind can remove their listeners after the target's
    // fields are set to null.
    viewLlToWxFriend = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable runnable it posts has
    // run, so a rapid double tap starts one share thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llToWxPYQ, "field 'llToWxPYQ' and method 'onViewClicked'");
    target.llToWxPYQ = Utils.castView(view, R.id.llToWxPYQ, "field 'llToWxPYQ'", LinearLayout.class);
    viewLlToWxPYQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteNum = null;
    target.tvReceiveMember = null;
    target.tvMember = null;
    target.tvInviteCode = null;
    target.tvCopy = null;
    target.ivInviteCode = null;
    target.rvInviteFriends = null;
    target.tvReceive = null;
    target.tvSave = null;
    target.tvNoData = null;
    target.llToWxFriend = null;
    target.llToWxPYQ = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewLlToWxFriend.setOnClickListener(null);
    viewLlToWxFriend = null;
    viewLlToWxPYQ.setOnClickListener(null);
    viewLlToWxPYQ = null;
  }
}
