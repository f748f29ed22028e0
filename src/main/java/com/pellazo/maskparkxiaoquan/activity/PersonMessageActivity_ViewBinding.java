/*
 * Connects the person-profile activity's fields to the views in its layout, wires their clicks,
 * and later undoes both. The constructor looks up each view by id, casts it to the field's widget
 * type and stores it in the activity. For thirteen of those views it also attaches a click
 * listener that forwards to the activity's single onViewClicked method. The binding keeps its own
 * reference to each clickable view. That lets unbind, which may run only once, null the activity's
 * fields and then remove those listeners.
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

public class PersonMessageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and a null value here is how
   * a second unbind call is detected.
   */
  private PersonMessageActivity target;

  /**
   * Each of these thirteen View fields holds one clickable view, so unbind can still reach it and
   * detach its listener after the activity's own fields have been cleared.
   */
  private View personImgView;

  private View editCityView;

  private View editNichengView;

  private View editWaimiaoView;

  private View editAgeView;

  private View editShengaoView;

  private View editWeightView;

  private View editJobView;

  private View editXingzuoView;

  private View editFriendView;

  private View editDuixiangView;

  private View editFirstView;

  private View editWeichatView;

  /**
   * Searches the whole window by passing its decor view as the root. It must therefore run after
   * the activity's content view is set, or every required lookup fails.
   */
  @UiThread
  public PersonMessageActivity_ViewBinding(PersonMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the views in a fixed order. findRequiredView throws an IllegalStateException carrying
   * the description string if the id is not found under source. castView throws if the view is not
   * of the given class. A renamed id or a changed widget type in the layout therefore fails here,
   * at bind time.
   */
  @UiThread
  public PersonMessageActivity_ViewBinding(final PersonMessageActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view. It is copied into its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.personImg, "field 'personImg' and method 'onViewClicked'");
    target.personImg = Utils.castView(view, R.id.personImg, "field 'personImg'", ImageView.class);
    personImgView = view;
    // All thirteen clickable views share one handler, onViewClicked, which receives the clicked
    // view and must tell the views apart by its id. DebouncingOnClickListener drops a further
    // click that arrives before the first one has been released on the next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editCity, "field 'editCity' and method 'onViewClicked'");
    target.editCity = Utils.castView(view, R.id.editCity, "field 'editCity'", TextView.class);
    editCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Label views such as this one are only looked up and typed, with no listener, so no View
    // field is kept for them.
    target.nicheng = Utils.findRequiredViewAsType(source, R.id.nicheng, "field 'nicheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editNicheng, "field 'editNicheng' and method 'onViewClicked'");
    // editNicheng and editWeichat are cast to EditText, while the other edit views are cast to
    // TextView. The layout must declare matching widget types, or castView throws.
    target.editNicheng = Utils.castView(view, R.id.editNicheng, "field 'editNicheng'", EditText.class);
    editNichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.waimao = Utils.findRequiredViewAsType(source, R.id.waimao, "field 'waimao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editWaimiao, "field 'editWaimiao' and method 'onViewClicked'");
    target.editWaimiao = Utils.castView(view, R.id.editWaimiao, "field 'editWaimiao'", TextView.class);
    editWaimiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editAge, "field 'editAge' and method 'onViewClicked'");
    target.editAge = Utils.castView(view, R.id.editAge, "field 'editAge'", TextView.class);
    editAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shengao = Utils.findRequiredViewAsType(source, R.id.shengao, "field 'shengao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editShengao, "field 'editShengao' and method 'onViewClicked'");
    target.editShengao = Utils.castView(view, R.id.editShengao, "field 'editShengao'", TextView.class);
    editShengaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editWeight, "field 'editWeight' and method 'onViewClicked'");
    target.editWeight = Utils.castView(view, R.id.editWeight, "field 'editWeight'", TextView.class);
    editWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editJob, "field 'editJob' and method 'onViewClicked'");
    target.editJob = Utils.castView(view, R.id.editJob, "field 'editJob'", TextView.class);
    editJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xingzuo = Utils.findRequiredViewAsType(source, R.id.xingzuo, "field 'xingzuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editXingzuo, "field 'editXingzuo' and method 'onViewClicked'");
    target.editXingzuo = Utils.castView(view, R.id.editXingzuo, "field 'editXingzuo'", TextView.class);
    editXingzuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friend = Utils.findRequiredViewAsType(source, R.id.friend, "field 'friend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editFriend, "field 'editFriend' and method 'onViewClicked'");
    target.editFriend = Utils.castView(view, R.id.editFriend, "field 'editFriend'", TextView.class);
    editFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.duixiang = Utils.findRequiredViewAsType(source, R.id.duixiang, "field 'duixiang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editDuixiang, "field 'editDuixiang' and method 'onViewClicked'");
    target.editDuixiang = Utils.castView(view, R.id.editDuixiang, "field 'editDuixiang'", TextView.class);
    editDuixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editFirst, "field 'editFirst' and method 'onViewClicked'");
    target.editFirst = Utils.castView(view, R.id.editFirst, "field 'editFirst'", TextView.class);
    editFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weichat = Utils.findRequiredViewAsType(source, R.id.weichat, "field 'weichat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editWeichat, "field 'editWeichat' and method 'onViewClicked'");
    target.editWeichat = Utils.castView(view, R.id.editWeichat, "field 'editWeichat'", EditText.class);
    editWeichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three views get no listener here, so clicks on okBtn or editPerson are not routed
    // through this binding.
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", AutoBreakViewGroup.class);
    target.editPerson = Utils.findRequiredViewAsType(source, R.id.editPerson, "field 'editPerson'", EditText.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before touching anything else. A repeated call then hits the null
    // check and throws instead of working on views a second time.
    PersonMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referring to the views of a layout that is
    // being torn down.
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

    // Removing each listener detaches the anonymous listener, which holds the activity, from the
    // view. This step depends on the constructor having finished, since any of these fields left
    // null would throw here.
    personImgView.setOnClickListener(null);
    personImgView = null;
    editCityView.setOnClickListener(null);
    editCityView = null;
    editNichengView.setOnClickListener(null);
    editNichengView = null;
    editWaimiaoView.setOnClickListener(null);
    editWaimiaoView = null;
    editAgeView.setOnClickListener(null);
    editAgeView = null;
    editShengaoView.setOnClickListener(null);
    editShengaoView = null;
    editWeightView.setOnClickListener(null);
    editWeightView = null;
    editJobView.setOnClickListener(null);
    editJobView = null;
    editXingzuoView.setOnClickListener(null);
    editXingzuoView = null;
    editFriendView.setOnClickListener(null);
    editFriendView = null;
    editDuixiangView.setOnClickListener(null);
    editDuixiangView = null;
    editFirstView.setOnClickListener(null);
    editFirstView = null;
    editWeichatView.setOnClickListener(null);
    editWeichatView = null;
  }
}
