/*
 * Holds typed references to the four views of R.layout.item_volunteer_reward and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. The short
 * overloads pass DataBindingUtil.getDefaultComponent() to the component-taking overloads. Those
 * overloads supply R.layout.item_volunteer_reward to ViewDataBinding.inflateInternal or bind, and
 * what comes back is cast to this type, whose fields were filled through the protected
 * constructor.
 */
package com.nordalor.dsedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.R;
import com.ruffian.library.widget.RTextView;

/**
 * Typed view references for R.layout.item_volunteer_reward; its binder (adapter.VolunteerRewardBinder) is not in the tree yet
 */
public abstract class ItemVolunteerRewardBinding extends ViewDataBinding {
  @NonNull
  public final RTextView rtvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The fields are final and set only here, so each reference stays fixed to the view found when
   * the binding was created; _localFieldCount goes straight to the base class.
   */
  protected ItemVolunteerRewardBinding(Object _bindingComponent, View _root, int _localFieldCount, RTextView rtvBtn, TextView tvContent, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rtvBtn = rtvBtn;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVolunteerRewardBinding>inflateInternal(inflater, R.layout.item_volunteer_reward, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated with a null root and attachToRoot false, so the
    // returned root is not added to any container and the caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVolunteerRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVolunteerRewardBinding>inflateInternal(inflater, R.layout.item_volunteer_reward, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_volunteer_reward; the cast assumes the view came from
   * that layout.
   */
  public static ItemVolunteerRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVolunteerRewardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVolunteerRewardBinding)bind(component, view, R.layout.item_volunteer_reward);
  }
}
